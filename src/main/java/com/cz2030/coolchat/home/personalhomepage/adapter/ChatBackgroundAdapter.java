/*
 * Shows selectable chat backgrounds in a grid in which each cell is a single ImageView. Universal
 * Image Loader fills that view from the image address of the BackgroundModel at the same position.
 * The cell's holder is kept in the view tag, so recycled cells skip the view lookup.
 */
package com.cz2030.coolchat.home.personalhomepage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.model.BackgroundModel;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 聊天背景
 *
 */
public class ChatBackgroundAdapter extends BaseAdapter {

    private Context context;

    /**
     * Kept by reference; changes need notifyDataSetChanged to appear.
     */
    private List<BackgroundModel> backgrounds;

    public ChatBackgroundAdapter(Context context,
            List<BackgroundModel> backgrounds) {
        this.context = context;
        this.backgrounds = backgrounds;
    }

    @Override
    public int getCount() {
        return backgrounds.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the model, so callers index backgrounds themselves.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChatBackgroundHolder holder;
        // Inflating happens only for new cells; recycled ones reuse the holder from their tag.
        if (convertView == null) {
            holder = new ChatBackgroundHolder(this);
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.chatbg_gridview_item, null);
            holder.background = (ImageView) convertView
                    .findViewById(R.id.background);
            convertView.setTag(holder);
        } else {
            holder = (ChatBackgroundHolder) convertView.getTag();
        }
        String bg = backgrounds.get(position).getImg();
        // No options are passed, so the loader's default display options apply to these images.
        ImageLoader.getInstance().displayImage(bg, holder.background);
        return convertView;
    }

}
