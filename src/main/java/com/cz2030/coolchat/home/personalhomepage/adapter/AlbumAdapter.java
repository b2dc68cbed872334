/*
 * Backs the album grid: position 0 is a fixed add-album tile, and each later position shows
 * albums.get(position - 1) with its cover, a shortened name, the photo count and an access
 * overlay. getItemViewType separates the two row kinds and getViewTypeCount reports both, so a
 * recycled view is handed back only to a row of its own kind. The first tile gets an
 * AddAlbumClickListener that opens the album-creation screen. Covers load through the shared
 * ImageLoader with the options built in the constructor.
 */
package com.cz2030.coolchat.home.personalhomepage.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.model.AlbumModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class AlbumAdapter extends BaseAdapter {
	
	Context context;
	private final int TYPE_FIRST = 0;
	private final int TYPE_ALBUM = 1;
	private final int viewTypeCount = 2;
	private int currentViewType;
	private GradientDrawable gradientDrawable;
	List<AlbumModel> albums;
	 public AlbumAdapter(Context context,List<AlbumModel> list) {
		 this.context = context;
		 albums = list;
		// Covers show a loading drawable while fetching, an empty drawable for a null or empty URI
		// and a default image on failure. They are cached in memory and on disk and decoded as
		// RGB_565, which uses two bytes per pixel and has no alpha.
		imageOptions = new DisplayImageOptions.Builder()
         .showImageOnLoading(R.drawable.loading)
         .showImageForEmptyUri(R.drawable.ic_empty) 
         .showImageOnFail(R.drawable.default_avatar)
         .cacheInMemory(true) 
         .cacheOnDisk(true) 
         .considerExifParams(true)
         .bitmapConfig(Bitmap.Config.RGB_565)
         .build();
	}
	
	DisplayImageOptions imageOptions;
	
	@Override  
	public int getCount() {
	    return albums.size()+1 ; // 因为有多了一个布局，所以size+1
	}  
	
	@Override  
	public Object getItem(int position) {  
	    if (position > 0)  
	        return albums.get(position-1);  
	    else  
	        return albums.get(position+1);  
	} 
	
	@Override  
	public long getItemId(int position) {  
	    return position;  
	} 
	
	@Override  
	public int getItemViewType(int position) {  
	    if (position == 0)  
	        return TYPE_FIRST;  
	    else  
	        return TYPE_ALBUM;  
	}  
	
	@SuppressLint("NewApi")
	@Override  
	public View getView(int position, View convertView, ViewGroup parent) {  
		PhotoItemHolder photoItemHolder = null;  
	    FirstItemHolder firstItemHolder = null;  
	    currentViewType = getItemViewType(position);  
	    if (currentViewType == TYPE_FIRST) {  
	        if (convertView == null) {  
	            convertView = LayoutInflater.from(this.context).inflate(R.layout.my_album_first_item, null);  
	            // The click listener is attached only when the tile is inflated, so a recycled
	            // first-item view keeps the listener it already has.
	            convertView.setOnClickListener(new AddAlbumClickListener(this));
	            firstItemHolder = new FirstItemHolder();  
	            firstItemHolder.image = (ImageView) convertView.findViewById(R.id.iv_first_item);  
	            convertView.setTag(firstItemHolder);  
	        } else {  
	            firstItemHolder = (FirstItemHolder) convertView.getTag();  
	        }  
	        if (firstItemHolder.image != null) {  
	            firstItemHolder.image.setImageResource(R.drawable.my_album_first_item);  
	        }  
	    } else {  
	        if (photoItemHolder == null) {  
	            photoItemHolder = new PhotoItemHolder();  
	            convertView = LayoutInflater.from(this.context).inflate(R.layout.my_album_grid_item, null);  
	            photoItemHolder.icon = (ImageView) convertView.findViewById(R.id.iv_album_cover);  
	            photoItemHolder.container = (RelativeLayout) convertView.findViewById(R.id.rl_authority_bg);
	            photoItemHolder.titleView = (TextView) convertView.findViewById(R.id.tv_album_authority);
	            photoItemHolder.subtitleView = (TextView) convertView.findViewById(R.id.tv_album_name); 
	            photoItemHolder.extraView = (TextView) convertView.findViewById(R.id.tv_number_of_photos);
	            convertView.setTag(photoItemHolder);  
	        } else {  
	        	photoItemHolder = (PhotoItemHolder) convertView.getTag();  
	        }
	        // The index shifts by one to skip the add tile, so position 1 shows albums[0] and
	        // position 5 shows albums[4].
	        AlbumModel item = albums.get(position-1);
	        ImageLoader.getInstance().displayImage(item.getCoverImg(), photoItemHolder.icon, imageOptions);
	        // A name longer than six characters keeps its first six plus an ellipsis, so "Summer
	        // Trip" becomes "Summer..."; a name of six or fewer characters is shown whole.
	        if (item.getName().length() > 6) {
	        	String str = item.getName().substring(0, 6) + "...";
	        	photoItemHolder.subtitleView.setText(str);
	        } else {
	        	photoItemHolder.subtitleView.setText(item.getName());
	        }
	        
	        photoItemHolder.extraView.setText(String.valueOf(item.getPhotoNum()));
	        // The overlay fades from transparent at the top to black at the bottom, and alpha 150
	        // out of 255 then makes it partly see-through.
	        gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {0, 0xFF000000});
	        gradientDrawable.setAlpha(150);
	        photoItemHolder.container.setBackground(gradientDrawable);
	        // Public level 1 hides the overlay, and levels 2 to 4 show it with the matching
	        // audience text. Any other value leaves the visibility and text untouched.
	        switch (item.getPublicLevel()) {
			case 1:
				photoItemHolder.container.setVisibility(View.GONE);
				break;
			case 2: // friends
				photoItemHolder.container.setVisibility(View.VISIBLE);
				photoItemHolder.titleView.setText(context.getText(R.string.only_friends));
				break;
			case 3: // self
				photoItemHolder.container.setVisibility(View.VISIBLE);
				photoItemHolder.titleView.setText(context.getText(R.string.only_self));
				break;
			case 4: // question
				photoItemHolder.container.setVisibility(View.VISIBLE);
				photoItemHolder.titleView.setText(context.getText(R.string.answer_question));
				break;
			}
	        
	    }  
	    return convertView;  
	}

	/**
	 * This must match the two values getItemViewType returns, 0 and 1.
	 */
	@Override  
	public int getViewTypeCount() {  
	    return viewTypeCount;
	}
}
