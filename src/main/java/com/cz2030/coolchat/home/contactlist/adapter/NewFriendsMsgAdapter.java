/*
 * Lists friend and group invitation messages. Each row shows a status line, a nickname and avatar
 * fetched for that row by UserInfoTask, and agree, refuse and delete buttons inside a sliding
 * menu. getView decides which buttons appear from the message status and attaches
 * AgreeClickListener, RefuseClickListener and DeleteClickListener to the row. Agree and refuse run
 * AgreeTask or RefuseTask on new threads. Those tasks report back through the context, which is
 * why the constructor takes the activity, and they use this adapter's shared progressDialog and
 * context fields.
 */
package com.cz2030.coolchat.home.contactlist.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.db.FriendMsgStatus;
import com.cz2030.coolchat.db.InviteMessgeDao;
import com.cz2030.coolchat.db.NewFriendMsg;
import com.cz2030.coolchat.home.contactlist.activity.NewFriendsMsgActivity;
import com.cz2030.coolchat.model.PreferenceModel;
import com.cz2030.coolchat.util.Logger;
import com.cz2030.coolchat.util.PreferenceUtil;
import com.cz2030.coolchat.widget.MySlidingMenu;

import java.util.List;

/**
 * 好友邀请的adapter
 */
public class NewFriendsMsgAdapter extends ArrayAdapter<NewFriendMsg> {
    /**
     * UserInfoTask also reads this tag for its log lines.
     */
    String logTag = "NewFriendsMsgAdapter";
    Context context;

    private InviteMessgeDao inviteMessgeDao;

    /**
     * A single dialog that cannot be cancelled, shared by every row. RefuseClickListener shows it,
     * and the refuse updater or the error toast dismisses it.
     */
    ProgressDialog progressDialog;

