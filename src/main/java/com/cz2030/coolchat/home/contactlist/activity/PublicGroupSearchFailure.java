/*
 * Reports a failed group lookup on the UI thread. It hides the spinner and the result area and
 * clears the shared static currentGroup, so no earlier result remains. It then picks a Chinese
 * toast by Hyphenate error code.
 */
package com.cz2030.coolchat.home.contactlist.activity;

import android.view.View;
import com.cz2030.coolchat.util.ToastUtil;
import com.hyphenate.exceptions.HyphenateException;

class PublicGroupSearchFailure implements Runnable {
    private final HyphenateException error;
    final PublicGroupSearchTask searchTask;

    PublicGroupSearchFailure(PublicGroupSearchTask searchTask, HyphenateException e) {
        this.searchTask = searchTask;
        this.error = e;
    }

    @Override
    public void run() {
        this.searchTask.searchActivity.progressBar.setVisibility(View.INVISIBLE);
        PublicGroupsSeachActivity.currentGroup = null;
        this.searchTask.searchActivity.searchResultLayout.setVisibility(View.GONE);
        // 600 says the group id is wrong, 601 already joined, 604 group full and 605 group not
        // found. Any other code shows a generic retry-later message.
        switch (this.error.getErrorCode()) {
            case 600:
                ToastUtil.showToast(this.searchTask.searchActivity.getApplicationContext(), "群id不正确");
                return;
            case 601:
                ToastUtil.showToast(this.searchTask.searchActivity.getApplicationContext(), "已经加入群组");
                return;
            case 604:
                ToastUtil.showToast(this.searchTask.searchActivity.getApplicationContext(), "该群组已人满");
                return;
            case 605:
                ToastUtil.showToast(this.searchTask.searchActivity.getApplicationContext(), "该群组不存在");
                return;
            default:
                ToastUtil.showToast(this.searchTask.searchActivity.getApplicationContext(), "请求失败！请稍后重试！");
                return;
        }
    }
}
