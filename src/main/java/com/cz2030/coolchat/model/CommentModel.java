/*
 * A mutable bean with one getter and one setter per field and no checks, so every int starts at 0
 * and every String at null until it is set.
 */
package com.cz2030.coolchat.model;

/**
 * 动态的评论：type 为 2 是评论，3 是回复
 */
public class CommentModel extends BaseModel {

	private int id;
	private String userId;
	private String nickName;
	private int actvId;
	/**
	 * Like id and actvId, commentId reads 0 when it was never set, which a caller cannot tell
	 * apart from a real 0.
	 */
	private int commentId;
	private String content;
	/**
	 * addTimeEx is kept as a String, so no date parsing or time zone handling happens here.
	 */
	private String addTimeEx;
	private int type;
	/**
	 * replyUserId and replyNickName are plain fields with no tie to type, and nothing here clears
	 * them when type is 2.
	 */
	private String replyUserId;
	private String replyNickName;
	private String avatar;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public int getActvId() {
		return actvId;
	}

	public void setActvId(int actvId) {
		this.actvId = actvId;
	}

	public int getCommentId() {
		return commentId;
	}

	public void setCommentId(int commentId) {
		this.commentId = commentId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getAddTimeEx() {
		return addTimeEx;
	}

	public void setAddTimeEx(String addTimeEx) {
		this.addTimeEx = addTimeEx;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getReplyUserId() {
		return replyUserId;
	}

	public void setReplyUserId(String replyUserId) {
		this.replyUserId = replyUserId;
	}

	public String getReplyNickName() {
		return replyNickName;
	}

	public void setReplyNickName(String replyNickName) {
		this.replyNickName = replyNickName;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

}
