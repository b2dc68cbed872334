/*
 * Toggles a like on one dynamic, rewrites the row's liker line locally and sends the change
 * without acting on the reply. The state is read from likeText: the tv_like text takes the like
 * branch, the liked text takes the unlike branch, and any other text does nothing. The liker line
 * is built from the likers array, adapter.userName, this.userName, nameSeparator, countSuffix and
 * the model's zan count. highlightPrefix is given the length of the leading names.
 */
package com.cz2030.coolchat.home.dynamic.adapter;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.http.GetRequest;
import com.cz2030.coolchat.http.PostRequest;
import com.cz2030.coolchat.model.DynamicModel;
import com.loopj.android.http.RequestParams;

class LikeClickListener
implements View.OnClickListener {
    final FriendDynamicAdapter adapter;
    private final String[] likers;
    private final DynamicViewHolder holder;
    private final LinearLayout.LayoutParams layoutParams;
    private final String userName;
    private final String nameSeparator;
    private final DynamicModel model;
    private final String countSuffix;
    private final int position;

    LikeClickListener(FriendDynamicAdapter friendDynamicAdapter, String[] likers, DynamicViewHolder dynamicViewHolder, LinearLayout.LayoutParams layoutParams, String userName, String nameSeparator, DynamicModel dynamicModel, String countSuffix, int position) {
        this.adapter = friendDynamicAdapter;
        this.likers = likers;
        this.holder = dynamicViewHolder;
        this.layoutParams = layoutParams;
        this.userName = userName;
        this.nameSeparator = nameSeparator;
        this.model = dynamicModel;
        this.countSuffix = countSuffix;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Each name is followed by "、". For example, {"A","B"} gives "A、B、" and an empty array
        // gives "".
        String joinedLikers = "";
        for (int i = 0; i < this.likers.length; ++i) {
            joinedLikers = String.valueOf(joinedLikers) + this.likers[i] + "、";
        }
        if (this.holder.likeText.getText().toString().equals(this.adapter.activity.getString(R.string.tv_like))) {
            this.holder.likeText.setText(R.string.liked);
            this.holder.likeLayout.setVisibility(View.VISIBLE);
            // topMargin is 0 while the liker line shows. It goes back to 15 when unliking hides
            // the line.
            this.layoutParams.topMargin = 0;
            // With no likers the line becomes adapter.userName followed by this.userName, with the
            // prefix length equal to the length of adapter.userName.
            if (this.likers.length == 0) {
                this.holder.likesText.setText(this.adapter.highlightPrefix(this.adapter.userName.length(), String.valueOf(this.adapter.userName) + this.userName));
            } else if (this.likers.length >= 1) {
                String currentText = this.holder.likesText.getText().toString();
                // An empty liker line is handled like the no-likers case.
                if (TextUtils.isEmpty(currentText)) {
                    this.holder.likesText.setText(this.adapter.highlightPrefix(this.adapter.userName.length(), String.valueOf(this.adapter.userName) + this.userName));
                } else {
                    String namesText = String.valueOf(this.adapter.trimLastChar(joinedLikers)) + this.userName;
                    String countText = String.valueOf(this.adapter.trimLastChar(joinedLikers)) + this.nameSeparator + this.model.getZanCount() + this.countSuffix;
                    // The current line is compared with two forms built from the likers: names
                    // plus this.userName, or names, separator, zan count and countSuffix. On a
                    // match, adapter.userName is placed in front. It stands alone if the trimmed
                    // likers equal it; otherwise it comes before the likers and the zan count is
                    // increased by one.
                    if (namesText.equals(currentText) || countText.equals(currentText)) {
                        if (this.adapter.userName.equals(this.adapter.trimLastChar(joinedLikers))) {
                            this.holder.likesText.setText(this.adapter.highlightPrefix(this.adapter.userName.length(), String.valueOf(this.adapter.userName) + this.userName));
                        } else {
                            String withSelf = String.valueOf(this.adapter.userName) + "、" + this.adapter.trimLastChar(joinedLikers);
                            this.holder.likesText.setText(this.adapter.highlightPrefix(withSelf.length(), String.valueOf(withSelf) + this.nameSeparator + (this.model.getZanCount() + 1) + this.countSuffix));
                        }
                    } else {
                        // A line in neither form is reset to the likers with the unchanged zan
                        // count, and adapter.userName is not added.
                        this.holder.likesText.setText(this.adapter.highlightPrefix(this.adapter.trimLastChar(joinedLikers).length(), String.valueOf(this.adapter.trimLastChar(joinedLikers)) + this.nameSeparator + this.model.getZanCount() + this.countSuffix));
                    }
                }
            }
            // A new listener replaces the one on the shared likeAnimation for every like, so the
            // pressed image is set on this row's icon.
            this.adapter.likeAnimation.setAnimationListener(new LikeAnimationListener(this.adapter, this.holder.likeIcon));
            this.holder.likeIcon.startAnimation(this.adapter.likeAnimation);
            String url = "http://api-v2.chatservice.example/Actv/MarkGreat?token=" + this.adapter.token;
            RequestParams requestParams = new RequestParams();
            requestParams.put("UserId", this.adapter.userId);
            requestParams.put("ActvId", this.model.getPkId());
            // The reply goes to a Handler with no handleMessage override, so nothing is done with
            // it.
            new PostRequest(url, requestParams, new Handler());
        } else if (this.holder.likeText.getText().toString().equals(this.adapter.activity.getString(R.string.liked))) {
            this.holder.likeText.setText(R.string.tv_like);
            // With no likers the liker line is hidden.
            if (this.likers.length == 0) {
                this.holder.likeLayout.setVisibility(View.GONE);
                this.layoutParams.topMargin = 15;
            }
            if (this.likers.length == 1) {
                String currentText = this.holder.likesText.getText().toString();
                // With one liker: if the line is not exactly that name plus this.userName, it is
                // rebuilt in that form; if it is, the line is hidden.
                if (!(String.valueOf(this.likers[0]) + this.userName).equals(currentText)) {
                    this.holder.likesText.setText(this.adapter.highlightPrefix(this.adapter.trimLastChar(joinedLikers).length(), String.valueOf(this.adapter.trimLastChar(joinedLikers)) + this.userName));
                } else {
                    this.holder.likeLayout.setVisibility(View.GONE);
                    this.layoutParams.topMargin = 15;
                }
            } else if (this.likers.length == 2) {
                String currentText = this.holder.likesText.getText().toString();
                String countText = String.valueOf(this.adapter.trimLastChar(joinedLikers)) + this.nameSeparator + this.model.getZanCount() + this.countSuffix;
                // With two likers: a line not in count form is reset to count form. A line in
                // count form becomes the likers with adapter.userName and every "、" removed,
                // followed by this.userName. For example, "Me、Bo、" with adapter.userName "Me"
                // gives "Bo".
                if (!countText.equals(currentText)) {
                    this.holder.likesText.setText(this.adapter.highlightPrefix(this.adapter.trimLastChar(joinedLikers).length(), String.valueOf(this.adapter.trimLastChar(joinedLikers)) + this.nameSeparator + this.model.getZanCount() + this.countSuffix));
                } else {
                    String otherLiker = joinedLikers.replace(this.adapter.userName, "").replace("、", "");
                    this.holder.likesText.setText(this.adapter.highlightPrefix(otherLiker.length(), String.valueOf(otherLiker) + this.userName));
                }
            } else if (this.likers.length >= 3) {
                String currentText = this.holder.likesText.getText().toString();
                String countText = String.valueOf(this.adapter.trimLastChar(joinedLikers)) + this.nameSeparator + this.model.getZanCount() + this.countSuffix;
                // Every occurrence of adapter.userName followed by "、" is removed. For example,
                // "Me、Bo、Cy、" becomes "Bo、Cy、".
                String otherLikers = joinedLikers.replace(String.valueOf(this.adapter.userName) + "、", "");
                // The remaining names keep the zan count unless the line was in count form; in
                // that case the count is reduced by one.
                if (!countText.equals(currentText)) {
                    this.holder.likesText.setText(this.adapter.highlightPrefix(this.adapter.trimLastChar(otherLikers).length(), String.valueOf(this.adapter.trimLastChar(otherLikers)) + this.nameSeparator + this.model.getZanCount() + this.countSuffix));
                } else {
                    this.holder.likesText.setText(this.adapter.highlightPrefix(this.adapter.trimLastChar(otherLikers).length(), String.valueOf(this.adapter.trimLastChar(otherLikers)) + this.nameSeparator + (this.model.getZanCount() - 1) + this.countSuffix));
                }
            }
            this.holder.likeIcon.setImageDrawable(this.adapter.activity.getResources().getDrawable(R.drawable.dongtai_like_normal));
            // The unlike request puts the user id and the key read from adapter.dynamics at
            // position into the path. Liking sends model.getPkId() instead.
            String url = "http://api-v2.chatservice.example/Actv/DeleteZan/" + this.adapter.userId + "/" + this.adapter.dynamics.get(this.position).getPKId() + "?token=" + this.adapter.token;
            new GetRequest(url, new Handler());
        }
    }
}
