/*
 * Hooks for building each chat notification from an EMMessage. The digest text is also given the
 * number of senders and the number of messages.
 */
package com.cz2030.coolchat.im;

import android.content.Intent;

import com.hyphenate.chat.EMMessage;

/**
 * 通知栏消息的标题、摘要、图标、内容和点击跳转；返回null或0时使用默认值
 */
public interface NotificationProvider {
    String getSummaryTitle(EMMessage message);

    String buildDigestText(EMMessage message, int fromUsersNum, int messageNum);

    int getIconRes(EMMessage message);

    String getDisplayText(EMMessage message);

    Intent buildIntent(EMMessage message);
}
