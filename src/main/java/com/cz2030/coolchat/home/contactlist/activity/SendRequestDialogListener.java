/*
 * Handles confirmation of the friend request dialog. It keeps the typed reason on
 * SearchFriendInfo, shows a sending dialog, and after one second runs SendRequestRunnable, which
 * opens ManageFriend.
 */
package com.cz2030.coolchat.home.contactlist.activity;

import android.content.DialogInterface;
import android.os.Handler;
import android.widget.EditText;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.widget.LoadingDialog;

class SendRequestDialogListener implements DialogInterface.OnClickListener {
    private final EditText reasonInput;
    final SearchFriendInfo searchFriendInfo;

    SendRequestDialogListener(SearchFriendInfo searchFriendInfo, EditText editText) {
        this.searchFriendInfo = searchFriendInfo;
        this.reasonInput = editText;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        this.searchFriendInfo.pendingMessage = this.reasonInput.getText().toString();
        this.searchFriendInfo.dialog = new LoadingDialog(this.searchFriendInfo, this.searchFriendInfo.getResources().getString(R.string.sending_request));
        // Touches outside the dialog cannot close it, so it stays until SendRequestRunnable
        // dismisses it.
        this.searchFriendInfo.dialog.setCanceledOnTouchOutside(false);
        this.searchFriendInfo.dialog.show();
        // new Handler() binds to the calling thread's looper, which is the UI thread for a dialog
        // click. The delay is 1000 ms.
        new Handler().postDelayed(new SendRequestRunnable(this), 1000);
    }
}
