/*
 * Filters FriendPickAdapter's rows by nickname prefix, keeping case, and matches either the whole
 * nickname or any space-separated word in it. Results are written straight into the adapter's
 * friends list. The adapter's filtering flag is raised around the refresh, so the narrowed list
 * does not overwrite its full friendsCopy.
 */
package com.cz2030.coolchat.home.contactlist.adapter;

import android.widget.Filter;

import com.cz2030.coolchat.model.FriendModel;
import com.cz2030.coolchat.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class FriendPickFilter extends Filter {

    List<FriendModel> friends = null;
    final FriendPickAdapter owner;

    public FriendPickFilter(FriendPickAdapter owner, List friends) {
        super();
        this.owner = owner;
        // The list passed in is the adapter's friendsCopy, so a non-empty constraint searches
        // every friend, not only the current results.
        this.friends = friends;
    }

    @Override
    protected synchronized FilterResults performFiltering(CharSequence constraint) {
        FilterResults results = new FilterResults();
        if (friends == null) friends = new ArrayList<FriendModel>();
        Logger.debug("GroupPickContactAdapter", "contacts original size: " + friends.size());
        Logger.debug("GroupPickContactAdapter", "contacts copy size: " + owner.friendsCopy.size());
        if (constraint != null && constraint.length() != 0) {
            String constraintStr = constraint.toString();
            int count = friends.size();
            ArrayList<FriendModel> filterList = new ArrayList<FriendModel>();
            FriendModel tempFriend;
            String username;
            String[] splitedName;
            for (int i = 0; i < count; i++) {
                tempFriend = friends.get(i);
                username = tempFriend.getNickName();
                // Case-sensitive prefix test, and a whole-name match skips the word split.
                // Example: "Bo" matches "Bob Lee" here and "Lee Bob" through the word loop, but
                // never "bob".
                if (username.startsWith(constraintStr)){
                    filterList.add(tempFriend);
                    continue;
                }
                splitedName = username.split(" ");
                for (String name : splitedName){
                    if (name.startsWith(constraintStr)){
                        filterList.add(tempFriend);
                        // Stops after the first matching word, so a friend is added only once even
                        // when several words match.
                        break;
                    }
                }
            }
            results.values = filterList;
            results.count = filterList.size();

        } else {
            // An empty constraint restores the full snapshot.
            results.values = owner.friendsCopy;
            results.count = owner.friendsCopy.size();
        }
        Logger.debug("GroupPickContactAdapter", "contacts filter results size: " + results.count);
        return results;
    }

    @Override
    protected synchronized void publishResults(CharSequence constraint, FilterResults results) {

        // The backing list is rewritten in place, and the ArrayAdapter reads its count and items
        // from that list.
        owner.friends.clear();
        owner.friends.addAll((List<FriendModel>) results.values);
        Logger.debug("GroupPickContactAdapter", "publish contacts filter results size: " + results.count);
        if (results.count > 0) {
            owner.filtering = true;
            owner.notifyDataSetChanged();
            owner.filtering = false;
        } else {
            // With no matches the list stays empty and the view is invalidated. This path skips
            // the adapter's notifyDataSetChanged, so friendsCopy is left as it was.
            owner.notifyDataSetInvalidated();
        }

    }
}
