/*
 * Shows a location message by its address text; a click opens PlaceShowActivity with the latitude,
 * longitude and address from the message body.
 */
package com.cz2030.coolchat.widget.chat;

import android.content.Context;
import android.content.Intent;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.home.conversationlist.activity.PlaceShowActivity;
import com.hyphenate.chat.EMLocationMessageBody;
import com.hyphenate.chat.EMMessage;

/**
 * A location: its address; shown on the map on click.
 */
public class LocationRow extends ChatRow {
	private TextView addressView;

	public LocationRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
		super(context, message, position, adapter);
	}

	@Override
	protected int getContentLayout() {
		return R.layout.ease_row_location;
	}

	@Override
	protected void onFindViews() {
		addressView = (TextView) findViewById(R.id.tv_location);
	}

	@Override
	protected void onSetUpView() {
		addressView.setText(((EMLocationMessageBody) message.getBody()).getAddress());
	}

	@Override
	protected void onBubbleClick() {
		// The body is read at click time, so the map opens for the message this row shows now.
		EMLocationMessageBody body = (EMLocationMessageBody) message.getBody();
		context.startActivity(new Intent(context, PlaceShowActivity.class)
				.putExtra("latitude", body.getLatitude())
				.putExtra("longitude", body.getLongitude())
				.putExtra("address", body.getAddress()));
	}
}
