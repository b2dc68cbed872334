/*
 * Starts deleting one dynamic by showing a shaking confirmation dialog with OK and Cancel buttons.
 * The dialog is stored in the adapter's dialog field so that ConfirmDeleteListener and
 * CancelDeleteListener can dismiss it. The handler created here receives the reply to the delete
 * request.
 */
package com.cz2030.coolchat.home.dynamic.adapter;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.view.View;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.model.DynamicModel;
import com.cz2030.coolchat.util.DialogEffect;
import com.cz2030.coolchat.widget.NiftyDialogBuilder;

class DeleteClickListener
    implements View.OnClickListener {
    final FriendDynamicAdapter adapter;
    @SuppressLint("HandlerLeak")
    Handler handler;
    private final DynamicModel model;
    private final int position;

    DeleteClickListener(FriendDynamicAdapter friendDynamicAdapter, int position, DynamicModel dynamicModel) {
        this.adapter = friendDynamicAdapter;
        this.position = position;
        this.model = dynamicModel;
        // Each listener gets its own DeleteResultHandler, which ConfirmDeleteListener passes to
        // the PostRequest.
        this.handler = new DeleteResultHandler(this);
    }

    @Override
    public void onClick(View view) {
        this.adapter.dialog = NiftyDialogBuilder.getInstance(this.adapter.activity);
        DialogEffect effect = DialogEffect.Shake;
        // OK is bound to ConfirmDeleteListener with this item's position and model. Cancel only
        // dismisses the dialog. The dialog is given a duration of 700 and the Shake effect.
        this.adapter.dialog.setTitle(this.adapter.activity.getString(R.string.delete)).setMessage(this.adapter.activity.getString(R.string.delete_something)).setPositiveButton(this.adapter.activity.getString(R.string.ok)).setPositiveListener(new ConfirmDeleteListener(this, this.position, this.model)).setNegativeButton(this.adapter.activity.getString(R.string.cancel)).setNegativeListener(new CancelDeleteListener(this)).setDuration(700).setEffect(effect);
        this.adapter.dialog.show();
    }
}
