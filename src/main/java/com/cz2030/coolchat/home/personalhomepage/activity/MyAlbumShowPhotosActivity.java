/*
 * Shows one album's photos in a paged grid, along with the controls its owner may use. The album's
 * id, name, cover, visibility and flags are read from intent extras in initData. initEvent
 * shortens the title, picks which buttons show, and, when the network is up, opens a loading
 * dialog and requests page 1 with initHandler. Scrolling to the end of a grid made of full pages
 * requests the next page with loadMoreHandler. The "more" button opens a popup with edit and
 * upload actions; it dims the window while open, and resetWindowAlpha undoes the dimming.
 * parsePhotos, mergePhotos and showPhotos are public helpers for turning replies into models,
 * combining pages and binding the grid.
 */
package com.cz2030.coolchat.home.personalhomepage.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.cz2030.coolchat.R;
import com.cz2030.coolchat.common.BaseActivity;
import com.cz2030.coolchat.home.dynamic.activity.BrowseAllPhotoActivity;
import com.cz2030.coolchat.home.personalhomepage.adapter.PhotoGridAdapter;
import com.cz2030.coolchat.model.PhotosModel;
import com.cz2030.coolchat.model.PreferenceModel;
import com.cz2030.coolchat.http.GetRequest;
import com.cz2030.coolchat.util.ImageUrlUtil;
import com.cz2030.coolchat.util.PreferenceUtil;
import com.cz2030.coolchat.util.ToastUtil;
import com.cz2030.coolchat.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class MyAlbumShowPhotosActivity extends BaseActivity implements View.OnClickListener, AbsListView.OnScrollListener{

    TextView titleView;
    ImageView moreButton, editButton, uploadButton, deleteButton;
    PopupWindow morePopup;
    PhotoGridAdapter photoAdapter;
    GridView photoGrid;
    List<PhotosModel> photos,newPhotos;
    LoadingDialog loadingDialog;

    int albumId;
    String albumName, albumCover;
    /**
     * howPublic defaults to 1 when the extra is missing. isActiveAlbum is 1 when the album should
     * not offer the more button.
     */
    int howPublic, isActiveAlbum;
    /**
     * isMyAlbum defaults to true, so a caller that omits it gets the owner's controls.
     */
    boolean isMyAlbum;

    /**
     * page is recomputed from the grid size before each scroll-triggered request. lastVisibleItem
     * is written by onScroll and read by onScrollStateChanged.
     */
    int page = 1;
    private int lastVisibleItem;
    int pageSize = 20;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_show_albumphotos);
    }

    @Override
    @SuppressLint("InflateParams")
    protected void initData() {
        titleView = (TextView)findViewById(R.id.tv_title);
        moreButton = (ImageView)findViewById(R.id.iv_show_more);
        deleteButton = (ImageView)findViewById(R.id.iv_delete_photos);
        photoGrid = (GridView) findViewById(R.id.gv_all_photos);

        // 获取相册信息：ID，名称，封面
        albumId = getIntent().getIntExtra("id" , 0);
        // albumName has no default and is dereferenced in initEvent, so the "albumName" extra is
        // required.
        albumName = getIntent().getStringExtra("albumName");
        isActiveAlbum = getIntent().getIntExtra("isActvAlbum", 0);
        albumCover = getIntent().getStringExtra("albumCover");
        howPublic = getIntent().getIntExtra("howPublic", 1);
        isMyAlbum = getIntent().getBooleanExtra("isMyAlbum", true);
    }

    @Override
    protected void initListener() {
        photoGrid.setOnScrollListener(this);
        moreButton.setOnClickListener(this);
    }

    @Override
    protected void initEvent() {

        // Names longer than six characters are cut to six plus an ellipsis. For example, "Summer
        // Holiday" becomes "Summer...".
        if(albumName.length()>6){
            String shortName = albumName.substring(0, 6) + "...";
            titleView.setText(shortName);
        }else{
            titleView.setText(albumName);
        }

        // 判断相册用户非本人时候，有权管理的才有显示
        if(isActiveAlbum == 1){
            // For these albums the more button is always hidden. Only the delete button still
            // depends on ownership.
            moreButton.setVisibility(View.GONE);
            if(isMyAlbum){
                deleteButton.setVisibility(View.VISIBLE);
            }else {
                deleteButton.setVisibility(View.GONE);
            }
        }else{
            // For other albums, the owner sees both delete and more, and everyone else sees
            // neither.
            if(isMyAlbum){
                deleteButton.setVisibility(View.VISIBLE);
                moreButton .setVisibility(View.VISIBLE);
            }else {
                deleteButton.setVisibility(View.GONE);
                moreButton .setVisibility(View.GONE);
            }
        }
        // 展示照片
        if (ImageUrlUtil.isNetworkUnavailable(MyAlbumShowPhotosActivity.this)) {
            // When the network is unavailable only a toast is shown: no dialog is opened and no
            // request is sent.
            ToastUtil.showToastById(getApplicationContext(), R.string.no_network);
        } else {
            // 路径：相册ID＋页码＋每页数量
            String url = "https://api-v2.app.example/Photo/queryAlbumPhoto/"
                    + albumId + "/" + 1 + "/" + pageSize + "?token="
                    + PreferenceUtil.getString(getApplicationContext(), PreferenceModel.TOKEN, "");
            // The dialog is kept in a field, not a local variable, so it stays reachable after the
            // request is sent. Touches outside it are ignored while it loads.
            loadingDialog = new LoadingDialog(MyAlbumShowPhotosActivity.this, getString(R.string.loading));
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.show();
            new GetRequest(url, initHandler);
        }
    }

    @SuppressLint("HandlerLeak")
    public Handler initHandler = new MyAlbumShowPhotosHandler(MyAlbumShowPhotosActivity.this);

    public Handler loadMoreHandler = new MyAlbumShowPhotosLoadHandler(MyAlbumShowPhotosActivity.this);

    /**
     *解析相册照片
     * @param albumStr 照片列表的JsonString字符串
     * @return 照片列表
     */
    public List<PhotosModel> parsePhotos(String albumStr){
        List<PhotosModel> mPhotos = new ArrayList<>();
        try {
            JSONArray array = JSON.parseArray(albumStr);
            for(int i = 0 ; i < array.size() ; i ++){
                com.alibaba.fastjson.JSONObject object = (com.alibaba.fastjson.JSONObject) array.get(i);
                PhotosModel photo = new PhotosModel();
                // Unlike the cover-picking screen, this parser keeps id and addTime as well as
                // img. mergePhotos relies on the ids.
                photo.setId(object.getString("id"));
                photo.setImg(object.getString("img"));
                photo.setAddTime(object.getString("addTime"));
                mPhotos.add(photo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mPhotos;
    }

    public List<PhotosModel> mergePhotos(List<PhotosModel> photos1 , List<PhotosModel> photos2){
        try {
            // TextUtils.equals compares the id strings by content and accepts nulls. If the first
            // id of the incoming page matches the first id already held, nothing is appended. An
            // empty list throws at get(0), and the silent catch then returns photos1 untouched.
            if(!TextUtils.equals(photos1.get(0).getId(), photos2.get(0).getId())){
                for(PhotosModel p : photos2){
                    photos1.add(p);
                }
            }

        }catch(Exception e){

        }
        return photos1;
    }
    /**
     * 显示照片
     * @param photos 相册列表
     */
    public void showPhotos(List<PhotosModel> photos){
        // The adapter receives the activity twice, once as its context and once as a second
        // argument whose role depends on PhotoGridAdapter. A fresh adapter replaces the old one on
        // each call.
        photoAdapter = new PhotoGridAdapter(MyAlbumShowPhotosActivity.this, MyAlbumShowPhotosActivity.this, photos);
        photoGrid.setAdapter(photoAdapter);
        photoAdapter.notifyDataSetChanged();
    }

    /**
     * 加载相册照片
     * @param page 从第几面开始加载
     * @param pageSize 每面的数量
     */
    public void loadAlbumPhotos(int page , int pageSize){
            // The page and size come from the arguments, not the fields. The reply goes to
            // loadMoreHandler.
            String url = "https://api-v2.app.example/Photo/queryAlbumPhoto/"
                    + albumId + "/" + page + "/" + pageSize + "?token="
                    + PreferenceUtil.getString(getApplicationContext(), PreferenceModel.TOKEN, "");
            new GetRequest(url, loadMoreHandler);
    }

    @SuppressLint("InflateParams")
    public void showMorePopup() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.album_show_more_pop, null);
        // A new popup is inflated on every call, and its edit and upload buttons are wired back to
        // this activity's onClick.
        morePopup = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, false);
        morePopup.setBackgroundDrawable(new BitmapDrawable());
        morePopup.setOutsideTouchable(true);
        morePopup.setFocusable(true);
        morePopup.setAnimationStyle(R.style.AnimTop);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // This transparent ColorDrawable replaces the BitmapDrawable set above. A non-null
        // background is what lets an outside touch dismiss the popup.
        morePopup.setBackgroundDrawable(dw);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // The activity window is dimmed to 40% opacity while the popup is set up. resetWindowAlpha
        // restores it to 1.
        params.alpha = 0.4f;
        getWindow().setAttributes(params);

        editButton = (ImageView)view.findViewById(R.id.iv_edit_album);
        editButton.setOnClickListener(this);
        uploadButton = (ImageView)view.findViewById(R.id.iv_upload_photos);
        uploadButton.setOnClickListener(this);

        // The dismiss listener holds this activity, so it can reach public members such as
        // resetWindowAlpha.
        morePopup.setOnDismissListener(new MyAlbumShowPhotosDismissListener(MyAlbumShowPhotosActivity.this));
    }

    public void resetWindowAlpha(){
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 1f;
        getWindow().setAttributes(params);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.iv_show_more:
               showMorePopup();
                if(morePopup.isShowing()){
                    morePopup.dismiss();
                }else {
                    // The popup is anchored at the top, offset down by the status bar height so
                    // that it sits just under the bar.
                    morePopup.showAtLocation(moreButton, Gravity.TOP, 0,
                            ImageUrlUtil.getStatusBarHeight(MyAlbumShowPhotosActivity.this));
                }
                break;
            case R.id.iv_upload_photos:
                // 跳转到照片选择界面
                Intent intent = new Intent(MyAlbumShowPhotosActivity.this, BrowseAllPhotoActivity.class);
                // 区分此栏目
                intent.putExtra("whichActivity", "Album");
                // "whichActivity" set to "Album" and the album id together tell the photo browser
                // where uploaded photos belong.
                intent.putExtra("albumId",albumId);
                startActivity(intent);

                // The popup is dismissed before finish() so that its window is not left attached
                // to a finishing activity.
                if(morePopup.isShowing()){
                    morePopup.dismiss();
                }
                // This screen finishes after starting the browser, so it is not on the back stack
                // when the user returns.
                finish();
                break;
            case R.id.iv_edit_album:
                Intent intent1 = new Intent(MyAlbumShowPhotosActivity.this, EditAlbumActivity.class);
                // Only id, name, cover and howPublic are forwarded to the edit screen;
                // isActiveAlbum and isMyAlbum are not.
                intent1.putExtra("id",albumId);
                intent1.putExtra("albumName",albumName);
                intent1.putExtra("albumCover",albumCover);
                intent1.putExtra("howPublic",howPublic);
                startActivity(intent1);

                if(morePopup.isShowing()){
                    morePopup.dismiss();
                }
                finish();
                break;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // State 0 is the idle state. The next page is requested only once scrolling stops with the
        // last item visible and the photos shown fill whole pages; page is worked out from them.
        if (scrollState == 0 && lastVisibleItem == view.getCount()-1 && view.getCount() % pageSize == 0) {
            // Sixty photos with pageSize 20 give page 60 / 20 + 1 = 4. Any count that is not a
            // multiple of 20 sends no request.
            page = view.getCount() / pageSize + 1;
            // 加载更多相册照片
            loadAlbumPhotos(page, pageSize);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // This records the index of the bottom visible cell for the idle check in
        // onScrollStateChanged.
        lastVisibleItem = firstVisibleItem + visibleItemCount - 1;
    }

}
