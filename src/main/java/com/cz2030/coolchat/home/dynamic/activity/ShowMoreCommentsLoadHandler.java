/*
 * Handles the first comments load in ShowMoreCommentsActivity. On success it parses the reply into
 * newComments, builds a new CommentAdapter on that list and attaches it to the list view. Other
 * codes toast the server message or a load failure.
 */
package com.cz2030.coolchat.home.dynamic.activity;

import android.os.Handler;
import android.os.Message;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.home.dynamic.adapter.CommentAdapter;
import com.cz2030.coolchat.util.ToastUtil;

class ShowMoreCommentsLoadHandler extends Handler {
    final ShowMoreCommentsActivity activity;

    ShowMoreCommentsLoadHandler(ShowMoreCommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                switch (msg.arg1) {
                    case 1:
                        activity.newComments = activity.parseComments(msg.obj.toString());
                        // A new adapter is built for each successful load, replacing any earlier
                        // one on the list view.
                        activity.commentAdapter = new CommentAdapter(activity,
                                activity.newComments, activity);
                        activity.commentListView.setAdapter(activity.commentAdapter);
                        // The paging footer is added only when at least 10 comments came back.
                        // With 9 or fewer, no footer is added.
                        if (activity.commentAdapter.getCount() >= 10) {
                            activity.commentListView.addFooterView(activity.footerView);
                        }
                        activity.commentAdapter.notifyDataSetChanged();
                        break;
                    default:
                        ToastUtil.showToastFromMessage(activity,
                                msg);
                        break;
                }
                break;
            case -1:
                ToastUtil.showToastById(activity, R.string.load_fail);
                break;
        }
    }

}
