/*
 * Loads the joined groups from the Hyphenate server off the UI thread. It then splits them into
 * groups the current user owns and other joined groups, and binds each set to its own list view.
 * doInBackground and onPostExecute are raw-typed and only forward to the typed loadJoinedGroups
 * and handleJoinedGroups. State is shared through AllGroupsActivity fields: groupList is written
 * in the background and read again on the UI thread. progressBar, myUserId and both ListViews must
 * exist before the task runs.
 */
package com.cz2030.coolchat.home.contactlist.activity;

import android.os.AsyncTask;
import android.view.View;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.home.contactlist.adapter.GroupListAdapter;
import com.cz2030.coolchat.util.Logger;
import com.cz2030.coolchat.util.ToastUtil;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.List;

class AllGroupsLoadTask extends AsyncTask {
    final AllGroupsActivity allGroupsActivity;

    AllGroupsLoadTask(AllGroupsActivity allGroupsActivity) {
        this.allGroupsActivity = allGroupsActivity;
    }

    /**
     * Runs in the background and stores the server list on the activity as well as returning it. A
     * HyphenateException returns null. A NullPointerException still returns whatever groupList
     * holds.
     */
    protected List<EMGroup> loadJoinedGroups(Object... params) {
        try {
            // The result is stored before logging. If the server returns null, toString throws a
            // NullPointerException, which is caught, and the null groupList is returned.
            this.allGroupsActivity.groupList = EMClient.getInstance().groupManager().getJoinedGroupsFromServer();
            Logger.info(this.allGroupsActivity.tag, this.allGroupsActivity.groupList.toString());
        } catch (HyphenateException e) {
            e.printStackTrace();
            return null;
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return this.allGroupsActivity.groupList;
    }

    /**
     * Runs on the UI thread. null only hides the spinner. Any other result rebuilds both lists and
     * adapters; an empty one leaves them empty and shows no_group.
     */
    protected void handleJoinedGroups(List<EMGroup> emGroups) {
        // AsyncTask's own onPostExecute does nothing. The spinner is hidden for every result, null
        // included.
        super.onPostExecute(emGroups);
        this.allGroupsActivity.progressBar.setVisibility(View.INVISIBLE);
        if (emGroups != null && emGroups.size() > 0) {
            this.allGroupsActivity.myGroups = new ArrayList();
            this.allGroupsActivity.joinableGroups = new ArrayList();
            // Split into groups owned by the current user and groups only joined
            for (int i = 0; i < this.allGroupsActivity.groupList.size(); i++) {
                // The owner is trimmed and compared case-sensitively with myUserId lowercased.
                // Owner "alice" matches myUserId "Alice", but owner "Alice" does not and lands in
                // joinableGroups.
                if (((EMGroup) this.allGroupsActivity.groupList.get(i)).getOwner().trim().equals(this.allGroupsActivity.myUserId.toLowerCase())) {
                    this.allGroupsActivity.myGroups.add(this.allGroupsActivity.groupList.get(i));
                } else {
                    this.allGroupsActivity.joinableGroups.add(this.allGroupsActivity.groupList.get(i));
                }
            }
            // New adapters are built on each load instead of refreshing old ones, so each list
            // shows exactly the new split.
            this.allGroupsActivity.myGroupAdapter = new GroupListAdapter(this.allGroupsActivity, this.allGroupsActivity.myGroups);
            this.allGroupsActivity.myGroupList.setAdapter(this.allGroupsActivity.myGroupAdapter);
            this.allGroupsActivity.joinableGroupAdapter = new GroupListAdapter(this.allGroupsActivity, this.allGroupsActivity.joinableGroups);
            this.allGroupsActivity.addGroupList.setAdapter(this.allGroupsActivity.joinableGroupAdapter);
        } else if (emGroups != null) {
            this.allGroupsActivity.myGroups = new ArrayList();
            this.allGroupsActivity.joinableGroups = new ArrayList();
            this.allGroupsActivity.myGroupAdapter = new GroupListAdapter(this.allGroupsActivity, this.allGroupsActivity.myGroups);
            this.allGroupsActivity.myGroupList.setAdapter(this.allGroupsActivity.myGroupAdapter);
            this.allGroupsActivity.joinableGroupAdapter = new GroupListAdapter(this.allGroupsActivity, this.allGroupsActivity.joinableGroups);
            this.allGroupsActivity.addGroupList.setAdapter(this.allGroupsActivity.joinableGroupAdapter);
            ToastUtil.showToastById(this.allGroupsActivity, R.string.no_group);
        }
    }

    /**
     * Runs on a background thread and forwards the raw params unchanged.
     */
    @Override
    protected Object doInBackground(Object... params) {
        return loadJoinedGroups((Object[]) params);
    }

    /**
     * Casts the raw result back to a List. A null from a HyphenateException passes through as
     * null.
     */
    @Override
    protected void onPostExecute(Object obj) {
        handleJoinedGroups((List) obj);
    }
}
