/*
 * Singleton that initialises the chat SDK (EMClient) once in the app's main process and owns the
 * listeners, providers and DAOs that this package reaches through it. init must succeed first: it
 * fills context, demoModel and sdkManager, which the activity, notifier, user-name and provider
 * code dereference. Login and logout go through EMClient with wrapper callbacks. Login loads
 * groups and conversations on success, and logout resets sync state on either outcome. A
 * disconnect for a removed or conflicting account becomes a forced logout, a stored reason and
 * possibly a dialog.
 */
package com.cz2030.coolchat.im;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.support.v4.content.LocalBroadcastManager;

import com.cz2030.coolchat.common.CurrentActivityHolder;
import com.cz2030.coolchat.model.DemoModel;
import com.cz2030.coolchat.model.PreferenceModel;
import com.cz2030.coolchat.util.CallReceiver;
import com.cz2030.coolchat.util.Logger;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;

import java.util.Iterator;
import java.util.List;

/**
 * 环信sdk初始化的helper
 */
public class ChatSdkHelper {

    private static ChatSdkHelper instance = null;

    /**
     * Static counter whose current value saveInvite passes to removeInviteMessage.
     */
    public static int pendingInviteCount = 0;

    /**
     * Set in init, and null before then, so addActivity, removeActivity and getNotifier fail until
     * init succeeds.
     */
    ChatSettingsManager sdkManager;
    Context context = null;

    // 是否设置了联系人和群监听
    private boolean contactListenersSet = false;

    /**
     * Created in init, only after the process check passes.
     */
    DemoModel demoModel = null;
    private com.cz2030.coolchat.db.PreferenceDao databaseHelper;
    private com.cz2030.coolchat.db.FriendDao friendDao;
    private com.cz2030.coolchat.db.InviteMessgeDao inviteMessageDao;
    LocalBroadcastManager localBroadcastManager;

    private boolean debugMode = false;


    // 当前登陆的用户名
    private String currentUser;

    /**
     * Read by MessageNotifyProvider.buildIntent. While either is true, a call screen opens instead
     * of the chat, and video is checked first.
     */
    public boolean inVideoCall = false;
    public boolean inVoiceCall = false;

    // 是否初始化
    private boolean initialized = false;

    // 代理 环信监听类
    private CallReceiver callReceiver;
    /**
     * Replaced with a new MessageListener each time registerMessageListener runs.
     */
    protected EMMessageListener messageListener = null;
    private EMConnectionListener connectionListener;


    /**
     * ChatSdkHelper单实例
     */
    public static synchronized ChatSdkHelper getInstance() {
        if (instance == null) {
            instance = new ChatSdkHelper();
        }
        return instance;
    }

