/*
 * Application object that keeps in-memory maps of friends (keyed by user id) and groups (keyed by
 * group id as a string) in front of FriendDao and GroupDao, and sets up crash reporting, the chat
 * helper, the image loader and the map SDK at startup. Other code reaches it through the static
 * instance assigned in onCreate, so getInstance returns null and the static preference helpers
 * fail before onCreate runs. Reads fall back to the database while a map is empty. Writes update
 * the map first and then the DAO, except that saveFriend writes the DAO only when asked.
 */
package com.cz2030.coolchat;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Vibrator;

import com.baidu.mapapi.SDKInitializer;
import com.cz2030.coolchat.common.CrashReporter;
import com.cz2030.coolchat.common.CurrentActivityHolder;
import com.cz2030.coolchat.db.FriendDao;
import com.cz2030.coolchat.db.GroupDao;
import com.cz2030.coolchat.im.ChatSdkHelper;
import com.cz2030.coolchat.model.FriendModel;
import com.cz2030.coolchat.model.GroupModel;
import com.cz2030.coolchat.util.DefaultValues;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 应用数据类，用于存储当前所有已加载的好友和群信息
 *
 */
public class AppApplication extends Application {

    public static long lastRefreshTime = 0;

    /**
     * Preference file that getPref reads for every key.
     */
    private static String refreshPrefName = "last_refresh_time.pref";


    /**
     * An empty map also means "not loaded": getFriendMap reloads from FriendDao while it is empty.
     */
    private Map<String, FriendModel> friendCache = new HashMap<>(); // key = userId

    private Map<String, GroupModel> groupCache = new HashMap<>(); // key = groupId

    /**
     * Assigned in onCreate, and null until then.
     */
    private static AppApplication instance;

    /**
     * Obtained from the system vibrator service in onCreate.
     */
    public Vibrator vibrator;

    public static AppApplication getInstance() {
        return instance;
    }

    /**
     * While the map is empty, a single friend is read from FriendDao without filling the map.
     * Otherwise only the map is consulted, so an id missing from a non-empty map yields null even
     * if the database holds that friend.
     */
    public FriendModel getFriend(String userId) {
        if (friendCache == null || friendCache.size() <= 0) {  // cache 中没有，从db加载
            return FriendDao.getFriend(userId);
        } else {
            return friendCache.get(userId);
        }
    }

    /**
     * The map key is the id as a decimal string, so 12 removes the entry "12". The DAO row is
     * deleted even when the map has no entry.
     */
    public void deleteGroup(int groupId) {

        if (groupCache != null) {
            groupCache.remove(String.valueOf(groupId));
        }

        GroupDao.deleteGroup(groupId);

    }

    /**
     * The map is always updated, and the flag alone decides whether FriendDao is written. With
     * false, the database keeps its old row, and the change is lost once the map is rebuilt from
     * it.
     */
    public void saveFriend(FriendModel model, boolean notifyPropertyChange) {

        if (friendCache != null) {
            friendCache.put(model.getUserId(), model);
        }
        if (notifyPropertyChange) {
            FriendDao.saveFriend(model);
        }

    }

    /**
     * Unlike saveFriend, this always writes through to GroupDao after updating the map.
     */
    public void saveGroup(GroupModel model) {
        if (groupCache != null) {
            groupCache.put(String.valueOf(model.getGroupid()), model);
        }

        GroupDao.saveGroup(model);


    }


    /**
     * Replaces rather than merges: the map is cleared and refilled, and the DAO replaces all rows,
     * so friends missing from friendList disappear from both. If two items share a userId, the
     * later one wins in the map.
     */
    public void saveFriends(List<FriendModel> friendList) {
        friendCache.clear();
        for (FriendModel item : friendList) {
            friendCache.put(item.getUserId(), item);
        }
        FriendDao.replaceAllFriends(friendList);
    }


    public void deleteFriend(String userId) {
        if (friendCache != null) {
            friendCache.remove(userId);
        }

        FriendDao.deleteFriend(userId);

    }

