/*
 * Carries a user's nickname, photo, id and two pinyin strings as a plain bean whose toString
 * prints all five. Unlike most models here it does not extend BaseModel, so it cannot be the
 * element type of a ListModel, whose type parameter is bounded by BaseModel.
 */
package com.cz2030.coolchat.model;

public class GroupUserMsgModel{

	private String nickName;
	private String photo;
	private String userId;
	/**
	 * pinyin and fpinyin are set independently, and neither setter fills in the other.
	 */
	private String pinyin;
	private String fpinyin;

	public String getFpinyin() {
		return fpinyin;
	}

	public String getNickName() {
		return nickName;
	}

	public String getPhoto() {
		return photo;
	}

	public String getPinyin() {
		return pinyin;
	}

	public String getUserId() {
		return userId;
	}

	public void setFpinyin(String fpinyin) {
		this.fpinyin = fpinyin;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	@Override
	public String toString() {
		return "GroupUserMsgModel [nickName=" + nickName + ", photo=" + photo
				+ ", userId=" + userId + ", pinyin=" + pinyin + ", fpinyin="
				+ fpinyin + "]";
	}

}
