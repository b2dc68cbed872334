/*
 * Handles submit results for EditInformationActivity on the main thread, and dismisses its
 * progress dialog whenever msg.what is 0 or -1. For what 0, arg1 1 means success: the nickname is
 * saved to preferences and to the settings name label, this screen and any open
 * MyInformationActivity close, and MyInformationActivity is started again with buildUserDetail().
 * arg1 -2 and -3 toast the message's text, and what -1 toasts a generic failure.
 */
package com.cz2030.coolchat.home.personalhomepage.activity;

import android.os.Handler;
import android.os.Message;

import com.cz2030.coolchat.AppApplication;
import com.cz2030.coolchat.R;
import com.cz2030.coolchat.home.personalhomepage.fragment.AllSettingFragment;
import com.cz2030.coolchat.model.PreferenceModel;
import com.cz2030.coolchat.util.ActivityNavigator;
import com.cz2030.coolchat.util.PreferenceUtil;
import com.cz2030.coolchat.util.ToastUtil;

class EditInformationSubmitHandler extends Handler {

    final EditInformationActivity activity;

    EditInformationSubmitHandler(EditInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
        case 0:
            activity.progressDialog.dismiss();
            // Any other arg1 value only closes the dialog, with no toast and no navigation.
            switch (msg.arg1) {
            case 1:
                ToastUtil.showToastById(AppApplication.getInstance(), R.string.submit_info_success);
                PreferenceUtil.saveString(activity, PreferenceModel.USERNAME, activity.nickName);
                AllSettingFragment.infoName.setText(activity.nickName);
                activity.finish();
                // Closes the existing details screen first so that the one started below, which
                // carries the updated detail, replaces it.
                if (MyInformationActivity.instance != null) {
                    MyInformationActivity.instance.finish();
                }
                ActivityNavigator.startActivityWithExtra(activity,
                        MyInformationActivity.class,
                        "info",
                        activity.buildUserDetail());
                break;
            case -3:
                ToastUtil.showToastFromMessage(AppApplication.getInstance(), msg);
                break;
            case -2:
                ToastUtil.showToastFromMessage(AppApplication.getInstance(), msg);
                break;
            }
            break;
        case -1:
            activity.progressDialog.dismiss();
            ToastUtil.showToastById(AppApplication.getInstance(), R.string.submit_info_fail);
            break;
        }
    }
}
