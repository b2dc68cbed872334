/*
 * Lists groups by name and puts a focus icon on the one whose group ID equals the selectedId given
 * at construction. No method changes selectedId, so the marked group stays the same for the
 * adapter's life. getItem returns the GroupModel at each position.
 */
package com.cz2030.coolchat.home.contactlist.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.model.GroupModel;

import java.util.List;

public class GroupSelectAdapter extends BaseAdapter {

    List<GroupModel> groups;
    private LayoutInflater inflater;
    private int selectedId;

    public GroupSelectAdapter(Context context, int selectedId, List<GroupModel> groups) {
        this.groups = groups;
        this.selectedId = selectedId;
        inflater = LayoutInflater.from(context);
    }

    public GroupModel getGroup(int pos) {
        return groups.get(pos);
    }

    @Override
    public int getCount() {
        return groups.size();
    }

    @Override
    public Object getItem(int position) {
        return getGroup(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GroupSelectViewHolder holder;
        if (convertView == null) {
            holder = new GroupSelectViewHolder();
            convertView = inflater.inflate(R.layout.group_item, null);
            holder.nameText = (TextView) convertView.findViewById(R.id.groupItem);
            holder.focusIcon = (ImageView) convertView.findViewById(R.id.focusIcon);
            convertView.setTag(holder);
        } else {
            holder = (GroupSelectViewHolder) convertView.getTag();
        }

        GroupModel item = getGroup(position);
        holder.nameText.setText(item.getName());
        // The icon is set both ways on every bind, because a recycled row may still show the mark
        // from another group.
        if (selectedId == item.getGroupid()) {
            holder.focusIcon.setVisibility(View.VISIBLE);
        } else {
            holder.focusIcon.setVisibility(View.GONE);
        }

        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }
}
