/*
 * Shows a group's members with an owner tag, an alphabetic section header and, in editable mode, a
 * delete icon that removes the member through RemoveMemberTask. members, progressDialog and
 * removed are package-visible because that task updates them. It shows the dialog, removes the row
 * on success, sets removed and refreshes this adapter. The owner is found by comparing a
 * lowercased user ID with GroupsDetailActivity.ownerId.
 */
package com.cz2030.coolchat.home.contactlist.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cz2030.coolchat.AppApplication;
import com.cz2030.coolchat.R;
import com.cz2030.coolchat.home.contactlist.activity.GroupsDetailActivity;
import com.cz2030.coolchat.model.GroupUserMsgModel;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class GroupMembersAdapter extends BaseAdapter {

    private Context context;
    List<GroupUserMsgModel> members;
    ProgressDialog progressDialog;
    private ImageLoader imageLoader;
    /**
     * Becomes true after a successful removal and is read through isRemoved.
     */
    boolean removed = false;
    private boolean editable;

    public GroupMembersAdapter(Context context, List<GroupUserMsgModel> members, boolean editable) {
        this.context = context;
        this.members = members;
        this.editable = editable;
        progressDialog = new ProgressDialog(this.context);
        progressDialog.setCanceledOnTouchOutside(false);
        imageLoader = ImageLoader.getInstance();
    }

    /**
     * Linear scan that returns the first index whose uppercased pinyin initial equals c, or -1
     * when none does. It runs again on every row bind, so its cost grows with the member count.
     */
    public int indexOfLetter(int c) {
        int letterPosition = -1;
        for (int i = 0; i < members.size(); i++) {
            if (members.get(i).getFpinyin().toUpperCase().charAt(0) == c) {
                letterPosition = i;
                break;
            }
        }
        return letterPosition;
    }

    public boolean isRemoved() {
        return removed;
    }

    @Override
    public int getCount() {
        return members.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        GroupMembersViewHolder holder;
        if (convertView == null) {
            holder = new GroupMembersViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.group_mbers_list_item, null);
            holder.deleteIcon = (ImageView) convertView.findViewById(R.id.deleteIcon);
            holder.avatarIcon = (ImageView) convertView.findViewById(R.id.mberIcon);
            holder.headerText = (TextView) convertView.findViewById(R.id.headName);
            holder.memberName = (TextView) convertView.findViewById(R.id.mberName);
            holder.ownerTag = (TextView) convertView.findViewById(R.id.group_owner);
            convertView.setTag(holder);
        } else {
            holder = (GroupMembersViewHolder) convertView.getTag();
        }

        // 显示群主TAG
        GroupUserMsgModel item = members.get(position);
        // The owner gets the tag whatever the edit mode.
        if (item.getUserId().toLowerCase().equals(GroupsDetailActivity.ownerId)) {
            holder.ownerTag.setVisibility(View.VISIBLE);
        } else {
            holder.ownerTag.setVisibility(View.GONE);
        }

        // In edit mode the owner's delete icon is INVISIBLE, which keeps its space in the layout,
        // and every other member's icon is VISIBLE. Outside edit mode the icon is GONE.
        if (editable) {
            holder.deleteIcon.setVisibility(View.VISIBLE);
            if (item.getUserId().toLowerCase().equals(GroupsDetailActivity.ownerId)) {
                holder.deleteIcon.setVisibility(View.INVISIBLE);
            } else {
                holder.deleteIcon.setVisibility(View.VISIBLE);
            }
        } else {
            holder.deleteIcon.setVisibility(View.GONE);
        }
        // The header shows only on the first member with each initial. Example: pinyin values A,
        // A, B give headers on rows 0 and 2, since indexOfLetter returns 0 for both A rows.
        if (position == indexOfLetter(item.getFpinyin().charAt(0))) {
            holder.headerText.setVisibility(View.VISIBLE);
            holder.headerText.setText(item.getFpinyin());
        } else {
            holder.headerText.setVisibility(View.GONE);
        }
        holder.memberName.setText(item.getNickName());
        // A null photo sets the loading background, cancels any pending load and clears the image.
        if (item.getPhoto() != null) {
            imageLoader.displayImage(item.getPhoto(), holder.avatarIcon,
                    AppApplication.createAvatarOptions());
        } else {
            imageLoader.cancelDisplayTask(holder.avatarIcon);
            holder.avatarIcon.setImageDrawable(null);
            holder.avatarIcon.setBackgroundResource(R.drawable.loading);
        }

        // A new listener is bound on every call, capturing this row's lowercased user ID and
        // position.
        holder.deleteIcon.setOnClickListener(new MemberDeleteClickListener(this, item.getUserId().toLowerCase(), position));
        return convertView;
    }


}
