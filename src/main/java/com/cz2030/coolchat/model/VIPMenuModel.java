/*
 * A VIP package. price is a String, so any formatting or arithmetic happens at the caller, and
 * nothing here renders description.
 */
package com.cz2030.coolchat.model;

/**
 * VIP 套餐，description 为 HTML
 */
public class VIPMenuModel extends BaseModel {

	private String price;
	private String name;
	private String description;

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

}
