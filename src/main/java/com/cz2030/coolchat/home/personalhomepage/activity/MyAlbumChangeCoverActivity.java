/*
 * Shows the photos of one album in a grid and pages more in as the user scrolls. The album id
 * comes from the "albumId" intent extra. initEvent requests page 1 with initHandler, and
 * onScrollStateChanged requests later pages with loadMoreHandler. parsePhotos, mergePhotos and
 * showPhotos are public so that other classes can turn a JSON reply into models, combine pages and
 * bind them to the grid. gridView is looked up in initData and used by initListener and initEvent,
 * so initData has to run before either of them.
 */
package com.cz2030.coolchat.home.personalhomepage.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.widget.AbsListView;
import android.widget.GridView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.cz2030.coolchat.R;
import com.cz2030.coolchat.common.BaseActivity;
import com.cz2030.coolchat.model.PhotosModel;
import com.cz2030.coolchat.model.PreferenceModel;
import com.cz2030.coolchat.http.GetRequest;
import com.cz2030.coolchat.util.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;

public class MyAlbumChangeCoverActivity extends BaseActivity implements AbsListView.OnScrollListener{

    int albumId;                                    // 点击的相册ID
    List<PhotosModel> photos;                       // 相册照片列表
    List<PhotosModel> pendingPhotos;                // 将要加载进相册的照片列表
    GridView gridView;                              // 相册照片网格
    PhotosAdapter adapter;                          // 相册照片适配器
    /**
     * page holds the last page number requested by scrolling. lastVisibleItem is the adapter index
     * of the bottom visible cell, and onScroll refreshes it on every scroll callback.
     */
    int page = 1 , lastVisibleItem ;
    /**
     * pageSize is used both as the per-page count in the request URL and as the divisor that
     * decides whether the grid holds only full pages.
     */
    int pageSize = 20;
    @Override
    protected void initView() {
        setContentView(R.layout.activity_my_album_change_cover);
    }

    @Override
    protected void initData() {
        gridView = (GridView)findViewById(R.id.gv_photos);
        // 获取相册ID
        albumId = getIntent().getIntExtra("albumId" , 0);
    }

    @Override
    protected void initListener() {
        gridView.setOnScrollListener(this);
    }

    @Override
    protected void initEvent() {
        // The first request always asks for page 1, whatever the page field holds. The token is
        // read from preferences and defaults to an empty string when none is stored.
        String url = "https://api-v2.app.example/Photo/queryAlbumPhoto/"
                + albumId + "/" + 1 + "/" + pageSize + "?token="
                + PreferenceUtil.getString(getApplicationContext(), PreferenceModel.TOKEN, "");
        new GetRequest(url , initHandler);

        gridView.setOnItemClickListener(new MyAlbumChangeCoverItemClickListener(MyAlbumChangeCoverActivity.this));
    }

    @SuppressLint("HandlerLeak")
    public Handler initHandler = new MyAlbumChangeCoverHandler(MyAlbumChangeCoverActivity.this);

    public Handler loadMoreHandler = new MyAlbumChangeCoverLoadHandler(MyAlbumChangeCoverActivity.this);

    /**
     *解析相册照片
     * @param albumStr 照片列表的JsonString字符串
     * @return 照片列表
     */
    public List<PhotosModel> parsePhotos(String albumStr){
        // A JSONException returns whatever was parsed before the failure, possibly an empty list.
        // Only "img" is copied, so the models built here carry no id.
        List<PhotosModel> photos = new ArrayList<>();
        try {
            JSONArray array = JSON.parseArray(albumStr);
            for(int i = 0 ; i < array.size() ; i ++){
                com.alibaba.fastjson.JSONObject object = (com.alibaba.fastjson.JSONObject) array.get(i);
                PhotosModel photo = new PhotosModel();
                photo.setImg(object.getString("img"));
                photos.add(photo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return photos;
    }

    public List<PhotosModel> mergePhotos(List<PhotosModel> photos1 , List<PhotosModel> photos2){
        try {
            // Photos from photos2 are appended only when the first ids of the two lists differ,
            // which skips a page identical to the one already held. An empty or null list makes
            // this line throw; the catch swallows it and photos1 comes back unchanged.
            if(photos1.get(0).getId() != photos2.get(0).getId()){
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
        // A new adapter is built and set on every call instead of refilling the existing one.
        adapter = new PhotosAdapter(MyAlbumChangeCoverActivity.this , photos);
        gridView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * 加载相册照片
     * @param page 从第几面开始加载
     * @param pageSize 每面的数量
     */
    public void loadAlbumPhotos(int page , int pageSize){
        // Same endpoint as the first load, with page and pageSize in the path. The reply goes to
        // loadMoreHandler instead of initHandler.
        String imgUrl = "https://api-v2.app.example/Photo/queryAlbumPhoto/"
                        + albumId  + "/" + page + "/" + pageSize + "?token="
                        + PreferenceUtil.getString(getApplicationContext(), PreferenceModel.TOKEN, "");
        new GetRequest(imgUrl , loadMoreHandler);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // State 0 is the idle state. More is loaded only once the scroll stops with the last item
        // visible and the photos shown fill whole pages. The page number is worked out from them,
        // so it counts pages received, not pages requested.
        if (scrollState == 0 && lastVisibleItem == view.getCount()-1 && view.getCount() % pageSize == 0) {
            // With 40 photos shown and pageSize 20, 40 % 20 is 0 and page becomes 40 / 20 + 1 = 3.
            // A partial last page, such as 45 photos, stops any further requests.
            page = view.getCount() / pageSize + 1;
            loadAlbumPhotos(page,pageSize);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // With firstVisibleItem 12 and 8 cells visible, lastVisibleItem is 19. When the grid holds
        // 20 items, that is the last one.
        lastVisibleItem=firstVisibleItem+visibleItemCount-1;
    }
}
