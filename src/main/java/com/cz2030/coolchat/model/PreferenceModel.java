/*
 * Collects the string keys and int codes shared by screens, broadcasts, message attributes and
 * stored settings, so senders and readers use the same name. It holds only static fields and reads
 * or writes no store itself; callers pass these keys to the APIs they use.
 */
package com.cz2030.coolchat.model;

/**
 * 偏好设置常量类
 * 
 */
public class PreferenceModel {
	public static final String PRE_REG_MD5 = "YOUR_REG_MD5_SALT";
	public static final String NEW_FRIENDS_USERNAME = "item_new_friends";
	public static final String GROUP_USERNAME = "item_groups";
	public static final String EXTRA_CHAT_TYPE = "chatType";
	public static final String EXTRA_USER_ID = "userId";
	/**
	 * Chat-type codes compared by value: 1 for one-to-one, 2 for group; keep them distinct.
	 */
	public static final int CHATTYPE_SINGLE = 1;
	public static final int CHATTYPE_GROUP = 2;

	// 账号在别处登录广播的接收者
	public static final String ACCOUNT_REMOVED = "account_removed";
	public static final String ACCOUNT_CONFLICT = "conflict";

	// 联系人改变的广播接收者
	public static final String ACTION_CONTACT_CHANAGED = "action_contact_changed";
	public static final String ACTION_GROUP_CHANAGED = "action_group_changed";

	/** 消息中的文本类型附加属性，是大表情应该用对应的字段是否是大表情 ，是 true 否则 false */
	public final static String MESSAGE_ATTR_IS_BIG_EXPRESSION = "em_is_big_expression";
	/** 消息中的文本类型附加属性，大表情的id */
	public final static String MESSAGE_ATTR_EXPRESSION_ID = "em_expression_id";

	/** 消息中的文本类型附加属性，是否是视频呼叫 ，是 true 否则 false */
	public final static String MESSAGE_ATTR_IS_VIDEO_CALL = "is_video_call";
	/** 消息中的文本类型附加属性，是否是语音呼叫 ，是 true 否则 false */
	public final static String MESSAGE_ATTR_IS_VOICE_CALL = "is_voice_call";
	/**
	 * From here to SEX the fields are not final, so any assignment changes the key for every later
	 * reader; USERID has the same text as EXTRA_USER_ID.
	 */
	public static String STATUSDES ="statusDescription";
	public static String USERID = "userId";
	public static String TOKEN = "token";
	public static String USERNAME = "username";
	public static String NUMBER = "number";
	public static String PASSWORD = "password";
	public static String LEVEL = "level";
	public static String BASICURL = "basicurl";
	public static String PHOTO = "photo";
	public static String VERSION = "version";
	public static String REF_TIME = "refreshTime";
	public static int INFO_BG_TYPE = 1;
	public static int CHAT_BG_TYPE = 2;
	public static String CHAT_BG_INFO = "chatBg";
	public static String SDF = "sdf";
	public static String SEX = "sex";

	public static final String GUIDE_VERSION = "guideversion";// app引导页面版本信息
}
