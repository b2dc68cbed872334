package com.hyphenate.chat;

import java.util.Collections;

/** The other user's device: sends a message as that user through the IM stand-in while the app stays logged in as someone else. */
public final class Peer {
	private Peer() {
	}

	/** Delivers a message built with EMMessage.create*SendMessage from the given user, as EMChatManager.sendMessage does for single chats. */
	public static EMMessage send(String from, EMMessage message) {
		message.setFrom(from);
		message.setAttribute("NickName", from);
		message.setAttribute("icon", "");
		message.setStatus(EMMessage.Status.SUCCESS);
		String to = message.getTo();
		synchronized (EMServer.class) {
			if (message.getBody() instanceof EMFileMessageBody) {
				((EMFileMessageBody) message.getBody()).upload();
			}
			EMServer.conversation(EMServer.account(from), to, message.conversationType(), true).add(message);
			EMServer.account(from).loaded.remove(to);
			EMMessage copy = message.receivedCopy();
			EMServer.conversation(EMServer.account(to), copy.conversationId(), copy.conversationType(), true).add(copy);
			if (!to.equals(EMClient.getInstance().getCurrentUser())) {
				EMServer.account(to).loaded.remove(copy.conversationId());
			}
			EMServer.tell(to, () -> EMClient.getInstance().chatManager().tellReceived(Collections.singletonList(copy), false));
			return copy;
		}
	}

	public static EMMessage text(String from, String to, String text) {
		return send(from, EMMessage.createTxtSendMessage(text, to));
	}

	/** The owner's device dissolves the group on the IM server. */
	public static void dissolve(String groupId) {
		synchronized (EMServer.class) {
			EMServer.groups.remove(groupId);
		}
	}

	/** The user's black list on the IM server: messages from a listed user are refused. */
	public static java.util.List<String> blackList(String user) {
		return EMServer.account(user).blackList;
	}

	/** The other device's answer to the call ringing there: accepted, or refused when answer is false. */
	public static void answer(String callee, boolean answer) {
		EMServer.Call call;
		synchronized (EMServer.class) {
			call = EMServer.calls.get(callee);
			if (answer) {
				call.accepted = true;
			} else {
				EMServer.calls.remove(call.caller);
				EMServer.calls.remove(call.callee);
			}
		}
		report(call.caller, answer ? EMCallStateChangeListener.CallState.ACCEPTED : EMCallStateChangeListener.CallState.DISCONNNECTED,
				answer ? EMCallStateChangeListener.CallError.ERROR_NONE : EMCallStateChangeListener.CallError.REJECTED);
	}

	/** The other device calls callee: the call rings on the callee's device. */
	public static void call(String caller, String callee, boolean video) {
		EMServer.Call call = new EMServer.Call(caller, callee, video);
		synchronized (EMServer.class) {
			EMServer.calls.put(caller, call);
			EMServer.calls.put(callee, call);
		}
		EMServer.tell(callee, () -> {
			android.content.Context context = EMClient.getInstance().getContext();
			context.sendBroadcast(new android.content.Intent(EMClient.getInstance().callManager().getIncomingCallBroadcastAction())
					.setPackage(context.getPackageName()).putExtra("from", caller).putExtra("type", video ? "video" : "voice"));
		});
	}

	public static boolean inCall(String user) {
		synchronized (EMServer.class) {
			return EMServer.calls.containsKey(user);
		}
	}

	private static void report(String user, EMCallStateChangeListener.CallState state, EMCallStateChangeListener.CallError error) {
		EMServer.tell(user, () -> {
			try {
				java.lang.reflect.Method report = EMCallManager.class.getDeclaredMethod("report", EMCallStateChangeListener.CallState.class, EMCallStateChangeListener.CallError.class);
				report.setAccessible(true);
				report.invoke(EMClient.getInstance().callManager(), state, error);
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		});
	}
}
