/*
 * Sets the AllGroupsActivity window alpha back to 1.0 when its popup is dismissed, undoing any
 * dimming applied while the popup was open.
 */
package com.cz2030.coolchat.home.contactlist.activity;

import android.view.WindowManager;
import android.widget.PopupWindow;

class AllGroupsDismissListener implements PopupWindow.OnDismissListener {
    final AllGroupsActivity allGroupsActivity;

    AllGroupsDismissListener(AllGroupsActivity allGroupsActivity) {
        this.allGroupsActivity = allGroupsActivity;
    }

    @Override
    public void onDismiss() {
        // The changed attributes only take effect once they are written back with setAttributes.
        WindowManager.LayoutParams lp = this.allGroupsActivity.getWindow().getAttributes();
        lp.alpha = 1.0f;
        this.allGroupsActivity.getWindow().setAttributes(lp);
    }
}
