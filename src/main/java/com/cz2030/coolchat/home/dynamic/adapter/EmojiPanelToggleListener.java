/*
 * Toggles the emoji panel under the comment input. Opening the panel shows it, switches the icon
 * and rebuilds seven grid pages from the adapter's name list on every opening. It then hides the
 * soft keyboard. A tap on a cell goes to ExpressionItemClickListener, which edits the same input.
 * Closing the panel hides it, restores the icon and toggles the keyboard.
 */
package com.cz2030.coolchat.home.dynamic.adapter;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.widget.MyGridView;

import java.util.ArrayList;
import java.util.List;

class EmojiPanelToggleListener
    implements View.OnClickListener {
    final FriendDynamicAdapter adapter;
    private final EditText input;
    private final LinearLayout layout;
    private final ImageView icon;

    EmojiPanelToggleListener(FriendDynamicAdapter friendDynamicAdapter, LinearLayout linearLayout, ImageView imageView, EditText editText) {
        this.adapter = friendDynamicAdapter;
        this.layout = linearLayout;
        this.icon = imageView;
        this.input = editText;
    }

    @Override
    public void onClick(View view) {
        // A visibility of 8 is View.GONE. A panel that is INVISIBLE takes the closing branch
        // instead.
        if (this.layout.getVisibility() == 8) {
            this.layout.setVisibility(View.VISIBLE);
            this.icon.setImageResource(R.drawable.chatting_biaoqing_btn_enable);
            ViewPager pager = (ViewPager) this.adapter.activity.findViewById(R.id.emoji_viewpager);
            // The name list is replaced on every opening and stored on the adapter, where the
            // pages' sublists read it.
            this.adapter.imageNames = this.adapter.createPlaceholderList(120);
            ArrayList<View> arrayList = new ArrayList<View>();
            for (int i = 0; i < 7; ++i) {
                MyGridView expandGridView;
                int page = i + 1;
                View pageView = View.inflate(this.adapter.activity, R.layout.expression_gridview, null);
                expandGridView = (MyGridView) pageView.findViewById(R.id.gridview);
                expandGridView.setSelector(R.color.transparent);
                List<String> names = new ArrayList<String>();
                // The pages take fixed slices: [0,20), [20,35), [35,55), [55,72), [72,92),
                // [92,100) and [100,size). With 120 names these hold 20, 15, 20, 17, 20, 8 and 20
                // entries. If the list is shorter than a bound, subList throws, and nothing here
                // catches it.
                if (page == 1) {
                    names.addAll(this.adapter.imageNames.subList(0, 20));
                } else if (page == 2) {
                    names.addAll(this.adapter.imageNames.subList(20, 35));
                } else if (page == 3) {
                    names.addAll(this.adapter.imageNames.subList(35, 55));
                } else if (page == 4) {
                    names.addAll(this.adapter.imageNames.subList(55, 72));
                } else if (page == 5) {
                    names.addAll(this.adapter.imageNames.subList(72, 92));
                } else if (page == 6) {
                    names.addAll(this.adapter.imageNames.subList(92, 100));
                } else if (page == 7) {
                    names.addAll(this.adapter.imageNames.subList(100, this.adapter.imageNames.size()));
                }
                // Every page ends with the delete_expression entry, which
                // ExpressionItemClickListener handles as a backspace.
                names.add("delete_expression");
                ExpressionAdapter expressionAdapter = new ExpressionAdapter(this.adapter.activity, 1, names);
                expandGridView.setAdapter(expressionAdapter);
                expandGridView.setOnItemClickListener(new ExpressionItemClickListener(this, expressionAdapter, this.input));
                arrayList.add(pageView);
            }
            this.adapter.inputMethodManager.hideSoftInputFromWindow(this.input.getWindowToken(), 0);
            pager.setAdapter(new ExpressionPagerAdapter(arrayList));
            return;
        }
        this.layout.setVisibility(View.GONE);
        this.icon.setImageResource(R.drawable.chatting_biaoqing_btn_normal);
        // toggleSoftInput flips the keyboard from whatever state it is in; it does not explicitly
        // show it.
        this.adapter.inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
