/*
 * One question in a live room: an int id, the question text, and addTime kept as an unparsed
 * String.
 */
package com.cz2030.coolchat.model;

/**
 * 直播间的提问
 */
public class LiveChatModel extends BaseModel {

	private int id;
	private String question;
	private String addTime;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getQuestion() {
		return question;
	}

	public void setQuestion(String question) {
		this.question = question;
	}

	public String getAddTime() {
		return addTime;
	}

	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}

}
