/*
 * Groups attribute resource ids into int arrays, one per custom view. Each index constant gives
 * that attribute's position within its view's array. For example,
 * EaseContactList_ctsListShowSiderBar = 2 selects the third entry of EaseContactList. Every array
 * lists its ids in ascending numeric order, the order obtainStyledAttributes expects, so adding an
 * id means placing it in order and renumbering the indexes after it.
 */
package com.cz2030.coolchat;

public final class StyleableIds {
  /**
   * The array has one entry, so its only index is 0.
   */
  public static final int EaseChatExtendMenu1_numColumns = 0;
  public static final int[] EaseChatExtendMenu1 = {
      0x7f010007
  };
  public static final int EaseChatMessageList_msgListMyBubbleBackground = 0;
  public static final int EaseChatMessageList_msgListOtherBubbleBackground = 1;
  public static final int EaseChatMessageList_msgListShowUserAvatar = 2;
  public static final int EaseChatMessageList_msgListShowUserNick = 3;
  public static final int[] EaseChatMessageList = {
      0x7f01000a,
      0x7f01000b,
      0x7f01000c,
      0x7f01000d
  };
  /**
   * Indexes here are not in line order: PrimaryTextColor is 0 and InitialLetterBg is 3. Each
   * constant must match the array position, not where it is declared.
   */
  public static final int EaseContactList_ctsListInitialLetterBg = 3;
  public static final int EaseContactList_ctsListInitialLetterColor = 4;
  public static final int EaseContactList_ctsListPrimaryTextColor = 0;
  public static final int EaseContactList_ctsListPrimaryTextSize = 1;
  public static final int EaseContactList_ctsListShowSiderBar = 2;
  public static final int[] EaseContactList = {
      0x7f010014,
      0x7f010015,
      0x7f010016,
      0x7f010017,
      0x7f010018
  };
  public static final int EaseConversationList_cvsListPrimaryTextColor = 0;
  public static final int EaseConversationList_cvsListSecondaryTextColor = 1;
  public static final int EaseConversationList_cvsListTimeTextColor = 2;
  public static final int EaseConversationList_cvsListPrimaryTextSize = 3;
  public static final int EaseConversationList_cvsListSecondaryTextSize = 4;
  public static final int EaseConversationList_cvsListTimeTextSize = 5;
  public static final int[] EaseConversationList = {
      0x7f01000e,
      0x7f01000f,
      0x7f010010,
      0x7f010011,
      0x7f010012,
      0x7f010013
  };
  public static final int EaseEmojiconMenu_bigEmojiconRows = 0;
  public static final int EaseEmojiconMenu_emojiconColumns = 1;
  public static final int[] EaseEmojiconMenu = {
      0x7f010008,
      0x7f010009
  };
  public static final int EaseSwitchButton_switchOpenImage = 0;
  public static final int EaseSwitchButton_switchCloseImage = 1;
  public static final int EaseSwitchButton_switchStatus = 2;
  public static final int[] EaseSwitchButton = {
      0x7f010000,
      0x7f010001,
      0x7f010002
  };
  public static final int EaseTitleBar_titleBarTitle = 0;
  public static final int EaseTitleBar_titleBarLeftImage = 1;
  public static final int EaseTitleBar_titleBarRightImage = 2;
  public static final int EaseTitleBar_titleBarBackground = 3;
  public static final int[] EaseTitleBar = {
      0x7f010019,
      0x7f01001a,
      0x7f01001b,
      0x7f01001c
  };
  /**
   * The three android_-prefixed indexes and dividerWidth share one array. fadingEdgeLength is 0
   * and divider is 1, again out of declaration order.
   */
  public static final int HorizontalListView_android_divider = 1;
  public static final int HorizontalListView_android_fadingEdgeLength = 0;
  public static final int HorizontalListView_android_requiresFadingEdge = 2;
  public static final int HorizontalListView_dividerWidth = 3;
  public static final int[] HorizontalListView = {
      0x010100e0,
      0x01010129,
      0x010103a5,
      0x7f01001d
  };
  /**
   * Four indexes, 0 to 3, match the four ids of SlideBrowsePicAdapterView in order.
   */
  public static final int SlideBrowsePicAdapterView_SwipeFlingStyle = 0;
  public static final int SlideBrowsePicAdapterView_rotation_degrees = 1;
  public static final int SlideBrowsePicAdapterView_min_adapter_stack = 2;
  public static final int SlideBrowsePicAdapterView_max_visible = 3;
  public static final int[] SlideBrowsePicAdapterView = {
      0x7f010003,
      0x7f010004,
      0x7f010005,
      0x7f010006
  };
}
