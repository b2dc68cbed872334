package com.cz2030.coolchat.home.contactlist.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cz2030.coolchat.home.nearby.activity.OtherInformationActivity;
import com.cz2030.coolchat.model.NearPersonModel;

class ContactSearchItemClickListener implements AdapterView.OnItemClickListener {
    final ContactSearch contactSearch;

    ContactSearchItemClickListener(ContactSearch contactSearch) {
        this.contactSearch = contactSearch;
    }

    /**
     * index is the row of the shown (filtered) list, looked up in the adapter that shows it.
     * Only the user id is set on the NearPersonModel sent on.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
        Intent intent = new Intent(this.contactSearch, OtherInformationActivity.class);
        NearPersonModel model = new NearPersonModel();
        model.setUserId(this.contactSearch.friendAdapter.getFriend(index).getUserId());
        intent.putExtra("model", model);
        this.contactSearch.startActivity(intent);
        this.contactSearch.finish();
    }
}
