/*
 * Lists saved collection items, showing the avatar, the nickname, one line of content and a
 * trimmed time. Tapping a row opens its detail screen. getCount and getView read only displayList,
 * which starts empty and is never filled by this class. getFilter lazily builds a single
 * CollectionFilter, passing it this adapter and sourceList, so rows appear only after displayList
 * is filled from outside this class.
 */
package com.cz2030.coolchat.home.personalhomepage.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cz2030.coolchat.AppApplication;
import com.cz2030.coolchat.R;
import com.cz2030.coolchat.home.personalhomepage.activity.CollectionSearchActivity;
import com.cz2030.coolchat.model.CollectionModel;
import com.cz2030.coolchat.widget.CircleImagView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏页面的adapter类
 *
 */
public class CollectionAdapter extends BaseAdapter {

    Context context;

    CollectionSearchActivity activity;

    private LayoutInflater inflater;

    /**
     * sourceList is the caller's list held by reference; displayList is a separate list created
     * here, and it alone determines which rows are shown.
     */
    List<CollectionModel> sourceList, displayList;

    private Filter filter;

    public CollectionAdapter(Context context, CollectionSearchActivity activity,
            List<CollectionModel> objects) {
        super();
        this.context = context;
        this.activity = activity;
        inflater = LayoutInflater.from(context);
        this.sourceList = objects;
        displayList = new ArrayList<CollectionModel>();
    }

    /**
     * Created on the first call and then reused, so every filtering request goes through the same
     * CollectionFilter instance.
     */
    public Filter getFilter() {
        if (filter == null) {
            CollectionFilter filter = new CollectionFilter(this, this.sourceList);
            this.filter = filter;
        }
        return filter;
    }

    /**
     * Positions index displayList, not sourceList.
     */
    public CollectionModel getCollectionItem(int position) {
        return displayList.get(position);
    }

    @Override
    public int getCount() {
        return displayList.size();
    }

    @Override
    public Object getItem(int position) {
        return getCollectionItem(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CollectionViewHolder holder;
        if (convertView == null) {
            holder = new CollectionViewHolder(this);
            convertView = inflater.inflate(R.layout.collection_list_item, null);
            holder.avatar = (CircleImagView) convertView
                    .findViewById(R.id.iv_avatar);
            holder.titleText = (TextView) convertView
                    .findViewById(R.id.tv_nickname);
            holder.contentText = (TextView) convertView
                    .findViewById(R.id.tv_content);
            holder.thumbnail = (ImageView) convertView
                    .findViewById(R.id.iv_image_content);
            holder.countText = (TextView) convertView
                    .findViewById(R.id.tv_time);
            convertView.setTag(holder);
        } else {
            holder = (CollectionViewHolder) convertView.getTag();
        }

        CollectionModel collection = getCollectionItem(position);
        ImageLoader.getInstance().displayImage(collection.getAvatar(),
                holder.avatar, AppApplication.createAvatarOptions());
        holder.titleText.setText(collection.getNickName());

        // Limits the content to one line of at most 8 ems, ending in an ellipsis.
        holder.contentText.setMaxEms(8);
        holder.contentText.setSingleLine(true);
        holder.contentText.setEllipsize(TextUtils.TruncateAt.END);
        holder.contentText.setText(collection.getContent());

        // 目前没有用到
        holder.thumbnail.setVisibility(View.GONE);

        // For a value shaped like yyyy-MM-dd HH:mm:ss, this drops the first two year digits and
        // the seconds, leaving yy-MM-dd HH:mm; a value with no colon gives lastIndexOf -1, and
        // substring then throws.
        holder.countText.setText(collection.getAddTime().substring(2,
                collection.getAddTime().lastIndexOf(":")));

        // Rebuilt on each bind with the bound model, so a recycled row opens the item it now
        // shows.
        convertView.setOnClickListener(new CollectionClickListener(this, collection));

        return convertView;
    }

}
