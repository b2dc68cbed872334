/*
 * Caches the label and detail text views of one profile row, its top line, and its short and wide
 * bottom dividers, so getView can switch between the divider pair per position; it also keeps the
 * UserInfoAdapter that built it.
 */
package com.cz2030.coolchat.home.personalhomepage.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 信息页面数据
 * 
 */
class UserInfoViewHolder {

    TextView nameView;

    TextView describeView;

    View topLine;

    View bottomLine;

    LinearLayout bottomLineBig;
    
    final UserInfoAdapter adapter;
    
    UserInfoViewHolder(UserInfoAdapter adapter) {
        this.adapter = adapter;
    }

}
