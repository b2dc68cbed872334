/*
 * Holds one friend's profile as a mutable bean with sixteen private fields. Each field has one
 * getter and one setter that return or store the value without checks or conversion, and toString
 * prints every field. No method links one field to another, so callers must set related values
 * together themselves.
 */
package com.cz2030.coolchat.model;

public class FriendModel extends BaseModel {

	private int id;
	private String userId;
	private String userName;
	private String nickName;
	private String photo;
	private String sdf;
	private int sex;
	private String birthDay;
	private int vipLevel;	//VIP等级
	private int power;	//VIP权限
	/**
	 * vipLevelStr is stored apart from vipLevel, and setting one never updates the other, so the
	 * two can disagree.
	 */
	private String vipLevelStr;
	/**
	 * The online state is kept as free text, not as an int code like sex or vipLevel, so nothing
	 * here restricts its values.
	 */
	private String onlineState;
	private String info;	//个人简介
	private int groupId;	//好友组Id
	private String pinyin;	//好友拼音
	/**
	 * No method here derives fpinyin from pinyin, so both must be set separately.
	 */
	private String fpinyin;	//好友拼音首字母

	public String getBirthDay() {
		return birthDay;
	}

	public String getFpinyin() {
		return fpinyin;
	}

	public int getGroupId() {
		return groupId;
	}

	public int getId() {
		return id;
	}

	public String getInfo() {
		return info;
	}

	public String getNickName() {
		return nickName;
	}

	public String getOnlineState() {
		return onlineState;
	}

	public String getPhoto() {
		return photo;
	}

	public String getPinyin() {
		return pinyin;
	}

	public int getPower() {
		return power;
	}

	public String getSdf() {
		return sdf;
	}

	public int getSex() {
		return sex;
	}

	public String getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public int getVipLevel() {
		return vipLevel;
	}

	public String getVipLevelStr() {
		return vipLevelStr;
	}

	public void setBirthDay(String birthDay) {
		this.birthDay = birthDay;
	}

	public void setFpinyin(String fpinyin) {
		this.fpinyin = fpinyin;
	}

	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setOnlineState(String onlineState) {
		this.onlineState = onlineState;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}

	public void setPower(int power) {
		this.power = power;
	}

	public void setSdf(String sdf) {
		this.sdf = sdf;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setVipLevel(int vipLevel) {
		this.vipLevel = vipLevel;
	}

	public void setVipLevelStr(String vipLevelStr) {
		this.vipLevelStr = vipLevelStr;
	}

	/**
	 * String concatenation prints null strings as the text null and unset ints as 0, so an unset
	 * groupId shows as groupId=0, the same as a real group 0.
	 */
	@Override
	public String toString() {
		return "FriendModel [id=" + id + ", userId=" + userId + ", userName="
				+ userName + ", nickName=" + nickName + ", photo=" + photo
				+ ", sdf=" + sdf + ", sex=" + sex + ", birthDay=" + birthDay
				+ ", vipLevel=" + vipLevel + ", power=" + power
				+ ", vipLevelStr=" + vipLevelStr + ", onlineState="
				+ onlineState + ", info=" + info + ", groupId=" + groupId
				+ ", pinyin=" + pinyin + ", fpinyin=" + fpinyin + "]";
	}

}
