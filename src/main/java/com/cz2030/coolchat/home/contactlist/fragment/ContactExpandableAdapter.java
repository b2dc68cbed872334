/*
 * Serves the contact list as groups with friends under them, reading all of its data from the
 * fragment it is given. Groups come from fragment.groups, and the friends of each group come from
 * fragment.friendsByGroup at the same position, so the two lists must line up index for index. Row
 * views are reused through holder objects stored as view tags. Building a group row also writes
 * the fragment's shared fields pendingCount, lastIndex and statusText, and getGroupCount writes
 * pageState, so those fields reflect the last row or count that was drawn.
 */
package com.cz2030.coolchat.home.contactlist.fragment;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cz2030.coolchat.AppApplication;
import com.cz2030.coolchat.R;
import com.cz2030.coolchat.model.FriendModel;
import com.cz2030.coolchat.model.GroupModel;
import com.cz2030.coolchat.util.ImageUrlUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import com.cz2030.coolchat.util.RequestSigner;
class ContactExpandableAdapter extends BaseExpandableListAdapter {

    /**
     * Source of all list data, the layout inflater and the resources; the adapter keeps no data of
     * its own.
     */
    final ContactListFragment fragment;

    ContactExpandableAdapter(ContactListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getFriendModel(groupPosition, childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The id is the position inside the group, so each group's children share the ids 0, 1, 2
        // and so on.
        return childPosition;
    }

    /**
     * Builds the "online/total" text shown on a group row, for example "2/5" for a group of five
     * friends of whom two report the state "online". If friendsByGroup is still empty, it returns
     * "0/0" without reading the group.
     */
    private String getGroupSummary(int groupPosition) {
        int online = 0, total = 0;
        if (fragment.friendsByGroup.size() > 0) {
            List<FriendModel> list = fragment.friendsByGroup.get(groupPosition);
            total = list.size();
            for (int i = 0; i < total; i++) {
                // The literal comes first, so a friend with a null state counts as offline. The
                // pre-increment makes the ternary store the raised count.
                online = "online".equals(list.get(i).getOnlineState()) ? ++online : online;
            }
        }
        return Integer.toString(online) + "/" + Integer.toString(total);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder childViewHolder;
        //记录执行的次数
        fragment.pendingRequests++;
        // Logs the running call count under a fixed tag so the number of row builds can be watched
        // in logcat.
        Log.i("zyingyong","getChildView >>>>>>>>"+fragment.pendingRequests);
        if (convertView == null) {
            // A new row is inflated only when the list has no recycled view to hand back.
            // Otherwise the holder saved in the default tag is reused.
            convertView = fragment.inflater.inflate(R.layout.row_contact, parent,
                    false);
            childViewHolder = new ChildViewHolder(fragment);
            childViewHolder.avatarView = (ImageView) convertView
                    .findViewById(R.id.avatar);
            childViewHolder.nameView = (TextView) convertView
                    .findViewById(R.id.name);
            childViewHolder.signView = (TextView) convertView
                    .findViewById(R.id.sign);
            convertView.setTag(childViewHolder);
            // These keyed tags are written only when the row is first inflated. Child rows store
            // their child position under R.id.signature, while group rows store -1 there, which
            // tells the two kinds of rows apart.
            convertView.setTag(R.id.signature, (int)childPosition);
            convertView.setTag(R.id.pos, (int)groupPosition);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }
        FriendModel friend = fragment.friendsByGroup.get(groupPosition)
                .get(childPosition);
        // A photo counts as present unless it is null, empty or the text "null". A failure while
        // starting the load falls back to default_avatar, and a friend with no photo gets the
        // fujin_li drawable instead.
        if (friend.getPhoto() != null && !friend.getPhoto().equals("") && !friend.getPhoto().equals("null")) {
            try {
                ImageLoader.getInstance().displayImage(
                        ImageUrlUtil.getSizedUrl(friend.getPhoto(), 100),
                        childViewHolder.avatarView, AppApplication.createAvatarOptions());
            } catch (Exception e) {
                childViewHolder.avatarView
                        .setImageResource(R.drawable.default_avatar);
            }
        } else {
            childViewHolder.avatarView
                    .setImageResource(R.drawable.fujin_li);
        }
        // The info text takes priority as the display name, and the nickname is shown only when
        // RequestSigner.isBlank reports the info as blank.
        if (RequestSigner.isBlank(friend.getInfo())) {
            childViewHolder.nameView.setText(friend.getNickName());
        } else {
            childViewHolder.nameView.setText(friend.getInfo());
        }

        // Unlike getGroupSummary, this call needs a non-null online state, because equals is
        // called on the state itself.
        if (friend.getOnlineState().equals("online")) {
            childViewHolder.signView.setText((fragment.getResources()
                    .getText(R.string.online_str)));
        } else {
            childViewHolder.signView.setText((fragment.getResources()
                    .getText(R.string.offline_str)));
        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Returns 0 while friendsByGroup is empty, so the list can be drawn before friends have
        // been split into groups.
        if (fragment.friendsByGroup.size() == 0) {
            return 0;
        } else {
            return fragment.friendsByGroup.get(groupPosition).size();
        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getGroupModel(groupPosition);
    }

    @Override
    public int getGroupCount() {
        // Each call also copies the group count into the fragment's pageState.
        fragment.pageState = fragment.groups.size();
        //返回组的个数
        return fragment.groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {

        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        if (convertView == null) {
            convertView = fragment.inflater.inflate(R.layout.row_group_display, parent,
                    false);
            holder = new GroupViewHolder(fragment);
            holder.groupIconView = (ImageView) convertView
                    .findViewById(R.id.groupIcon);
            holder.groupNameView = (TextView) convertView
                    .findViewById(R.id.groupName);
            holder.groupInfoView = (TextView) convertView
                    .findViewById(R.id.groupInfo);
            convertView.setTag(holder);
            convertView.setTag(R.id.signature, (int)-1);
            convertView.setTag(R.id.pos, (int)groupPosition);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        // pendingCount becomes the index into the fragment's per-language group-name arrays.
        // Chinese in any country but TW gives 0, Chinese in TW gives 1, and the languages from en
        // to ja give 2 through 12. Any other language leaves pendingCount at the value it already
        // had.
        String lang = fragment.getResources().getConfiguration().locale.getLanguage();
        String country = fragment.getResources().getConfiguration().locale.getCountry();
        if (lang.equals("zh") && !"TW".equals(country)) {
            fragment.pendingCount = 0;
        }else if(lang.equals("zh")){
            fragment.pendingCount = 1;
        }else if (lang.equals("en")) {
            fragment.pendingCount = 2;
        } else if (lang.equals("th")) {
            fragment.pendingCount = 3;
        } else if (lang.equals("in")) {
            fragment.pendingCount = 4;
        } else if (lang.equals("de")) {
            fragment.pendingCount = 5;
        } else if (lang.equals("it")) {
            fragment.pendingCount = 6;
        } else if (lang.equals("es")) {
            fragment.pendingCount = 7;
        } else if (lang.equals("fr")) {
            fragment.pendingCount = 8;
        } else if (lang.equals("pt")) {
            fragment.pendingCount = 9;
        } else if (lang.equals("ms")) {
            fragment.pendingCount = 10;
        } else if (lang.equals("ko")) {
            fragment.pendingCount = 11;
        } else if (lang.equals("ja")) {
            fragment.pendingCount = 12;
        }
        GroupModel group = fragment.groups.get(groupPosition);
        // The stored group name is compared with six fixed names, giving lastIndex 0 to 5. Any
        // other name gives 10, and that group is shown under its stored name unchanged.
        fragment.statusText = group.getName();
        if(fragment.statusText.equals("我的好友")){
            fragment.lastIndex =0;
        }else if(fragment.statusText.equals("我的同学")){
            fragment.lastIndex =1;
        }else if(fragment.statusText.equals("我的同事")){
            fragment.lastIndex =2;
        }else if(fragment.statusText.equals("我的客户")){
            fragment.lastIndex =3;
        }else if(fragment.statusText.equals("陌生人")){
            fragment.lastIndex =4;
        }else if(fragment.statusText.equals("我的家人")){
            fragment.lastIndex =5;
        }else{
            fragment.lastIndex =10;
        }
        // For a built-in group, the localized label is taken from that group's name array at the
        // language index. For example, the first fixed name under a zh-TW locale gives lastIndex 0
        // and pendingCount 1, so friendGroupNames[1] is shown and also stored in statusText.
        switch (fragment.lastIndex) {
            case 0:
                fragment.statusText  = fragment.friendGroupNames[fragment.pendingCount];
                holder.groupNameView.setText(fragment.statusText);
                break;
            case 1:
                fragment.statusText  = fragment.classmateGroupNames[fragment.pendingCount];
                holder.groupNameView.setText(fragment.statusText);
                break;
            case 2:
                fragment.statusText  = fragment.colleagueGroupNames[fragment.pendingCount];
                holder.groupNameView.setText(fragment.statusText);
                break;
            case 3:
                fragment.statusText  = fragment.clientGroupNames[fragment.pendingCount];
                holder.groupNameView.setText(fragment.statusText);
                break;
            case 4:
                fragment.statusText  = fragment.strangerGroupNames[fragment.pendingCount];
                holder.groupNameView.setText(fragment.statusText);
                break;
            case 5:
                fragment.statusText  = fragment.familyGroupNames[fragment.pendingCount];
                holder.groupNameView.setText(fragment.statusText);
                break;
            case 10:
                holder.groupNameView.setText(group.getName());
                break;
        }
        holder.groupInfoView.setText(getGroupSummary(groupPosition));
        // The icon follows the expansion state, so it switches whenever the list redraws the row
        // after a toggle.
        if (isExpanded) {
            holder.groupIconView.setImageResource(R.drawable.spread);
        } else {
            holder.groupIconView.setImageResource(R.drawable.recovery);
        }
        return convertView;
    }
    @Override
    public boolean hasStableIds() {

        return true;
    }
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Throws IndexOutOfBoundsException if either position is outside the current lists.
     */
    public FriendModel getFriendModel(int groupPosition, int position) {
        List<FriendModel> list = fragment.friendsByGroup.get(groupPosition);
        return list.get(position);
    }

    public GroupModel getGroupModel(int groupPosition) {
        return fragment.groups.get(groupPosition);
    }
}
