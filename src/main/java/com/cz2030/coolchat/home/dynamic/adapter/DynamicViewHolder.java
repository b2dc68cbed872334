/*
 * Holds references to the views of one dynamic row and is handed to the listeners built for that
 * row so they can update it in place. LikeClickListener rewrites likeText and likesText and shows
 * or hides likeLayout; the animation and icon swaps act on likeIcon. The comment code adds rows to
 * and removes rows from commentsLayout, and shows or hides moreCommentsLayout at ten children.
 */
package com.cz2030.coolchat.home.dynamic.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cz2030.coolchat.widget.SlideBrowsePicAdapterView;

public final class DynamicViewHolder {
    final FriendDynamicAdapter adapter;
    public TextView contentText;
    public TextView likesText;
    public TextView deleteText;
    public TextView locationText;
    public LinearLayout pictureLayout;
    public LinearLayout commentsLayout;
    public LinearLayout actionLayout;
    public LinearLayout moreCommentsLayout;
    public LinearLayout likeLayout;
    public LinearLayout footerLayout;
    public SlideBrowsePicAdapterView picturePager;
    public TextView nameText;
    public TextView likeText;
    public TextView timeText;
    public ImageView avatar;
    public ImageView moreIcon;
    public ImageView likeIcon;
    public ImageView shareIcon;
    public ImageView commentIcon;
    public ImageView expandIcon;
    public ImageView pictureIcon;

    public DynamicViewHolder(FriendDynamicAdapter friendDynamicAdapter) {
        this.adapter = friendDynamicAdapter;
    }
}
