/*
 * Shared name and integer code of a province, city or district; AreaUtil fills both from the area
 * file's keys and values.
 */
package com.cz2030.coolchat.model;

/**
 * 地区（省、市、区）的公共部分：名称与行政区划代码
 */
public class BaseArea extends BaseModel {
	private String name;
	private int code;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}
}
