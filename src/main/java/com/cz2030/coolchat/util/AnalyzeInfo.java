package com.cz2030.coolchat.util;

/**
 * The image store's analysis of an uploaded picture.
 */
public class AnalyzeInfo {
	public int primaryResult = 0;
	public int secondaryResult = 0;
}
