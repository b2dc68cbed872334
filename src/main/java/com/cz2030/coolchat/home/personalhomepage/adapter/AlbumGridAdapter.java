/*
 * Feeds a grid of photo albums in which each cell shows a cover image, the album name clipped to
 * six characters, and the photo count. getView inflates my_album_grid_item only when no recycled
 * view is passed in. It stores the looked-up child views in an AlbumGridHolder kept as the view's
 * tag, then rebinds those views for the requested position. Covers load asynchronously through
 * Universal Image Loader with display options built once in the constructor. Albums whose public
 * level is 4 show a fixed question-mark drawable instead of their cover.
 */
package com.cz2030.coolchat.home.personalhomepage.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.model.AlbumModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 相册页面的gridView的adapter类
 * 
 */
public class AlbumGridAdapter extends BaseAdapter {

    Context context;

    /**
     * Held by reference, not copied; getCount, getItem and getView read it directly, so after
     * changing it a caller must call notifyDataSetChanged for the grid to match.
     */
    List<AlbumModel> albums;

    /**
     * Shared by every cover load: a loading drawable while fetching, ic_empty for an empty URI,
     * the default avatar on failure, memory and disk caching, EXIF orientation, and RGB_565
     * bitmaps at 2 bytes per pixel instead of 4 for ARGB_8888.
     */
    DisplayImageOptions displayOptions;

    public AlbumGridAdapter(Context context, List<AlbumModel> albums) {
        super();
        this.context = context;
        this.albums = albums;
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.loading)
                .showImageForEmptyUri(R.drawable.ic_empty)
                .showImageOnFail(R.drawable.default_avatar)
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();// 创建配置过的DisplayImageOption对象
    }

    @Override
    public int getCount() {
        return albums.size();
    }

    @Override
    public Object getItem(int position) {
        return albums.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids are not stable across data changes.
        return position;
    }

    @SuppressLint({
            "InflateParams", "NewApi"
    })
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AlbumGridHolder holder;
        // Inflating and running findViewById only for new views keeps scrolling cheap; a recycled
        // view already carries its holder in the tag.
        if (convertView == null) {
            holder = new AlbumGridHolder();
            // 获取gridview的每一个item.
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.my_album_grid_item, null);
            // 初始化控件
            holder.root = (LinearLayout) convertView.findViewById(R.id.ll_root);
            holder.authorityBg = (RelativeLayout) convertView
                    .findViewById(R.id.rl_authority_bg);
            holder.cover = (ImageView) convertView
                    .findViewById(R.id.iv_album_cover);
            holder.name = (TextView) convertView
                    .findViewById(R.id.tv_album_name);
            holder.photoCount = (TextView) convertView
                    .findViewById(R.id.tv_number_of_photos);
            // 将初始化好的每一个item位置的控件添加到tag中保存
            convertView.setTag(holder);
        } else {
            // 如果已经有了初始化好的view,直接从tag中取就行.
            holder = (AlbumGridHolder) convertView.getTag();
        }
        // 开始给每一项的控件赋值
        AlbumModel album = albums.get(position);
        // The drawable is fetched on every bind, even when the album's level is not 4 and it goes
        // unused.
        Drawable authorityDrawable = context.getResources().getDrawable(
                R.drawable.answer_question);
        // 权限等级为4时显示问号封面
        if (albums.get(position).getPublicLevel() == 4) {
            holder.cover.setImageDrawable(authorityDrawable);
        } else {
            ImageLoader.getInstance().displayImage(album.getCoverImg(),
                    holder.cover, displayOptions);
        }
        // 相册名字 只显示前6个字
        if (album.getName().length() > 6) {
            String name = album.getName().substring(0, 6) + "...";
            holder.name.setText(name);
        } else {
            holder.name.setText(album.getName());
        }
        // Appending an empty string makes the argument a String, so the CharSequence overload of
        // setText is used; a bare int would be taken as a string resource id.
        holder.photoCount.setText(album.getPhotoNum() + "");
        // Hidden on every bind whatever the album's level, so a recycled cell never keeps it
        // visible.
        holder.authorityBg.setVisibility(View.GONE);
        return convertView;
    }

}
