package com.cz2030.coolchat.util;

import android.content.Context;

import com.cz2030.coolchat.model.PreferenceModel;
import com.hyphenate.chat.EMConversation.EMConversationType;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

/**
 * 消息的创建与摘要
 */
public class MessageFactory {

	/**
	 * The text of a text message; other types get a bracketed label such as "[图片]".
	 */
	public static String getMessageDigest(EMMessage message, Context context) {
		switch (message.getType()) {
		case TXT:
			return ((EMTextMessageBody) message.getBody()).getMessage();
		case IMAGE:
			return "[图片]";
		case VOICE:
			return "[语音]";
		case VIDEO:
			return "[视频]";
		case LOCATION:
			return "[位置]";
		case FILE:
			return "[文件]";
		default:
			return "";
		}
	}

	/**
	 * A text message to toId whose text is the expression's name, marked as a big expression.
	 */
	public static EMMessage createExpressionMessage(String toId, String name, String identityCode) {
		EMMessage message = EMMessage.createTxtSendMessage(name, toId);
		message.setAttribute(PreferenceModel.MESSAGE_ATTR_IS_BIG_EXPRESSION, true);
		if (identityCode != null) {
			message.setAttribute(PreferenceModel.MESSAGE_ATTR_EXPRESSION_ID, identityCode);
		}
		return message;
	}

	public static EMConversationType getConversationType(int chatType) {
		return chatType == PreferenceModel.CHATTYPE_GROUP ? EMConversationType.GroupChat : EMConversationType.Chat;
	}
}
