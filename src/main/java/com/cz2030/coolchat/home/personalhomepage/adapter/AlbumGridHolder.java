/*
 * Caches the five child views of one album grid cell, so AlbumGridAdapter looks them up once per
 * inflated view rather than on every bind.
 */
package com.cz2030.coolchat.home.personalhomepage.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

class AlbumGridHolder {

    LinearLayout root;

    RelativeLayout authorityBg;

    ImageView cover;

    TextView name;

    TextView photoCount;

}
