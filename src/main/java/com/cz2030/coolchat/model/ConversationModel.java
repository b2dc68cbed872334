/*
 * A bean of five String fields, each null until it is set; only toString adds behavior.
 */
package com.cz2030.coolchat.model;

/**
 * 会话对象（单聊的好友或群组）的显示信息，存于 conversation_user 表
 */
public class ConversationModel extends BaseModel {

	private String userId;
	private String userName;
	private String nickName;
	private String photo;
	private String info;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	/**
	 * Prints every field, with unset ones as "null". For example, userId=7 with the rest unset
	 * gives "ConversationModel [userId=7, userName=null, nickName=null, photo=null, info=null]".
	 */
	@Override
	public String toString() {
		return "ConversationModel [userId=" + userId + ", userName=" + userName + ", nickName="
				+ nickName + ", photo=" + photo + ", info=" + info + "]";
	}

}
