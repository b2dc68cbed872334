/*
 * Handles replies that load more comments in ShowMoreCommentsActivity. A non-blank success reply
 * is parsed, then newComments is replaced for page 1 or merged for later pages, and the adapter is
 * notified. arg1 -2 marks the end with a no-more-data footer, and other codes toast.
 */
package com.cz2030.coolchat.home.dynamic.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.util.ToastUtil;

class ShowMoreCommentsAppendHandler extends Handler {
    final ShowMoreCommentsActivity activity;

    ShowMoreCommentsAppendHandler(ShowMoreCommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                switch (msg.arg1) {
                    case 1:
                        // A blank body counts as a failure: it toasts and returns, leaving both
                        // lists as they were.
                        if (TextUtils.isEmpty(msg.obj.toString().trim())) {
                            ToastUtil.showToastById(activity, R.string.load_fail);
                            return;
                        }
                        activity.comments = activity.parseComments(msg.obj
                                .toString().trim());
                        // With pageNo 1 the parsed comments become newComments. With pageNo 2 or
                        // higher they are merged onto the ones already held.
                        if (activity.pageNo == 1) {
                            activity.newComments = activity.comments;
                        } else {
                            activity.newComments = ShowMoreCommentsActivity.mergeComments(
                                    activity.newComments, activity.comments);
                        }
                        activity.commentAdapter.notifyDataSetChanged();
                        break;
                    // -2 means there are no further comments, so the footer text changes and its
                    // progress spinner is hidden.
                    case -2:
                        activity.footerText.setText(activity.getString(R.string.no_more_data));
                        activity.footerProgress.setVisibility(View.GONE);
                        break;
                    default:
                        ToastUtil.showToastFromMessage(activity, msg);
                        break;
                }
                break;
            case -1:
                ToastUtil.showToastById(activity, R.string.load_fail);
                break;
        }
    }
}
