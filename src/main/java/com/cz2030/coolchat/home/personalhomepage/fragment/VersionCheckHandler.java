/*
 * Handles the reply to a version check. Failure codes close progressDialog and show a toast. what
 * 0 with arg1 1 parses the JSON in obj into the fragment's versionInfo and compares its version
 * with the installed version name. A match shows a no-update toast; otherwise the update dialog
 * opens.
 */
package com.cz2030.coolchat.home.personalhomepage.fragment;

import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.cz2030.coolchat.R;
import com.cz2030.coolchat.model.VersionModel;
import com.cz2030.coolchat.util.ToastUtil;

/*
    用户检查版本的Handler
 */
class VersionCheckHandler extends Handler {
    final ApplicationSettingsFragment fragment;

    VersionCheckHandler(ApplicationSettingsFragment paramApplicationSettingsFragment) {
        this.fragment = paramApplicationSettingsFragment;
    }

    public void handleMessage(Message paramMessage) {
        switch (paramMessage.what) {
            default:
                return;
            case -1:
                this.fragment.progressDialog.dismiss();
                ToastUtil.showToastById(this.fragment.getActivity(), R.string.get_version_fail);
                return;
            case 0:
                // progressDialog is closed before arg1 is read, so it goes away for every what 0
                // reply, including unknown arg1 values that return with no message.
                this.fragment.progressDialog.dismiss();
                switch (paramMessage.arg1) {
                    default:
                        return;
                    case -1:
                        ToastUtil.showToastById(this.fragment.getActivity(), R.string.no_version_info);
                        return;
                    case 1:
                }
                this.fragment.versionInfo = (VersionModel) JSON.parseObject(paramMessage.obj.toString(),
                        new VersionTypeToken(this).getType(), new Feature[0]);
                // The check is plain string equality, so any difference opens the dialog: a server
                // "1.2" against an installed "1.3" opens it too.
                if (this.fragment.versionInfo.getVersion().equals(ApplicationSettingsFragment.getVersionName(this.fragment.getActivity()))) {
                    ToastUtil.showToast(this.fragment.getActivity(), this.fragment.getString(R.string.no_update));
                    return;
                }
                ApplicationSettingsFragment.showVersionUpdateDialog(this.fragment.getActivity(), this.fragment.versionInfo);
        }
    }
}
