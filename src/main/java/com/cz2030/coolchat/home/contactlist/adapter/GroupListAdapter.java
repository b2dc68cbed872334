/*
 * Lists groups by name, one row per entry in the given list, reusing row views through
 * GroupListViewHolder.
 */
package com.cz2030.coolchat.home.contactlist.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cz2030.coolchat.R;
import com.hyphenate.chat.EMGroup;

import java.util.List;

public class GroupListAdapter extends BaseAdapter {

    private Context context;
    private List<EMGroup> groups;

    public GroupListAdapter(Context context, List<EMGroup> groups) {
        this.context = context;
        this.groups = groups;
    }

    @Override
    public int getCount() {
        return groups.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the group, so a caller needing the EMGroup looks
        // it up in its own list.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        GroupListViewHolder holder;
        if (convertView == null) {
            holder = new GroupListViewHolder();
            // A row is inflated only when no recycled view is offered. Otherwise its holder is
            // read back from the view's tag.
            convertView = LayoutInflater.from(context).inflate(R.layout.groups_list_item, null);
            holder.nameText = (TextView) convertView.findViewById(R.id.name);
            convertView.setTag(holder);
        } else {
            holder = (GroupListViewHolder) convertView.getTag();
        }

        EMGroup item = groups.get(position);
        holder.nameText.setText(item.getGroupName());
        return convertView;
    }
}
