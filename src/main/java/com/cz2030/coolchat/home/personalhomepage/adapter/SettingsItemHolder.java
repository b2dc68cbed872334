/*
 * Holds the icon, title and divider views of one settings row, plus the ApplicationSettingsAdapter
 * that created it.
 */
package com.cz2030.coolchat.home.personalhomepage.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class SettingsItemHolder {

    ImageView icon;

    TextView titleView;

    View divider;
    
    final ApplicationSettingsAdapter adapter;
    
    SettingsItemHolder(ApplicationSettingsAdapter adapter) {
        this.adapter = adapter;
    }
}
