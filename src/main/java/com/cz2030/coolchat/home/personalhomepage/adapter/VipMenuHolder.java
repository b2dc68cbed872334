/*
 * Holds the price, name and description text views of one VIP package row, plus its adapter.
 */
package com.cz2030.coolchat.home.personalhomepage.adapter;

import android.widget.TextView;

class VipMenuHolder {

    TextView price, name, content;

    final VipMenuAdapter adapter;

    VipMenuHolder(VipMenuAdapter adapter) {
        this.adapter = adapter;
    }

}
