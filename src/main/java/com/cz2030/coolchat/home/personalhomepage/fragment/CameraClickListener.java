/*
 * On click it opens the system camera capture screen with request code 1, so the captured result
 * comes back to the fragment's onActivityResult under that code.
 */
package com.cz2030.coolchat.home.personalhomepage.fragment;

import android.content.Intent;
import android.view.View;

/*
 *自定义相机点击监听器
 */
class CameraClickListener implements View.OnClickListener {
    final AllSettingFragment fragment;

    CameraClickListener(AllSettingFragment paramAllSettingFragment) {
        this.fragment = paramAllSettingFragment;
    }

    public void onClick(View paramView) {
        Intent localIntent = new Intent("android.media.action.IMAGE_CAPTURE");
        this.fragment.startActivityForResult(localIntent, 1);
    }
}
