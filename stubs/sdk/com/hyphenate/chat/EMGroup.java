// Stand-in for the IM SDK's group, as the in-memory server keeps it.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class EMGroup {
    final String groupId;
    String groupName;
    final String description;
    final String owner;
    final boolean membersOnly;
    final int maxUsers;
    // owner first; null once the group is destroyed
    List<String> members = new ArrayList<>();
    // invitee -> inviter, and applicants, waiting for an answer
    final Map<String, String> invitations = new LinkedHashMap<>();
    final Set<String> applicants = new LinkedHashSet<>();

    EMGroup(String groupId, String groupName, String description, String owner, boolean membersOnly, int maxUsers) {
        this.groupId = groupId;
        this.groupName = groupName;
        this.description = description;
        this.owner = owner;
        this.membersOnly = membersOnly;
        this.maxUsers = maxUsers;
        members.add(owner);
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getDescription() {
        return description;
    }

    public String getOwner() {
        return owner;
    }

    public List<String> getMembers() {
        synchronized (EMServer.class) {
            return members == null ? null : new ArrayList<>(members);
        }
    }

    public int getAffiliationsCount() {
        synchronized (EMServer.class) {
            return members == null ? 0 : members.size();
        }
    }

    public boolean isMembersOnly() {
        return membersOnly;
    }

    /** Whether the logged-in user blocked this group's messages. */
    public boolean isMsgBlocked() {
        String me = EMClient.getInstance().getCurrentUser();
        synchronized (EMServer.class) {
            return me != null && EMServer.account(me).blockedGroups.contains(groupId);
        }
    }

    @Override
    public String toString() {
        return groupName;
    }
}
