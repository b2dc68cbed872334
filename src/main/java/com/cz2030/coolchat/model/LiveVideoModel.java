/*
 * Four String fields for a replayed stream, img, title, intro and vedio, each stored exactly as
 * given with no checks.
 */
package com.cz2030.coolchat.model;

/**
 * 直播回放视频，vedio 是播放地址
 */
public class LiveVideoModel extends BaseModel {

	/**
	 * Stored as given, with no loading or resizing here.
	 */
	private String img;
	private String title;
	private String intro;
	private String vedio;

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public String getVedio() {
		return vedio;
	}

	public void setVedio(String vedio) {
		this.vedio = vedio;
	}

}
