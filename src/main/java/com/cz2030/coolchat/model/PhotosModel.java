/*
 * One album photo. Its id is a String here, unlike the int ids of other models, and addTime is
 * kept unparsed.
 */
package com.cz2030.coolchat.model;

/**
 * 相册中的照片
 */
public class PhotosModel extends BaseModel {

	private String id;
	private String img;
	private String addTime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getAddTime() {
		return addTime;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

}
