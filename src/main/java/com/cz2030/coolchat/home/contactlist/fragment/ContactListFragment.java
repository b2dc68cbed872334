/*
 * Shows the user's contacts as an expandable list of groups, each holding its friends.
 * onCreateView inflates the layout once, wires views and listeners, and fires two independent GET
 * requests. GroupListHandler and FriendListHandler fill groups and friends in whichever order the
 * replies arrive, and each calls groupFriends so friendsByGroup lines up with groups before the
 * adapter is notified. onResume reloads whatever is still missing, and the long-press dialogs add
 * or delete groups through POST requests whose replies go to further handlers. The static instance
 * and unreadFriendMsgView fields let other code reach the live fragment and its unread badge.
 */
package com.cz2030.coolchat.home.contactlist.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cz2030.coolchat.AppApplication;
import com.cz2030.coolchat.R;
import com.cz2030.coolchat.im.ChatSdkHelper;
import com.cz2030.coolchat.db.InviteMessgeDao;
import com.cz2030.coolchat.home.contactlist.activity.AddFriendsActivity;
import com.cz2030.coolchat.home.contactlist.activity.AllGroupsActivity;
import com.cz2030.coolchat.home.contactlist.activity.ContactSearch;
import com.cz2030.coolchat.home.contactlist.activity.NewFriendsMsgActivity;
import com.cz2030.coolchat.http.GetRequest;
import com.cz2030.coolchat.http.PostRequest;
import com.cz2030.coolchat.main.MainActivity;
import com.cz2030.coolchat.model.FriendModel;
import com.cz2030.coolchat.model.GroupModel;
import com.cz2030.coolchat.model.PreferenceModel;
import com.cz2030.coolchat.util.ActivityNavigator;
import com.cz2030.coolchat.util.Logger;
import com.cz2030.coolchat.util.PreferenceUtil;
import com.cz2030.coolchat.util.ToastUtil;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import com.cz2030.coolchat.widget.ContainsEmojiEditText;
public class ContactListFragment extends Fragment implements OnClickListener,
        OnTouchListener {

    /**
     * 用户好友Label
     */
    String[] friendGroupNames = {"我的好友","我的好友","My Friends","เพื่อนที่ดีที่สุด","Sahabatku","Meine Freunde","Il mio migliore amico","Mi mejor amigo","Mon meilleur ami","Meu melhor amigo","Sahabat saya","내 가장 친한 친구","私の親友"};

    /**
     * 用户同事Label
     */
    String[] colleagueGroupNames = {"我的同事", "我的同事", "My Colleague", "เพื่อนร่วมงาน", "Rekan saya", "Mein Kollege", "Il mio collega", "Mi colega", "Mon collègue", "Meu colega", "Rakan sekerja saya", "내 동료", "私の同僚"};

    /**
     * 用户同学Label
     */
    String[] classmateGroupNames = {"我的同学", "我的同學", "My Students", "เพื่อนร่วมชั้นของฉัน", "Sekelas saya", "Meine Klassenkameradin", "Il mio compagno di classe", "Mi compañero de clase", "Mon camarade de classe", "Meu colega de escola", "Rakan sekelas saya", "나의 동급 생", "私のクラスメート"};

    /**
     * 用户客户Label
     */
    String[] clientGroupNames = {"我的客户", "我的客戶", "My Clients", "ลูกค้าของฉัน", "Klien saya", "Meine Kunden", "Miei clienti", "Mis clientes", "Mes clients", "Meus clientes", "Pelanggan saya", "내 고객", "私のクライアント"};

    /**
     * 用户陌生人Label
     */
    String[] strangerGroupNames = {"陌生人", "陌生人", "Stranger", "คนแปลกหน้า", "Orang asing", "Fremder", "Sconosciuto", "Extranjero", "Stranger", "Estranho", "Asing", "낯선 사람", "見知らぬ人"};

    /**
     * 用户家人Label
     */
    String[] familyGroupNames = {"我的家人", "我的家人", "My Family", "ครอบครัวของฉัน", "Keluarga saya", "Meine Familie", "La mia famiglia", "Mi familia", "Ma famille", "Minha família", "Keluarga saya", "내 가족", "私の家族"};

    private TextView searchButton;
    /**
     * 请求框
     */
    private LinearLayout newFriendLayout;

    private LinearLayout groupLayout;
    /**
     * 企业群聊
     */
    private LinearLayout companyLayout;
    /**
     * 下拉刷新
     */
    private LinearLayout refreshHeaderLayout;
    /**
     * 新建联系人按钮
     */
    private ImageView addContactButton;
    private LayoutInflater systemInflater;
    /**
     * rootView is kept across view recreation. onCreateView inflates only while it is null, so
     * later calls return the same tree.
     */
    private View rootView, headerView;
    /**
     * 展开收缩列表
     */
    private ExpandableListView groupListView;
    /**
     * 消息盒子
     */
    private InviteMessgeDao inviteDao;
    /**
     * 未读联系人消息个数
     */
    public static TextView unreadFriendMsgView;

    /**
     * Set true by FriendListHandler after any friend reply, even an empty one. While it is false,
     * refreshOnResume reloads everything.
     */
    public boolean friendsLoaded = false;
    /**
     * Holds the inflater passed to the first onCreateView. initViews needs it for the list header,
     * so it must be set before initViews runs.
     */
    LayoutInflater inflater;
    ProgressBar loadingBar;

    /**
     * Created at field initialization with a reference to this fragment. initListeners attaches it
     * to groupListView, and the handlers call notifyDataSetChanged after changing groups or
     * friendsByGroup.
     */
    ContactExpandableAdapter groupAdapter = new ContactExpandableAdapter(ContactListFragment.this);

    /**
     * ContactListFragment实例
     */
    public static ContactListFragment instance;

    /**
     * 是否已经载入界面
     */
    public static boolean firstLoad = false;

    /**
     * Groups in display order. GroupListHandler replaces them, AddGroupHandler appends to them and
     * removeGroupLocally removes from them; friendsByGroup is rebuilt from this list by position.
     */
    List<GroupModel> groups = new ArrayList<GroupModel>();

    /**
     * Flat friend list, filled from the friend-list reply or from AppApplication's friend map in
     * refreshData. groupFriends splits it by group id.
     */
    List<FriendModel> friends = new ArrayList<FriendModel>();

    /**
     * 分好组的好友
     */
    List<List<FriendModel>> friendsByGroup = new ArrayList<List<FriendModel>>();

    int lastIndex;

    int lastChildIndex;

    /**
     * 记录被选中的分组位置
     */
    int selectedGroupPosition;

    /*
     * 调用类名
     */
    String tag = "ContactListFragment";

    String statusText;
    /**
     * 是否回到页面
     */
    private boolean resumedOnce = true;

    int pendingCount = 0;

    int pendingRequests;

    /**
     * Holds at most one FriendLoadTask. startRefreshTask cancels the previous task before starting
     * another.
     */
    private FriendLoadTask refreshTask;

    private boolean refreshPending;

    /**
     * 第1次第一步加载列表
     */
    @SuppressLint("HandlerLeak")
    private Handler groupListHandler = new GroupListHandler(this);

    /**
     * 第1次第二步加载列表
     */
    @SuppressLint("HandlerLeak")
    private Handler friendListHandler = new FriendListHandler(this);

    /**
     * 添加一个组
     */
    @SuppressLint("HandlerLeak")
    private Handler addGroupHandler = new AddGroupHandler(this);


    /**
     * 加载分组信息
     */
    private void loadGroups() {
        // A missing user id or token defaults to an empty string, so the request is still sent.
        // The reply goes to groupListHandler.
        String groupUrl = "http://contacts.chatservice.example/Group/id/" + PreferenceUtil.getString(getActivity(), PreferenceModel.USERID, "") + "?token=" + PreferenceUtil.getString(getActivity(), PreferenceModel.TOKEN, "");
        new GetRequest(groupUrl, groupListHandler);
    }


    /**
     * 加载好友信息
     */
    public void loadFriends() {
        String friendUrl = "http://contacts.chatservice.example/Friends/id/" + PreferenceUtil.getString(getActivity(), PreferenceModel.USERID, "") + "?token=" + PreferenceUtil.getString(getActivity(), PreferenceModel.TOKEN, "");
        // The regex replaces everything from "token=" to the end, so the token value never reaches
        // the log.
        Log.i("zyingyong", "friendUrl == " + friendUrl.replaceFirst("token=.*$", "token=***"));
        new GetRequest(friendUrl, friendListHandler);// 好友列表
    }

    /**
     * 添加新的分组
     *
     * @param groupName
     */
    void addGroup(String groupName) {
        // A name that is null or only whitespace is rejected with a toast, and no request is sent.
        if (groupName == null || TextUtils.isEmpty(groupName.trim())) {
            ToastUtil.showToast(getActivity(), getResources().getString(R.string.fenzu_no_name));
        } else {
            // Names containing emoji are rejected next, also without sending a request.
            if (ContainsEmojiEditText.containsEmoji(groupName)) {
                ToastUtil.showToast(getActivity(), getString(R.string.fen_zu_not_named_emoji));
            } else {
                // The untrimmed name is sent. addGroupHandler handles the reply, which carries the
                // new group's JSON.
                String groupUrl = "http://api.chatservice.example/Group/Add?token=" + PreferenceUtil.getString(getActivity(), PreferenceModel.TOKEN, "");
                RequestParams params = new RequestParams();
                params.put("UserId", PreferenceUtil.getString(getActivity(), PreferenceModel.USERID, ""));
                params.put("Name", groupName);
                new PostRequest(groupUrl, params, addGroupHandler);
            }
        }
    }


    @SuppressWarnings("rawtypes")
    private void sortFriends(List<FriendModel> friends) {
        // Sorts in place with FriendOnlineComparator, so the list passed in is reordered.
        FriendOnlineComparator comparator = new FriendOnlineComparator(this);
        Collections.sort(friends, comparator);
    }

    /**
     * 加载好友，分组信息
     */
    private void loadAll() {
        // The two requests run independently and their replies can arrive in either order, which
        // is why both handlers call groupFriends.
        loadGroups();
        loadFriends();
    }

    /**
     * 删除分组
     *
     * @param groupId 分组id
     */
    void deleteGroup(int groupId) {
        String groupUrl = "http://api.chatservice.example/Group/Delete?token=" + PreferenceUtil.getString(getActivity(), PreferenceModel.TOKEN, "");
        RequestParams params = new RequestParams();
        params.put("UserId", PreferenceUtil.getString(getActivity(), PreferenceModel.USERID, ""));
        params.put("GroupId", groupId);
        // ContactHandler receives the fragment and the group id along with the reply.
        new PostRequest(groupUrl, params, new ContactHandler(this, groupId));
    }

    public int pageState = 0;

    // 0: 松开刷新, 1: 下拉刷新, 2: 刷新中, 3: 完成
    private int pullState = 3;

    /**
     * 恢复就绪
     */
    private void refreshOnResume() {
        // firstLoad is static, so once it is set, every resume repopulates friends from
        // AppApplication's friend map before the check below runs.
        if (firstLoad) {
            refreshData();
        }
        // Reloads both lists if groups is still empty or no friend reply has arrived yet, for
        // example after a failed first request.
        if (groups.size() == 0 || !friendsLoaded) {// 还没加载完毕
            loadAll();
        }
    }

    final void startRefreshTask() {
        // Cancelling first leaves refreshTask holding only the newest task.
        cancelRefreshTask();
        refreshTask = new FriendLoadTask(this);
        refreshTask.execute();
    }

    private void cancelRefreshTask() {
        if (refreshTask != null) {
            refreshTask.cancel(true);
            refreshTask = null;
        }
    }

    /**
     * 从分组列表中移除指定id的分组
     */
    final void removeGroupLocally(int groupId) {
        for (GroupModel group : groups) {
            if (group.getGroupid() == groupId) {
                // Only the first matching group is removed. The break right after remove is
                // required, because continuing a for-each loop over a modified ArrayList throws
                // ConcurrentModificationException.
                groups.remove(group);
                break;
            }
        }
    }

    /*
     * 排序分组
     */
    void sortGroups() {
        if (groups.size() == 0) {
            return;
        }
        // GroupIndexComparator receives this fragment and reorders groups in place.
        Collections.sort(groups, new GroupIndexComparator(this));
    }

    /**
     * 分组用户
     */
    void groupFriends() {
        final int len = groups.size();
        int friendsLen = friends.size();
        // If either list is empty the method returns before clearing, so friendsByGroup keeps its
        // previous contents.
        if (len == 0 || friendsLen == 0) {
            return;
        }
        // Rebuilt so that friendsByGroup.get(i) holds the friends of groups.get(i). For example,
        // groups with ids 1 and 2 and friends x(1), y(2), z(1) give [[x, z], [y]], and each part
        // is then sorted by sortFriends. A friend whose group id matches no group appears in no
        // part.
        friendsByGroup.clear();
        for (int i = 0; i < len; i++) {// 每组
            List<FriendModel> part = new ArrayList<FriendModel>();
            GroupModel group = groups.get(i);// 分组的名字和索引
            for (int j = 0; j < friendsLen; j++) {// 成员
                FriendModel temp = friends.get(j);// 好友
                if (temp.getGroupId() == group.getGroupid()) {// 在该分组和好友对应
                    part.add(temp);// 添加好友不管好友数量的多少
                }
            }
            sortFriends(part);// 排序好友
            friendsByGroup.add(part);// 一个原则，就算该分组内的好友为0，没关系，一样添加
        }
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        // Set before anything else, so static callers can reach this fragment once its views
        // exist.
        instance = this;
        systemInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        groupListView = (ExpandableListView) rootView.findViewById(R.id.groupListView);
        // Uses the inflater saved in onCreateView. The header is added before initListeners sets
        // the adapter, because older ListView versions reject addHeaderView after setAdapter.
        headerView = inflater.inflate(R.layout.contact_list_header, null);
        groupListView.addHeaderView(headerView);
        addContactButton = (ImageView) rootView.findViewById(R.id.iv_new_contact);
        loadingBar = (ProgressBar) rootView.findViewById(R.id.pBar);

        searchButton = (TextView) rootView.findViewById(R.id.querybutton);
        newFriendLayout = (LinearLayout) rootView
                .findViewById(R.id.layout_newfriend);
        groupLayout = (LinearLayout) rootView.findViewById(R.id.layout_group);
        companyLayout = (LinearLayout) rootView.findViewById(R.id.layout_company);
        unreadFriendMsgView = (TextView) rootView.findViewById(R.id.unread_friend_msg);

        // The DAO is created once and reused by refreshData.
        if (inviteDao == null) {
            inviteDao = new InviteMessgeDao(getActivity());
        }
        // A count of zero or less hides the badge as INVISIBLE, so the badge keeps its layout
        // space.
        int msgUnreadCount = inviteDao.getUnreadCount();
        if (msgUnreadCount > 0) {  // 消息数大于0显示消息提示
            unreadFriendMsgView.setVisibility(View.VISIBLE);
            int number = msgUnreadCount;
            unreadFriendMsgView.setText(number + "");
        } else {
            unreadFriendMsgView.setVisibility(View.INVISIBLE);
        }

        // The pull-to-refresh header is inflated with no parent. updateHeaderState and onTouch
        // move it only by changing its top padding.
        refreshHeaderLayout = (LinearLayout) systemInflater.inflate(R.layout.refresh_header, null);

        addContactButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        newFriendLayout.setOnClickListener(this);
        groupLayout.setOnClickListener(this);
        companyLayout.setOnClickListener(this);

    }

    /**
     * 初始化listener
     */
    private void initListeners() {
        groupListView.setAdapter(groupAdapter);
        // 消除展开箭头图标
        groupListView.setGroupIndicator(null);
        // 禁止滚动条
        groupListView.setVerticalScrollBarEnabled(false);
        // 分组事件
        groupListView.setOnGroupClickListener(new GroupClickListener(this));

        // 子项事件
        groupListView.setOnChildClickListener(new ChildClickListener(this));
        // 长按分组可以添加或删除分组
        groupListView.setOnItemLongClickListener(new GroupLongClickListener(this));
    }

    private int headerHeight;

    private int paddingTop;

    /**
     * 更新下拉刷新栏的视图
     */
    private void updateHeaderState() {
        // States 0 and 1 only log. State 2 sets the top padding to 0 to show the header, and state
        // 3 sets it to minus headerHeight to push the header fully above its top edge.
        switch (pullState) {
            case 0:
                Logger.warn(tag, "RELEASE_To_REFRESH");
                break;
            case 1:
                Logger.warn(tag, "PULL_To_REFRESH");
                break;
            case 2:
                paddingTop = 0;
                refreshHeaderLayout.setPadding(0, paddingTop, 0, 0);
                refreshHeaderLayout.invalidate();
                Logger.warn(tag, "REFRESHING");
                break;
            case 3:
                paddingTop = -1 * headerHeight;
                refreshHeaderLayout.setPadding(0, paddingTop, 0, 0);
                refreshHeaderLayout.invalidate();
                Logger.warn(tag, "DONE");
                break;
        }

    }

    /**
     * 刷新好友
     */
    private void refreshFriends() {
        loadFriends();
    }

    /**
     * 刷新数据
     */
    public void refreshData() {
        // Only a non-empty map replaces friends, so an empty map leaves the current list and the
        // adapter as they are.
        Map<String, FriendModel> map = AppApplication.getInstance().getFriendMap();
        if (map.size() > 0) {
            friends.clear();
            friends.addAll(map.values());
            groupFriends();
            groupAdapter.notifyDataSetChanged();
        }
        // Any exception while reading the invite messages or the count, including a null DAO or
        // badge, is only logged, and the badge keeps its previous state.
        try {
            Log.i("zwx...", tag + "---refresh-----" + "inviteMessgeDao.getMessagesList().size()" + InviteMessgeDao.getAllInviteMessages().size());
            int msgUnreadCount = inviteDao.getUnreadCount();
            if (msgUnreadCount > 0) {  // 消息数大于0显示消息提示
                unreadFriendMsgView.setVisibility(View.VISIBLE);
                unreadFriendMsgView.setText(msgUnreadCount + "");
            } else {
                unreadFriendMsgView.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            Logger.debug(tag, "新的朋友有错，不显示 了");
        }
    }


    public void resetPullState() {
        // State 3 hides the header again. Both FriendListHandler branches call this to end a
        // refresh.
        pullState = 3;
        updateHeaderState();
    }

    @Override
    public void onClick(View v) {
        Activity activity = ContactListFragment.this.getActivity();
        switch (v.getId()) {
            case R.id.iv_new_contact:// 添加联系人
                ActivityNavigator.startActivity(activity, AddFriendsActivity.class);
                break;
            case R.id.querybutton://搜索
                ActivityNavigator.startActivity(activity, ContactSearch.class);
                break;

            case R.id.layout_newfriend://好友请求
                // Opening friend requests clears the badge and zeroes both shared unread counters
                // before the activity starts.
                unreadFriendMsgView.setVisibility(View.INVISIBLE);
                MainActivity.unreadFriendCount = 0;
                ChatSdkHelper.pendingInviteCount = 0;
                ActivityNavigator.startActivity(activity, NewFriendsMsgActivity.class);
                break;

            case R.id.layout_group:
                ActivityNavigator.startActivity(activity, AllGroupsActivity.class);
                break;
            case R.id.layout_company:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view tree is built only on the first call. Later calls return the cached rootView
        // without reloading.
        if (rootView == null) {
            this.inflater = inflater;
            rootView = inflater.inflate(R.layout.fragment_contact, container,
                    false);
            // Marks the resume that directly follows creation, so onResume skips refreshOnResume
            // once; loadAll below already loads both lists.
            resumedOnce = false;// 已经只允许在第一个页面加载的时候刷新
            initViews();
            initListeners();
            loadAll();// 加载所有
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.debug(tag, "onResume...." + resumedOnce);
        // For example, the first resume after creation sees false and only sets the flag. Each
        // later resume sees true and calls refreshOnResume.
        if (resumedOnce) {// 好友更新
            refreshOnResume();
        }
        resumedOnce = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The statics are cleared only while they still belong to this fragment, so a newer
        // instance that has already replaced them is left alone.
        if (instance == this) {
            instance = null;
            unreadFriendMsgView = null;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true consumes the touch. It stays false unless the header is at least partly
        // shown and no refresh is running.
        boolean touched = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                // 状态为松开 说明刷新的这个头已经完全显示出来了
                if (pullState != 2) {
                    switch (pullState) {
                        case 1:/* 下拉刷新，还未刷新 */
                            pullState = 3;
                            paddingTop = -1 * headerHeight;
                            refreshHeaderLayout.setPadding(0, paddingTop, 0, 0);
                            updateHeaderState();
                            break;
                        case 0:/* 已经松开的状态 */
                            // Releasing in state 0 moves to state 2, shows the header at padding 0
                            // and reloads the friends. FriendListHandler later calls
                            // resetPullState to return to state 3.
                            refreshPending = false;
                            pullState = 2;
                            updateHeaderState();
                            refreshFriends();
                            break;
                    }
                }
                break;
        }
        // 完成判断
        if (paddingTop > -1 * headerHeight && pullState != 2) {
            touched = true;
        }
        return touched;
    }
}
