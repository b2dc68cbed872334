/*
 * Handles replies to paged dynamics requests for FriendDynamicActivity. Each success reply is
 * parsed; page 1 replaces the dynamics list, and later pages are merged onto it before everything
 * is shown. An empty page shows the no-more-data label. Other codes toast the server message or a
 * load failure.
 */
package com.cz2030.coolchat.home.dynamic.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.util.ToastUtil;

class FriendDynamicPageHandler extends Handler {

    final FriendDynamicActivity activity;

    FriendDynamicPageHandler(FriendDynamicActivity activity) {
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
                                .parseDynamics(msg.obj.toString());
                        // An empty page leaves dynamics untouched and only shows the label.
                        if (activity.extraDynamics.size() == 0) {
                            activity.progressBar.setVisibility(View.INVISIBLE);
                            activity.loadDataView.setVisibility(View.VISIBLE);
                            activity.loadDataView.setText(activity
                                    .getString(R.string.no_more_data));
                            break;
                        }
                        // With pageNo 1 the list is replaced outright. With pageNo 2 or higher,
                        // the new items are merged with those already held through mergeDynamics,
                        // and the merged list is shown.
                        if (activity.pageNo == 1) {
                            activity.dynamics = activity.extraDynamics;
                        } else {
                            activity.dynamics = activity.mergeDynamics(
                                    activity.dynamics, activity.extraDynamics);
                        }
                        activity.showDynamics(activity.dynamics);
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
