/*
 * Shows public EMGroupInfo entries as row_group rows, filling in only the group name.
 */
package com.cz2030.coolchat.home.contactlist.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.cz2030.coolchat.R;
import com.hyphenate.chat.EMGroupInfo;

import java.util.List;

class PublicGroupAdapter extends ArrayAdapter<EMGroupInfo> {
    private LayoutInflater inflater;
    final PublicGroupActivity publicGroupActivity;

    public PublicGroupAdapter(PublicGroupActivity publicGroupActivity, Context context, int res, List<EMGroupInfo> groups) {
        super(context, res, groups);
        this.publicGroupActivity = publicGroupActivity;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when no recycled view is given; a recycled view just gets the new
        // name. The resource id passed to the constructor is never used for rows, because getView
        // always uses row_group.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.row_group, null);
        }
        ((TextView) convertView.findViewById(R.id.name)).setText(getItem(position).getGroupName());
        return convertView;
    }
}
