/*
 * Carries a shop name, a shop URL and an int isLive flag as a plain bean whose toString prints all
 * three. It does not extend BaseModel, so it cannot be a ListModel element.
 */
package com.cz2030.coolchat.model;

public class PowerModel {

	private String shopName;
	private int isLive;
	private String shopUrl;

	public int getIsLive() {
		return isLive;
	}

	public String getShopName() {
		return shopName;
	}

	public String getShopUrl() {
		return shopUrl;
	}

	public void setIsLive(int isLive) {
		this.isLive = isLive;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public void setShopUrl(String shopUrl) {
		this.shopUrl = shopUrl;
	}

	@Override
	public String toString() {
		return "PowerModel [shopName=" + shopName + ", isLive=" + isLive
				+ ", shopUrl=" + shopUrl + "]";
	}



}
