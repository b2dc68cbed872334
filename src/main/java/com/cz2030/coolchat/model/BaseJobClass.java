/*
 * A job category identified only by its integer code.
 */
package com.cz2030.coolchat.model;

/**
 * 职业分类
 */
public class BaseJobClass extends BaseModel {

	private int code;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

}
