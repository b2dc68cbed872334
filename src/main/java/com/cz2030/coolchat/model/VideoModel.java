/*
 * Plain holder of a video's title, duration, size, ID and file path.
 */
package com.cz2030.coolchat.model;

public class VideoModel extends BaseModel {
	public String  title;
	public int duration,size,ID;
	public String filePath;
}
