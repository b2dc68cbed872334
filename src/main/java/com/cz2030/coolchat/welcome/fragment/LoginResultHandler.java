/*
 * Interprets the login request's reply. msg.what 0 means the server answered and arg1 carries its
 * status, while what -1 means the request itself failed. On success it parses the JSON into a
 * UserModel, records hasBindPhone and idcState on LoginFragment, saves preferences and loads chat
 * data. It then routes at once if the chat SDK already holds a session, and otherwise logs in
 * there and leaves routing to LoginCallback.
 */
package com.cz2030.coolchat.welcome.fragment;

import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.cz2030.coolchat.AppApplication;
import com.cz2030.coolchat.R;
import com.cz2030.coolchat.im.ChatSdkHelper;
import com.cz2030.coolchat.model.PreferenceModel;
import com.cz2030.coolchat.model.UserModel;
import com.cz2030.coolchat.util.ActivityNavigator;
import com.cz2030.coolchat.util.Logger;
import com.cz2030.coolchat.util.ToastUtil;
import com.cz2030.coolchat.welcome.activity.AccountBindingActivity;

class LoginResultHandler extends Handler {
	final LoginFragment fragment;

	LoginResultHandler(LoginFragment fragment) {
		this.fragment = fragment;
	}
	
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 0:
            // When the fragment is detached, only the dialog is dismissed, since the routing and
            // toasts below need an activity.
            if (fragment.getActivity() == null) {
                fragment.loadingDialog.dismiss();
                return;
            }
            switch (msg.arg1) {
            case 1:// success
                String result = msg.obj.toString();
                UserModelToken uModelToken = new UserModelToken(this);
                UserModel m = new UserModel();
                // UserModelToken supplies the UserModel type to fastjson; the parse result
                // replaces the model created just above.
                m = JSON.parseObject(result, uModelToken.getType());
                // The model takes the typed password, which the chat SDK login below uses.
                m.setPwd(fragment.password);
                Logger.debug("LoginFragment", m.toString());
                fragment.hasBindPhone = m.getHasBindPhone();
                fragment.idcState = m.getiDCState();
                fragment.saveUserPreferences(m);
                ChatSdkHelper.getInstance().loadAllData();
                // Same routing as LoginCallback.onSuccess: hasBindPhone 1 opens the main screen,
                // and anything else opens account binding and finishes the activity.
                if(ChatSdkHelper.getInstance().isLoggedInBefore()){
                  if (fragment.hasBindPhone == 1) {
                      fragment.goToMain();
                      fragment.loadingDialog.dismiss();
                  } else {
                      ActivityNavigator.startActivity(fragment.getActivity(), AccountBindingActivity.class);
                      fragment.loadingDialog.dismiss();
                      fragment.getActivity().finish();
                  }
                }else{
                    ChatSdkHelper.getInstance().login(m.getUserId(), m.getPwd(), new LoginCallback(fragment));
                }
                break;
            case -100:
                fragment.loadingDialog.dismiss();
                ToastUtil.showToastFromMessage(fragment.getActivity(), msg);
                break;
            case -1:
                fragment.loadingDialog.dismiss();
                ToastUtil.showToastFromMessage(fragment.getActivity(), msg);
                break;
            case -2:
                fragment.loadingDialog.dismiss();
                ToastUtil.showToast(fragment.getActivity(), fragment.getString(R.string.logining_fail));
                break;
            case -3:
                fragment.loadingDialog.dismiss();
                // Status -3 shows a warning dialog through showErrorDialog with the server's
                // description from the message data, instead of a toast.
                fragment.showErrorDialog(msg.getData().getString(PreferenceModel.STATUSDES));
                break;
            case -102:
                fragment.loadingDialog.dismiss();
                ToastUtil.showToastFromMessage(fragment.getActivity(), msg);
                break;
            default:
                fragment.loadingDialog.dismiss();
                ToastUtil.showToastFromMessage(fragment.getActivity(), msg);
                break;
            }
            break;
        case -1:
            fragment.loadingDialog.dismiss();
            // arg1 0 marks a timeout, toasted through the application context; any other value
            // shows the generic login failure text.
            if (msg.arg1 == 0) {
                ToastUtil.showToastById(AppApplication.getInstance(), R.string.request_timeout);
            } else {
                ToastUtil.showToastById(fragment.getActivity(), R.string.responselogining_fail);
            }
            break;
        }
    }
};
