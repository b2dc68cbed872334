/*
 * Shows pickable friends as rows with an avatar, a nickname and an alphabetic section header, and
 * searches them through FriendPickFilter. The constructor's list is both the ArrayAdapter's
 * backing list and the friends field, so the filter changes what is shown by rewriting that list
 * in place. friendsCopy holds the full set to search in, and notifyDataSetChanged refreshes it
 * from friends except while the filtering flag is set.
 */
package com.cz2030.coolchat.home.contactlist.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.model.FriendModel;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class FriendPickAdapter extends ArrayAdapter {

    List<FriendModel> friends;
    private Context context;
    private int resourceId;
    private LayoutInflater inflater;
    private FriendPickFilter filter;
    /**
     * Snapshot of every friend, which the filter searches and restores when the search text is
     * cleared.
     */
    List<FriendModel> friendsCopy;
    /**
     * Set by FriendPickFilter only around its own notifyDataSetChanged call.
     */
    boolean filtering;

    public FriendPickAdapter(Context _context, int _resource, List _objects) {
        super(_context, _resource, _objects);
        this.context = _context;
        this.resourceId = _resource;
        this.friends = _objects;
        friendsCopy = new ArrayList<FriendModel>();
        friendsCopy.addAll(_objects);
        inflater = LayoutInflater.from(_context);
    }

    public FriendModel getFriend(int pos) {
        return (FriendModel) super.getItem(pos);
    }

    @Override
    public int getCount() {
        return super.getCount();
    }

    @Override
    public Filter getFilter() {
        // Created once, so every search shares one filter and the same friendsCopy reference.
        if (filter == null) {
            filter = new FriendPickFilter(this, friendsCopy);
        }
        return filter;
    }

    @Override
    public Object getItem(int position) {

        return getFriend(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FriendPickViewHolder holder;
        if (convertView == null) {
            holder = new FriendPickViewHolder();
            convertView = inflater.inflate(R.layout.row_contact_checkbox, null);
            holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.header = (TextView) convertView.findViewById(R.id.header);
            convertView.setTag(holder);
        } else {
            holder = (FriendPickViewHolder) convertView.getTag();
        }

        FriendModel item = getFriend(position);
        String username = item.getNickName();
        String avatarUrl = item.getPhoto();
        String header = item.getFpinyin();
        // A header shows on the first row, on a row with no pinyin, or on one whose pinyin differs
        // from the row above. An empty pinyin then hides it. Example: pinyin A, A, B shows headers
        // on rows 0 and 2.
        if (position == 0 || header == null || !header.equals(getFriend(position - 1).getFpinyin())) {
            if (TextUtils.isEmpty(header)) {
                holder.header.setVisibility(View.GONE);
            }
            else {
                holder.header.setVisibility(View.VISIBLE);
                holder.header.setText(header);
            }
        }
        else {
            holder.header.setVisibility(View.GONE);
        }
        holder.name.setText(username);
        ImageLoader.getInstance().displayImage(avatarUrl, holder.avatar);
        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // Outside filtering, changes made to friends are copied into friendsCopy, so later
        // searches see them.
        if (!filtering) {
            friendsCopy.clear();
            friendsCopy.addAll(this.friends);
        }
    }
}
