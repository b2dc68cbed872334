/*
 * Backs the video picker grid from ImageGridFragment's videos list and videoLoader, which are read
 * on every call, so a change to the list needs notifyDataSetChanged. The cell height is set from
 * outside, through setItemHeight, once the grid's width is known.
 */
package com.cz2030.coolchat.home.conversationlist.fragment;

import android.content.Context;
import android.text.format.DateUtils;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.model.VideoModel;

/**
 * Cell 0 starts the recorder; cell p shows video p - 1 with its thumbnail, length and size.
 */
class ImageGridAdapter extends BaseAdapter {
    final ImageGridFragment fragment;
    private final Context context;
    /**
     * Pixel height for every cell; it stays 0 until set, and while it is 0 each cell keeps the
     * height of its inflated layout.
     */
    private int itemHeight;

    ImageGridAdapter(ImageGridFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    void setItemHeight(int height) {
        // An unchanged height returns early, so repeated calls don't redraw the whole grid.
        if (height == itemHeight) {
            return;
        }
        itemHeight = height;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // One extra cell is counted for the recorder entry, so an empty videos list still gives a
        // count of 1.
        return fragment.videos.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Position 0 has no model and returns null; position p maps to index p - 1, so position 3
        // is the video at index 2.
        return position == 0 ? null : fragment.videos.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.image_grid_item, parent, false);
        }
        if (itemHeight > 0) {
            // The layout params are set on every bind, so a recycled view also gets the current
            // height.
            convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, itemHeight));
        }
        ImageView imageView = (ImageView) convertView.findViewById(R.id.imageView);
        View videoIcon = convertView.findViewById(R.id.video_icon);
        TextView lengthText = (TextView) convertView.findViewById(R.id.chatting_length_iv);
        TextView sizeText = (TextView) convertView.findViewById(R.id.chatting_size_iv);
        if (position == 0) {
            imageView.setImageResource(android.R.drawable.ic_menu_camera);
            videoIcon.setVisibility(View.GONE);
            lengthText.setText(R.string.recording_video);
            // The size text is cleared because a recycled video cell would otherwise keep its old
            // size.
            sizeText.setText("");
        } else {
            VideoModel video = fragment.videos.get(position - 1);
            fragment.videoLoader.loadImage(video.filePath, imageView);
            videoIcon.setVisibility(View.VISIBLE);
            // Duration is divided by 1000 to get the seconds that formatElapsedTime expects, so
            // 75500 becomes 75 and shows as 01:15.
            lengthText.setText(DateUtils.formatElapsedTime(video.duration / 1000));
            // formatFileSize turns the byte count into a short locale-aware string such as 2.3 MB.
            sizeText.setText(Formatter.formatFileSize(context, video.size));
        }
        return convertView;
    }
}
