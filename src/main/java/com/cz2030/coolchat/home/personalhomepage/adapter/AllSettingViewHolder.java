/*
 * Caches one settings row's subviews. AllSettingAdapter.getView fills it once and stores it as the
 * row's tag, so reused rows skip the lookups.
 */
package com.cz2030.coolchat.home.personalhomepage.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class AllSettingViewHolder {

    final AllSettingAdapter adapter;
    ImageView icon;
    TextView content;
    View divider;
    RelativeLayout container;

    AllSettingViewHolder(AllSettingAdapter adapter) {
        this.adapter = adapter;
    }
}
