/*
 * Receives the avatar lookup that LoginFragment.fetchUserInfo starts and shows the result in the
 * fragment's head icon. Only what 0 with arg1 1 is acted on, and other messages are ignored.
 */
package com.cz2030.coolchat.welcome.fragment;

import android.os.Handler;
import android.os.Message;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONException;
import org.json.JSONObject;

class ProfilePhotoHandler extends Handler {
	final LoginFragment fragment;

	ProfilePhotoHandler(LoginFragment fragment) {
		this.fragment = fragment;
	}
	
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 0:
            switch (msg.arg1) {
            case 1:// success
                String result = msg.obj.toString();
                if (result != null) {
                    try {
                        JSONObject obj = new JSONObject(result);
                        // The reply must be a JSON object with a "photo" string, which goes to
                        // ImageLoader as the image URI; on a JSON error the trace is printed and
                        // the icon is left unchanged.
                        String photo = obj.getString("photo");
                        ImageLoader.getInstance().displayImage(photo, fragment.headIcon);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;

            default:
                break;
            }
            break;
        }
    }
};
