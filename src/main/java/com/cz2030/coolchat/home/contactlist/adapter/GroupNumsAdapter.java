/*
 * Fills a grid with group member avatars and names, optionally followed by one extra cell for an
 * add button. A cell is bound only when the parent's child count equals its position, and other
 * getView calls return the view untouched. In add-button mode the icon's tag records what the icon
 * shows, so an unchanged cell is not reloaded. The tag holds the literal "last" for the add cell,
 * the photo URL for a loaded avatar, or an empty string for the placeholder.
 */
package com.cz2030.coolchat.home.contactlist.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cz2030.coolchat.AppApplication;
import com.cz2030.coolchat.R;
import com.cz2030.coolchat.model.GroupUserMsgModel;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class GroupNumsAdapter extends BaseAdapter {

    private Context context;
    private List<GroupUserMsgModel> items;
    private ImageLoader imageLoader;
    private boolean showAddButton;

    public GroupNumsAdapter(Context context, List<GroupUserMsgModel> items, boolean showAddButton) {
        this.context = context;
        this.items = items;
        this.showAddButton = showAddButton;
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public int getCount() {
        return showAddButton ? (items.size() + 1) : items.size(); // add a
        // button to
        // add member
    }

    @Override
    public Object getItem(int position) {
        // Position items.size() is the add-button cell and returns the position as an Integer.
        // Every other position returns its member.
        return position == items.size() ? position : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        GroupNumsViewHolder holder;
        if (convertView == null) {
            holder = new GroupNumsViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.group_nums_grid_item, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.icon);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            convertView.setTag(holder);
        } else {
            holder = (GroupNumsViewHolder) convertView.getTag();
        }
        // Example: with three cells already attached, only position 3 is bound, and a repeat call
        // for position 0 returns the view as inflated or recycled.
        if (parent.getChildCount() == position) {
            if (showAddButton) {
                if (position == items.size()) {
                    // Skips resetting the add cell when its icon already carries the "last" tag.
                    if (!"last".equals(holder.icon.getTag())) {
                        holder.icon.setBackgroundResource(R.drawable.icon_addpic_unfocused);
                        holder.icon.setImageDrawable(context.getResources().getDrawable(
                                R.drawable.icon_addpic_unfocused));
                        holder.icon.setTag("last");
                        holder.name.setText("");
                    }
                } else {
                    // A null or blank photo shows the loading drawable and clears the tag, so the
                    // next real URL is loaded.
                    if (items.get(position).getPhoto() == null || items.get(position).getPhoto().trim().equals("")) {
                        holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.loading));
                        holder.icon.setTag("");
                    } else if (!items.get(position).getPhoto().equals(holder.icon.getTag())) {
                        // URLs with this prefix are requested with "/100" appended. The tag still
                        // stores the plain URL, so the comparison above matches on the next bind.
                        if (items.get(position).getPhoto().startsWith("http://avatars.image.example")) {
                            imageLoader.displayImage(items.get(position).getPhoto() + "/100", holder.icon,
                                    AppApplication.createAvatarOptions());
                        } else {
                            imageLoader.displayImage(items.get(position).getPhoto(), holder.icon,
                                    AppApplication.createAvatarOptions());
                        }
                        holder.icon.setTag(items.get(position).getPhoto());
                    }
                    // The name falls back to the user ID when the nickname is null or empty.
                    holder.name.setText(TextUtils.isEmpty(items.get(position).getNickName()) ? items.get(position).getUserId() : items.get(position).getNickName());
                }
            } else {
                // Without the add button no tag is kept, so each bound cell loads its avatar
                // again.
                if (items.get(position).getPhoto() == null || items.get(position).getPhoto().trim().equals("")) {
                    holder.icon.setImageDrawable(context.getResources().getDrawable(R.drawable.loading));
                } else if (items.get(position).getPhoto().startsWith("http://avatars.image.example")) {
                    imageLoader.displayImage(items.get(position).getPhoto() + "/100", holder.icon,
                            AppApplication.createAvatarOptions());
                } else {
                    imageLoader.displayImage(items.get(position).getPhoto(), holder.icon,
                            AppApplication.createAvatarOptions());
                }
                holder.name.setText(TextUtils.isEmpty(items.get(position).getNickName()) ? items.get(position).getUserId() : items.get(position).getNickName());
            }
        }
        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }
}
