/*
 * Runs one chat screen, either one-to-one or group, on the Hyphenate IM SDK. onCreate reads the
 * chat target and mode from the launching intent. initView then copies the mode, builds the
 * attachment menu arrays and binds the views. After that, initChatView sets the title, loads the
 * stored conversation and sends any message the intent carried. Every outgoing message is built by
 * a send helper and passes through sendMessage, which stamps display attributes before handing it
 * to the SDK. Pickers, the camera and other screens report back through onActivityResult by
 * request code, and the SDK message listener is live from onResume until onStop.
 */
package com.cz2030.coolchat.home.conversationlist.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cz2030.coolchat.AppApplication;
import com.cz2030.coolchat.R;
import com.cz2030.coolchat.common.BaseFragment;
import com.cz2030.coolchat.home.contactlist.activity.GroupsDetailActivity;
import com.cz2030.coolchat.home.conversationlist.activity.ChatEventListener;
import com.cz2030.coolchat.home.conversationlist.activity.ForwardMessageActivity;
import com.cz2030.coolchat.home.conversationlist.activity.VideoCallActivity;
import com.cz2030.coolchat.home.conversationlist.activity.VoiceCallActivity;
import com.cz2030.coolchat.http.PostRequest;
import com.cz2030.coolchat.im.ChatSettingsManager;
import com.cz2030.coolchat.model.EaseImageCache;
import com.cz2030.coolchat.model.FriendModel;
import com.cz2030.coolchat.model.PreferenceModel;
import com.cz2030.coolchat.model.UserDetailModel;
import com.cz2030.coolchat.util.ActivityNavigator;
import com.cz2030.coolchat.util.ImageUrlUtil;
import com.cz2030.coolchat.util.Logger;
import com.cz2030.coolchat.util.MessageFactory;
import com.cz2030.coolchat.util.PreferenceUtil;
import com.cz2030.coolchat.util.ToastUtil;
import com.cz2030.coolchat.widget.EaseChatInputMenu;
import com.cz2030.coolchat.widget.EaseChatMessageList;
import com.cz2030.coolchat.widget.EaseVoiceRecorderView;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.util.PathUtil;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * The fragment is its own click listener only for the group-details button that initViews wires
 * up.
 */
public class ChatFragment extends BaseFragment implements View.OnClickListener {
    String logTag = "ChatFragment";
    // 需要滚到底部
    protected boolean needsScrollToBottom;
    private TextView titleView;
    private ImageView topGroupView;
    private int[] attachIconIds;
    private int[] attachItemIds;
    private String[] attachLabels;
    String userId;
    /**
     * A public static flag that nothing in this class reads or writes.
     */
    public static boolean sAttached = false;
    AudioManager audioManager;
    private String nickName;
    private String userPhoto;
    /**
     * Id of the other party or of the group, set in onCreate. Every send helper, the conversation
     * lookup and the call screens use it as the recipient.
     */
    String chatTargetId;
    private String targetNickName;
    /**
     * Static, so it is shared by all instances. onDestroy clears it only while it still points at
     * this fragment's own background view, so a newer chat screen's view is left in place.
     */
    public static ImageView chatBackground;
    public String toUserPhoto;
    /**
     * 会话类型:1为非群聊,2为群聊
     */
    protected int chatMode;
    /**
     * 消息列表
     */
    protected EaseChatMessageList messageList;
    protected EaseChatInputMenu inputMenu;
    protected EMConversation conversation;
    protected InputMethodManager inputMethodManager;
    protected ClipboardManager clipboardManager;
    protected Handler handler = new Handler();
    /**
     * 照相图片路径
     */
    protected File capturedImageFilePath;
    /**
     * 语音录制View
     */
    protected EaseVoiceRecorderView voiceRecorderView;
    /**
     * 刷新
     */
    protected SwipeRefreshLayout refreshLayout;
    /**
     * 消息列表的ListView
     */
    protected ListView listView;
    /**
     * 是否正在加载更多
     */
    protected boolean loadingMore;
    protected boolean autoLoad = true;
    /**
     * 群组监听
     */
    protected GroupEventListener groupChangeListener;
    /**
     * 每页消息数
     */
    protected int pageSize = 20;
    /**
     * 当前消息
     */
    protected EMMessage currentMessage;
    protected ChatEventListener chatListener;
    /**
     * 通讯用户
     */
    private UserDetailModel userModel = new UserDetailModel();
    /**
     * 会话类型:1为单聊,2为群聊
     */
    public int conversationType = PreferenceModel.CHATTYPE_SINGLE;
    /**
     * Registered with the chat manager in onResume and removed in onStop.
     */
    EMMessageListener messageListener = new ChatMessageListener(this);
    /**
     * 网络请求控制类,收藏使用
     */
    public Handler uiHandler = new CollectResultHandler(this);
    AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioFocusListener(this);

