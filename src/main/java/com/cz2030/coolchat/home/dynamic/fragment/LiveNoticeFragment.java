/*
 * Shows a paged list of announcements with pull-to-refresh and load-more. initView finds the
 * RefreshListView, and initData binds the adapter over notices and requests the first page.
 * initListener then attaches the item click, refresh and load-more listeners. loadData posts the
 * stored token with the current page and pageSize, and LiveNoticeQueryHandler receives the reply.
 * The helper listeners share the package-visible fields page, loadMode, total, count and
 * resultCount.
 */
package com.cz2030.coolchat.home.dynamic.fragment;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.widget.AdapterView;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.home.dynamic.adapter.LiveNoticeAdapter;
import com.cz2030.coolchat.home.dynamic.base.SuperFragment;
import com.cz2030.coolchat.home.dynamic.util.LiveNoticeLoadMoreCallback;
import com.cz2030.coolchat.home.dynamic.util.LiveRefreshListener;
import com.cz2030.coolchat.home.dynamic.util.RefreshListView;
import com.cz2030.coolchat.http.PostRequest;
import com.cz2030.coolchat.model.LiveNoticeModel;
import com.cz2030.coolchat.model.PreferenceModel;
import com.cz2030.coolchat.util.PreferenceUtil;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class LiveNoticeFragment extends SuperFragment
{
    /**公告列表*/
    RefreshListView listView = null;
    LiveNoticeAdapter adapter = null;

    /**当前请求的页码数*/
    int page = 1;
    /**每页的数据量*/
    int pageSize = 10;
    /**列表数据量*/
    int total = 0;
    /**
     * Package-visible, so the query handler and listeners in this package can read and change it
     * alongside total.
     */
    int count = 0;
    /**加载方式：1 下拉刷新，2 加载更多*/
    int loadMode = 0;
    /**最近一次返回的数据量*/
    int resultCount = 0;

    /**公告数据*/
    List<LiveNoticeModel> notices = new ArrayList<LiveNoticeModel>();

    /**获取公告列表地址*/
    private final String url = "http://api.service.example/live/getAnnouncements";

    /**该类Tag*/
    private final String tag = "LiveNoticeFragment";

    /**查询handler*/
    @SuppressLint("HandlerLeak")
    private Handler queryHandler = new LiveNoticeQueryHandler(this);

    /**详情点击事件*/
    private AdapterView.OnItemClickListener itemClickListener = new LiveNoticeItemClickListener(this);

    /**刷新监听事件*/
    private LiveRefreshListener refreshListener = new LiveNoticeRefreshListener(this);

    /**加载更多监听事件**/
    private LiveNoticeLoadMoreCallback loadMoreCallback = new LiveNoticeLoadMoreListener(this);

    /**
     * 获取列表数据方法
     */
    final void loadData() {
        // The page and page size are read when the request is built, so callers must set page, and
        // loadMode where needed, before calling. Only the token is sent, with no user id.
        RequestParams rp = new RequestParams();
        rp.put("token", PreferenceUtil.getString(getActivity(), PreferenceModel.TOKEN, ""));
        rp.put("pageNo", page);
        rp.put("pageSize", pageSize);
        new PostRequest(url, rp, queryHandler);
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.fragment_live_notice;
    }

    @Override
    protected void initParams()
    {
        super.initParams();
    }

    @Override
    protected void initView()
    {
        super.initView();

        // initData and initListener both use listView, so it must be found here first.
        listView = (RefreshListView) rootView.findViewById(R.id.noticeList);
    }

    @Override
    protected void initData()
    {
        super.initData();

        // The adapter is given the notices list, so the handler that fills notices must notify it
        // for the list to redraw.
        adapter = new LiveNoticeAdapter(context, notices);
        listView.setAdapter(adapter);

        //加载公告列表
        loadData();
    }

    @Override
    protected void initListener()
    {
        super.initListener();

        // Three listeners are attached: one for item clicks, one for pull-to-refresh and one for
        // load-more.
        listView.setOnItemClickListener(itemClickListener);
        listView.setonRefreshListener(refreshListener);
        listView.setonLoadListener(loadMoreCallback);
    }


}
