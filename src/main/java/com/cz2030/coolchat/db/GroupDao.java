/*
 * Static entry points for friend groups that forward unchanged to the shared ChatDbManager;
 * getAllGroups returns groups keyed by the group id as text.
 */
package com.cz2030.coolchat.db;

import com.cz2030.coolchat.model.GroupModel;

import java.util.List;
import java.util.Map;

public class GroupDao {

    public static Map<String, GroupModel> getAllGroups(){
       return ChatDbManager.getInstance().getAllGroups();
    }
    public static void deleteGroup(int groupId){
        ChatDbManager.getInstance().deleteGroup(groupId);
    }
    public static void saveGroup(GroupModel group){
        ChatDbManager.getInstance().saveGroup(group);
    }

    public static void replaceAllGroups(List<GroupModel> groups){
        ChatDbManager.getInstance().replaceAllGroups(groups);
    }

}
