/*
 * version stays a String, so any comparison with the installed version happens outside this class.
 */
package com.cz2030.coolchat.model;

/**
 * 版本信息：最新版本号与安装包下载地址
 */
public class VersionModel extends BaseModel {

	private String version;
	private String url;

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
