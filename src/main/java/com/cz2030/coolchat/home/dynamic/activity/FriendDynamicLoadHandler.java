/*
 * Handles replies to dynamics reload requests for FriendDynamicActivity on the main thread. A
 * success reply (what 0, arg1 1) is parsed into extraDynamics and shown, and an empty result shows
 * the no-more-data label instead. Other arg1 values toast the server message, and what -1 toasts a
 * load failure.
 */
package com.cz2030.coolchat.home.dynamic.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.util.ToastUtil;

class FriendDynamicLoadHandler extends Handler {
    final FriendDynamicActivity activity;

    FriendDynamicLoadHandler(FriendDynamicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                switch (msg.arg1) {
                    case 1:
                        activity.progressBar.setVisibility(View.INVISIBLE);
                        activity.loadDataView.setVisibility(View.INVISIBLE);
                        activity.extraDynamics = FriendDynamicActivity
                                .parseDynamics(msg.obj
                                        .toString());
                        // For an empty result the label shows the no-more-data text and
                        // showDynamics is not called.
                        if (activity.extraDynamics.size() == 0) {
                            activity.progressBar.setVisibility(View.INVISIBLE);
                            activity.loadDataView.setVisibility(View.VISIBLE);
                            activity.loadDataView.setText(activity
                                    .getString(R.string.no_more_data));
                            break;
                        }
                        // Unlike the page handler, the parsed list is shown as it is, with no
                        // pageNo check and no merge into dynamics.
                        activity.showDynamics(activity.extraDynamics);
                        break;
                    default:
                        activity.progressBar.setVisibility(View.INVISIBLE);
                        activity.loadDataView.setVisibility(View.INVISIBLE);
                        ToastUtil.showToastFromMessage(activity.getApplicationContext(), msg);
                        break;

                }
                break;
            case -1:
                // On request failure only the progress bar is hidden, and loadDataView keeps its
                // state.
                activity.progressBar.setVisibility(View.INVISIBLE);
                ToastUtil.showToastById(activity.getApplicationContext(), R.string.load_dynamic_failed);
                break;
            default:
                break;
        }
    }

}
