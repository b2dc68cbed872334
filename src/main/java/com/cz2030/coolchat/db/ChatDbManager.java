/*
 * Stores the chat app's local data in SQLite through one shared manager: friends, friend groups,
 * conversation partners, new-friend messages, and two id lists kept in the pref table. Each data
 * method gets a database from the shared DbOpenHelper, runs one query or write, and maps rows to
 * or from model objects. FriendDao and GroupDao forward their calls here. Most methods are
 * synchronized on the instance, so calls through them run one at a time. After release(), the next
 * getInstance() builds a fresh manager.
 */
package com.cz2030.coolchat.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.cz2030.coolchat.AppApplication;
import com.cz2030.coolchat.model.ConversationModel;
import com.cz2030.coolchat.model.FriendModel;
import com.cz2030.coolchat.model.GroupModel;
import com.cz2030.coolchat.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 本地数据库管理
 */
public class ChatDbManager {
    /**
     * Created eagerly when the class loads; getInstance only rebuilds it after release() has set
     * it to null.
     */
    private static ChatDbManager instance = new ChatDbManager();
    /**
     * Fetched once per manager instance with the application context; release() closes it, and a
     * rebuilt manager fetches the helper again.
     */
    private DbOpenHelper dbHelper = DbOpenHelper.getInstance(AppApplication.getInstance().getApplicationContext());
    private String TAG = "DbManager";

    /**
     * The class-level lock keeps two callers from each creating a manager while instance is null.
     */
    public static synchronized ChatDbManager getInstance(){

        if (instance == null) {
            instance = new ChatDbManager();
        }

        return instance;
    }

    /**
     * Written to the disabled_ids column of pref, the same column getDisabledIds reads back.
     */
    public void saveDisabledIds(List<String> ids){
        saveList("disabled_ids", ids);
    }
    public void saveDisabledGroups(List<String> ids){
        saveList("disabled_groups", ids);
    }

    /**
     * Returns null, not an empty list, when nothing or an empty list was saved; see queryList.
     */
    public List<String> getDisabledIds() {
        return queryList("disabled_ids");
    }
    public List<String> getDisabledGroups(){
        return queryList("disabled_groups");
    }

    /**
     * 以$分隔后写入pref表的指定列
     */
    private synchronized void saveList(String disabledColumn, List<String> ids) {
        // Each id gets a trailing $, so ["a","b"] becomes "a$b$" and an empty list becomes "". Ids
        // must not contain $, because queryList splits on it.
        String collect = "";
        for (String id : ids) {
            collect += id + "$";
        }
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (db.isOpen()) {

            ContentValues values = new ContentValues();
            values.put(disabledColumn, collect);
            // With no where clause the value goes into every row of pref, and nothing is stored if
            // pref has no row.
            db.update("pref", values, null, null);
        }
    }

