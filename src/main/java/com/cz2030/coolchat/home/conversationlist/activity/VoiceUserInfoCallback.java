/*
 * Fills in a caller's name and avatar from a user-info reply. For what 0 it parses message.obj's
 * text as JSON and puts nickName into the name view. Unless the photo field is blank, it also
 * loads that photo address into the avatar view through the shared ImageLoader. Other what values
 * are ignored.
 */
package com.cz2030.coolchat.home.conversationlist.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONException;
import org.json.JSONObject;

import com.cz2030.coolchat.util.RequestSigner;
class VoiceUserInfoCallback extends Handler {
    final VoiceCallActivity activity;
    private TextView nickNameView;
    private ImageView avatarView;

    public VoiceUserInfoCallback(VoiceCallActivity activity, TextView nickNameView, ImageView avatarView) {
        this.activity = activity;
        this.nickNameView = nickNameView;
        this.avatarView = avatarView;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                try {
                    // A missing nickName or photo key, or text that is not JSON, throws
                    // JSONException, which is only printed. A name already set before the throw
                    // stays set.
                    JSONObject object = new JSONObject(message.obj.toString());
                    this.nickNameView.setText(object.getString("nickName"));

                    if (!RequestSigner.isBlank(object.getString("photo"))) {
                        ImageLoader.getInstance().displayImage(object.getString("photo"), this.avatarView);
                    }

                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }
}
