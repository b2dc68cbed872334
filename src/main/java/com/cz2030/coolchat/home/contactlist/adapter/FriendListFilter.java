/*
 * Narrows a friend list to entries whose nickname, user name or info contains the typed text,
 * ignoring case. The search runs over the list given to the constructor, while an empty constraint
 * yields the owner's allFriends instead. Filter runs performFiltering off the UI thread and
 * publishResults on it, so only publishResults writes the owning FriendListAdapter's shownFriends
 * and triggers its redraw.
 */
package com.cz2030.coolchat.home.contactlist.adapter;

import android.widget.Filter;

import com.cz2030.coolchat.model.FriendModel;

import java.util.ArrayList;
import java.util.List;

class FriendListFilter extends Filter {

    List<FriendModel> friends = null;
    final FriendListAdapter owner;

    public FriendListFilter(FriendListAdapter owner, List friends) {
        super();
        this.owner = owner;
        this.friends = friends;
    }

    @Override
    protected synchronized FilterResults performFiltering(CharSequence constraint) {
        FilterResults results = new FilterResults();
        // A null source list is replaced by an empty one, so the loop simply finds nothing.
        if (friends == null) friends = new ArrayList<FriendModel>();
        if (constraint != null && constraint.length() != 0) {
            // The constraint, nickname, info and user name are lowercased, so case does not matter.
            String constraintStr = constraint.toString().toLowerCase();
            int count = friends.size();
            ArrayList<FriendModel> filterList = new ArrayList<FriendModel>();
            FriendModel tempFriend;
            String nickName;
            String friendNick;
            String username;
            for (int i = 0; i < count; i++) {
                tempFriend = friends.get(i);
                nickName = tempFriend.getNickName();
                username = tempFriend.getUserName().toLowerCase();
                friendNick = nickName.toLowerCase();
                try {
                    // Info that is null, empty or the literal text "null" is sent to the catch
                    // block, where only nickname and user name are matched. Example: constraint
                    // "li" matches nickname "Alice" even when the friend has no info.
                    if (tempFriend.getInfo() == null || tempFriend.getInfo().equals("") || tempFriend.getInfo().equals("null")) throw new NullPointerException("friend nick info is null");
                    String info = tempFriend.getInfo().toLowerCase();
                    if (friendNick.contains(constraintStr) || info.contains(constraintStr) || username.contains(constraintStr)) {
                        filterList.add(tempFriend);
                    }
                } catch (NullPointerException e) {
                    if (friendNick.contains(constraintStr) || username.contains(constraintStr)) {
                        filterList.add(tempFriend);
                    }
                }
            }
            results.values = filterList;
            results.count = filterList.size();

        } else {
            // A null or empty constraint shows everyone again, read from the owner's allFriends
            // rather than from this filter's list.
            results.values = owner.allFriends;
            results.count = owner.allFriends.size();
        }
        return results;
    }

    @Override
    protected synchronized void publishResults(CharSequence constraint, FilterResults results) {
        // Both branches clear shownFriends first, so zero matches leaves an empty list instead of
        // the previous results.
        if (results.count > 0) {
            owner.shownFriends.clear();
            owner.shownFriends.addAll((List<FriendModel>) results.values);
            owner.notifyDataSetChanged();
        } else {
            owner.shownFriends.clear();
            owner.notifyDataSetChanged();
        }

    }
}
