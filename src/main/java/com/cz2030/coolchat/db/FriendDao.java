/*
 * Static entry points for friend records; each call forwards unchanged to the shared
 * ChatDbManager, so results, empty cases and locking follow its methods.
 */
package com.cz2030.coolchat.db;

import com.cz2030.coolchat.model.FriendModel;

import java.util.List;
import java.util.Map;

public class FriendDao {

    public static Map<String, FriendModel> getAllFriends(){
        return ChatDbManager.getInstance().getAllFriends();
    }
    public static FriendModel getFriend(String userId){
        return ChatDbManager.getInstance().getFriend(userId);
    }
    public static void saveFriend(FriendModel friend){
        ChatDbManager.getInstance().saveFriend(friend);
    }
    public static void deleteFriend(String userId){
        ChatDbManager.getInstance().deleteFriend(userId);
    }
    /**
     * Replaces the whole stored friend list with friends.
     */
    public static void replaceAllFriends(List<FriendModel> friends){
        ChatDbManager.getInstance().replaceAllFriends(friends);
    }
}
