/*
 * Closes the shared delete-confirmation dialog that DeleteClickListener built. The dynamic stays
 * in the list and on the server.
 */
package com.cz2030.coolchat.home.dynamic.adapter;

import android.view.View;

class CancelDeleteListener
    implements View.OnClickListener {
    final DeleteClickListener owner;

    CancelDeleteListener(DeleteClickListener deleteClickListener) {
        this.owner = deleteClickListener;
    }

    @Override
    public void onClick(View view) {
        this.owner.adapter.dialog.dismiss();
    }
}
