/*
 * Shows a friend list whose rows hold a remark-plus-nickname label, an avatar loaded with
 * Universal Image Loader, and the friend's group name. The full list is kept in allFriends, but
 * the adapter reports only shownFriends. shownFriends starts empty, so no rows appear until the
 * FriendListFilter built by getFilter fills it and notifies the adapter. Group names are looked up
 * in the application's shared group map.
 */
package com.cz2030.coolchat.home.contactlist.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.cz2030.coolchat.AppApplication;
import com.cz2030.coolchat.R;
import com.cz2030.coolchat.model.FriendModel;
import com.cz2030.coolchat.model.GroupModel;
import com.cz2030.coolchat.widget.CircleImagView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class FriendListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private int itemLayoutId;
    private Filter filter;

    List<FriendModel> shownFriends;
    List<FriendModel> allFriends;

    public FriendListAdapter(Context context, int itemLayoutId, List<FriendModel> friends) {
        this.itemLayoutId = itemLayoutId;
        this.inflater = LayoutInflater.from(context);
        this.allFriends = friends;
        this.shownFriends = new ArrayList<FriendModel>();
    }

    /**
     * 根据分组id获取分组名
     */
    private String getGroupName(int groupId) {

        // The map is keyed by the group id turned into a string; for example, group 3 is looked up
        // as "3".
        GroupModel groupModel = (GroupModel) AppApplication.getInstance().getGroupMap().get(String.valueOf(groupId));
        return groupModel.getName();

    }

    public Filter getFilter() {
        if (filter == null) {
            // The filter is built once and cached, so it keeps the allFriends list reference held
            // when it was first requested.
            filter = new FriendListFilter(FriendListAdapter.this, allFriends);
        }
        return filter;
    }

    public FriendModel getFriend(int position) {
        return shownFriends.get(position);
    }

    @Override
    public int getCount() {
        return shownFriends.size();
    }

    @Override
    public Object getItem(int position) {
        return getFriend(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions in the shown list, so they change whenever the filter changes
        // that list.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        AvatarViewHolder viewHolder = null;
        if (view == null) {
            viewHolder = new AvatarViewHolder();

            view = inflater.inflate(itemLayoutId, null);
            viewHolder.avatar = (CircleImagView) view.findViewById(
                    R.id.avatar);
            viewHolder.nameText = (TextView) view.findViewById(R.id.name);
            viewHolder.infoText = (TextView) view.findViewById(R.id.from_group);
            view.setTag(viewHolder);
        } else {
            viewHolder = (AvatarViewHolder) view.getTag();
        }

        FriendModel friend = getFriend(position);

        String name;
        // A remark counts as missing when it is null, empty or the literal text "null". For
        // example, remark "Amy" with nickname "amy01" gives "Amy(amy01)".
        if (friend.getInfo() == null || friend.getInfo().equals("") || friend.getInfo().equals("null")) {
            name = friend.getNickName();
        } else {
            name = friend.getInfo() + "(" + friend.getNickName() + ")";
        }

        viewHolder.nameText.setText(name);
        viewHolder.avatar.setTag(friend.getPhoto());
        // Tagging the view with the photo URL and cancelling any pending load stops a recycled
        // view from getting the previous row's image. The placeholder shows until the new load
        // finishes.
        ImageLoader.getInstance().cancelDisplayTask(viewHolder.avatar);
        viewHolder.avatar.setImageResource(R.drawable.loading);

        if (friend.getPhoto() != null && !friend.getPhoto().equals("null") && !friend.getPhoto().equals("")) {
            ImageLoader.getInstance().displayImage(friend.getPhoto(), viewHolder.avatar,
                    AppApplication.createAvatarOptions());
        }

        int groupId = friend.getGroupId();
        String groupName = getGroupName(groupId);

        viewHolder.infoText.setText(groupName);

        return view;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }


}
