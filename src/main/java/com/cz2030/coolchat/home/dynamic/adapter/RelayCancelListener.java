/*
 * Negative button of the relay dialog: closes the dialog that RelayClickListener stored in the
 * adapter and sends no request.
 */
package com.cz2030.coolchat.home.dynamic.adapter;

import android.view.View;

class RelayCancelListener implements View.OnClickListener
{

	final RelayClickListener listener;

	RelayCancelListener(RelayClickListener relayclicklistener)
	{
		listener = relayclicklistener;
	}

	@Override
	public void onClick(View v)
	{
		listener.adapter.dialog.dismiss();
	}
}
