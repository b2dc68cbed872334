/*
 * Runs when the user confirms deleting a dynamic. It closes the shared dialog and, only if the
 * network check passes, removes the item from the adapter's list and refreshes the activity's
 * list. It then posts the delete request with UserId and id. The reply goes to the
 * DeleteClickListener's DeleteResultHandler, which only shows a toast, so the local removal does
 * not depend on the reply.
 */
package com.cz2030.coolchat.home.dynamic.adapter;

import android.view.View;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.http.PostRequest;
import com.cz2030.coolchat.model.DynamicModel;
import com.cz2030.coolchat.util.ImageUrlUtil;
import com.cz2030.coolchat.util.ToastUtil;
import com.loopj.android.http.RequestParams;

class ConfirmDeleteListener
implements View.OnClickListener {
    final DeleteClickListener owner;
    private final DynamicModel model;
    private final int position;

    ConfirmDeleteListener(DeleteClickListener deleteClickListener, int position, DynamicModel dynamicModel) {
        this.owner = deleteClickListener;
        this.position = position;
        this.model = dynamicModel;
    }

    @Override
    public void onClick(View view) {
        this.owner.adapter.dialog.dismiss();
        // With no network the method stops after the toast, and the item is kept both locally and
        // on the server.
        if (ImageUrlUtil.isNetworkUnavailable(this.owner.adapter.activity)) {
            ToastUtil.showToastById(this.owner.adapter.activity, R.string.no_network);
            return;
        }
        this.owner.adapter.dynamics.remove(this.position);
        this.owner.adapter.activity.refreshDynamicList();
        String url = "http://api-v2.chatservice.example/Actv/Delete?token=" + this.owner.adapter.token;
        RequestParams requestParams = new RequestParams();
        requestParams.put("UserId", this.model.getUid());
        requestParams.put("id", this.model.getPkId());
        new PostRequest(url, requestParams, this.owner.handler);
    }
}