    /**
     * Resolves a picked Uri to a file-system path, or returns null when it cannot. On API 19 and
     * later, document Uris are split by provider. Other Uris are handled by scheme: content Uris
     * go through a DATA-column query, and file Uris give their path directly.
     */
    @TargetApi(19)
    private String getPathFromUri(final Context context, final Uri uri) {
        String selection = null;
        String[] selectionArgs = null;
        // Uri is different in versions after KITKAT (Android 4.4)
        if (Build.VERSION.SDK_INT >= 19 && DocumentsContract.isDocumentUri(getActivity(), uri)) {
            if (isExternalStorageDocument(uri)) {
                final String docId = DocumentsContract.getDocumentId(uri);
                // A document id has the form type:rest. For example, "primary:Download/a.pdf"
                // resolves to the external storage root plus "/Download/a.pdf". Any type other
                // than primary falls through to the final return null.
                final String[] split = docId.split(":");
                final String type = split[0];
                if ("primary".equalsIgnoreCase(type)) {
                    return Environment.getExternalStorageDirectory().getPath() + "/" + split[1];
                }
            } else if (isDownloadsDocument(uri)) {
                final String id = DocumentsContract.getDocumentId(uri);
                // The downloads document id is parsed as a long. An id that is not numeric resolves
                // to no path.
                final Uri contentUri;
                try {
                    // For example, id "57" becomes the public downloads content Uri with 57
                    // appended, which queryDataColumn then resolves.
                    contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.parseLong(id));
                } catch (NumberFormatException e) {
                    return null;
                }
                return queryDataColumn(context, contentUri, null, null);
            } else if (isMediaDocument(uri)) {
                final String docId = DocumentsContract.getDocumentId(uri);
                // For example, "image:42" selects the external images table and queries the row
                // with _id 42. A type other than image, video or audio yields null.
                final String[] split = docId.split(":");
                final String type = split[0];
                Uri contentUri = null;
                if ("image".equalsIgnoreCase(type)) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equalsIgnoreCase(type)) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equalsIgnoreCase(type)) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                if (contentUri == null) {
                    return null;
                }
                selection = "_id=?";
                selectionArgs = new String[]{split[1]};
                return queryDataColumn(context, contentUri, selection, selectionArgs);
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            return queryDataColumn(context, uri, null, null);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }

    /**
     * Reads the MediaStore DATA column of the first row matched by the query. It returns null when
     * the resolver gives no cursor or the cursor is empty.
     */
    private String queryDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        final String column = MediaStore.Images.Media.DATA;
        final String[] projection = {column};
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor == null) {
                return null;
            }
            if (cursor.moveToFirst()) {
                final int columnIndex = cursor.getColumnIndexOrThrow(column);
                return cursor.getString(columnIndex);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return null;

    }


    private boolean isExternalStorageDocument(Uri uri) {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    private boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    private boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    /**
     * Depends on initViews having bound titleView, topGroupView, messageList and refreshLayout,
     * and on chatMode already being set.
     */
    private void initChatView() {
        // 判断单聊还是群聊
        if (chatMode == PreferenceModel.CHATTYPE_SINGLE) { // 单聊
            // 根据targetid获得friendmodel
            FriendModel friendModel = AppApplication.getInstance().getFriend(chatTargetId.toUpperCase());
            // The title falls back in order: the friend's info text, then the target nickname from
            // the intent, then the raw id. The raw id is also used when the friend lookup, which
            // uses the uppercased id, finds nothing.
            if (friendModel != null && friendModel.getUserName() != null) {
                String info = friendModel.getInfo();
                try {
                    if (TextUtils.isEmpty(info)) {
                        titleView.setText(TextUtils.isEmpty(targetNickName) ? chatTargetId : targetNickName);
                    } else {
                        titleView.setText(info);
                    }
                } catch (Exception e) {
                    titleView.setText(chatTargetId);
                }

            } else {
                titleView.setText(chatTargetId);
            }
        } else if (chatMode == PreferenceModel.CHATTYPE_GROUP) {
            // Only group chats show the group-details button.
            topGroupView.setVisibility(View.VISIBLE);
            EMGroup group = EMClient.getInstance().groupManager()
                    .getGroup(chatTargetId);
            if (group != null) {
                titleView.setText(group.getGroupName());
                // The listener is added only when the group is known locally. onDestroy removes it
                // only if it was created.
                groupChangeListener = new GroupEventListener(this);
                EMClient.getInstance().groupManager().addGroupChangeListener(groupChangeListener);
            }
        }
        loadConversation();// 获取聊天记录
        setupMessageList();// 设置消息列表
        setupRefresh();// 消息列表更新控制
        // These intent-driven sends come after setupMessageList, which initialises messageList and
        // sets needsScrollToBottom. Because of that order, sendMessage can scroll the list to each
        // new message.
        String forward_msg_id = getActivity().getIntent().getStringExtra("forward_msg_id");
        if (forward_msg_id != null) {
            sendMessageById(forward_msg_id);
        }
        if (getActivity().getIntent().hasExtra("filePath")) {
            String photoPath = getActivity().getIntent().getStringExtra("filePath");
            sendLocalImage(photoPath);
        }
        if (getActivity().getIntent().hasExtra("type")) {
            int type = getActivity().getIntent().getIntExtra("type", 0);
            String content = getActivity().getIntent().getStringExtra("content");
            String bigText = getActivity().getIntent().getStringExtra("bigText");
            // Types 1 and 3 both send content as text, type 4 sends bigText instead, and type 2
            // hands content to ImageDownloadTask. Any other value sends nothing. onActivityResult
            // request 5 applies the same mapping.
            switch (type) {
                case 1:
                    sendTextMessage(content);
                    break;
                case 2:
                    new ImageDownloadTask(this).execute(content);
                    break;
                case 3:
                    sendTextMessage(content);
                    break;
                case 4:
                    sendTextMessage(bigText);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * attachLabels, attachIconIds and attachItemIds are parallel arrays filled by initView.
     * attachLabels sets the loop length, so the other two must be at least as long.
     */
    private void initAttachMenu() {
        for (int i = 0; i < attachLabels.length; i++) {
            inputMenu.registerExtendMenuItem(attachLabels[i], attachIconIds[i], attachItemIds[i],
                    new ChatMenuClickListener(this));
        }
    }

    /**
     * Result code 4 in onActivityResult sends the chosen file through sendFileFromUri.
     */
    final void openFilePicker() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent, 4);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_chat;
    }

    /**
     * 发送位置
     *
     * @param latitude
     * @param longitude
     * @param locationAddress
     */
    protected void sendLocationMessage(double latitude, double longitude,
                                       String locationAddress) {
        sendMessage(EMMessage.createLocationSendMessage(latitude, longitude,
                locationAddress, chatTargetId));
    }

    /**
     * 发送本地图片
     */
    protected void sendImageFromUri(Uri uri) {
        // Asks the resolver for the DATA column. When it returns a cursor, that result decides the
        // outcome and the method returns without trying the file fallback below.
        String filePath = null;
        String[] filePathColumn = {MediaStore.Images.Media.DATA};
        Cursor cursor = getActivity().getContentResolver().query(uri,
                filePathColumn, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                if (columnIndex != -1) {
                    filePath = cursor.getString(columnIndex);
                }
            }
            cursor.close();
            // A literal "null" string is treated the same as a missing path.
            if (filePath != null && !filePath.equals("null")) {
                sendImageMessage(filePath);
            } else {
                Toast toast = Toast.makeText(getActivity(),
                        R.string.cant_find_pictures, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
            return;
        }

        // Reached only when the resolver returns no cursor; the Uri's path is then tried as a
        // plain file.
        File file = new File(uri.getPath());
        if (file.exists()) {
            sendImageMessage(file.getAbsolutePath());
        } else {
            Toast toast = Toast.makeText(getActivity(),
                    R.string.cant_find_pictures, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    /**
     * 设置聊天事件监听
     *
     * @param chatListener
     */
    public void setChatListener(ChatEventListener chatListener) {
        this.chatListener = chatListener;
    }


    /**
     * All outgoing messages pass through here. A null message is ignored. The chat listener may
     * set its own attributes first, and group chats get the GroupChat type. Then the sender's
     * nickname and icon and the recipient's photo and nickname are attached before sending.
     * userPhoto comes from preferences with the literal "null" string as default, so that string
     * can be sent as the icon.
     */
    protected void sendMessage(EMMessage message) {
        if (message == null) {
            return;
        }
        if (chatListener != null) {
            chatListener.onSetMessageAttributes(message);
        }
        if (chatMode == PreferenceModel.CHATTYPE_GROUP) {
            message.setChatType(EMMessage.ChatType.GroupChat);
        }
        message.setAttribute("NickName", nickName);
        message.setAttribute("icon", userPhoto);
        Log.i("chatlog...", "mIcon chatfragment+++++++++++photo"+userPhoto+"nickName"+nickName);
        message.setAttribute("touserphoto", toUserPhoto);
        message.setAttribute("tousername", targetNickName);
        Log.i("chatlog...", "mIcon chatfragment+++++++++++touserphoto"+toUserPhoto+"tousername"+targetNickName);
        // 发送消息
        EMClient.getInstance().chatManager().sendMessage(message);
        // 消息发送后刷新状态为最新
        if (needsScrollToBottom) {
            // Only scrolls once setupMessageList has run and set the flag.
            messageList.refreshSelectLast();
        }
    }

    /**
     * 发送文字消息
     *
     * @param content
     */
    protected void sendTextMessage(String content) {
        sendMessage(EMMessage.createTxtSendMessage(content, chatTargetId));
    }

    /**
     * 发送语音
     *
     * @param filePath
     * @param length
     */
    protected void sendVoiceMessage(String filePath, int length) {
        sendMessage(EMMessage.createVoiceSendMessage(filePath, length,
                chatTargetId));
    }

    /**
     * 发送表情
     *
     * @param message
     * @param emojiconIdentityCode
     */
    protected void sendExpressionMessage(String message, String emojiconIdentityCode) {
        sendMessage(MessageFactory.createExpressionMessage(chatTargetId, message, emojiconIdentityCode));
    }

    /**
     * 发送视频信息
     *
     * @param videoPath
     * @param thumbPath
     * @param videoLength
     */
    protected void sendVideoMessage(String videoPath, String thumbPath,
                                    int videoLength) {
        sendMessage(EMMessage.createVideoSendMessage(videoPath, thumbPath,
                videoLength, chatTargetId));
    }

    @Override
    protected void initView() {
        // The attachment menu depends on chatMode. Single chats get eight items, including voice,
        // video and collection; group chats get the first five.
        audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        chatMode = conversationType;
        if (chatMode == PreferenceModel.CHATTYPE_SINGLE) {
            attachIconIds = new int[]{R.drawable.chat_item_picture,
                    R.drawable.chat_item_photo, R.drawable.chat_item_location,
                    R.drawable.chat_item_replay, R.drawable.chat_item_file,
                    R.drawable.chat_item_voice, R.drawable.chat_item_video,
                    R.drawable.chat_item_collect};
            attachItemIds = new int[]{2, 1, 3, 4, 5, 6, 7, 8};
            attachLabels = new String[]{
                    getActivity().getResources().getString(R.string.attach_picture),
                    getActivity().getResources().getString(R.string.attach_take_pic),
                    getActivity().getResources().getString(R.string.attach_location),
                    getActivity().getResources().getString(R.string.attach_replay),
                    getActivity().getResources().getString(R.string.attach_file),
                    getActivity().getResources().getString(R.string.attach_voice),
                    getActivity().getResources().getString(R.string.attach_video),
                    getActivity().getResources().getString(R.string.attach_collection)};
        } else {
            attachIconIds = new int[]{R.drawable.chat_item_picture,
                    R.drawable.chat_item_photo,
                    R.drawable.chat_item_location,
                    R.drawable.chat_item_replay,
                    R.drawable.chat_item_file};
            attachItemIds = new int[]{2, 1, 3, 4, 5};
            attachLabels = new String[]{
                    getActivity().getResources().getString(R.string.attach_picture),
                    getActivity().getResources().getString(R.string.attach_take_pic),
                    getActivity().getResources().getString(R.string.attach_location),
                    getActivity().getResources().getString(R.string.attach_replay),
                    getActivity().getResources().getString(R.string.attach_file)};
        }
        Logger.warn(logTag, chatMode + "");
        // initViews must run before initChatView. It registers the attachment items from the
        // arrays built above and binds the views that initChatView writes to.
        initViews();
        initChatView();
    }

    /**
     * 发送文件
     */
    protected void sendFileFromUri(Uri uri) {
        // The size limit is 10 * 1024 * 1024 = 10,485,760 bytes. A 12 MB file shows the size toast
        // and is not sent. An empty or unresolved path does nothing and shows no toast.
        String filePath = getPathFromUri(getActivity(), uri);
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            if (file != null && file.exists()) {
                if (file.length() > 10 * 1024 * 1024) {
                    ToastUtil.showToastById(getActivity(), R.string.The_file_is_not_greater_than_10_m);
                } else {
                    sendFileMessage(filePath);
                }
            } else {
                ToastUtil.showToastById(getActivity(), R.string.File_does_not_exist);
            }
        }
    }


    /**
     * 重发消息
     *
     * @param message
     */
    public void resendMessage(EMMessage message) {
        // Resetting the status to CREATE lets the SDK send the same message again. This skips
        // sendMessage, so the attributes stored on the message are kept as they were.
        message.setStatus(EMMessage.Status.CREATE);
        EMClient.getInstance().chatManager().sendMessage(message);
        // Unlike sendMessage, this refreshes the list without selecting the last row.
        messageList.refresh();
    }

    /**
     * 发送图片
     *
     * @param filePath
     */
    protected void sendImageMessage(String filePath) {
        sendMessage(EMMessage.createImageSendMessage(filePath, false, chatTargetId));
    }

    protected void initViews() {
        setChatListener(chatListener);
        titleView = (TextView) rootView.findViewById(R.id.titleBar);
        topGroupView = (ImageView) rootView.findViewById(R.id.topGroup);
        topGroupView.setOnClickListener(this);
        chatBackground = (ImageView) rootView.findViewById(R.id.chat_bg);
        //设置背景
        if (!TextUtils.isEmpty(PreferenceUtil.getString(getActivity(), PreferenceModel.CHAT_BG_INFO, null))) {
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .cacheOnDisk(true).cacheInMemory(true).build();
            ImageLoader
                    .getInstance().displayImage(PreferenceUtil.getString(getActivity(),
                    PreferenceModel.CHAT_BG_INFO, null), chatBackground,
                    options);
        }

        nickName = PreferenceUtil.getString(getActivity(), PreferenceModel.USERNAME,
                null);
        // Both fall back to the literal string "null". userId then becomes a directory name in
        // openCamera.
        userPhoto = PreferenceUtil.getString(getActivity(), PreferenceModel.PHOTO, "null");
        userId = PreferenceUtil.getString(getActivity(), PreferenceModel.USERID, "null");

        voiceRecorderView = (EaseVoiceRecorderView) rootView.findViewById(R.id.voice_recorder);

        messageList = (EaseChatMessageList) rootView.findViewById(R.id.message_list);
        // Non-single chats show each sender's nickname in the rows.
        if (chatMode != PreferenceModel.CHATTYPE_SINGLE) {
            messageList.setShowUserNick(true);
        }

        listView = messageList.getListView();

        inputMenu = (EaseChatInputMenu) rootView.findViewById(R.id.input_menu);
        // Extend menu items are registered before inputMenu.init is called.
        initAttachMenu();
        inputMenu.init(null);
        inputMenu.setChatInputMenuListener(new ChatInputListener(this));

        refreshLayout = messageList.getSwipeRefreshLayout();
        // The four colours cycle on the pull-to-refresh indicator that loads older messages.
        refreshLayout.setColorScheme(R.color.holo_blue_bright, R.color.holo_green_light,
                R.color.holo_orange_light, R.color.holo_red_light);

        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        clipboardManager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);

        // keep the soft keyboard hidden when the chat opens
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

    }

    /**
     * 发送文件
     *
     * @param filePath
     */
    protected void sendFileMessage(String filePath) {
        sendMessage(EMMessage.createFileSendMessage(filePath, chatTargetId));
    }

    /**
     * 加载会话记录
     */
    protected void loadConversation() {
        // The conversation is created if it does not exist, and all of its messages are marked
        // read on entry. The history is topped up only while fewer messages are in memory than are
        // stored and fewer than pageSize. For example, with 5 in memory, 50 stored and pageSize
        // 20, it loads 15 more, starting from the id of the first message held. With none in
        // memory, the start id is null and it asks for 20.
        conversation = EMClient.getInstance().chatManager().getConversation(chatTargetId, MessageFactory.getConversationType(chatMode), true);
        conversation.markAllMessagesAsRead();
        final List<EMMessage> msgs = conversation.getAllMessages();
        int msgCount = msgs != null ? msgs.size() : 0;
        if (msgCount < conversation.getAllMsgCount() && msgCount < pageSize) {
            String msgId = null;
            if (msgs != null && msgs.size() > 0) {
                msgId = msgs.get(0).getMsgId();
            }
            conversation.loadMoreMsgFromDB(msgId, pageSize - msgCount);
        }
    }

    protected void sendMessageById(String messageId) {
        // Re-sends a stored message as a new message from this user. Only image and text messages
        // are handled; other types are ignored.
        EMMessage sendingMessage = EMClient.getInstance().chatManager().getMessage(messageId);
        switch (sendingMessage.getType()) {
            case IMAGE:
                String sendingFilePath = ((EMImageMessageBody) sendingMessage.getBody()).getLocalUrl();
                if (sendingFilePath != null) {
                    File file = new File(sendingFilePath);
                    // If the original image file is gone, the thumbnail path is used instead. If
                    // that file is also missing, the cached bitmap keyed by that path is written
                    // there as a quality-100 JPEG. The path is sent either way.
                    if (!file.exists()) {
                        sendingFilePath = ((EMImageMessageBody) sendingMessage.getBody()).thumbnailLocalPath();
                        Log.i("chatimage", "thumbnailLocalPath == " + sendingFilePath);
                        file = new File(sendingFilePath);
                        if (!file.exists()) {
                            Bitmap bitmap = EaseImageCache.getInstance().get(sendingFilePath);
                            if (bitmap != null) {
                                FileOutputStream fos = null;
                                try {
                                    fos = new FileOutputStream(file);
                                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                                    fos.flush();
                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                } finally {
                                    try {
                                        if (fos != null) {
                                            fos.close();
                                        }
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    }
                    sendImageMessage(sendingFilePath);
                }
                break;
            case TXT:
                // Big-expression messages keep their expression id by going through
                // sendExpressionMessage. All other text is re-sent as plain text.
                if (sendingMessage.getBooleanAttribute("em_is_big_expression", false)) {
                    sendExpressionMessage(((EMTextMessageBody)sendingMessage.getBody()).getMessage(), sendingMessage.getStringAttribute("em_expression_id", null));
                } else {
                    sendTextMessage(((EMTextMessageBody) sendingMessage.getBody()).getMessage());
                }
                break;
            default:
                break;
        }
    }

    protected void setupMessageList() {
        // The chat listener, when set, can supply a custom row provider; otherwise null is passed.
        messageList.init(chatTargetId, chatMode, chatListener != null ? chatListener.getCustomChatRowProvider() : null);
        setupItemClickListener();
        messageList.getListView().setOnTouchListener(new ChatTouchListener(this));
        // Enables scrolling in sendMessage and the list refresh in onResume. Both need the message
        // list to be initialised first.
        needsScrollToBottom = true;
    }

    protected void sendLocalImage(String source) {
        // A null source is ignored silently. A path with no file shows a toast instead of sending.
        if (source != null) {
            File file = new File(source);
            if (!file.exists()) {
                ToastUtil.showToastById(getActivity(), R.string.picture_not_found);
            } else {
                sendImageMessage(source);
            }
        }
    }


    /**
     * 消息列表监听点击
     */
    protected void setupItemClickListener() {
        messageList.setItemClickListener(new ChatItemListener(this));
    }

    /**
     * 从图库选中图片
     */
    protected void pickImageFromGallery() {
        Intent intent;
        // Below API 19 a generic image content picker is used; from 19 on the external images
        // table is picked directly. Both return under request code 3, which sendImageFromUri
        // handles.
        if (Build.VERSION.SDK_INT < 19) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
        } else {
            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }

        startActivityForResult(intent, 3);
    }

    /**
     * 照相
     */
    protected void openCamera() {
        if (!ImageUrlUtil.hasSdCard()) {
            ToastUtil.showToastById(getActivity(), R.string.sd_card_does_not_exist);
            return;
        }

        // The photo goes under a directory named after userId, as a file named with the current
        // time in milliseconds and ".jpg". The empty file is created before the camera writes to
        // it through EXTRA_OUTPUT.
        File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + userId);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        capturedImageFilePath = new File(dir, System.currentTimeMillis() + ".jpg");
        try {
            capturedImageFilePath.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                        .putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(capturedImageFilePath)),
                2);

    }

    /**
     * 语言通话
     */
    protected void startVoiceCall() {
        // A call is started only while the SDK reports a connection. The callee is passed as
        // username with isComingCall false, and the extend menu is closed afterwards.
        if (!EMClient.getInstance().isConnected())
            Toast.makeText(getActivity(), R.string.not_connect_to_server, Toast.LENGTH_SHORT)
                    .show();
        else {
            Intent intent = new Intent(getActivity(), VoiceCallActivity.class);
            intent.putExtra("username", chatTargetId);
            intent.putExtra("isComingCall", false);
            startActivity(intent);
            inputMenu.hideExtendMenuContainer();
        }
    }

    /**
     * 视频通话
     */
    protected void startVideoCall() {
        if (!EMClient.getInstance().isConnected()) {
            ToastUtil.showToastById(getActivity(), R.string.not_connect_to_server);
        } else {
            Intent intent = new Intent(getActivity(), VideoCallActivity.class);
            intent.putExtra("username", chatTargetId);
            intent.putExtra("isComingCall", false);
            startActivity(intent);
            inputMenu.hideExtendMenuContainer();
        }
    }

    protected void setupRefresh() {
        refreshLayout.setOnRefreshListener(new RefreshListener(this));
    }

    protected void hideSoftKeyboard() {
        // Hides the keyboard only when the window's soft input mode is not STATE_HIDDEN and a view
        // currently has focus, since the window token comes from that view.
        if (getActivity().getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getActivity().getCurrentFocus() != null) {
                inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 14 is read by resultCode alone, before the RESULT_OK check. Its codes 1 to 4
        // pick copy, delete, forward or collect for currentMessage. Because RESULT_OK is -1, these
        // codes never reach the second switch.
        if (requestCode == 14) {
            switch (resultCode) {
                case 1:
                    // Assumes currentMessage has a text body.
                    clipboardManager.setText(((EMTextMessageBody) currentMessage.getBody()).getMessage());
                    break;
                case 2:// 删除消息
                    conversation.removeMessage(currentMessage.getMsgId());
                    messageList.refresh();
                    break;
                case 3:// 转发消息
                    ActivityNavigator.startActivityWithStringExtra(getActivity(), ForwardMessageActivity.class, "forward_msg_id", currentMessage.getMsgId());
                    break;
                case 4: //收藏
                    String url = "https://api-v2.messenger.example/Collection/saveCollection?token=" + PreferenceUtil.getString(getActivity(), PreferenceModel.TOKEN, "");
                    RequestParams params = new RequestParams();
                    String content = "";
                    // Text over 100 characters is saved with type 4 and shorter text with type 1.
                    // Images send their remote URL with type 2. Any other message type is posted
                    // with empty content and no type.
                    if (EMMessage.Type.TXT.ordinal() == currentMessage.getType().ordinal()) {
                        content = ((EMTextMessageBody) currentMessage.getBody()).getMessage();
                        if (content.length() > 100) {
                            params.put("type", 4);
                        } else {
                            params.put("type", 1);
                        }
                    } else if (EMMessage.Type.IMAGE.ordinal() == currentMessage.getType().ordinal()) {
                        content = ((EMImageMessageBody) currentMessage.getBody()).getRemoteUrl();
                        params.put("type", 2);
                    }
                    params.put("userId", PreferenceUtil.getString(getActivity(), PreferenceModel.USERID, ""));
                    params.put("content", content);
                    params.put("fromUserId", currentMessage.getFrom());
                    // uiHandler receives the outcome of this request.
                    new PostRequest(url, params, uiHandler);
                    break;
                default:
                    break;
            }
        }
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 3:// 发送本地图片
                    if (data != null) {
                        Uri selectedImage = data.getData();
                        if (selectedImage != null) {
                            sendImageFromUri(selectedImage);
                        }
                    }
                    break;
                case 1: // 地图
                    // A missing or empty address shows a toast and no location is sent.
                    double latitude = data.getExtras().getDouble("latitude");
                    double longitude = data.getExtras().getDouble("longitude");
                    String locationAddress = data.getStringExtra("address");
                    if (locationAddress != null && !locationAddress.equals("")) {
                        sendLocationMessage(latitude, longitude, locationAddress);
                    } else {
                        Toast.makeText(getActivity(), R.string.unable_to_get_loaction, Toast.LENGTH_SHORT).show();
                    }

                    break;
                case 2:
                    // Sends the photo only if openCamera's file still exists after the camera
                    // returns.
                    if (capturedImageFilePath != null && capturedImageFilePath.exists()) {
                        sendImageMessage(capturedImageFilePath.getAbsolutePath());
                    }
                    break;
                case 5: // 发送文字消息
                    if (data != null) {
                        String content = data.getStringExtra("content");
                        String bigText = data.getStringExtra("bigText");
                        int type = data.getIntExtra("type", 0);
                        switch (type) {
                            case 1:
                                sendTextMessage(content);
                                break;
                            case 2:
                                new ImageDownloadTask(this).execute(content);
                                break;
                            case 3:
                                sendTextMessage(content);
                                break;
                            case 4:
                                sendTextMessage(bigText);
                                break;
                            default:
                                break;
                        }
                    }
                    break;
                case 11: // 发送选中的视频
                    if (data != null) {
                        int duration = data.getIntExtra("dur", 0);
                        String videoPath = data.getStringExtra("path");
                        // The video thumbnail is written to a file in the SDK image directory,
                        // named "thvideo" plus the current time in milliseconds. If no thumbnail
                        // bitmap can be made, the empty file is still used as the thumbnail path.
                        // The stream is closed before sending, and any exception means nothing is
                        // sent.
                        File file = new File(PathUtil.getInstance()
                                .getImagePath(), "thvideo" + System.currentTimeMillis());
                        try {
                            FileOutputStream fos = new FileOutputStream(file);
                            try {
                                Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, 3);
                                //将图片压缩了
                                if (bitmap != null) {
                                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                                }
                            } finally {
                                fos.close();
                            }
                            sendVideoMessage(videoPath, file.getAbsolutePath(), duration);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 4: // 发送选中的文件
                    // Reads data without a null check, unlike the other picker cases.
                    sendFileFromUri(data.getData());
                    break;
                default:
                    break;
            }
        }
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topGroup: // 群组详情

			// Group details open only when a network is available; otherwise a toast is shown.
			if (ImageUrlUtil.isNetworkUnavailable(getActivity())) {
				ToastUtil.showToast(getActivity(), "无可用网络");
			}else {
				ActivityNavigator.startActivityWithStringExtra(
						getActivity(), GroupsDetailActivity.class,
						"groupId", chatTargetId);
			}

			break;

		default:
			break;
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// With a serialized model in the intent, the target id, nickname, photo and chat type come
		// from it. Without one, the intent's groupId is taken and the chat is treated as a group.
		userModel = (UserDetailModel) getActivity().getIntent()
				.getSerializableExtra("model");
		if (userModel != null) {
			chatTargetId = userModel.getUserId();
			targetNickName = userModel.getNickName();
			toUserPhoto = userModel.getPhoto();
			if (userModel.isGroup()) { // 判断是否为群聊
				conversationType = PreferenceModel.CHATTYPE_GROUP;
			} else {
				conversationType = PreferenceModel.CHATTYPE_SINGLE;
			}
		} else {
			chatTargetId = getActivity().getIntent().getStringExtra("groupId");
			conversationType = PreferenceModel.CHATTYPE_GROUP;
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		// Refreshes the list only after setupMessageList has initialised it.
		if (needsScrollToBottom)
			messageList.refresh();
		// Paired with popActivity in onStop, as the message listener registration is. Both stay
		// active while the fragment is paused but still started.
		ChatSettingsManager.getInstance(null).pushActivity(
				getActivity());
		EMClient.getInstance().chatManager()
				.addMessageListener(messageListener);
	}
	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
		EMClient.getInstance().chatManager()
				.removeMessageListener(messageListener);
		ChatSettingsManager.getInstance(null).popActivity(getActivity());
	}

	@Override
	public void onDestroy() {
		// Removes the group listener added in initChatView, if one was added.
		if (groupChangeListener != null) {
			EMClient.getInstance().groupManager().removeGroupChangeListener(groupChangeListener);
			groupChangeListener = null;
		}
		// Clears the shared static background only if it still refers to this fragment's view.
		if (rootView != null && chatBackground == rootView.findViewById(R.id.chat_bg)) {
			chatBackground = null;
		}
		super.onDestroy();
	}
}
