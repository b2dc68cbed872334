/*
 * An announcement with an int id, a title, and addTime kept as a raw String; no field is checked
 * or converted.
 */
package com.cz2030.coolchat.model;

/**
 * 直播预告
 */
public class LiveNoticeModel extends BaseModel {

	private int id;
	private String title;
	private String addTime;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getAddTime() {
		return addTime;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

}
