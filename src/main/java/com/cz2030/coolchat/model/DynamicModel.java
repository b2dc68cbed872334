/*
 * Holds one feed post with its comments and likes as a Serializable bean extending BaseModel.
 * Scalar fields describe the post itself, six arrays carry per-comment values, and zan_nickname
 * carries the liking users' nicknames. Getters and setters pass array references straight through,
 * so a caller that changes an array after setting or getting it also changes this object's data.
 */
package com.cz2030.coolchat.model;

public class DynamicModel extends BaseModel{
	private String uid; // 是哪个用户的动态
	private String title;
	private String content;
	private String time;
	private String image;
	private String avatar;// 该条动态人头像
	private int pkId;
	private String zfNickName; // 如果是转发，记录转发人
	
	/**
	 * comment_id, type, reply_nickname, comment, comment_person and comment_user_id are stored
	 * separately with no check that their lengths agree, so code indexing them together must
	 * confirm each array's length first.
	 */
	private int[] comment_id; //评论id
	private int[] type; //类型
	private String[] reply_nickname; //回复人名字
	/**
	 * zanCount is a separate int, not derived from zan_nickname, so it can differ from that
	 * array's length unless the caller keeps the two in step.
	 */
	private int zanCount; //赞数量
	private String[] comment; //评论内容
	private String[] comment_person; //评论人名字
	private String[] comment_user_id; //评论\回复人id
	
	/**
	 * Stays false until setIsZan is called.
	 */
	private boolean isZan; //是否已赞
	private String[] zan_nickname; //点赞人昵称
	
	public String getAvatar() {
		return avatar;
	}
	public String[] getComment() {
		return comment;
	}
	public int[] getComment_id() {
		return comment_id;
	}
	public String[] getComment_person() {
		return comment_person;
	}
	
	public String[] getComment_user_id() {
		return comment_user_id;
	}
	public String getContent() {
		return content;
	}
	public String getImage() {
		return image;
	}
	public boolean getIsZan() {
		return isZan;
	}
	/**
	 * getPKId/setPKId and getPkId/setPkId all read and write the same pkId field, so a value set
	 * through either pair is returned by both getters.
	 */
	public int getPKId() {
		return pkId;
	}
	public int getPkId() {
		return pkId;
	}
	public String[] getReply_nickname() {
		return reply_nickname;
	}
	
	public String getTime() {
		return time;
	}
	public String getTitle() {
		return title;
	}
	
	public int[] getType() {
		return type;
	}
	public String getUid() {
		return uid;
	}
	public int getZanCount() {
		return zanCount;
	}
	public String[] getZan_nickname() {
		return zan_nickname;
	}
	public String getZfNickName() {
		return zfNickName;
	}
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
	public void setComment(String[] comment) {
		this.comment = comment;
	}
	public void setComment_id(int[] comment_id) {
		this.comment_id = comment_id;
	}
	public void setComment_person(String[] comment_person) {
		this.comment_person = comment_person;
	}
	
	public void setComment_user_id(String[] comment_user_id) {
		this.comment_user_id = comment_user_id;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setImage(String image) {
		this.image = image;
	}
	public void setIsZan(boolean isZan) {
		this.isZan = isZan;
	}
	public void setPKId(int pKId) {
		pkId = pKId;
	}
	public void setPkId(int pkId) {
		this.pkId = pkId;
	}
	public void setReply_nickname(String[] reply_nickname) {
		this.reply_nickname = reply_nickname;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setType(int[] type) {
		this.type = type;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public void setZanCount(int zanCount) {
		this.zanCount = zanCount;
	}
	public void setZan_nickname(String[] zan_nickname) {
		this.zan_nickname = zan_nickname;
	}
	public void setZfNickName(String zfNickName) {
		this.zfNickName = zfNickName;
	}

    @Override
    public String toString() {
        // Arrays.toString renders zan_nickname and comment_user_id element by element and prints a
        // null array as null.
        return "DynamicDT [uid=" + uid + ", title=" + title + ", content="
                + content + ", time=" + time + ", image=" + image + ", pkId="
                + pkId + ", zfNickName=" + zfNickName + ", zanCount="
                + zanCount + ", comment=" + comment + ", comment_person="
                + comment_person + ", comment_id=" + comment_id + ", type="
                + type + ", reply_nickname=" + reply_nickname + ", isZan="
                + isZan + ", zan_nickname=" + java.util.Arrays.toString(zan_nickname)
                +", comment_user_id="+java.util.Arrays.toString(comment_user_id)+"]";
    }

}
