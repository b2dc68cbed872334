/*
 * Describes one live broadcast as thirteen fields with plain accessors and a toString that prints
 * every one. Nothing here ties the fields together: flags and counts are stored as given, and the
 * stream address is kept as text without checks.
 */
package com.cz2030.coolchat.model;

/**
 * @类说明：直播信息
 *
 */
public class LiveModel extends BaseModel {

	private String name;
	private String addTime;
	private String cid;
	private int hasPW;	//是否有密码
	private String nickName;	//昵称
	/**
	 * onlineUserNum is an int with no lower-bound check, so a negative count is stored unchanged.
	 */
	private int onlineUserNum;	//在线人数
	private String pic;	//图片地址
	/**
	 * Here power is a String, whereas FriendModel and NearPersonModel store power as an int, so
	 * values cannot be copied between them without conversion.
	 */
	private String power;	//权限
	/**
	 * powerString is set separately from power, and neither setter updates the other.
	 */
	private String powerString;
	/**
	 * The pull address is held as plain text, and no method here checks its scheme or format.
	 */
	private String rtmpPullUrl;
	private int status;	//直播状况
	private String userId;	//直播发起人ID
	private String userName;	//直播发起人用户名

	public String getAddTime() {
		return addTime;
	}

	public String getCid() {
		return cid;
	}

	public int getHasPW() {
		return hasPW;
	}

	public String getName() {
		return name;
	}

	public String getNickName() {
		return nickName;
	}

	public int getOnlineUserNum() {
		return onlineUserNum;
	}

	public String getPic() {
		return pic;
	}

	public String getPower() {
		return power;
	}

	public String getPowerString() {
		return powerString;
	}

	public String getRtmpPullUrl() {
		return rtmpPullUrl;
	}

	public int getStatus() {
		return status;
	}

	public String getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public void setHasPW(int hasPW) {
		this.hasPW = hasPW;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setOnlineUserNum(int onlineUserNum) {
		this.onlineUserNum = onlineUserNum;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public void setPower(String power) {
		this.power = power;
	}

	public void setPowerString(String powerString) {
		this.powerString = powerString;
	}

	public void setRtmpPullUrl(String rtmpPullUrl) {
		this.rtmpPullUrl = rtmpPullUrl;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	@Override
	public String toString() {
		return "LiveModel [name=" + name + ", addTime=" + addTime + ", cid="
				+ cid + ", hasPW=" + hasPW + ", nickName=" + nickName
				+ ", onlineUserNum=" + onlineUserNum + ", pic=" + pic
				+ ", power=" + power + ", powerString=" + powerString
				+ ", rtmpPullUrl=" + rtmpPullUrl + ", status=" + status
				+ ", userId=" + userId + ", userName=" + userName + "]";
	}

}
