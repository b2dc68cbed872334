/*
 * Passes the item's contentType, content and bigText to ForwardMessageActivity as the "type",
 * "content" and "bigText" extras. The detail screen is not finished, so it stays underneath.
 */
package com.cz2030.coolchat.home.personalhomepage.activity;

import android.content.Intent;
import android.view.View;

import com.cz2030.coolchat.home.conversationlist.activity.ForwardMessageActivity;

/**
 * Forwards the collected item to a chat picked in ForwardMessageActivity.
 */
class RelayClickListener implements View.OnClickListener {
	final CollectionDetailActivity activity;

	RelayClickListener(CollectionDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, ForwardMessageActivity.class);
		intent.putExtra("type", activity.contentType);
		intent.putExtra("content", activity.content);
		intent.putExtra("bigText", activity.bigText);
		activity.startActivity(intent);
	}
}
