/*
 * Carries one user's background settings as a Serializable bean extending BaseModel: an id, the
 * owner's userId, an int type, a display image string, an int public flag, and two strings for
 * lock-screen and chat images. The setters store values unchanged, and toString prints every
 * field.
 */
package com.cz2030.coolchat.model;

public class BackgroundModel extends BaseModel{
	
    private int id;
    private String userId;
     
    /**
     * Explicitly starts at 0, the same value an unset int would hold, so a new instance reports
     * type 0 until setType is called.
     */
    private int  type = 0;   //背景类型
    private String img;//前台显示的图片
    private int isPublic;    //是否公开
     
    private String bgImages; //动态锁屏图片字符传链接
    private String chatImages; //聊天图片字符传链接
    
    public String getBgImages() {
		return bgImages;
	}
	public String getChatImages() {
		return chatImages;
	}
	public int getId() {
		return id;
	}
	public String getImg() {
		return img;
	}
	public int getIsPublic() {
		return isPublic;
	}
	public int getType() {
		return type;
	}
	public String getUserId() {
		return userId;
	}
	public void setBgImages(String bgImages) {
		this.bgImages = bgImages;
	}
	public void setChatImages(String chatImages) {
		this.chatImages = chatImages;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setImg(String img) {
		this.img = img;
	}
	public void setIsPublic(int isPublic) {
		this.isPublic = isPublic;
	}
	public void setType(int type) {
		this.type = type;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}

    @Override
    public String toString() {
        return "BackgroundModel [id=" + id + ", userId=" + userId + ", type=" + type + ", img="+ img + ", isPublic=" + isPublic + ", bgImages="+bgImages + ", chatImages="+chatImages+ "]";
    }

}
