/*
 * On click it closes the shared update dialog first. It then builds a ToastHelper from the context
 * and the model's download URL, keeps it in ApplicationSettingsFragment's static toastHelper field
 * and shows it.
 */
package com.cz2030.coolchat.home.personalhomepage.fragment;

import android.content.Context;
import android.view.View;

import com.cz2030.coolchat.model.VersionModel;
import com.cz2030.coolchat.widget.ToastHelper;

/*
 * 自定义版本更新监听类
 */
class VersionUpdateClickListener implements View.OnClickListener {
    private final Context context;
    private final VersionModel model;

    VersionUpdateClickListener(Context paramContext, VersionModel paramVersion) {
        this.context = paramContext;
        this.model = paramVersion;
    }

    public void onClick(View paramView) {
        //更新时关闭对话框
        ApplicationSettingsFragment.dialogBuilder.dismiss();
        ApplicationSettingsFragment.toastHelper = new ToastHelper(this.context, this.model.getUrl());
        ApplicationSettingsFragment.toastHelper.show();
    }
}
