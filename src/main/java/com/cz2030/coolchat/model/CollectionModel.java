/*
 * Describes one collection entry as a Serializable bean extending BaseModel: an int id and int
 * type, a userId alongside a fromUserId, an avatar and nickName, a content and a bigText string,
 * and an addTime kept as a String rather than a date type. Each field has a plain getter and
 * setter, and toString prints all nine.
 */
package com.cz2030.coolchat.model;

public class CollectionModel extends BaseModel{
	
	private int id;
	private int type;
	private String userId;
	private String avatar;
	private String nickName;
	private String content;
	/**
	 * Because addTime is a String, its format is whatever the caller supplies, and sorting entries
	 * by it compares text, not time.
	 */
	private String addTime;
	private String bigText;
	private String fromUserId;
	
	public String getAddTime() {
		return addTime;
	}
	public String getAvatar() {
		return avatar;
	}
	public String getBigText() {
		return bigText;
	}
	public String getContent() {
		return content;
	}
	public String getFromUserId() {
		return fromUserId;
	}
	public int getId() {
		return id;
	}
	public String getNickName() {
		return nickName;
	}
	public int getType() {
		return type;
	}
	public String getUserId() {
		return userId;
	}
	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
	public void setBigText(String bigText) {
		this.bigText = bigText;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setFromUserId(String fromUserId) {
		this.fromUserId = fromUserId;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public void setType(int type) {
		this.type = type;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	
	@Override
	public String toString() {
		return "CollectionModel [id=" + id + ", type=" + type + ", userId="
				+ userId + ", avatar=" + avatar + ", nickName=" + nickName
				+ ", content=" + content + ", addTime=" + addTime
				+ ", bigText=" + bigText + ", fromUserId=" + fromUserId + "]";
	}


}