    private synchronized List<String> queryList(String disabledColumn) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // The column name is concatenated into the SQL, so it must be one of the fixed names
        // passed by the wrappers above.
        String sql = "select " + disabledColumn + " from pref";
        Cursor cursor = db.rawQuery(sql, null);
        List<String> resultList = null;
        // Only the first row of pref is read.
        if (cursor.moveToFirst()) {
            String result = cursor.getString(0);
            cursor.close();
            if (result != null && !result.equals("")) {
                // split drops trailing empty strings, so "a$b$" yields [a, b]; a stored value of
                // just "$" yields a zero-length array and the method returns null.
                String[] split = result.split("\\$");
                if (split != null && split.length > 0) {
                    resultList = new ArrayList<>();
                    for (String s : split) {
                        resultList.add(s);
                    }
                }
            }
        } else {
            cursor.close();
        }
        // Null when pref has no row, the column is null or empty, or the split yields no parts.
        return resultList;

    }

    /**
     * 获取全部联系人信息
     * @return
     */
    public synchronized Map<String, FriendModel> getAllFriends() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Map<String, FriendModel> friendMap = new HashMap<String, FriendModel>();

        if (db.isOpen()) {
            Cursor cursor = db.rawQuery("select * from contact_friends",
                    null);
            while (cursor.moveToNext()) {
                FriendModel friend = new FriendModel();
                String username = cursor.getString(cursor.getColumnIndex("userId"));
                String userName = cursor.getString(cursor.getColumnIndex("userName"));
                String nick = cursor.getString(cursor.getColumnIndex("nickName"));
                String photo = cursor.getString(cursor.getColumnIndex("photo"));
                int groupId = cursor.getInt(cursor.getColumnIndex("groupId"));
                String info = cursor.getString(cursor.getColumnIndex("info"));

                friend.setUserId(username);
                friend.setUserName(userName);
                friend.setNickName(nick);
                friend.setPhoto(photo);
                friend.setGroupId(groupId);
                friend.setInfo(info);
                // Online state is not read from the table; every loaded friend starts as offline.
                friend.setOnlineState("offline");
                // Keyed by the userId column; if two rows share a userId, the later row read wins.
                friendMap.put(username, friend);
            }
            cursor.close();
            db.close();
        }
        dbHelper.closeDatabase();
        return friendMap;
    }

    /**
     * 获取某人的联系人信息
     * @param userId
     * @return
     */
    public synchronized FriendModel getFriend(String userId) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Created before the query, so a FriendModel with no fields set comes back, never null,
        // when no row matches userId or the database is not open.
        FriendModel friend = new FriendModel();

        if (db.isOpen()) {
            Cursor cursor = db.rawQuery("select * from contact_friends where userId =?",
                    new String[]{userId});
            if (cursor != null) {
                // Only the first matching row is used.
                if (cursor.moveToFirst()) {
                    String username = cursor.getString(cursor.getColumnIndex("userId"));
                    String userName = cursor.getString(cursor.getColumnIndex("userName"));
                    String nick = cursor.getString(cursor.getColumnIndex("nickName"));
                    String photo = cursor.getString(cursor.getColumnIndex("photo"));
                    int groupId = cursor.getInt(cursor.getColumnIndex("groupId"));
                    String info = cursor.getString(cursor.getColumnIndex("info"));

                    friend.setUserId(username);
                    friend.setUserName(userName);
                    friend.setNickName(nick);
                    friend.setPhoto(photo);
                    friend.setGroupId(groupId);
                    friend.setInfo(info);
                    friend.setOnlineState("offline");
                    db.close();
                }
                cursor.close();
            }
        }
        dbHelper.closeDatabase();
        return friend;
    }

    /**
     * 更新或插入一个联系人信息
     * @param friend
     */
    public synchronized void saveFriend(FriendModel friend) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (db.isOpen()) {
            ContentValues values = new ContentValues();
            values.put("userId", friend.getUserId());
            values.put("userName", friend.getUserName());
            // nickName, photo and info are left out when they are null, empty or the literal text
            // "null", so such values are never written.
            if (friend.getNickName() != null && !friend.getNickName().equals("") && !friend.getNickName().equals("null")){
                values.put("nickName", friend.getNickName());
            }
            if (friend.getPhoto() != null && !friend.getPhoto().equals("") && !friend.getPhoto().equals("null")){
                values.put("photo", friend.getPhoto());
            }
            if (friend.getInfo() != null && !friend.getInfo().equals("") && !friend.getInfo().equals("null")){
                values.put("info", friend.getInfo());
            }
            values.put("groupId", friend.getGroupId());

                // replace inserts the row or, if it conflicts on a key the table declares, deletes
                // the old row and inserts this one. In that case the columns skipped above hold
                // their defaults instead of earlier values.
                db.replace("contact_friends", null, values);
                db.close();


        }

        dbHelper.closeDatabase();

    }

    /**
     * 删除一个联系人信息
     * @param username
     */
    public synchronized void deleteFriend(String username) {

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (db.isOpen()) {
            db.delete("contact_friends",
                    "userId = ?",
                    new String[] { username });
            db.close();

        }
        dbHelper.closeDatabase();

    }

    /**
     * 替换一批联系人信息
     * @param friends
     */
    public synchronized void replaceAllFriends(List<FriendModel> friends) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (db.isOpen()) {
            // All rows are removed first, so an empty list leaves the table empty and friends
            // missing from the list are dropped.
            db.delete("contact_friends", null, null);
            for (FriendModel friend :
                    friends) {
                ContentValues values = new ContentValues();
                values.put("userId", friend.getUserId());
                values.put("userName", friend.getUserName());
                if (friend.getNickName() != null && !friend.getNickName().equals("") && !friend.getNickName().equals("null")){
                    values.put("nickName", friend.getNickName());
                }
                if (friend.getPhoto() != null && !friend.getPhoto().equals("") && !friend.getPhoto().equals("null")){
                    values.put("photo", friend.getPhoto());
                }
                if (friend.getInfo() != null && !friend.getInfo().equals("") && !friend.getInfo().equals("null")){
                    values.put("info", friend.getInfo());
                }
                values.put("groupId", friend.getGroupId());

                    // If list entries clash on a table key, replace keeps only the last one.
                    db.replace("contact_friends", null, values);

            }
            db.close();
        }
        dbHelper.closeDatabase();
    }
    /**
     * 获取所有好友分组
     * @return
     */
    public synchronized Map<String, GroupModel> getAllGroups() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Map<String, GroupModel> groups = new HashMap<String, GroupModel>();

        if (db.isOpen()) {
            Cursor cursor = db.rawQuery("select * from contact_groups",
                    null);
            while (cursor.moveToNext()) {
                GroupModel model = new GroupModel();
                String groupName = cursor.getString(cursor.getColumnIndex("groupname"));
                int groupId = cursor.getInt(cursor.getColumnIndex("groupid"));
                int groupIndex = cursor.getInt(cursor.getColumnIndex("groupindex"));

                model.setName(groupName);
                model.setGroupid(groupId);
                model.setIndex(groupIndex);
                // Keyed by the group id as text, so groupid 3 becomes key "3".
                groups.put(String.valueOf(groupId),model);
            }
            cursor.close();
            db.close();
        }
        dbHelper.closeDatabase();
        return groups;
    }

    /**
     * 更新或插入一个好友分组
     * @param group
     */
    public synchronized void saveGroup(GroupModel group) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (db.isOpen()) {
            ContentValues values = new ContentValues();
            values.put("groupid", group.getGroupid());
            values.put("groupname", group.getName());
            values.put("groupindex", group.getIndex());


            // Inserts the group or, on a key conflict, replaces the stored row.
            db.replace("contact_groups", null, values);
            db.close();


        }

        dbHelper.closeDatabase();

    }
    public synchronized void deleteGroup(int groupId) {

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (db.isOpen()) {
            // groupId is bound as its decimal string.
            db.delete("contact_groups",
                    "groupid = ?",
                    new String[] { String.valueOf(groupId) });
            db.close();

        }
        dbHelper.closeDatabase();

    }
    public synchronized void replaceAllGroups(List<GroupModel> groups) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (db.isOpen()) {
            // Clears every stored group before inserting the new list.
            db.delete("contact_groups", null, null);
            for (GroupModel group :
                    groups) {
                ContentValues values = new ContentValues();
                values.put("groupid", group.getGroupid());
                values.put("groupname", group.getName());
                values.put("groupindex", group.getIndex());

                // Unlike replace, insert does not overwrite: a row that breaks a table constraint
                // is not stored, and insert returns -1 without throwing.
                db.insert("contact_groups", null, values);

            }
            db.close();
        }
        dbHelper.closeDatabase();
    }

    public synchronized void saveConversation(ConversationModel conversation) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        // userid is always put; the other columns are put only when non-null.
        values.put("userid", conversation.getUserId());
        if (conversation.getNickName()!=null) {
            values.put("nickname", conversation.getNickName());
        }
        if (conversation.getUserName()!=null) {
            values.put("username", conversation.getUserName());
        }
        if (conversation.getPhoto()!=null) {
            values.put("photo", conversation.getPhoto());
        }
        if (conversation.getInfo()!=null) {
            values.put("info", conversation.getInfo());
        }
        // The values are built before the isOpen check, and nothing is written if the database is
        // not open.
        if (db.isOpen()) {
            db.replace("conversation_user", null, values);
            Logger.debug(TAG, "会话user添加成功！---" + conversation.toString());
            // The whole table is re-read only to log each stored userid.
            Cursor cursor = db.rawQuery("select * from conversation_user", null);
            while (cursor.moveToNext()) {
                String id = cursor.getString(cursor.getColumnIndex("userid"));
                Logger.error(TAG,id);
            }
            cursor.close();
            return;
        }
    }

    public synchronized ConversationModel getConversation(String userid) {
        // Returned as is, with no fields set, when no row matches userid.
        ConversationModel conversation = new ConversationModel();
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from conversation_user where userid=?", new String[]{userid});
        // If several rows match, the last one read sets the fields.
        while (cursor.moveToNext()) {
            String nick = cursor.getString(cursor.getColumnIndex("nickname"));
            String userName = cursor.getString(cursor.getColumnIndex("username"));
            String photo = cursor.getString(cursor.getColumnIndex("photo"));
            String info = cursor.getString(cursor.getColumnIndex("info"));

            conversation.setUserId(userid);
            conversation.setNickName(nick);
            conversation.setUserName(userName);
            conversation.setPhoto(photo);
            conversation.setInfo(info);
        }
        cursor.close();
        db.close();
        Logger.debug(TAG, "会话user查询成功！---" + conversation.toString());
        return conversation;
    }

    public synchronized boolean hasConversation(String userid) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from conversation_user where userid=?", new String[]{userid});
        boolean exists;
        // One or more matching rows count as existing.
        if (cursor.getCount() == 0) {
            Logger.debug(TAG, "会话user查询成功，没有此userId！---" + userid);
            exists = false;
        } else {
            Logger.debug(TAG, "会话user查询成功，有此userId！---" + userid);
            exists = true;
        }
        cursor.close();
        db.close();
        return exists;
    }

    public synchronized void updateConversation(String userid,String nick,String photo,String info) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        ContentValues values = new ContentValues();
        // Unlike saveConversation, null arguments are put as they are and clear those columns;
        // username is left untouched.
        values.put("userid", userid);
        values.put("nickname", nick);
        values.put("photo", photo);
        values.put("info", info);

        // Changes only an existing row; a userid with no row is not inserted.
        db.update("conversation_user", values, "userid=?",new String[]{userid});

        // The row is read back only to log the stored values.
        Cursor cursor = db.rawQuery("select * from conversation_user where userid=?", new String[]{userid});
        ConversationModel conversation = new ConversationModel();
        while (cursor.moveToNext()) {
            String nickname = cursor.getString(cursor.getColumnIndex("nickname"));
            String photo1 = cursor.getString(cursor.getColumnIndex("photo"));
            String info1 = cursor.getString(cursor.getColumnIndex("info"));


            conversation.setNickName(nickname);
            conversation.setPhoto(photo1);
            conversation.setInfo(info1);
            Logger.debug(TAG, "会话user修改成功！---" + conversation.toString());
        }
        cursor.close();
        db.close();
    }

    /**
     * With no where clause the count is set on every row of new_friends_msgs; with no rows nothing
     * is stored.
     */
    synchronized void updateUnreadMsgCount(int count){
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (db.isOpen()) {
            ContentValues values = new ContentValues();
            values.put("unreadMsgCount", count);
            db.update("new_friends_msgs", values, null, null);
        }
    }

    /**
     * Reads only the first row and returns 0 when there is none or the database is not open.
     */
    synchronized int getUnreadMsgCount(){
        int count = 0;
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        if (db.isOpen()) {
            Cursor cursor = db.rawQuery("select unreadMsgCount from new_friends_msgs", null);
            if (cursor.moveToFirst()) {
                count = cursor.getInt(0);
            }
            cursor.close();
        }
        return count;
    }
    /**
     * Returns the new row id, or -1 if the database is not open; msg's status must be non-null,
     * because its ordinal is stored.
     */
    public synchronized Integer insertNewFriendMsg(NewFriendMsg msg) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int id = -1;
        if (db.isOpen()) {
            ContentValues values = new ContentValues();
            values.put("username", msg.getUsername());
            values.put("groupid", msg.getGroupId());
            values.put("groupname", msg.getGroupName());
            values.put("reason", msg.getReason());
            values.put("time", msg.getTime());
            // Stored as the enum ordinal, which getNewFriendMsgs maps back, so reordering
            // FriendMsgStatus changes the meaning of saved rows.
            values.put("status", msg.getStatus().ordinal());
            values.put("groupinviter", msg.getGroupInviter());

            db.insert("new_friends_msgs", null, values);
            // last_insert_rowid() belongs to the connection, so every returned row holds the same
            // id and the first is read; if the table has no rows, the cursor is empty and -1
            // stays.
            String sql = "select last_insert_rowid() from new_friends_msgs";
            Cursor cursor = db.rawQuery(sql, null);
            if (cursor.moveToFirst()) {
                id = cursor.getInt(0);
            }
            cursor.close();
        }

        return id;
    }
    /**
     * 更新一条新朋友消息
     * @param values
     */
    public void updateNewFriendMsg(int id,ContentValues values) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (db.isOpen()) {
            db.update("new_friends_msgs", values, "id = ?", new String[]{String.valueOf(id)});
        }
    }
    /**
     * 删除某人的新朋友消息
     * @param username
     */
    public synchronized void deleteNewFriendMsg(String username) {

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        if (db.isOpen()) {
            // Removes every message stored for username, not just one.
            db.delete("new_friends_msgs",
                    "username = ?",
                    new String[] { username });

        }

    }

    public synchronized List<NewFriendMsg> getNewFriendMsgs(){
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        List<NewFriendMsg> newFriendMsgs = new ArrayList<NewFriendMsg>();
        if (db.isOpen()) {
            Cursor cursor = db.rawQuery("select * from new_friends_msgs desc", null);
            while(cursor.moveToNext()){
                NewFriendMsg msg = new NewFriendMsg();
                int id = cursor.getInt(cursor.getColumnIndex("id"));
                String username = cursor.getString(cursor.getColumnIndex("username"));
                String groupId = cursor.getString(cursor.getColumnIndex("groupid"));
                String groupName = cursor.getString(cursor.getColumnIndex("groupname"));
                String reason = cursor.getString(cursor.getColumnIndex("reason"));
                long time = cursor.getLong(cursor.getColumnIndex("time"));
                int statusInt = cursor.getInt(cursor.getColumnIndex("status"));
                String groupInviter = cursor.getString(cursor.getColumnIndex("groupinviter"));
                msg.setId(id);
                msg.setUsername(username);
                msg.setGroupId(groupId);
                msg.setGroupName(groupName);
                msg.setReason(reason);
                msg.setTime(time);
                msg.setGroupInviter(groupInviter);

                // The stored ordinal is compared against each constant in turn; a value that
                // matches none leaves status null.
                if (statusInt == FriendMsgStatus.BEINVITEED.ordinal()) {//被申请好友
                    msg.setStatus(FriendMsgStatus.BEINVITEED);

                } else if (statusInt == FriendMsgStatus.BEAGREED.ordinal()) {//别人同意加我
                    msg.setStatus(FriendMsgStatus.BEAGREED);

                } else if (statusInt == FriendMsgStatus.BEREFUSED.ordinal()) {//被拒绝
                    msg.setStatus(FriendMsgStatus.BEREFUSED);

                } else if (statusInt == FriendMsgStatus.AGREED.ordinal()) {//我同意加别人
                    msg.setStatus(FriendMsgStatus.AGREED);

                } else if (statusInt == FriendMsgStatus.REFUSED.ordinal()) {//我拒绝加别人
                    msg.setStatus(FriendMsgStatus.REFUSED);

                } else if (statusInt == FriendMsgStatus.BEAPPLYED.ordinal()) {//我申请好友
                    msg.setStatus(FriendMsgStatus.BEAPPLYED);

                } else if (statusInt == FriendMsgStatus.GROUPINVITATION.ordinal()) {//群邀请
                    msg.setStatus(FriendMsgStatus.GROUPINVITATION);

                } else if (statusInt == FriendMsgStatus.GROUPINVITATION_ACCEPTED.ordinal()) {//接受群邀请
                    msg.setStatus(FriendMsgStatus.GROUPINVITATION_ACCEPTED);

                } else if (statusInt == FriendMsgStatus.GROUPINVITATION_DECLINED.ordinal()) {//拒绝群邀请
                    msg.setStatus(FriendMsgStatus.GROUPINVITATION_DECLINED);

                }

                newFriendMsgs.add(msg);


            }
            cursor.close();
        }
        return newFriendMsgs;
    }

    /**
     * Closes the helper and drops the singleton. Later getInstance calls build a new manager,
     * while references obtained earlier still point to the old one.
     */
    public synchronized void release(){
        if (dbHelper != null) {
            dbHelper.closeDatabase();
        }
        instance = null;
    }
}
