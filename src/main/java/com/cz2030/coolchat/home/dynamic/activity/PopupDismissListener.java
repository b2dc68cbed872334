/*
 * Dismiss listener that, each time the popup window closes, calls back into the friend-dynamic
 * activity's restoreWindowAlpha.
 */
package com.cz2030.coolchat.home.dynamic.activity;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener
{
    final FriendDynamicActivity activity;

    PopupDismissListener(FriendDynamicActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onDismiss()
    {
        activity.restoreWindowAlpha();
    }
}
