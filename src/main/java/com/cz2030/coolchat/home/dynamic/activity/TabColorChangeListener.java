/*
 * Recolours the tab titles on every tab change: the current tab's title gets the accent colour and
 * every other tab's title turns black.
 */
package com.cz2030.coolchat.home.dynamic.activity;

import android.graphics.Color;
import android.widget.TabHost;
import android.widget.TextView;

class TabColorChangeListener implements TabHost.OnTabChangeListener {

    final BackgroundSelectActivity activity;

    TabColorChangeListener(BackgroundSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabChanged(String tabId) {
        for (int i = 0; i < activity.tabWidget.getChildCount(); i++) {
            // Each tab child is expected to hold a TextView with the id android.R.id.title.
            TextView title = (TextView) activity.tabWidget.getChildAt(i)
                    .findViewById(android.R.id.title);
            title.setTextColor(Color.parseColor("#12b3ef"));

            // 设置当前选中的tab的文字颜色
            if (activity.tabHost.getCurrentTab() == i) {
                title.setTextColor(Color.parseColor("#12b3ef"));
            } else {
                title.setTextColor(Color.BLACK);
            }
        }
    }

}
