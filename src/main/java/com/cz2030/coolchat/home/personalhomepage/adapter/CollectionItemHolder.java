/*
 * Holds the avatar, nickname, content, time and content-image views of one collection row.
 */
package com.cz2030.coolchat.home.personalhomepage.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.cz2030.coolchat.widget.CircleImagView;

class CollectionItemHolder {

    CircleImagView avatar;

    TextView nickName;

    TextView content;

    TextView time;

    ImageView contentImage;
}
