package com.cz2030.coolchat.home.dynamic.activity;

import android.view.View;
import android.widget.AdapterView;

import com.cz2030.coolchat.home.personalhomepage.fragment.ChatBackgroundFragment;
import com.cz2030.coolchat.http.PostRequest;
import com.cz2030.coolchat.model.BackgroundModel;
import com.cz2030.coolchat.util.Logger;
import com.loopj.android.http.RequestParams;

class BackgroundItemClickListener implements AdapterView.OnItemClickListener {

    final BackgroundSelectActivity activity;

    BackgroundItemClickListener(BackgroundSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // backgroundList items are cast to BackgroundModel, and position indexes that list
        // directly.
        activity.selectedUrl = ((BackgroundModel) activity.backgroundList.get(position)).getImg();
        RequestParams params = ChatBackgroundFragment
                .buildParams(activity.userId, 3, activity.selectedUrl);
        // With a fileId recorded, the previously uploaded image is deleted on a worker thread, which
        // then hands the result back to postIfDeleted on the main thread.
        if (activity.fileId != null) {
            new Thread(new DeleteCachedBackgroundRunnable(this, params)).start();
        } else {
            // There is no earlier upload to delete, so the chosen background is posted directly.
            new PostRequest(activity.backgroundUrl, params,
                    activity.customHandler);
        }
    }

    /** The post is sent only when queryResult is 0 or -2. */
    void postIfDeleted(RequestParams params) {
        Logger.info("BackgroundSelectActivity",
                activity.cosClient.getLastMessage() + activity.queryResult);
        if (activity.queryResult == 0 || activity.queryResult == -2) {
            new PostRequest(activity.backgroundUrl, params,
                    activity.customHandler);
        }
    }
}
