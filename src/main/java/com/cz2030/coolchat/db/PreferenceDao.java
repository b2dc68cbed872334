/*
 * Reads and saves the lists of disabled user ids and disabled groups, each call delegating to the
 * ChatDbManager singleton.
 */
package com.cz2030.coolchat.db;

import java.util.List;

public class PreferenceDao {

	public PreferenceDao() {
		// The result is discarded; the call only makes sure the manager instance is obtained when
		// the DAO is built.
		ChatDbManager.getInstance();
	}
	
	/**
	 * 获取被禁用的用户
	 */
	public List<String> getDisabledIds(){
		return ChatDbManager.getInstance().getDisabledIds();
	}
	
	/**
	 * 设置被禁用的用户
	 */
	public void setDisabledIds(List<String> ids){
		ChatDbManager.getInstance().saveDisabledIds(ids);
	}
	
	/**
	 * 获取被禁用的群组
	 */
	public List<String> getDisabledGroups(){
		return ChatDbManager.getInstance().getDisabledGroups();
	}
	
	/**
	 * 设置被禁用的群组
	 */
	public void setDisabledGroups(List<String> groups){
		ChatDbManager.getInstance().saveDisabledGroups(groups);
	}

}
