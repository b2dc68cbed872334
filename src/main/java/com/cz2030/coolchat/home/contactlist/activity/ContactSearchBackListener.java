/*
 * Closes the ContactSearch screen when the attached view is clicked. It only calls finish and sets
 * no result for the caller.
 */
package com.cz2030.coolchat.home.contactlist.activity;

import android.view.View;

class ContactSearchBackListener implements View.OnClickListener {
    final ContactSearch contactSearch;

    ContactSearchBackListener(ContactSearch contactSearch) {
        this.contactSearch = contactSearch;
    }

    @Override
    public void onClick(View v) {
        this.contactSearch.finish();
    }
}
