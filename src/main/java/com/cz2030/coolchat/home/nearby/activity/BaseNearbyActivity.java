/*
 * Base screen for paged nearby lists that chooses between a network request and cached data.
 * reload resets page to 0, sets the shared refreshing flag and calls refreshData. refreshData asks
 * needsRefresh and then either starts a NearbyCacheLoadTask through startRequest or calls
 * onLoadSkipped. Subclasses supply the cache name, parsing, display and list model. onResume
 * reloads when the time stored for the current key is older than getCacheDuration, and onDestroy
 * cancels both background tasks.
 */
package com.cz2030.coolchat.home.nearby.activity;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.cz2030.coolchat.AppApplication;
import com.cz2030.coolchat.http.HttpManager;
import com.cz2030.coolchat.model.BaseModel;
import com.cz2030.coolchat.model.ListModel;
import com.cz2030.coolchat.util.CacheUtils;
import com.cz2030.coolchat.util.DefaultValues;
import com.cz2030.coolchat.util.ImageUrlUtil;
import com.cz2030.coolchat.util.ToastUtil;

import java.io.Serializable;
import java.util.List;

public abstract class BaseNearbyActivity<T extends BaseModel> extends Activity {
    /**
     * Zero-based page index; it is part of every cache key, so changing it changes which entry
     * needsRefresh and isCacheExpired inspect.
     */
    protected int page = 0;
    protected Handler handler;

    /**
     * Static, so every instance of every subclass shares this one flag; reload does nothing while
     * it is 1.
     */
    public static int refreshing = 0; // 1:刷新中
    private NearbyFetchTask cacheTask;
    private AsyncTask<String, Void, ListModel> requestTask;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        HttpManager.getClient().cancelAllRequests(true);
        finish();
    }

    public BaseNearbyActivity() {
        handler = new BaseNearbyHandler(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Both tasks are cancelled so neither keeps working for an activity that has been
        // destroyed.
        cancelRequest();
        cancelLocalLoad();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloading also resets page to 0, unless refreshing is already 1.
        if (isCacheExpired()) {
            reload();
            return;
        }
    }

    // ============发起请求==========
    final void startRequest(String cacheKey) {
        // Only one request task is kept; a previous one is cancelled before its reference is
        // replaced.
        cancelRequest();
        requestTask = new NearbyCacheLoadTask(this, this).execute(cacheKey);
    }

    // 判定是否需要发起请求
    private boolean needsRefresh(boolean forced) {
        String cacheKey = cacheKey();
        // && binds tighter than ||, so this is three alternatives: there is no network; a page 0
        // cache exists and this is not forced; or a later page has a cache that
        // has not expired.
        return
                ImageUrlUtil.isNetworkUnavailable(this) ||
                        CacheUtils.exists(this, cacheKey) && !forced && page == 0 ||
                        CacheUtils.exists(this, cacheKey) && !CacheUtils.isExpired(this, cacheKey) && page != 0;
    }

    /**
     * 取cache的id
     */
    final String cacheKey() {
        // 缓存名_page
        StringBuilder sb = new StringBuilder(getCacheName());
        // For a cache name of nearby and page 2 the key is nearby_2.
        sb.append("_");
        sb.append(page);

        return sb.toString();
    }

    /**
     * Subclasses override this to supply the prefix used by cacheKey.
     */
    protected String getCacheName() {
        return null;
    }

    /**
     * 交给子类处理额外处理读缓存逻辑
     */
    protected ListModel parseCachedData(Serializable cachedData) {
        return null;
    }

    protected abstract List<T> parseList(String result);

    /**
     * 显示列表
     */
    protected abstract void showList(List<T> list);

    protected abstract ListModel getListModel();

    /**
     * 无需发起请求时回调
     */
    protected void onLoadSkipped() {
    }

    // 需要时发起请求，否则回调 onLoadSkipped
    protected void refreshData(boolean forced) {
        String cacheKey = cacheKey();
        // A true result starts the task with the key computed before the check; false goes to
        // onLoadSkipped.
        if (needsRefresh(forced)) {
            startRequest(cacheKey);
        } else {
            onLoadSkipped();
        }
    }

    /**
     * 重新加载数据
     */
    public void reload() {
        if (refreshing != 1) {
            // page is reset before refreshData reads it through cacheKey; with forced true and
            // page 0, needsRefresh reduces to the network check alone.
            page = 0;
            refreshing = 1;
            refreshData(true);

        }
    }
    // ==========发放消息==========
    protected void dispatchMessage(Message msg) {
        if (msg != null) {
            ToastUtil.showToastFromMessage(this, msg);
        }
    }
    /**
     * 取消进行中的读取任务
     */
    private void cancelLocalLoad() {
        if (null != cacheTask) {
            cacheTask.cancel(true);
            cacheTask = null;
        }
    }
    //发起读取
    final void startLocalLoad(String cacheKey) {
        cancelLocalLoad();
        cacheTask = new NearbyFetchTask(this, cacheKey);
        cacheTask.execute();
    }
    /** 取消请求 */
    private void cancelRequest() {
        if (null != requestTask) {
            requestTask.cancel(true);
            requestTask = null;
        }
    }

    /** 缓存是否过期 */
    private boolean isCacheExpired() {
        String key = cacheKey();
        // Compares the time elapsed between the preference stored under the current key and the
        // current time against getCacheDuration.
        return DefaultValues.elapsedSince(AppApplication.getPref(key),
                DefaultValues.currentTime()) >
                getCacheDuration();
    }

    /** 获取缓存有效期 */
    protected long getCacheDuration() {
        // 12 * 60 * 60 = 43200, in whatever unit elapsedSince returns.
        return 12 * 60 * 60;
    }
    /** 返回 */
    public void back(View v) {
        HttpManager.getClient().cancelAllRequests(true);
        finish();
    }
}
