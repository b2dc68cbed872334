/*
 * Opens the comment bar for one dynamic. It toggles the soft keyboard, shows the activity's shared
 * comment area, clears and focuses the input, and closes the emoji panel if it is open. It then
 * rebinds the shared publish button to a new PublishCommentListener that carries this item's model
 * and holder. Whichever comment box was tapped last therefore decides which dynamic the next
 * comment is posted to.
 */
package com.cz2030.coolchat.home.dynamic.adapter;

import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.model.DynamicModel;

class CommentBoxClickListener
implements View.OnClickListener {
    private final EditText input;
    private final DynamicModel model;
    private final ImageView emojiIcon;
    private final LinearLayout layout;
    final FriendDynamicAdapter adapter;
    private final DynamicViewHolder holder;

    CommentBoxClickListener(FriendDynamicAdapter friendDynamicAdapter, EditText editText, LinearLayout linearLayout, ImageView imageView, DynamicModel dynamicModel, DynamicViewHolder dynamicViewHolder) {
        this.adapter = friendDynamicAdapter;
        this.input = editText;
        this.layout = linearLayout;
        this.emojiIcon = imageView;
        this.model = dynamicModel;
        this.holder = dynamicViewHolder;
    }

    @Override
    public void onClick(View view) {
        this.adapter.inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        this.adapter.activity.findViewById(R.id.ll_about_comment).setVisibility(View.VISIBLE);
        this.input.setText("");
        this.input.setHint(R.string.tv_hint);
        this.input.setFocusable(true);
        this.input.setFocusableInTouchMode(true);
        this.input.requestFocus();
        // A visibility of 0 is View.VISIBLE. Closing the panel also puts the emoji icon back to
        // the image used for the closed state in EmojiPanelToggleListener.
        if (this.layout.getVisibility() == 0) {
            this.layout.setVisibility(View.GONE);
            this.emojiIcon.setImageResource(R.drawable.chatting_biaoqing_btn_normal);
        }
        this.adapter.activity.findViewById(R.id.rl_publish_comment).setOnClickListener(new PublishCommentListener(this, this.input, this.model, this.holder));
    }
}
