/*
 * Status of a new-friend message, stored by ordinal, so constant order matters.
 */
package com.cz2030.coolchat.db;

/**
 * 新朋友消息状态，按序号存入数据库
 */
public enum FriendMsgStatus {
    BEINVITEED, BEREFUSED, BEAGREED, REFUSED, AGREED, BEAPPLYED, GROUPINVITATION,GROUPINVITATION_ACCEPTED,GROUPINVITATION_DECLINED
}
