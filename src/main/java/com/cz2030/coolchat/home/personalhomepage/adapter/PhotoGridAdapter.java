/*
 * Backs the album photo grid and holds the edit-mode state its helper listeners share: editMode,
 * the selectedPhotos list, the per-position checkedMap and visibilityMap, and the loading dialog.
 * Each bind loads a thumbnail sized with 200 and sets the checkbox from the maps. It also
 * reattaches listeners to the activity's delete icon, to its cancel and delete buttons and to the
 * cell. Outside edit mode a cell tap opens the image pager, and inside edit mode it toggles that
 * photo's selection. Cancel and a successful delete replace this adapter with a new one over the
 * same photos list.
 */
package com.cz2030.coolchat.home.personalhomepage.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.home.dynamic.activity.ImagePagerActivity;
import com.cz2030.coolchat.model.PhotosModel;
import com.cz2030.coolchat.util.ImageUrlUtil;
import com.cz2030.coolchat.widget.LoadingDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PhotoGridAdapter extends BaseAdapter {
	List<PhotosModel> photos;
	
	@SuppressLint("UseSparseArrays")
	public PhotoGridAdapter(Activity activity, Context contet, List<PhotosModel> list) {
		this.activity = activity;
		this.context = contet;
		photos = list;
		// Photos show placeholder drawables while loading, for empty URIs and on failure. They are
		// cached in memory and on disk and decoded as RGB_565.
		displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.loading)
									.showImageForEmptyUri(R.drawable.ic_empty)
									.showImageOnFail(R.drawable.default_avatar)
									.cacheInMemory(true)
									.cacheOnDisk(true)
									.considerExifParams(true)
									.bitmapConfig(Bitmap.Config.RGB_565)
									.build();
		// Both maps get one entry per photo, keyed by position. getView unboxes these values, so a
		// position without an entry would throw a NullPointerException.
		visibilityMap = new HashMap<Integer, Integer>();
		checkedMap = new HashMap<Integer, Boolean>();
		if (editMode) {
			for (int i = 0; i < list.size(); i++) {
				checkedMap.put(i, false);
				visibilityMap.put(i, View.VISIBLE);
			}
		} else {
			for (int i = 0; i < list.size(); i++) {
				checkedMap.put(i, false);
				visibilityMap.put(i, View.GONE);
			}
		} 
	}
	
	List<PhotosModel> selectedPhotos = new ArrayList<PhotosModel>();
	boolean editMode = false;
	LoadingDialog progressDialog;
	
	Activity activity;
	Context context;
	//存放每个位置的图片是否已经被选择
    public HashMap<Integer, Boolean> checkedMap;
    public HashMap<Integer, Integer> visibilityMap;
    private DisplayImageOptions displayOptions;
    private ImageLoadingListener imageLoadingListener = new ImageFadeInListener();
    
    /**
     * Starts ImagePagerActivity at the tapped index, passing the full URL list and the user's id
     * and nickname as extras.
     */
    public void openImagePager(int position, ArrayList<String> imageUrls, String userId, String userNickName) {
		Intent intent = new Intent(activity, ImagePagerActivity.class);
		intent.putExtra("image_index", position);
		intent.putExtra("image_urls", imageUrls);
		intent.putExtra("userId", userId);
		intent.putExtra("userNickName", userNickName);
		context.startActivity(intent);
	}
    
    ArrayList<String> imageUrls;
	@Override
	public int getCount() {
		return photos.size();
	}

	@Override
	public Object getItem(int pos) {
		return photos.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}
	
	/**
	 * The base refresh runs first, and then both maps are rewritten for every photo: all boxes
	 * unchecked, and visible only in edit mode. As a result, check marks do not survive a refresh.
	 */
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		if (editMode) {
			for (int i = 0; i < photos.size(); i++) {
				checkedMap.put(i, false);
				visibilityMap.put(i, View.VISIBLE);
			}
		} else {
			for (int i = 0; i < photos.size(); i++) {
				checkedMap.put(i, false);
				visibilityMap.put(i, View.GONE);
			}
		} 
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CheckableItemHolder checkableItemHolder;
		if (convertView == null) {
			checkableItemHolder = new CheckableItemHolder();
			
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.myalbum_show_photos, null);
			checkableItemHolder.icon = (ImageView) convertView.findViewById(R.id.iv_photos);
			checkableItemHolder.checkBox = (CheckBox) convertView.findViewById(R.id.check_box);
			
			convertView.setTag(checkableItemHolder);
		} else { 
			checkableItemHolder = (CheckableItemHolder) convertView.getTag();
		}
		
		PhotosModel photo = photos.get(position);
		ImageLoader.getInstance().displayImage(ImageUrlUtil.getSizedUrl(photo.getImg(), 200), checkableItemHolder.icon, displayOptions, imageLoadingListener);
        // Checked state and visibility come from the maps, not from selectedPhotos, so the maps
        // and the list must be updated together.
        checkableItemHolder.checkBox.setChecked(checkedMap.get(position));
        checkableItemHolder.checkBox.setVisibility(visibilityMap.get(position));
        // These views belong to the activity's layout rather than to the cell, so the lookups rely
        // on the activity showing the photo grid screen.
        LinearLayout bottomMenuBar = (LinearLayout) activity.findViewById(R.id.ll_popup);
        TextView cancelButton = (TextView) activity.findViewById(R.id.tv_cancel);
        final TextView deleteButton = (TextView) activity.findViewById(R.id.tv_delete);
        GridView gridView = (GridView) activity.findViewById(R.id.gv_all_photos);
        ImageView deletePhotosButton = (ImageView) activity.findViewById(R.id.iv_delete_photos);
        
        // Listeners are replaced on every bind. The cell listener captures this position and
        // holder, so a recycled cell acts for its new photo.
        deletePhotosButton.setOnClickListener(new EnterEditModeListener(this, bottomMenuBar));
        convertView.setOnClickListener(new PhotoItemClickListener(this, checkableItemHolder, position, deleteButton));
        cancelButton.setOnClickListener(new CancelEditListener(this, bottomMenuBar, deleteButton, gridView));
        deleteButton.setOnClickListener(new DeletePhotosListener(this, bottomMenuBar, deleteButton, gridView));
        
		return convertView;
	}
}
