/*
 * Finishes a login after the chat SDK accepts the user. It dismisses the loading dialog, requests
 * the blacklist, then routes by the fragment's bound-phone flag. Errors only dismiss the dialog
 * and log the message.
 */
package com.cz2030.coolchat.welcome.fragment;

import com.cz2030.coolchat.im.LoginListener;
import com.cz2030.coolchat.util.ActivityNavigator;
import com.cz2030.coolchat.util.Logger;
import com.cz2030.coolchat.welcome.activity.AccountBindingActivity;
import com.hyphenate.chat.EMClient;

class LoginCallback implements LoginListener {

	final LoginFragment fragment;
	
	LoginCallback(LoginFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onSuccess() {
       fragment.loadingDialog.dismiss();
       try
       {
           EMClient.getInstance().contactManager().getBlackListFromServer();
       }
       catch (Exception e)
       {
           // 获取黑名单失败时忽略
       }
       
       // hasBindPhone was set by LoginResultHandler from the server reply; only 1 goes to the main
       // screen, and any other value opens account binding and finishes this activity.
       if (fragment.hasBindPhone == 1)
       {
           fragment.loadingDialog.dismiss();
           fragment.goToMain();
       }
       else
       {
           ActivityNavigator.startActivity(fragment.getActivity(), AccountBindingActivity.class);
           fragment.loadingDialog.dismiss();
           fragment.getActivity().finish();
       }
   }

	@Override
	public void onProgress(int progress, String status) {
	}

	@Override
	public void onError(int code, String message) {
       fragment.loadingDialog.dismiss();
       Logger.error("LoginFragment", message);
   }

}
