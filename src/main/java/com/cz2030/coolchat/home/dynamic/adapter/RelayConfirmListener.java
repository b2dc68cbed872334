/*
 * Confirm button of the relay dialog: dismisses the shared dialog, then issues a GET request
 * carrying the post's id, the user id and the session token, with replies going to the owning
 * listener's RelayHandler.
 */
package com.cz2030.coolchat.home.dynamic.adapter;

import android.view.View;

import com.cz2030.coolchat.http.GetRequest;
import com.cz2030.coolchat.model.DynamicModel;

class RelayConfirmListener implements View.OnClickListener
{

	private final DynamicModel dynamic;
	final RelayClickListener listener;

	RelayConfirmListener(RelayClickListener relayclicklistener, DynamicModel dynamic)
	{
		listener = relayclicklistener;
		this.dynamic = dynamic;
	}

	@Override
	public void onClick(View v)
	{
		listener.adapter.dialog.dismiss();

		// 发送转发请求
		String uri = "http://api-v2.service.example/Actv/ZfActv/" + dynamic.getPKId() + "/"
				+ listener.adapter.userId + "?token=" + listener.adapter.token;
		new GetRequest(uri, listener.handler);
	}
}
