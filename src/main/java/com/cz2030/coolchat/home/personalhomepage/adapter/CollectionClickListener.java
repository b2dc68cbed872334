/*
 * Opens CollectionDetailActivity for one collection item. The item's avatar, nickname, add time,
 * content, big text and type are passed as separate string-keyed extras, not as the model object.
 * The model is captured when the row is bound, so the values sent are read from it at click time.
 */
package com.cz2030.coolchat.home.personalhomepage.adapter;

import android.content.Intent;
import android.view.View;

import com.cz2030.coolchat.home.personalhomepage.activity.CollectionDetailActivity;
import com.cz2030.coolchat.model.CollectionModel;

class CollectionClickListener implements View.OnClickListener {

    final CollectionAdapter adapter;

    private final CollectionModel collection;

    CollectionClickListener(CollectionAdapter adapter,
            CollectionModel collection) {
        this.adapter = adapter;
        this.collection = collection;
    }

    @Override
    public void onClick(View v) {
        // The adapter's context starts the activity; the extra keys below must match the ones the
        // detail screen reads.
        Intent intent = new Intent(adapter.context, CollectionDetailActivity.class);
        intent.putExtra("avatar", collection.getAvatar());
        intent.putExtra("nickName", collection.getNickName());
        intent.putExtra("addTime", collection.getAddTime());
        intent.putExtra("content", collection.getContent());
        intent.putExtra("bigText", collection.getBigText());
        intent.putExtra("type", collection.getType());
        adapter.context.startActivity(intent);
    }
}
