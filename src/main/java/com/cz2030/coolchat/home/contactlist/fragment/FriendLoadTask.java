/*
 * Saves the fragment's current friends list through AppApplication on a background thread, with no
 * progress updates and no result sent back.
 */
package com.cz2030.coolchat.home.contactlist.fragment;

import android.os.AsyncTask;

import com.cz2030.coolchat.AppApplication;

final class FriendLoadTask extends AsyncTask<Void, Integer, Void> {

    final ContactListFragment fragment;

    FriendLoadTask(ContactListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected Void doInBackground(Void... params) {
        AppApplication.getInstance().saveFriends(fragment.friends);
        return null;
    }
}
