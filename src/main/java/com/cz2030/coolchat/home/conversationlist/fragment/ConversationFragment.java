/*
 * Shows the conversation list screen. It loads every stored chat conversation that has messages,
 * sorted by the time of its last message, and keeps the list current through a Hyphenate
 * conversation listener and a handler that scheduleRefresh posts message 2 to. A plus button opens
 * a popup with group chat, add friend and scan entries; the window is dimmed while the popup is
 * built and restored by restoreWindowAlpha. Long-pressing a row offers a menu that deletes the
 * conversation, with or without its messages, along with its stored invite messages.
 */
package com.cz2030.coolchat.home.conversationlist.fragment;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Pair;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.db.InviteMessgeDao;
import com.cz2030.coolchat.home.contactlist.activity.AddFriendsActivity;
import com.cz2030.coolchat.home.contactlist.activity.CreateGroupActivity;
import com.cz2030.coolchat.home.conversationlist.activity.SweepActivity;
import com.cz2030.coolchat.main.MainActivity;
import com.cz2030.coolchat.util.ActivityNavigator;
import com.cz2030.coolchat.util.Logger;
import com.cz2030.coolchat.widget.EaseConversationList;
import com.hyphenate.EMConversationListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 代表显示对话界面的Fragment
 * 此界面按时间排序消息列表。包含最近发送消息的用户（即会话人员）的信息
 * 在此界面中，用户可以进行删除对话等操作，也可以点击一个会话人员之后启动聊天界面
 */
public class ConversationFragment extends Fragment implements View.OnClickListener {

    private String TAG = "ConversationFragment";

    /**
     * 静态变量，方便在其他地方访问这个Fragment
     */
    public static ConversationFragment instance;
    /**
     * 表示主界面的布局View
     */
    private View rootView;
    /**
     * 显示所有会话人员的控件
     */
    EaseConversationList conversationList;

    /**
     * 显示所有会话人员的list
     */
    List<EMConversation> conversations;

    /**
     * 点击显示添加窗体的图标
     */
    private ImageView addButton;

    /**
     * 添加窗体
     */
    private PopupWindow popupWindow;

    /**
     * 添加窗体中的“群聊”选项
     */
    private TextView groupChatView;

    /**
     * 添加窗体中的“添加好友”选项
     */
    private TextView addFriendView;

    /**
     * 添加窗体中的“扫一扫”选项
     */
    private TextView sweepView;

    /**
     * 控制添加窗体的偏移大小
     */
    private int popupXOffset;


    /**
     * 监听对话更新的listener
     */
    protected EMConversationListener conversationListener = new ConversationUpdateListener(this);

    /**
     * 处理对话更新的handler
     */
    protected Handler handler = new ConversationHandler(this);

    /**
     * 创建窗体后运行的方法
     *
     * @param arg0 Bundle对象
     */
    @Override
    public void onActivityCreated(Bundle arg0) {
        super.onActivityCreated(arg0);
        // A saved state flagged isConflict skips setup entirely, so the list is never filled,
        // instance stays unset and no conversation listener is registered.
        if (arg0 != null && arg0.getBoolean("isConflict", false))
            return;
        initViews();
        initList();
        Logger.verbose(TAG, "onActivityCreated-----");
    }

    /**
     * 创建主界面的方法
     *
     * @param inflater           用以加载布局的LayoutInflater
     * @param container          将来用以放置这个Fragment部件的ViewGroup
     * @param savedInstanceState 上一次这个fragment销毁前保存的数据状态，如果这个Fragment是创建，这个被设置成null
     * @return 返回一个用以显示的View
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 查看是否已经存在view
        if (rootView == null) {
            // Later calls return the same root view instead of inflating a new one.
            rootView = inflater.inflate(R.layout.fragment_conversationlist, container, false);
        }
        Logger.verbose(TAG, "onCreateView-----");
        return rootView;
    }

    /**
     * 当Fragment变为可见的时候会执行此函数
     */
    @Override
    public void onStart() {
        super.onStart();
        // Each start queues a refresh through the handler.
        scheduleRefresh();
        Logger.verbose(TAG, "onStart-----");
    }

    /**
     * 安排一次刷新，如果已经安排了刷新，则不会重复安排
     */
    public void scheduleRefresh() {
        // Checking hasMessages(2) keeps at most one refresh pending; e.g. three calls before the
        // handler runs post only one message.
        if (!handler.hasMessages(2)) {
            handler.sendEmptyMessage(2);
        }
    }

