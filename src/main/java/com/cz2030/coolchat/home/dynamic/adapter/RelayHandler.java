/*
 * Turns relay results into toasts: what -1 shows the failure text, what 0 with arg1 1 shows
 * success, what 0 with any other arg1 shows text taken from the message, and other codes are
 * ignored.
 */
package com.cz2030.coolchat.home.dynamic.adapter;

import android.os.Handler;
import android.os.Message;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.util.ToastUtil;

class RelayHandler extends Handler
{

	final RelayClickListener listener;

	RelayHandler(RelayClickListener relayclicklistener)
	{
		listener = relayclicklistener;
	}

	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
		default:
			break;

		case -1:
			ToastUtil.showToastById(listener.adapter.activity, R.string.relay_failed);
			break;

		case 0:
			if (msg.arg1 == 1)
			{
				ToastUtil.showToastById(listener.adapter.activity, R.string.relay_succeed);
			} else
			{
				ToastUtil.showToastFromMessage(listener.adapter.activity, msg);
			}
			break;
		}
	}
}
