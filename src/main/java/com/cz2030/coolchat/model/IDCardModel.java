/*
 * Holds a user's identity-card record as five fields with unchecked accessors. toString prints all
 * of them, including the card number and the real name.
 */
package com.cz2030.coolchat.model;

/**
 * @类说明：身份证信息
 *
 */
public class IDCardModel extends BaseModel {

	private String userId;
	private String idCard;
	private String iDCRealName;
	private String iDCEffTime;
	/**
	 * This field's accessors are spelled getiDCState and setiDCState with a lowercase i, unlike
	 * getIDCRealName and getIDCEffTime, so code that finds properties by accessor name sees these
	 * spellings.
	 */
	private int iDCState;

	public String getIDCEffTime() {
		return iDCEffTime;
	}

	public String getIDCRealName() {
		return iDCRealName;
	}

	public String getIdCard() {
		return idCard;
	}

	public String getUserId() {
		return userId;
	}

	public int getiDCState() {
		return iDCState;
	}

	public void setIDCEffTime(String iDCEffTime) {
		this.iDCEffTime = iDCEffTime;
	}

	public void setIDCRealName(String iDCRealName) {
		this.iDCRealName = iDCRealName;
	}

	public void setIdCard(String idCard) {
		this.idCard = idCard;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setiDCState(int iDCState) {
		this.iDCState = iDCState;
	}

	@Override
	public String toString() {
		return "IDCardModel [userId=" + userId + ", idCard=" + idCard
				+ ", iDCRealName=" + iDCRealName + ", iDCEffTime=" + iDCEffTime
				+ ", iDCState=" + iDCState + "]";
	}

}