    /**
     * 对给出的列表进行排序
     *
     * @param list 要排序的列表
     */
    private void sortConversations(List<Pair<Long, EMConversation>> list) {
        // The comparator orders the (last message time, conversation) pairs; loadConversations
        // catches any exception thrown while sorting.
        Collections.sort(list, new ConversationTimeComparator(this));
    }

    /**
     * 进行一些View的初始工作
     */
    private void initViews() {
        // instance is set only here, so it stays null until views are set up.
        instance = this;
        conversationList = (EaseConversationList) rootView.findViewById(R.id.listView);
        addButton = (ImageView) rootView.findViewById(R.id.add_pop);
        // The fragment handles clicks on the add button, and later on the popup entries, in
        // onClick.
        addButton.setOnClickListener(this);
    }

    /**
     * 进行设置对话列表的一些控件值
     */
    private void initList() {

        // 获取到所有的对话信息（保存想聊天的用户信息）
        conversations = new ArrayList<EMConversation>();
        // conversations is a fresh list filled from the sorted load, and that list is handed to
        // the widget.
        conversations.addAll(loadConversations());

        //为对话List设置对话信息
        conversationList.setConversations(conversations);
        //注册当长按对话列表列表中的一项的时候的上下文菜单
        registerForContextMenu(conversationList);
        //设置当单击对话列表中的一项的时候的事件
        conversationList.setOnItemClickListener(new ConversationItemClickListener(this));
        // The listener registered here is removed again in onDestroy.
        EMClient.getInstance().chatManager().addConversationListener(conversationListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the listener added in initList so the SDK stops delivering conversation
        // updates to this fragment.
        EMClient.getInstance().chatManager().removeConversationListener(conversationListener);
    }

    /**
     * 加载所有的当前的聊天会话人员的对话信息，按最后一条消息的时间排序
     *
     * @return 返回排序后的会话列表
     */
    final List<EMConversation> loadConversations() {
        //加载所有的会话
        EMClient.getInstance().chatManager().loadAllConversations();
        //获取到所有的会话
        Map<String, EMConversation> maplist = EMClient.getInstance().chatManager().getAllConversations();
        // Each conversation with at least one message is paired with the time of its last message,
        // so the sort compares times instead of conversations.
        List<Pair<Long, EMConversation>> sortList = new ArrayList<Pair<Long, EMConversation>>();
        //把有消息的会话连同最后一条消息的时间移到List中
        synchronized (maplist) {
            // Iteration holds the map's monitor, keeping out other code that synchronizes on the
            // same map.
            for (EMConversation conversation : maplist.values()) {
                // Conversations with no messages are dropped, so they never appear in the list.
                if (conversation.getAllMessages().size() != 0) {
                    sortList.add(new Pair<>(conversation.getLastMessage().getMsgTime(), conversation));
                }
            }
        }
        // A sorting failure is only printed, and the list is then returned in whatever order the
        // sort left it.
        try {
            // 对会话进行排序
            sortConversations(sortList);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Only the conversations are kept, in the order the sort produced.
        List<EMConversation> list = new ArrayList<EMConversation>();
        for (Pair<Long, EMConversation> sortItem : sortList) {
            list.add(sortItem.second);
        }
        return list;
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {

        // One handler serves the add button and the three popup entries, told apart by view id.
        switch (v.getId()) {
            //点击添加图标之后显示添加窗体
            case R.id.add_pop:
                // 创建添加窗体
                showAddPopup();

                // 判断窗体是隐藏还是展开
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {
                    // The popup drops below the add button, shifted left by half its width and 10
                    // pixels down; e.g. a 432-pixel-wide popup moves 216 pixels left.
                    popupWindow.showAsDropDown(addButton, popupXOffset, 10);//10是间距
                }
                break;
            //发起群聊
            case R.id.group_chat:
                popupWindow.dismiss();//点击发起群聊，直接把窗口关闭
                ActivityNavigator.startActivity(getActivity(), CreateGroupActivity.class);
                break;
            //点击添加好友
            case R.id.add_friend:
                popupWindow.dismiss();//点击添加好友，直接把窗口关闭
                ActivityNavigator.startActivity(getActivity(), AddFriendsActivity.class);
                break;
            //点击扫一扫
            case R.id.sweep:
                popupWindow.dismiss();//点击扫一扫，直接把窗口关闭
                ActivityNavigator.startActivity(getActivity(), SweepActivity.class);
                break;



            default:
                break;
        }
    }

    /**
     * 创建上下文菜单项的方法
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // 加载菜单
        Activity activity = getActivity();
        // The delete menu is inflated for any long-pressed row of the list registered in initList.
        MenuInflater inflater = activity.getMenuInflater();
        inflater.inflate(R.menu.em_delete_message, menu);
    }

    /**
     * 对用户选则上下文菜单项的响应
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // deleteMessage is true only for "delete message" and tells the SDK whether the
        // conversation's messages go too; an unmatched item id leaves it false.
        boolean deleteMessage = false;
        if (item.getItemId() == R.id.delete_message) {
            deleteMessage = true;
        } else if (item.getItemId() == R.id.delete_conversation) {
            deleteMessage = false;
        }
        // The row position from the adapter's context menu info picks the conversation; a null
        // item ends handling with true and nothing deleted.
        EMConversation tobeDeleteCons = conversationList.getItem(((AdapterView.AdapterContextMenuInfo) item.getMenuInfo()).position);
        if (tobeDeleteCons == null)
            return true;
        //删除此会话
        try {
            // The SDK conversation and the invite messages stored for the same user name are both
            // deleted. If the first throws, the second is skipped, but the refresh and unread
            // count update below still run.
            EMClient.getInstance().chatManager().deleteConversation(tobeDeleteCons.getUserName(), deleteMessage);
            InviteMessgeDao inviteMessgeDao = new InviteMessgeDao(getActivity());
            inviteMessgeDao.deleteInviteMessage(tobeDeleteCons.getUserName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        //刷新会话列表
        scheduleRefresh();
        //更新主界面的未读数
        ((MainActivity)getActivity()).updateUnreadLabel();
        return true;
    }

    /**
     * 创建添加窗体的方法
     */
    public void showAddPopup() {
        // Each call inflates a new layout and builds a new PopupWindow, replacing the previous
        // popupWindow and entry views.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.pop_conversation_add, null);
        WindowManager manager = getActivity().getWindowManager();
        // 根据屏幕的宽高计算窗体大小
        int popupWidth = (int) (manager.getDefaultDisplay().getWidth() / 2.5);
        // Popup size follows the screen: width divided by 2.5, height by 4; e.g. a 1080 by 1920
        // display gives a 432 by 480 popup.
        int popupHeight = manager.getDefaultDisplay().getHeight() / 4;
        // 创建一个PopupWindow
        popupWindow = new PopupWindow(view, popupWidth, popupHeight, false);
        // 点击外部时隐藏PopupWindow
        popupWindow.setOutsideTouchable(true);
        // A focusable popup receives key events, so the back key can dismiss it.
        popupWindow.setFocusable(true);
        // 点击空白处时popupWindow消失
        ColorDrawable dw = new ColorDrawable(0x0000000);
        // The colour value 0 is fully transparent, so only the popup's own layout is visible.
        popupWindow.setBackgroundDrawable(dw);

        //设置背景变暗
        WindowManager.LayoutParams layoutParams = getActivity().getWindow().getAttributes();
        // Alpha 0.4 dims the activity window; restoreWindowAlpha sets it back to 1.
        layoutParams.alpha = 0.4f;
        getActivity().getWindow().setAttributes(layoutParams);
        // Read after construction, getWidth returns the width passed in above, so the offset
        // matches this popup's size.
        popupXOffset = -popupWindow.getWidth() / 2;

        groupChatView = (TextView) view.findViewById(R.id.group_chat);
        addFriendView = (TextView) view.findViewById(R.id.add_friend);
        sweepView = (TextView) view.findViewById(R.id.sweep);

        // The entries share onClick with the add button; each one dismisses the popup before
        // opening its screen.
        groupChatView.setOnClickListener(this);
        addFriendView.setOnClickListener(this);
        sweepView.setOnClickListener(this);

        //监听添加窗体的隐藏
        popupWindow.setOnDismissListener(new ConversationPopupDismissListener(this));
    }

    /**
     * 隐藏弹出窗体的时候的响应动作
     */
    public void restoreWindowAlpha(){
        //恢复Window
        WindowManager.LayoutParams layoutParams = getActivity().getWindow().getAttributes();
        // Undoes the 0.4 set in showAddPopup; it needs the fragment to be attached, since
        // getActivity supplies the window.
        layoutParams.alpha = 1f;
        getActivity().getWindow().setAttributes(layoutParams);
    }
}
