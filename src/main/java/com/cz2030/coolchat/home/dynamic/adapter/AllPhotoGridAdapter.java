/*
 * Grid adapter for a photo picker. Each cell shows an asynchronously loaded thumbnail, a toggle
 * button and a checkmark badge. Checked state is recomputed from the caller's selectedItems list
 * on every bind, and each toggle gets a ToggleClickListener that holds the cell's badge. The
 * adapter keeps the list objects it is given, so changes the caller makes to them show up after
 * the grid redraws.
 */
package com.cz2030.coolchat.home.dynamic.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ToggleButton;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.model.ImageItem;
import com.cz2030.coolchat.util.AsyncImageLoader;
import com.cz2030.coolchat.util.ImageLoadCallback;

import java.util.ArrayList;
import java.util.List;

public class AllPhotoGridAdapter extends BaseAdapter
{
    final String tag = "AllPhotoGridViewAdapter";

    private Context context;

    private DisplayMetrics displayMetrics;

    /**
     * Rows are read by position from this list; getCount throws if it is null.
     */
    List<ImageItem> items;
    /**
     * Stays null until setSelectionListener is called.
     */
    OnExpressionToggleListener selectionListener;

    ImageLoadCallback loadCallback = new LiveChannelImageCallback(this);
    AsyncImageLoader imageLoader;

    /**
     * Membership uses List.contains, so it relies on ImageItem equality.
     */
    private ArrayList<ImageItem> selectedItems;

    public AllPhotoGridAdapter(Context ctx, List<ImageItem> items, ArrayList<ImageItem> selectedItems)
    {
        this.context = ctx;
        imageLoader = new AsyncImageLoader();
        this.items = items;
        this.selectedItems = selectedItems;
        // The context must be an Activity, otherwise the cast below throws ClassCastException.
        displayMetrics = new DisplayMetrics();
        ((Activity) this.context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
    }


    public void setSelectionListener(OnExpressionToggleListener selectionListener)
    {
        this.selectionListener = selectionListener;
    }


    @Override
    public int getCount()
    {
        return items.size();
    }


    @Override
    public Object getItem(int position)
    {
        return items.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return 0;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ExpressionViewHolder holder;
        // View-holder pattern: child views are looked up once per inflated cell and reused through
        // the tag.
        if (convertView == null)
        {
            holder = new ExpressionViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.allphoto_gridview_item, parent, false);
            holder.thumbnail = (ImageView) convertView.findViewById(R.id.image_view);
            holder.likeToggle = (ToggleButton) convertView.findViewById(R.id.toggle_button);
            holder.badge = (ImageView) convertView.findViewById(R.id.iv_choose);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ExpressionViewHolder) convertView.getTag();
        }

        // The placeholder marker is kept when the position is past the end of the list; any real
        // path containing this text also gets the loading drawable.
        String thumbnailPath = "camera_default";
        if (items != null && items.size() > position)
            thumbnailPath = items.get(position).imagePath;

        if (thumbnailPath.contains("camera_default"))
        {
            holder.thumbnail.setImageResource(R.drawable.loading);
        }

        else
        {
            ImageItem item = items.get(position);
            // The view is tagged with the full image path before the load starts; the loader
            // receives both the thumbnail path and the full path.
            holder.thumbnail.setTag(item.imagePath);
            imageLoader.display(holder.thumbnail, item.thumbnailPath, item.imagePath, loadCallback);
        }

        // Both views carry the position so that code reading their tags can find the item that was
        // touched.
        holder.likeToggle.setTag(position);
        holder.badge.setTag(position);
        // A new listener is set on every bind, replacing the one a recycled cell had.
        holder.likeToggle.setOnClickListener(new ToggleClickListener(this, holder.badge));

        // Both branches set the toggle and the badge, so a recycled cell never keeps the previous
        // item's checked state.
        if (selectedItems.contains(items.get(position)))
        {
            holder.likeToggle.setChecked(true);
            holder.badge.setImageResource(R.drawable.checkmark_selected);
        }
        else
        {
            holder.likeToggle.setChecked(false);
            holder.badge.setImageResource(R.drawable.checkmark_unselected);
        }

        return convertView;
    }

}
