/*
 * Handles the forced-logout dialog's button: dismisses it, finishes the current activity and opens
 * the login screen.
 */
package com.cz2030.coolchat.util;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.cz2030.coolchat.welcome.activity.LoginOrRegisterActivity;
import com.cz2030.coolchat.widget.NiftyDialogBuilder;

class LogoutClickListener implements View.OnClickListener
{
	final ForcedLogoutTask owner;
	private final NiftyDialogBuilder dialog;
	private final Activity activity;
	
	LogoutClickListener(ForcedLogoutTask owner, NiftyDialogBuilder dialog, Activity activity)
	{
		this.owner = owner;
		this.dialog = dialog;
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
	   dialog.dismiss();
	   activity.finish();
	   Intent intent = new Intent(activity,  LoginOrRegisterActivity.class);
	   // NEW_TASK with CLEAR_TASK removes every activity of the existing task, so the login screen
	   // becomes the only one and back cannot return into the app.
	   intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
	   activity.startActivity(intent);
	}
}
