package com.cz2030.coolchat.home.contactlist.activity;

import android.text.Editable;
import android.text.TextWatcher;

class ContactSearchTextWatcher implements TextWatcher {
    final ContactSearch contactSearch;

    ContactSearchTextWatcher(ContactSearch contactSearch) {
        this.contactSearch = contactSearch;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Any text hides the full contact list and shows the filtered results with the clear button.
     * Empty text reverses that. The filter runs in both cases.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() > 0) {
            this.contactSearch.clearButton.setVisibility(0);
            this.contactSearch.searchTip.setVisibility(8);
            this.contactSearch.searchList.setVisibility(0);
        } else {
            this.contactSearch.clearButton.setVisibility(4);
            this.contactSearch.searchTip.setVisibility(0);
            this.contactSearch.searchList.setVisibility(8);
        }
        this.contactSearch.friendAdapter.getFilter().filter(s);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