    /**
     * Same replace-all behaviour as saveFriends, keyed by the group id as a string.
     */
    public void saveGroups(List<GroupModel> groupList) {
        groupCache.clear();
        for (GroupModel item : groupList) {
            groupCache.put(String.valueOf(item.getGroupid()), item);
        }
        GroupDao.replaceAllGroups(groupList);
    }

    /**
     * Returns the field itself, so callers' edits change the cache. When the map is empty, the
     * field is replaced by the map from FriendDao.getAllFriends, and that map is the cache from
     * then on.
     */
    public Map<String, FriendModel> getFriendMap() {
        if (friendCache.size() > 0) {
            return friendCache;
        } else {
            friendCache = FriendDao.getAllFriends();
            return friendCache;
        }
    }

    /**
     * Same lazy reload as getFriendMap, using GroupDao.getAllGroups.
     */
    public Map<String, GroupModel> getGroupMap() {
        if (groupCache.size() > 0) {
            return groupCache;
        } else {
            groupCache = GroupDao.getAllGroups();
            return groupCache;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Set before initSdks, so anything called during setup that uses getInstance sees this
        // object.
        this.instance = this;

        initSdks();

        // init vibrator
        vibrator = (Vibrator) getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);

        SDKInitializer.initialize(getApplicationContext());

    }

    /**
     * CrashReporter becomes the default uncaught-exception handler first, so failures in the later
     * steps reach it. The steps then pass the context to the activity holder and the chat helper,
     * and finally configure the image loader.
     */
    private void initSdks() {
        //注册一个全局的未捕获异常捕获器
        CrashReporter reporter = CrashReporter.getInstance(getApplicationContext());
        Thread.setDefaultUncaughtExceptionHandler(reporter);

        // init activity holder
        CurrentActivityHolder.getInstance().setAppContext(this);

        // 初始化ChatSdkHelper
        ChatSdkHelper.getInstance().init(this);

        initImageLoader();
    }

    /**
     * Builds a new options object on each call. The default avatar shows while loading, on failure
     * and for an empty URI. RGB_565 stores 2 bytes per pixel instead of ARGB_8888's 4.
     */
    public static DisplayImageOptions createAvatarOptions() {

        return new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_avatar)
                .showImageOnFail(R.drawable.default_avatar)
                .showImageForEmptyUri(R.drawable.default_avatar)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();                                   // 创建配置过得DisplayImageOption对象


    }

    /**
     * init image loader，整个应用初始化时执行
     */
    private void initImageLoader() {

        // Memory cache limit is 2 * 1024 * 1024 = 2,097,152 bytes and disk cache 50 MB. Decoded
        // images are capped at 400 by 800 pixels in memory. There are 5 download threads, a 5,000
        // ms connect timeout and a 30,000 ms read timeout. ImageLoader must be initialised here
        // before any display call.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .memoryCacheExtraOptions(400, 800)
                .memoryCache(new com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache(2 * 1024 * 1024))
                .memoryCacheSize(2 * 1024 * 1024)
                .diskCacheSize(50 * 1024 * 1024)
                .threadPoolSize(5)
                .threadPriority(3)
                .denyCacheImageMultipleSizesInMemory()
                .imageDownloader(new BaseImageDownloader(this, 5 * 1000, 30 * 1000))
                .writeDebugLogs()
                .build();

        // Initialize ImageLoader with configuration.
        ImageLoader.getInstance().init(config);
    }


    /**
     * Always reads the last_refresh_time.pref file whatever the key. A missing key yields
     * DefaultValues.getDefault().
     */
    public static String getPref(String key) {
        SharedPreferences pref = getSharedPrefs(refreshPrefName);
        return pref.getString(key, DefaultValues.getDefault());

    }

    /**
     * Goes through the static instance, so it throws NullPointerException before onCreate has set
     * it.
     */
    public static SharedPreferences getSharedPrefs(String path) {
        return instance.getSharedPreferences(path, Context.MODE_PRIVATE);
    }


}
