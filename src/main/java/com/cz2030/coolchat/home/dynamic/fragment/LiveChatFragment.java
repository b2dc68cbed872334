/*
 * Lists the user's past questions and sends new ones. Setup runs through the SuperFragment hooks.
 * initView finds the input, send button and list, and initData binds the adapter over the
 * questions list and requests the first page. initListener then attaches the send and
 * pull-to-refresh callbacks. Both requests are POSTs carrying the stored user id and token, and
 * their replies arrive through queryHandler and sendHandler. The helper classes in this package
 * read and update the package-visible paging fields.
 */
package com.cz2030.coolchat.home.dynamic.fragment;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.home.dynamic.adapter.LiveChatAdapter;
import com.cz2030.coolchat.home.dynamic.base.SuperFragment;
import com.cz2030.coolchat.home.dynamic.util.LiveChatRefreshCallback;
import com.cz2030.coolchat.home.dynamic.util.PushListView;
import com.cz2030.coolchat.http.PostRequest;
import com.cz2030.coolchat.model.LiveChatModel;
import com.cz2030.coolchat.model.PreferenceModel;
import com.cz2030.coolchat.util.PreferenceUtil;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class LiveChatFragment extends SuperFragment
{
    /**问答列表*/
    PushListView listView = null;
    LiveChatAdapter adapter = null;

    EditText inputEdit = null;
    private Button sendButton = null;

    /**当前请求的页码数*/
    int page = 1;
    /**每页的数据量*/
    int pageSize = 5;
    /**列表数据量*/
    int total = 0;
    /**
     * Package-visible, like the other paging fields, so the helper classes of this package can
     * share it.
     */
    int count = 0;
    /**加载方式：1 下拉刷新*/
    int loadMode = 0;
    /**最近一次返回的数据量*/
    int resultCount = 0;

    /**消息内容*/
    List<LiveChatModel> questions = new ArrayList<LiveChatModel>();

    /**获取历史问答列表地址*/
    private final String getQuestionsUrl = "http://api.service.example/live/getUserHisVideoConferenceQues";
    /**发送咨询地址*/
    private final String saveQuestionUrl = "http://api.service.example/live/saveVideoConferenceQues";

    /**发送按钮点击事件*/
    private View.OnClickListener sendClickListener = new SendClickListener(this);

    /**刷新监听事件*/
    private LiveChatRefreshCallback chatRefreshCallback = new LiveChatRefreshListener(this);

    /**该类Tag*/
    private final String tag = "LiveChatFragment";

    /**查询handler*/
    @SuppressLint("HandlerLeak")
    private Handler queryHandler = new LiveChatQueryHandler(this);

    /**
     * Kept separate from queryHandler, so replies to sent questions and replies to history loads
     * go to different handlers.
     */
    @SuppressLint("HandlerLeak")
    private Handler sendHandler = new SendQuestionHandler(this);

    /**
     * 获取历史记录方法
     */
    final void loadData() {
        // The page number and size are read when the request is built. Callers must set page
        // before calling, and each call sends exactly one request for that page.
        RequestParams rp = new RequestParams();
        rp.put("UserId", PreferenceUtil.getString(getActivity(), PreferenceModel.USERID, ""));
        rp.put("token", PreferenceUtil.getString(getActivity(), PreferenceModel.TOKEN, ""));
        rp.put("pageNo", page);
        rp.put("pageSize", pageSize);
        new PostRequest(getQuestionsUrl, rp, queryHandler);
    }

    /**
     * 发送问题
     */
    final void sendQuestion() {
        RequestParams rp = new RequestParams();
        rp.put("UserId", PreferenceUtil.getString(getActivity(), PreferenceModel.USERID, ""));
        rp.put("token", PreferenceUtil.getString(getActivity(), PreferenceModel.TOKEN, ""));
        // Leading and trailing whitespace is trimmed off the input text before it is sent.
        rp.put("question", inputEdit.getText().toString().trim());

        new PostRequest(saveQuestionUrl, rp, sendHandler);
    }
    @Override
    protected int getLayoutId()
    {
        return R.layout.fragment_live_chat;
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

        // initData uses listView and initListener uses sendButton, so these lookups must have run
        // before those hooks.
        inputEdit = (EditText) rootView.findViewById(R.id.et_chat);
        sendButton = (Button) rootView.findViewById(R.id.btn_send);
        listView = (PushListView) rootView.findViewById(R.id.chatList);
    }

    @Override
    protected void initData()
    {
        super.initData();

        // The adapter is given the questions list, so handlers that add to questions must notify
        // the adapter for the list to redraw.
        adapter = new LiveChatAdapter(context, questions);
        listView.setAdapter(adapter);

        // 加载历史问答
        loadData();
    }

    @Override
    protected void initListener()
    {
        super.initListener();

        // The send click goes through SendClickListener, which holds this fragment and can reach
        // inputEdit and sendQuestion.
        sendButton.setOnClickListener(sendClickListener);
        listView.setonRefreshListener(chatRefreshCallback);
    }
}
