/*
 * Holds one nearby user's profile as sixteen fields with plain accessors and a toString that
 * prints them all. It repeats many FriendModel fields but does not inherit from that class, so a
 * change to one class does not carry over to the other. It keeps the user's power both as a string
 * and as a fastjson JSONArray, with nothing that keeps the two in step.
 */
package com.cz2030.coolchat.model;

import com.alibaba.fastjson.JSONArray;

/**
 * @类说明：附近的人
 *
 */
public class NearPersonModel extends BaseModel {

	private String userId;
	private String nickName;
	private String photo;
	private String sdf;
	private int sex;
	private String birthDay;
	/**
	 * distance is an int, so any fractional part is lost before it is stored; nothing here states
	 * or converts its unit.
	 */
	private int distance;	//距离
	private String address;	//详细地址
	private int vipLevel;	//VIP等级
	private int power;	//VIP权限
	private String vipLevelStr;
	private String onlineState;
	private int affectionState;
	private int currJob;	//工作状态
	/**
	 * userPower and userPowerJsonArray are separate fields, and no method parses the string into
	 * the array. A caller that sets one must also set the other if both are read.
	 */
	private String userPower;	//权限
	/**
	 * The getter returns this same JSONArray object, so a caller that adds or removes entries
	 * changes this model's state.
	 */
	private JSONArray userPowerJsonArray;	//权组

	public String getAddress() {
		return address;
	}

	public int getAffectionState() {
		return affectionState;
	}

	public String getBirthDay() {
		return birthDay;
	}

	public int getCurrJob() {
		return currJob;
	}

	public int getDistance() {
		return distance;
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

	public String getUserPower() {
		return userPower;
	}

	public JSONArray getUserPowerJsonArray() {
		return userPowerJsonArray;
	}

	public int getVipLevel() {
		return vipLevel;
	}

	public String getVipLevelStr() {
		return vipLevelStr;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setAffectionState(int affectionState) {
		this.affectionState = affectionState;
	}

	public void setBirthDay(String birthDay) {
		this.birthDay = birthDay;
	}

	public void setCurrJob(int currJob) {
		this.currJob = currJob;
	}

	public void setDistance(int distance) {
		this.distance = distance;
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

	public void setUserPower(String userPower) {
		this.userPower = userPower;
	}

	public void setUserPowerJsonArray(JSONArray userPowerJsonArray) {
		this.userPowerJsonArray = userPowerJsonArray;
	}

	public void setVipLevel(int vipLevel) {
		this.vipLevel = vipLevel;
	}

	public void setVipLevelStr(String vipLevelStr) {
		this.vipLevelStr = vipLevelStr;
	}

	/**
	 * userPowerJsonArray is printed through JSONArray's own toString, and a null array prints as
	 * null.
	 */
	@Override
	public String toString() {
		return "NearPersonModel [userId=" + userId + ", nickName=" + nickName
				+ ", photo=" + photo + ", sdf=" + sdf + ", sex=" + sex
				+ ", birthDay=" + birthDay + ", distance=" + distance
				+ ", address=" + address + ", vipLevel=" + vipLevel + ", power="
				+ power + ", vipLevelStr=" + vipLevelStr + ", onlineState="
				+ onlineState + ", affectionState=" + affectionState + ", currJob="
				+ currJob + ", userPower=" + userPower + ", userPowerJsonArray="
				+ userPowerJsonArray + "]";
	}

}
