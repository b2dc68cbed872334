/*
 * Closes the emoji panel when it is visible (a visibility of 0 is View.VISIBLE) and puts the emoji
 * button back to its normal image. If the panel is already hidden, nothing changes. The soft
 * keyboard is not touched here.
 */
package com.cz2030.coolchat.home.dynamic.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cz2030.coolchat.R;

class EmojiPanelHideListener
    implements View.OnClickListener {
    final FriendDynamicAdapter adapter;
    private final ImageView icon;
    private final LinearLayout layout;

    EmojiPanelHideListener(FriendDynamicAdapter friendDynamicAdapter, LinearLayout linearLayout, ImageView imageView) {
        this.adapter = friendDynamicAdapter;
        this.layout = linearLayout;
        this.icon = imageView;
    }

    @Override
    public void onClick(View view) {
        if (this.layout.getVisibility() == 0) {
            this.layout.setVisibility(View.GONE);
            this.icon.setImageResource(R.drawable.chatting_biaoqing_btn_normal);
        }
    }
}
