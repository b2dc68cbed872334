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

	/** The user's black list on the IM server: messages from a listed user are refused. */
	public static java.util.List<String> blackList(String user) {
		return EMServer.account(user).blackList;
	}
}
