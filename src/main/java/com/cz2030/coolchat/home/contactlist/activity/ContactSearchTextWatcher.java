/*
 * Keeps the ContactSearch views in step with the query and filters the friend adapter as the text
 * changes. Only onTextChanged acts; the other two callbacks are empty.
 */
package com.cz2030.coolchat.home.contactlist.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class ContactSearchTextWatcher implements TextWatcher {
    final ContactSearch contactSearch;

    ContactSearchTextWatcher(ContactSearch contactSearch) {
        this.contactSearch = contactSearch;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Any non-empty text, even a single space, switches to result mode. Going back to length 0
        // restores the hint.
        if (s.length() > 0) {
            this.contactSearch.clearButton.setVisibility(View.VISIBLE);
            this.contactSearch.searchTip.setVisibility(View.GONE);
            this.contactSearch.searchList.setVisibility(View.VISIBLE);
        } else {
            this.contactSearch.clearButton.setVisibility(View.INVISIBLE);
            this.contactSearch.searchTip.setVisibility(View.VISIBLE);
            this.contactSearch.searchList.setVisibility(View.GONE);
        }
        // Filtering runs on every change, including an empty query. An Android Filter publishes
        // its results to the adapter asynchronously.
        this.contactSearch.friendAdapter.getFilter().filter(s);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
