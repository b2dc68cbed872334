/*
 * Shows a confirmation dialog for relaying a post. Each click fetches the dialog from
 * NiftyDialogBuilder.getInstance and stores it in the adapter's shared dialog field, where the
 * confirm and cancel listeners dismiss it. Confirming sends the request, and RelayHandler turns
 * its reply into a toast.
 */
package com.cz2030.coolchat.home.dynamic.adapter;

import android.os.Handler;
import android.view.View;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.model.DynamicModel;
import com.cz2030.coolchat.util.DialogEffect;
import com.cz2030.coolchat.widget.NiftyDialogBuilder;

class RelayClickListener implements View.OnClickListener
{

	private final DynamicModel dynamic;
	final FriendDynamicAdapter adapter;

	RelayClickListener(FriendDynamicAdapter friendDynamicAdapter, DynamicModel dynamic)
	{
		adapter = friendDynamicAdapter;
		this.dynamic = dynamic;
		handler = new RelayHandler(this);
	}

	@Override
	public void onClick(View v)
	{
		adapter.dialog = NiftyDialogBuilder.getInstance(adapter.activity);//转发功能使用dialog
		DialogEffect effect = DialogEffect.FadeIn;
		
		adapter.dialog.setTitle(adapter.activity.getString(R.string.tv_relay))
				.setMessage(adapter.activity.getString(R.string.relay_something))
				.setPositiveButton(adapter.activity.getString(R.string.ok))
				.setPositiveListener(new RelayConfirmListener(RelayClickListener.this,dynamic))
				.setNegativeButton(adapter.activity.getString(R.string.cancel))
				.setNegativeListener(new RelayCancelListener(RelayClickListener.this))
				.setDuration(500)
				.setEffect(effect);
		adapter.dialog.show();
	}
	
	/**
	 * Created once per listener in the constructor, so it is bound to the looper of the thread
	 * that ran getView; RelayConfirmListener hands it to GetRequest.
	 */
	Handler handler;
}
