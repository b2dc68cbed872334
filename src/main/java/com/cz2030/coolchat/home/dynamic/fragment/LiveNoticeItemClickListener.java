/*
 * Opens LiveNoticeActivity with the tapped notice passed as the "model" extra.
 */
package com.cz2030.coolchat.home.dynamic.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.cz2030.coolchat.home.dynamic.activity.LiveNoticeActivity;
import com.cz2030.coolchat.model.LiveNoticeModel;
import com.cz2030.coolchat.util.ActivityNavigator;

class LiveNoticeItemClickListener implements AdapterView.OnItemClickListener {
    final LiveNoticeFragment fragment;

    LiveNoticeItemClickListener(LiveNoticeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row id, not the position, is used as the index into notices, so the adapter's item
        // ids have to equal list indexes.
        LiveNoticeModel model = (LiveNoticeModel) fragment.notices.get((int) id);
        ActivityNavigator.startActivityWithExtra(fragment.context, LiveNoticeActivity.class, "model", model);
    }
}