    public NewFriendsMsgAdapter(NewFriendsMsgActivity context, int textViewResourceId, List<NewFriendMsg> objects) {
        super(context, textViewResourceId, objects);
        this.context = context;
        inviteMessgeDao = new InviteMessgeDao(context);

        progressDialog = new ProgressDialog(this.context);
        progressDialog.setCancelable(false);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.row_invite_msg_item, null);
            holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
            holder.infoText = (TextView) convertView.findViewById(R.id.message);
            holder.nameText = (TextView) convertView.findViewById(R.id.name);
            holder.agreeButton = (Button) convertView.findViewById(R.id.user_state);
            holder.refuseButton = (Button) convertView.findViewById(R.id.user_state_resufed);
            holder.deleteButton = (Button) convertView.findViewById(R.id.btn_invite_delete);
            holder.slidingMenu = (MySlidingMenu) convertView.findViewById(R.id.ll_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A recycled row may have been left swiped open, so its menu is closed before the row is
        // filled again.
        holder.slidingMenu.closeMenu();

        final NewFriendMsg msg = getItem(position);

        // The message's reason is the default text; the status branches below may overwrite it.
        holder.infoText.setText(msg.getReason());

        Logger.warn(logTag, msg.getUsername() + "");
        // Builds the profile request from the message's username plus the saved login token, using
        // an empty token when none is stored.
        final String url = "http://api.chat.example/User/GetBasicMsgByUserId/" + msg.getUsername() + "?token=" + PreferenceUtil.getString(context, PreferenceModel.TOKEN, "");
        try {
            // Each bind starts a new request, which later fills this row's name and avatar views.
            new UserInfoTask(this, url, holder.nameText, holder.avatar).execute();

        } catch (Exception e) { }

        String reason = context.getResources().getString(R.string.Has_agreed_to_your_friend_request);
        String reason2 = context.getResources().getString(R.string.Apply_to_the_group_of);
        String reason3 = context.getResources().getString(R.string.invite_join_group);

        // Delete is wired for every status, unlike agree and refuse.
        holder.deleteButton.setOnClickListener(new DeleteClickListener(this, msg));

        // Final states hide both action buttons and replace the text with a fixed status line.
        if (msg.getStatus() == FriendMsgStatus.BEAGREED) {
            holder.agreeButton.setVisibility(View.INVISIBLE);
            holder.refuseButton.setVisibility(View.INVISIBLE);
            holder.infoText.setText(reason);
        } else if (msg.getStatus() == FriendMsgStatus.BEREFUSED) {
            holder.agreeButton.setVisibility(View.INVISIBLE);
            holder.refuseButton.setVisibility(View.INVISIBLE);
            holder.infoText.setText("已拒绝你的好友请求");
        } else if (msg.getStatus() == FriendMsgStatus.REFUSED) {
            holder.agreeButton.setVisibility(View.INVISIBLE);
            holder.refuseButton.setVisibility(View.INVISIBLE);
            holder.infoText.setText("你已拒绝该好友请求");
        } else if (msg.getStatus() == FriendMsgStatus.AGREED) {
            holder.agreeButton.setVisibility(View.INVISIBLE);
            holder.refuseButton.setVisibility(View.INVISIBLE);
            holder.infoText.setText("你已同意该请求");

        } else {
            //收到邀请或者申请，显示同意拒绝按钮，设置不同点击事件
            if (msg.getStatus() == FriendMsgStatus.BEINVITEED || msg.getStatus() == FriendMsgStatus.BEAPPLYED
                    || msg.getStatus() == FriendMsgStatus.GROUPINVITATION) {//入群邀请
                // Pending requests show both buttons and reset the agree label, because the row
                // may be a recycled one.
                holder.agreeButton.setVisibility(View.VISIBLE);
                holder.refuseButton.setVisibility(View.VISIBLE);
                holder.agreeButton.setText("同意");
                if (msg.getStatus() == FriendMsgStatus.BEINVITEED) {
                    // A friend invitation keeps its own reason unless the reason is null, empty or
                    // the text "null".
                    if (msg.getReason() == null || msg.getReason().equals("") || msg.getReason().equals("null")) {
                        holder.infoText.setText("请求加你为好友");
                    }

                } else if (msg.getStatus() == FriendMsgStatus.BEAPPLYED) {//入群申请
                    // A group application or invitation with no reason falls back to a localized
                    // prefix plus the group name.
                    if (TextUtils.isEmpty(msg.getReason())) {
                        holder.infoText.setText(reason2 + msg.getGroupName());
                    }
                } else if (msg.getStatus() == FriendMsgStatus.GROUPINVITATION) {
                    if (TextUtils.isEmpty(msg.getReason())) {
                        holder.infoText.setText(reason3 + msg.getGroupName());
                    }
                }

                // Listeners are created again on each bind, so they always hold this row's current
                // message.
                holder.agreeButton.setOnClickListener(new AgreeClickListener(this, msg, holder));
                holder.refuseButton.setOnClickListener(new RefuseClickListener(this, msg, holder));

            } else if (msg.getStatus() == FriendMsgStatus.AGREED) {//同意
                holder.refuseButton.setVisibility(View.GONE);
                holder.agreeButton.setText("已同意");
                holder.agreeButton.setBackgroundDrawable(null);
                holder.agreeButton.setEnabled(false);

            } else if (msg.getStatus() == FriendMsgStatus.REFUSED) {//拒绝
                holder.refuseButton.setVisibility(View.GONE);
                holder.agreeButton.setText("已拒绝");
                holder.agreeButton.setBackgroundDrawable(null);
                holder.agreeButton.setEnabled(false);
            }
        }

        return convertView;
    }

    /**
     * 拒绝好友请求
     */
    final void refuse(Button button, final NewFriendMsg invite) {
        // Starts RefuseTask on a new thread so the blocking SDK call stays off the UI thread; the
        // result comes back through runOnUiThread.
        new Thread(new RefuseTask(this, invite)).start();
    }

    /**
     * 同意入群申请或入群邀请
     */
    final void agree(Button button, final NewFriendMsg invite) {
        // Same pattern as refuse, but with AgreeTask; no dialog is shown for agree.
        new Thread(new AgreeTask(this, invite)).start();
    }
}
