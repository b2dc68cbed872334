/*
 * Holds one friend group's id, name and index with unchecked getters and setters; toString prints
 * all three and shows a null name as the text null.
 */
package com.cz2030.coolchat.model;

/**
 * @类说明：好友分组
 *
 */
public class GroupModel extends BaseModel {

	private int groupid;
	private String name;
	private int index;

	public int getGroupid() {
		return groupid;
	}

	public int getIndex() {
		return index;
	}

	public String getName() {
		return name;
	}

	public void setGroupid(int groupid) {
		this.groupid = groupid;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return "GroupModel [groupid=" + groupid + ", name=" + name + ", index="
				+ index + "]";
	}

}
