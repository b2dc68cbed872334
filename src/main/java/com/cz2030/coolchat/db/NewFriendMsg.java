/*
 * Holds one new-friend or group-invitation message as it is kept in the new_friends_msgs table:
 * insertNewFriendMsg writes its fields to a row, and getNewFriendMsgs builds one instance per row.
 */
package com.cz2030.coolchat.db;

import com.cz2030.coolchat.model.BaseModel;

/**
 * 新朋友消息
 */
public class NewFriendMsg extends BaseModel {
    /**
     * Row id from the id column; set when loaded, while insertNewFriendMsg returns the new id
     * instead of setting it.
     */
    private int id;
    private String username;
    /**
     * remark and note are not among the columns ChatDbManager writes or reads.
     */
    private String remark;
    private String note;
    private String reason;
    private long time;
    /**
     * Saved as its ordinal; stays null when a stored ordinal matches no constant.
     */
    private FriendMsgStatus status;

    /**
     * Written to and read from the groupid column as text.
     */
    private String groupId;
    private String groupName;
    private String groupInviter;

    public String getUsername() {
        return username;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setStatus(FriendMsgStatus status) {
        this.status = status;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public long getTime() {
        return time;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getReason() {
        return reason;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public FriendMsgStatus getStatus() {
        return status;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public int getId() {
        return id;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupInviter(String groupInviter) {
        this.groupInviter = groupInviter;
    }

    public String getGroupInviter() {
        return groupInviter;
    }
}
