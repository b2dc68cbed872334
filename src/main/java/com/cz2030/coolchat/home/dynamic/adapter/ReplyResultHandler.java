/*
 * Receives the result of posting a reply to an existing comment. When the server accepts it, a
 * reply entry is appended to the owning CommentAdapter's list and the list is refreshed. The entry
 * links back to the replied-to comment through its id, nickname and user id.
 * SendCommentClickListener creates one instance per reply send.
 */
package com.cz2030.coolchat.home.dynamic.adapter;

import android.os.Handler;
import android.os.Message;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.model.CommentModel;
import com.cz2030.coolchat.util.ToastUtil;
import com.alibaba.fastjson.JSON;

import java.text.SimpleDateFormat;
import java.util.Date;

class ReplyResultHandler extends Handler {
	private final String content;
	private final CommentModel replyTo;
	final SendCommentClickListener sender;

	ReplyResultHandler(SendCommentClickListener sendCommentClickListener, String content, CommentModel model) {
		this.sender = sendCommentClickListener;
		this.content = content;
		this.replyTo = model;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0://请求成功，仍需判断响应状态
			if (msg.arg1 == 1) {
				// msg.obj must be a JSON object string holding the new reply's id.
				int id = JSON.parseObject(msg.obj.toString()).getIntValue("id");
				CommentModel cm = new CommentModel();
				cm.setId(id);
				cm.setUserId(sender.owner.userId);
				cm.setNickName(sender.owner.userName);
				cm.setContent(content);
				// The timestamp is the local device time when the result is handled.
				cm.setAddTimeEx(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis())));
				cm.setType(3);//显示格式3
				cm.setCommentId(replyTo.getId());
				cm.setReplyNickName(replyTo.getNickName());
				cm.setReplyUserId(replyTo.getUserId());
				
				sender.owner.comments.add(cm);
				sender.owner.notifyDataSetChanged();
			} else {
				ToastUtil.showToastFromMessage(sender.owner.context, msg);
			}
			break;
		case -1://请求失败
			ToastUtil.showToastById(sender.owner.context, R.string.send_reply_failed);
			break;
		}
	}

}
