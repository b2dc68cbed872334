/*
 * Holds one album's data as a plain bean: an int id, a name, the owner's userId, a cover image
 * string, and int values for the activity-album flag, photo count and public level. Each value has
 * a getter and setter that store it unchanged, and extending BaseModel makes instances
 * Serializable.
 */
package com.cz2030.coolchat.model;

public class AlbumModel extends BaseModel{
	
	/**
	 * These fields have no access modifier, so other classes in this package can read and write
	 * them without going through the setters.
	 */
	int id;
	String name;
	String userId;
	String coverImg;//封面图片
	int actvtAlbum;   //是否为活动相册
	int photoNum;   //包含的照片数
	int publicLevel;//级别（公开程度）
	
	public int getActvtAlbum() {
		return actvtAlbum;
	}
	public String getCoverImg() {
		return coverImg;
	}
	public int getId() {
		return id;
	}
	public String getName() {
		return name;
	}
	public int getPhotoNum() {
		return photoNum;
	}
	public int getPublicLevel() {
		return publicLevel;
	}
	public String getUserId() {
		return userId;
	}
	public void setActvtAlbum(int actvtAlbum) {
		this.actvtAlbum = actvtAlbum;
	}
	public void setCoverImg(String coverImg) {
		this.coverImg = coverImg;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setPhotoNum(int photoNum) {
		this.photoNum = photoNum;
	}
	public void setPublicLevel(int publicLevel) {
		this.publicLevel = publicLevel;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	@Override
	public String toString() {
		return "AlbumModel [id=" + id + ", name=" + name + ", userId=" + userId
				+ ", covertImg=" + coverImg + ", actvtAlbum=" + actvtAlbum
				+ ", photoNum=" + photoNum + ", publicLevel=" + publicLevel
				+ "]";
	}
	

}
