/*
 * Holds the container, icon, and title, subtitle and extra text views of one list row.
 */
package com.cz2030.coolchat.home.personalhomepage.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 列表项的holder类
 * 
 */
class PhotoItemHolder {

    RelativeLayout container;

    ImageView icon;

    TextView titleView, subtitleView, extraView;
}
