/*
 * Wraps a reply as a status code, a description and an untyped payload. dataObject is declared as
 * Object, so callers must cast or convert it. Both dataObject and statusCode are public and can be
 * changed without the setters.
 */
package com.cz2030.coolchat.model;

/**
 * @类说明：用于接受json数据， 通用数据类
 *
 */
public class JsonResponseModel {

	public Object dataObject;
	public int statusCode;
	private String statusDescription;

	public Object getDataObject() {
		return dataObject;
	}

	public int getStatusCode() {
		return statusCode;
	}

	public String getStatusDescription() {
		return statusDescription;
	}

	public void setDataObject(Object dataObject) {
		this.dataObject = dataObject;
	}

	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	public void setStatusDescription(String statusDescription) {
		this.statusDescription = statusDescription;
	}

	@Override
	public String toString() {
		return "JsonResponseModel [statusCode=" + statusCode
				+ ", statusDescription=" + statusDescription + ", dataObject="
				+ dataObject + "]";
	}

}