    /**
     * Scans the running processes for the matching pid and returns its name, or null if none
     * matches. The empty catch skips an entry that throws.
     */
    private String getProcessName(int pid) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> l = am.getRunningAppProcesses();
        Iterator<ActivityManager.RunningAppProcessInfo> i = l.iterator();
        while (i.hasNext()) {
            ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo) (i.next());
            try {
                if (info.pid == pid)
                    return info.processName;
            } catch (Exception e) {
            }
        }
        return null;
    }

    public void addActivity(Activity act) {
        sdkManager.pushActivity(act);
    }

    /**
     * Runs last in init, so the DAO fields are still null while listeners are being registered.
     */
    private void initDaos() {
        databaseHelper = new com.cz2030.coolchat.db.PreferenceDao();
        inviteMessageDao = new com.cz2030.coolchat.db.InviteMessgeDao(context);

        friendDao = new com.cz2030.coolchat.db.FriendDao();
    }


    /**
     * Invitations are not accepted automatically. Read acks are required and delivery acks are
     * not. Auto-login lets a stored session resume.
     */
    private EMOptions createOptions() {
        EMOptions options = new EMOptions();
        // set if accept the invitation automatically
        options.setAcceptInvitationAlways(false);
        // set if you need read ack
        options.setRequireAck(true);
        // set if you need delivery ack
        options.setRequireDeliveryAck(false);
        // set if you need AutoLogin
        options.setAutoLogin(true);
        return options;
    }


    /**
     * The name is stored in both the field and demoModel, so getCurrentUserName can recover it
     * when the field is null.
     */
    public void setCurrentUserName(String user_name) {
        this.currentUser = user_name;
        demoModel.setCurrentUserName(user_name);
    }

    /**
     * The password is handed straight to EMClient. LoginCallback loads data before passing success
     * on to callback.
     */
    public void login(String user_name, final String user_password, final LoginListener callback) {
        // hyphenate login
        EMClient.getInstance().login(user_name, user_password, new LoginCallback(this, callback));
    }

    /**
     * Ends any active call first. LogoutCallback resets sync state on both success and error
     * before forwarding.
     */
    public void logout(boolean unbindDeviceToken, final EMCallBack callback) {
        endCall();
        Logger.debug("EMHelper", "logout: " + unbindDeviceToken);
        EMClient.getInstance().logout(unbindDeviceToken, new LogoutCallback(this, callback));
    }

    /**
     * Once it has succeeded, init returns true at once on later calls. A false return leaves
     * initialized unset, so a later call from the main process can still complete setup.
     */
    public boolean init(Context context) {
        if (initialized) {
            return true;
        }
        this.context = context;
        int pid = android.os.Process.myPid();
        String processAppName = getProcessName(pid);
        Logger.debug("EMHelper", "process app name : " + processAppName);
        // 如果是被service调用，则不启动初始化sdk
        if (processAppName == null || !processAppName.equalsIgnoreCase(this.context.getPackageName())) {
            Logger.error("EMHelper", "enter the service process!");
            return false;
        }
        demoModel = new DemoModel(context);
        EMOptions options = createOptions();
        //init hyphenate
        EMClient.getInstance().init(context, options);
        //debug mode
        EMClient.getInstance().setDebugMode(true);

        // sdkManager must exist before registerNotifiers, which sets providers on it and on its
        // notifier.
        sdkManager = ChatSettingsManager.getInstance(context);

        registerNotifiers();
        registerCallAndConnection();

        //init broadcast manager
        localBroadcastManager = LocalBroadcastManager.getInstance(this.context);

        //初始化Dao
        initDaos();

        initialized = true;
        return true;
    }

    /**
     * On first use, falls back to the name stored in demoModel and caches it. If init has not
     * created demoModel, this throws.
     */
    public String getCurrentUserName() {
        if (currentUser == null) {
            currentUser = demoModel.getCurrentUsernName();
        }
        return currentUser;
    }

    public void removeActivity(Activity act) {
        sdkManager.popActivity(act);
    }

    public MessageHandler getNotifier() {
        return sdkManager.getNotifier();
    }


    public DemoModel getDemoModel() {
        return demoModel;
    }

    public boolean isLoggedInBefore() {
        return EMClient.getInstance().isLoggedInBefore();
    }

    /**
     * Any exception from ending the call is printed and swallowed, so logout still proceeds.
     */
    void endCall() {
        try {
            EMClient.getInstance().callManager().endCall();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Clears the three synced flags and lets registerGroupAndContactListeners add listeners again.
     * It then releases the chat database manager.
     */
    synchronized void resetSyncState() {
        demoModel.setGroupsSynced(false);
        demoModel.setContactSynced(false);
        demoModel.setBlacklistSynced(false);

        contactListenersSet = false;

        com.cz2030.coolchat.db.ChatDbManager.getInstance().release();

    }


    protected void registerNotifiers() {
        sdkManager.setSettingsProvider(new ChatSettingsProvider(this));
        sdkManager.setEmojiconProvider(new EmojiconProvider(this));
        sdkManager.getNotifier().setNotificationProvider(new MessageNotifyProvider(this));
    }


    /**
     * The call receiver object is created once and reused, but it is registered each time this
     * method runs.
     */
    protected void registerCallAndConnection() {
        // connect listener
        connectionListener = new ConnectionListener(this);
        IntentFilter callFilter = new IntentFilter(EMClient.getInstance().callManager().getIncomingCallBroadcastAction());
        if (callReceiver == null) {
            callReceiver = new CallReceiver();
        }

//      register broadcast receiver to receive the call
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(callReceiver, callFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(callReceiver, callFilter);
        }
        EMClient.getInstance().addConnectionListener(connectionListener);

        registerGroupAndContactListeners();

        registerMessageListener();
    }

    protected void registerMessageListener() {
        messageListener = new MessageListener(this);

        EMClient.getInstance().chatManager().addMessageListener(messageListener);
    }


    /**
     * The flag stops a second group listener being added. resetSyncState clears it, so the next
     * call registers new listeners.
     */
    public void registerGroupAndContactListeners() {
        if (!contactListenersSet) {
            EMClient.getInstance().groupManager().addGroupChangeListener(new GroupListener(this));
            EMClient.getInstance().contactManager().setContactListener(new ContactListener(this));
            contactListenersSet = true;
        }
    }

    /**
     * Creates the DAO on demand if initDaos has not run yet. The message itself is stored through
     * the static addInviteMessage.
     */
    void saveInvite(com.cz2030.coolchat.db.NewFriendMsg msg) {
        if (inviteMessageDao == null) {
            inviteMessageDao = new com.cz2030.coolchat.db.InviteMessgeDao(context);
        }
        com.cz2030.coolchat.db.InviteMessgeDao.addInviteMessage(msg);
        inviteMessageDao.removeInviteMessage(pendingInviteCount);
    }


    /**
     * Asks the SDK to load all groups and then all conversations. LoginCallback calls this after a
     * successful login.
     */
    public void loadAllData() {
        EMClient.getInstance().groupManager().loadAllGroups();
        EMClient.getInstance().chatManager().loadAllConversations();

    }

    // handle forced logout
    protected void handleConflict() {
        // Logs out without unbinding the device token and stores ACCOUNT_CONFLICT as the reason.
        // The dialog is shown on the current activity only when isAppForeground returns false.
        logout(false, new ForceLogoutCallback(this));
        com.cz2030.coolchat.util.ImageUrlUtil.setLogoutReason(PreferenceModel.ACCOUNT_CONFLICT);
        if (!com.cz2030.coolchat.util.ImageUrlUtil.isAppForeground(context)) {
            com.cz2030.coolchat.util.ImageUrlUtil.showLogoutDialog(CurrentActivityHolder.getInstance().getCurrentActivity(), PreferenceModel.ACCOUNT_CONFLICT);
        }
    }

    // 帐号被移除
    protected void handleAccountRemoved() {
        // Same steps as handleConflict, with ACCOUNT_REMOVED as the reason.
        logout(false, new ForceLogoutCallback(this));
        com.cz2030.coolchat.util.ImageUrlUtil.setLogoutReason(PreferenceModel.ACCOUNT_REMOVED);
        if (!com.cz2030.coolchat.util.ImageUrlUtil.isAppForeground(context)) {
            com.cz2030.coolchat.util.ImageUrlUtil.showLogoutDialog(CurrentActivityHolder.getInstance().getCurrentActivity(), PreferenceModel.ACCOUNT_REMOVED);
        }

    }

}
