// Stand-in for the IM SDK's group manager: groups live in the in-memory server; members are told through their group listeners.
package com.hyphenate.chat;

import com.hyphenate.EMGroupChangeListener;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMGroupManager {
    public enum EMGroupStyle { EMGroupStylePrivateOnlyOwnerInvite, EMGroupStylePublicOpenJoin }

    public static class EMGroupOptions {
        public int maxUsers = 200;
        public EMGroupStyle style = EMGroupStyle.EMGroupStylePrivateOnlyOwnerInvite;
    }

    private interface GroupEvent {
        void tell(EMGroupChangeListener listener);
    }

    private final List<EMGroupChangeListener> groupChangeListeners = new CopyOnWriteArrayList<>();

    public void addGroupChangeListener(EMGroupChangeListener listener) {
        if (!groupChangeListeners.contains(listener)) {
            groupChangeListeners.add(listener);
        }
    }

    public void removeGroupChangeListener(EMGroupChangeListener listener) {
        groupChangeListeners.remove(listener);
    }

    private static void tell(String user, GroupEvent event) {
        EMServer.tell(user, () -> {
            for (EMGroupChangeListener listener : EMClient.getInstance().groupManager().groupChangeListeners) {
                event.tell(listener);
            }
        });
    }

    /** The server keeps the groups in memory, so there is nothing to load. */
    public void loadAllGroups() {
    }

    /** The group if the logged-in user is a member of it, else null. */
    public EMGroup getGroup(String groupId) {
        String me = EMClient.getInstance().getCurrentUser();
        synchronized (EMServer.class) {
            EMGroup group = EMServer.groups.get(groupId);
            return group != null && group.members.contains(me) ? group : null;
        }
    }

    private static String me() throws HyphenateException {
        String me = EMClient.getInstance().getCurrentUser();
        if (me == null) {
            throw new HyphenateException(201, "not logged in");
        }
        return me;
    }

    private static EMGroup group(String groupId) throws HyphenateException {
        if (groupId == null || groupId.trim().isEmpty()) {
            throw new HyphenateException(600, "invalid group id");
        }
        EMGroup group = EMServer.groups.get(groupId.trim());
        if (group == null) {
            throw new HyphenateException(605, "group " + groupId + " does not exist");
        }
        return group;
    }

    private static EMGroup ownGroup(String groupId, String me) throws HyphenateException {
        EMGroup group = group(groupId);
        if (!group.owner.equals(me)) {
            throw new HyphenateException(603, "only the owner may do this");
        }
        return group;
    }

    private static void addMember(EMGroup group, String user) throws HyphenateException {
        if (group.members.contains(user)) {
            throw new HyphenateException(601, user + " is already a member");
        }
        if (group.members.size() >= group.maxUsers) {
            throw new HyphenateException(604, "group is full");
        }
        group.members.add(user);
    }

    public List<EMGroup> getJoinedGroupsFromServer() throws HyphenateException {
        String me = me();
        List<EMGroup> joined = new ArrayList<>();
        synchronized (EMServer.class) {
            for (EMGroup group : EMServer.groups.values()) {
                if (group.members.contains(me)) {
                    joined.add(group);
                }
            }
        }
        return joined;
    }

    public EMGroup getGroupFromServer(String groupId) throws HyphenateException {
        me();
        synchronized (EMServer.class) {
            return group(groupId);
        }
    }

    /** One page of the public groups; the cursor is the index of the next page. */
    public EMCursorResult<EMGroupInfo> getPublicGroupsFromServer(int pageSize, String cursor) throws HyphenateException {
        me();
        int start = cursor == null || cursor.isEmpty() ? 0 : Integer.parseInt(cursor);
        List<EMGroupInfo> page = new ArrayList<>();
        int index = 0;
        synchronized (EMServer.class) {
            for (EMGroup group : EMServer.groups.values()) {
                if (!group.membersOnly && index++ >= start && page.size() < pageSize) {
                    page.add(new EMGroupInfo(group.groupId, group.groupName));
                }
            }
        }
        return new EMCursorResult<>(page, String.valueOf(start + page.size()));
    }

    /** Creates a group owned by the logged-in user with the given members in it. */
    public EMGroup createGroup(String groupName, String desc, String[] members, String reason, EMGroupOptions options) throws HyphenateException {
        String me = me();
        synchronized (EMServer.class) {
            EMGroup group = new EMGroup(EMServer.nextId(), groupName, desc, me,
                    options.style != EMGroupStyle.EMGroupStylePublicOpenJoin, options.maxUsers);
            if (members != null) {
                for (String member : members) {
                    String user = member.toLowerCase();
                    if (!group.members.contains(user)) {
                        addMember(group, user);
                    }
                }
            }
            EMServer.groups.put(group.groupId, group);
            return group;
        }
    }

    public void destroyGroup(String groupId) throws HyphenateException {
        String me = me();
        synchronized (EMServer.class) {
            EMGroup group = ownGroup(groupId, me);
            EMServer.groups.remove(group.groupId);
            for (String member : group.members) {
                if (!member.equals(me)) {
                    tell(member, listener -> listener.onGroupDestroy(group.groupId, group.groupName));
                }
            }
            group.members = null;
        }
    }

    public void changeGroupName(String groupId, String newName) throws HyphenateException {
        String me = me();
        synchronized (EMServer.class) {
            ownGroup(groupId, me).groupName = newName;
        }
    }

    public void addUsersToGroup(String groupId, String[] newMembers) throws HyphenateException {
        String me = me();
        synchronized (EMServer.class) {
            EMGroup group = ownGroup(groupId, me);
            for (String member : newMembers) {
                if (!group.members.contains(member.toLowerCase())) {
                    addMember(group, member.toLowerCase());
                }
            }
        }
    }

    /** A member invites users; each is told and joins on accepting. */
    public void inviteUser(String groupId, String[] newMembers, String reason) throws HyphenateException {
        String me = me();
        synchronized (EMServer.class) {
            EMGroup group = group(groupId);
            if (!group.members.contains(me)) {
                throw new HyphenateException(603, "not a member of the group");
            }
            for (String member : newMembers) {
                String user = member.toLowerCase();
                if (!group.members.contains(user)) {
                    group.invitations.put(user, me);
                    tell(user, listener -> listener.onInvitationReceived(group.groupId, group.groupName, me, reason));
                }
            }
        }
    }

    public EMGroup acceptInvitation(String groupId, String inviter) throws HyphenateException {
        String me = me();
        synchronized (EMServer.class) {
            EMGroup group = group(groupId);
            if (group.invitations.remove(me) == null) {
                throw new HyphenateException(603, "no invitation to the group");
            }
            addMember(group, me);
            if (inviter != null) {
                tell(inviter.toLowerCase(), listener -> listener.onInvitationAccepted(group.groupId, me, null));
            }
            return group;
        }
    }

    /**
     * Here the inviter and reason arguments are ignored and nobody is told of the refusal, whereas
     * the SDK passes the refusal and reason to the inviter through onInvitationDeclined.
     */
    public void declineInvitation(String groupId, String inviter, String reason) throws HyphenateException {
        String me = me();
        synchronized (EMServer.class) {
            if (group(groupId).invitations.remove(me) == null) {
                throw new HyphenateException(603, "no invitation to the group");
            }
        }
    }

    public void removeUserFromGroup(String groupId, String username) throws HyphenateException {
        String me = me();
        String user = username.toLowerCase();
        synchronized (EMServer.class) {
            EMGroup group = ownGroup(groupId, me);
            if (user.equals(me) || !group.members.remove(user)) {
                throw new HyphenateException(603, user + " cannot be removed");
            }
            tell(user, listener -> listener.onUserRemoved(group.groupId, group.groupName));
        }
    }

    /** Joins a public group; for a members-only group the owner is asked instead. */
    public void joinGroup(String groupId) throws HyphenateException {
        String me = me();
        synchronized (EMServer.class) {
            EMGroup group = group(groupId);
            if (!group.membersOnly) {
                addMember(group, me);
            } else if (!group.members.contains(me) && group.applicants.add(me)) {
                tell(group.owner, listener -> listener.onApplicationReceived(group.groupId, group.groupName, me, null));
            }
        }
    }

    public void acceptApplication(String applicant, String groupId) throws HyphenateException {
        String me = me();
        String user = applicant.toLowerCase();
        synchronized (EMServer.class) {
            EMGroup group = ownGroup(groupId, me);
            if (!group.applicants.remove(user)) {
                throw new HyphenateException(603, "no application from " + user);
            }
            addMember(group, user);
            tell(user, listener -> listener.onApplicationAccept(group.groupId, group.groupName, me));
        }
    }

    /**
     * Here the reason is ignored and the applicant is not told, whereas the SDK reports the
     * refusal to the applicant through onApplicationDeclined.
     */
    public void declineApplication(String applicant, String groupId, String reason) throws HyphenateException {
        String me = me();
        synchronized (EMServer.class) {
            if (!ownGroup(groupId, me).applicants.remove(applicant.toLowerCase())) {
                throw new HyphenateException(603, "no application from " + applicant);
            }
        }
    }

    public void leaveGroup(String groupId) throws HyphenateException {
        String me = me();
        synchronized (EMServer.class) {
            EMGroup group = group(groupId);
            if (group.owner.equals(me) || !group.members.remove(me)) {
                throw new HyphenateException(603, "cannot leave the group");
            }
        }
    }

    public void blockGroupMessage(String groupId) throws HyphenateException {
        String me = me();
        synchronized (EMServer.class) {
            EMServer.account(me).blockedGroups.add(group(groupId).groupId);
        }
    }

    public void unblockGroupMessage(String groupId) throws HyphenateException {
        String me = me();
        synchronized (EMServer.class) {
            EMServer.account(me).blockedGroups.remove(group(groupId).groupId);
        }
    }
}
