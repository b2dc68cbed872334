/*
 * Feeds a string array into a grid on the search screen, one TextView per entry, recycling views
 * through a TitleViewHolder stored as the view tag.
 */
package com.cz2030.coolchat.home.nearby.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cz2030.coolchat.R;

public class GridTextAdapter extends BaseAdapter {
    final CoolSearch search;
    private Context context;
    private String[] items;

    public GridTextAdapter(CoolSearch search, Context context, String[] items) {
        this.search = search;
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.length;
    }

    /**
     * Returns the position itself rather than the string, so callers must index items to get the
     * text.
     */
    @Override
    public Object getItem(int arg0) {
        return arg0;
    }


    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TitleViewHolder viewHolder = null;
        // A fresh cell is inflated only when no recycled view is offered; otherwise the holder
        // saved in the tag avoids another findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.mainzhao_gv_item, null);
            viewHolder = new TitleViewHolder(search);
            viewHolder.title = (TextView) convertView
                    .findViewById(R.id.title);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (TitleViewHolder) convertView.getTag();
        }

        viewHolder.title.setText(items[position]);

        return convertView;
    }

}
