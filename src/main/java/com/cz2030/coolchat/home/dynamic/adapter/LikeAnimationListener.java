/*
 * Swaps the like icon to its pressed image when the like animation ends. LikeClickListener starts
 * the animation and leaves the final image to this listener. Start and repeat events are ignored.
 */
package com.cz2030.coolchat.home.dynamic.adapter;

import android.view.animation.Animation;
import android.widget.ImageView;

import com.cz2030.coolchat.R;

class LikeAnimationListener
    implements Animation.AnimationListener {
    ImageView icon;
    final FriendDynamicAdapter adapter;

    public LikeAnimationListener(FriendDynamicAdapter friendDynamicAdapter, ImageView imageView) {
        this.adapter = friendDynamicAdapter;
        this.icon = imageView;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.icon.setImageDrawable(this.adapter.activity.getResources().getDrawable(R.drawable.dongtai_like_pressed));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
