/*
 * Shows a grid of live videos and opens the one the user taps. initParams takes the shared
 * ImageLoader, which initData later passes into the adapter. initView finds the grid, and initData
 * binds the adapter over videos and requests the list. initListener attaches
 * VideoItemClickListener. The reply goes to VideoListHandler, which appends the parsed videos and
 * sets total.
 */
package com.cz2030.coolchat.home.dynamic.fragment;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.widget.AdapterView;
import android.widget.GridView;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.home.dynamic.adapter.LiveVideoAdapter;
import com.cz2030.coolchat.home.dynamic.base.SuperFragment;
import com.cz2030.coolchat.http.PostRequest;
import com.cz2030.coolchat.model.LiveVideoModel;
import com.cz2030.coolchat.model.PreferenceModel;
import com.cz2030.coolchat.util.PreferenceUtil;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class LiveVideoFragment extends SuperFragment
{
    /**视频列表*/
    private GridView gridView = null;
    LiveVideoAdapter videoAdapter = null;

    /**当前请求的页码数*/
    private int pageNo = 1;
    /**每页的数据量*/
    private int pageSize = 2;
    /**列表数据量*/
    int total = 0;
    private int count = 0;

    /**
     * Package-visible, so VideoListHandler appends to it and VideoItemClickListener reads the
     * clicked entry from it.
     */
    List<LiveVideoModel> videos = new ArrayList<LiveVideoModel>();

    /**获取视频列表地址*/
    private final String url = "http://api.service.example/live/getLiveVedio";

    /**图片加载器*/
    private ImageLoader imageLoader;

    /**该类Tag*/
    private final String tag = "LiveVideoFragment";

    /**查询handler*/
    @SuppressLint("HandlerLeak")
    private Handler queryHandler = new VideoListHandler(this);

    /**视频点击事件*/
    private AdapterView.OnItemClickListener itemClickListener = new VideoItemClickListener(this);



    /**
     * 获取列表数据私有方法
     */
    private void loadData()
    {
        // Nothing in this class changes pageNo or pageSize, so each call asks for page 1 with a
        // page size of 2.
        RequestParams rp = new RequestParams();
        rp.put("token", PreferenceUtil.getString(getActivity(), PreferenceModel.TOKEN, ""));
        rp.put("pageNo", pageNo);
        rp.put("pageSize", pageSize);
        new PostRequest(url, rp, queryHandler);
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.fragment_live_video;
    }

    @Override
    protected void initParams()
    {
        super.initParams();

        // Fetched here because initData hands this loader to LiveVideoAdapter.
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    protected void initView()
    {
        super.initView();

        gridView = (GridView) rootView.findViewById(R.id.videoList);
    }

    @Override
    protected void initData()
    {
        super.initData();

        // The adapter is given the videos list and the loader, and VideoListHandler notifies it
        // after adding rows.
        videoAdapter = new LiveVideoAdapter(context, videos, imageLoader);
        gridView.setAdapter(videoAdapter);

        //加载视频列表
        loadData();
    }

    @Override
    protected void initListener()
    {
        super.initListener();

        gridView.setOnItemClickListener(itemClickListener);
    }
}
