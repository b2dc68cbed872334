/*
 * Adapter for a list of photo albums read from the static BrowseAllPhotoActivity.albumList, both
 * for the count and for each row. Each row shows the album's first image as its cover, plus the
 * bucket name and image count. Albums with a null image list show a loading placeholder. The
 * constructor goes through setContext, and both require an Activity context because of the cast.
 */
package com.cz2030.coolchat.home.dynamic.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.home.dynamic.activity.BrowseAllPhotoActivity;
import com.cz2030.coolchat.model.ImageItem;
import com.cz2030.coolchat.util.AsyncImageLoader;
import com.cz2030.coolchat.util.ImageLoadCallback;

public class PhotoFolderAdapter extends BaseAdapter
{
    final String tag = getClass().getSimpleName();

    private Context context;
    private DisplayMetrics displayMetrics;
    /**
     * The callback is built with a reference to this adapter.
     */
    ImageLoadCallback loadCallback = new PhotoFolderImageCallback(this);
    AsyncImageLoader imageLoader;

    public PhotoFolderAdapter(Context context)
    {
        imageLoader = new AsyncImageLoader();
        // setContext also fills displayMetrics, so the adapter is ready to use after construction.
        setContext(context);
    }


    public void setContext(Context context)
    {
        this.context = context;
        // Fresh metrics are taken for each new context, since the screen may differ between
        // activities.
        displayMetrics = new DisplayMetrics();
        ((Activity) this.context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
    }

    @Override
    public int getCount()
    {
        // The static list is read on each call, so outside changes take effect once the list view
        // asks again.
        return BrowseAllPhotoActivity.albumList.size();
    }

    @Override
    public Object getItem(int i)
    {
        // The item is just its index; the album data is read from the static list instead.
        return i;
    }

    @Override
    public long getItemId(int i)
    {
        return i;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        PhotoFolderHolder holder;
        if (convertView == null)
        {
            holder = new PhotoFolderHolder(this);
            // Inflated with a null parent, so the row layout's root params are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.allphoto_folder_list_item, null);
            holder.folderIcon = (ImageView) convertView.findViewById(R.id.file_image);
            holder.folderName = (TextView) convertView.findViewById(R.id.album_name);
            holder.photoCount = (TextView) convertView.findViewById(R.id.filenum);
            convertView.setTag(holder);
        }
        else
        {
            holder = (PhotoFolderHolder) convertView.getTag();
        }

        // Marker that selects the loading drawable when no cover path is found.
        String thumbnailPath = "android_hybrid_camera_default";
        // The name and count are written only when the album has an image list.
        if (BrowseAllPhotoActivity.albumList.get(position).imageList != null)
        {
            // The first image is the cover, so a non-null but empty list throws
            // IndexOutOfBoundsException.
            thumbnailPath = BrowseAllPhotoActivity.albumList.get(position).imageList.get(0).imagePath;
            holder.folderName.setText(BrowseAllPhotoActivity.albumList.get(position).bucketName);
            // A count of 12 is shown as " (12)".
            holder.photoCount.setText(" (" + BrowseAllPhotoActivity.albumList.get(position).count + ")");
        }

        if (thumbnailPath.contains("android_hybrid_camera_default"))
        {
            holder.folderIcon.setImageResource(R.drawable.loading);
        }

        else
        {
            // The same first image is fetched again to give the loader both its thumbnail path and
            // its full path.
            ImageItem item = BrowseAllPhotoActivity.albumList.get(position).imageList.get(0);
            holder.folderIcon.setTag(item.imagePath);
            imageLoader.display(holder.folderIcon, item.thumbnailPath, item.imagePath, loadCallback);
        }

        return convertView;
    }
}
