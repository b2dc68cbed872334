/*
 * Empties the ContactSearch query and restores the empty-search state. The clear button is hidden,
 * the result list is removed from layout and the hint is shown, which matches what
 * ContactSearchTextWatcher sets for empty text.
 */
package com.cz2030.coolchat.home.contactlist.activity;

import android.view.View;

class ContactSearchClearListener implements View.OnClickListener {
    final ContactSearch contactSearch;

    ContactSearchClearListener(ContactSearch contactSearch) {
        this.contactSearch = contactSearch;
    }

    @Override
    public void onClick(View v) {
        this.contactSearch.searchContent.getText().clear();
        this.contactSearch.clearButton.setVisibility(View.INVISIBLE);
        this.contactSearch.searchList.setVisibility(View.GONE);
        this.contactSearch.searchTip.setVisibility(View.VISIBLE);
    }
}
