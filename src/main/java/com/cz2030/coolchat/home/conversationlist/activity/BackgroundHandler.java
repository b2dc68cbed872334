/*
 * Handles a background-lookup reply. Only what 0 with arg1 1 is acted on: message.obj's text is
 * parsed as a BackgroundModel, and when its chat image address is not blank a
 * ChatBackgroundDownloadTask is started. Every other what or arg1 value is dropped.
 */
package com.cz2030.coolchat.home.conversationlist.activity;

import android.os.Handler;
import android.os.Message;

import com.cz2030.coolchat.model.BackgroundModel;
import com.cz2030.coolchat.util.ChatBackgroundDownloadTask;

import com.cz2030.coolchat.util.RequestSigner;
class BackgroundHandler extends Handler {
    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            default:
                return;
            case 0:
                String str = message.obj.toString();
                switch (message.arg1) {
                    default:
                        return;
                    case 1:
                        // The reply string is parsed using the type that
                        // BackgroundTypeReference.getType() returns.
                        BackgroundModel model = (BackgroundModel) com.alibaba.fastjson.JSON.parseObject(str, new BackgroundTypeReference(this).getType(), new com.alibaba.fastjson.parser.Feature[0]);

                        if (RequestSigner.isBlank(model.getChatImages())) {
                            return;
                        }

                        // The file name is the user id plus a fixed suffix, so userId "u1" saves
                        // as "u1_chatBg.jpg". The task also gets ChatActivity.loadHandler and the
                        // user id.
                        new ChatBackgroundDownloadTask(model.getChatImages(), ChatActivity.userId + "_chatBg.jpg", ChatActivity.loadHandler, ChatActivity.userId).execute(new Object[0]);
                        return;
                }
        }
    }
}
