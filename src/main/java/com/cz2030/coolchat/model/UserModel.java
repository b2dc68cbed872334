/*
 * Holds a user's account data: identity, display profile, a token and base URL, passwords, and
 * voice-call sub-account fields. Every field is public and also has a plain getter and setter, so
 * code may read or write either way and the accessors add no checks. toString concatenates all 18
 * fields.
 */
package com.cz2030.coolchat.model;

public class UserModel extends BaseModel {
	public String userId;// 用户ID
	public String photo;// 头像
	public String nickName;// 昵称
	public String sdf; // 真实姓名
	public int sex;// 性别
	public String birthDay;// 生日
	public int vipLevel;// vip等级数字
	public String vipLevelStr;// vip等级
	/**
	 * region is an int code here, whereas UserDetailModel stores region as a String, so values
	 * cannot be copied across without conversion.
	 */
	public int region;// 地区
	public String token; // 用户识别标识
	public String basicUrl;// 基本url
	public String subAccountSid;
	public String subToken;
	public String voipAccount;
	public String voipPwd;
	/**
	 * hasBindPhone is an int rather than a boolean; this class gives no meaning to any value, so
	 * callers decide what nonzero means.
	 */
	public int hasBindPhone;
	/**
	 * pwd and voipPwd are held as plain strings with no transformation, and toString prints them
	 * like any other field.
	 */
	public String pwd;
	/**
	 * Accessors for iDCState keep its lowercase leading i (getiDCState, setiDCState).
	 */
	public int iDCState;

	public String getBasicUrl() {
		return basicUrl;
	}

	public String getBirthDay() {
		return birthDay;
	}

	public int getHasBindPhone() {
		return hasBindPhone;
	}

	public String getNickName() {
		return nickName;
	}

	public String getPhoto() {
		return photo;
	}

	public String getPwd() {
		return pwd;
	}

	public int getRegion() {
		return region;
	}

	public String getSdf() {
		return sdf;
	}

	public int getSex() {
		return sex;
	}

	public String getSubAccountSid() {
		return subAccountSid;
	}

	public String getSubToken() {
		return subToken;
	}

	public String getToken() {
		return token;
	}

	public String getUserId() {
		return userId;
	}

	public int getVipLevel() {
		return vipLevel;
	}

	public String getVipLevelStr() {
		return vipLevelStr;
	}

	public String getVoipAccount() {
		return voipAccount;
	}

	public String getVoipPwd() {
		return voipPwd;
	}

	public int getiDCState() {
		return iDCState;
	}

	public void setBasicUrl(String basicUrl) {
		this.basicUrl = basicUrl;
	}

	public void setBirthDay(String birthDay) {
		this.birthDay = birthDay;
	}

	public void setHasBindPhone(int hasBindPhone) {
		this.hasBindPhone = hasBindPhone;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public void setRegion(int region) {
		this.region = region;
	}

	public void setSdf(String sdf) {
		this.sdf = sdf;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public void setSubAccountSid(String subAccountSid) {
		this.subAccountSid = subAccountSid;
	}

	public void setSubToken(String subToken) {
		this.subToken = subToken;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setVipLevel(int vipLevel) {
		this.vipLevel = vipLevel;
	}

	public void setVipLevelStr(String vipLevelStr) {
		this.vipLevelStr = vipLevelStr;
	}

	public void setVoipAccount(String voipAccount) {
		this.voipAccount = voipAccount;
	}

	public void setVoipPwd(String voipPwd) {
		this.voipPwd = voipPwd;
	}

	public void setiDCState(int iDCState) {
		this.iDCState = iDCState;
	}

	/**
	 * Lists fields in declaration order except pwd, which comes after iDCState; unset ints print 0
	 * and null strings print null.
	 */
	@Override
	public String toString() {
		return "UserModel [userId=" + userId + ", photo=" + photo
				+ ", nickName=" + nickName + ", sdf=" + sdf + ", sex=" + sex
				+ ", birthDay=" + birthDay + ", vipLevel=" + vipLevel
				+ ", vipLevelStr=" + vipLevelStr + ", region=" + region
				+ ", token=" + token + ", basicUrl=" + basicUrl
				+ ", subAccountSid=" + subAccountSid + ", subToken="
				+ subToken + ", voipAccount=" + voipAccount + ", voipPwd="
				+ voipPwd + ", hasBindPhone=" + hasBindPhone + ", iDCState="
				+ iDCState + ", pwd=" + pwd + "]";
	}

}
