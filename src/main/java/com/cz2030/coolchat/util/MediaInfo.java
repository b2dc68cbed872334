/*
 * Mutable holder for one media item's addresses, file id, pixel size and analysis result; fields
 * start empty or zero rather than null, and printInfo writes them to standard output.
 */
package com.cz2030.coolchat.util;

public class MediaInfo {
	public String url = "";
	public String downloadUrl = "";
	public String fileId = "";
	public int width = 0;
	public int height = 0;
	public AnalyzeInfo analyze = new AnalyzeInfo();
	
	public void printInfo(){
		System.out.println("url = " + url);
		System.out.println("downloadUrl = " + downloadUrl);
		System.out.println("fileId = " + fileId);
		System.out.println("width = " + width);
		System.out.println("height = " + height);
		System.out.println("analyze = " + analyze.primaryResult + "--" + analyze.secondaryResult);
	}
}
