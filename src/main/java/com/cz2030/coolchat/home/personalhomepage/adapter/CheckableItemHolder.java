/*
 * Holds the icon and check box of one list row that carries a check box.
 */
package com.cz2030.coolchat.home.personalhomepage.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;

/**
 * 带复选框的列表项holder类
 * 
 */

class CheckableItemHolder {

    ImageView icon;

    CheckBox checkBox;
}
