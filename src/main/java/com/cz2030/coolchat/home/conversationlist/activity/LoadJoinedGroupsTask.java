/*
 * Fetches the user's joined groups from the Hyphenate server on a background thread. On the UI
 * thread it then splits them into groups the user owns and other joined groups, each shown in its
 * own list with its own adapter. doInBackground and onPostExecute are raw-typed bridges to
 * loadJoinedGroups and showGroups, which share the result through activity.allGroups.
 */
package com.cz2030.coolchat.home.conversationlist.activity;

import android.os.AsyncTask;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.home.contactlist.adapter.GroupListAdapter;
import com.cz2030.coolchat.util.Logger;
import com.cz2030.coolchat.util.ToastUtil;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.List;

class LoadJoinedGroupsTask extends AsyncTask {
    final PickGroupNoCheckboxActivity activity;

    LoadJoinedGroupsTask(PickGroupNoCheckboxActivity activity) {
        this.activity = activity;
    }

    protected List<EMGroup> loadJoinedGroups(Object... params) {
        try {
            activity.allGroups = EMClient.getInstance().groupManager().getJoinedGroupsFromServer();
            Logger.info(activity.tag, activity.allGroups.toString());
        } catch (HyphenateException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        // If an exception was caught, allGroups keeps its earlier value, and that value is
        // returned as it is.
        return activity.allGroups;
    }

    protected void showGroups(List<EMGroup> list) {
        super.onPostExecute(list);

        if (list.size() > 0) {
            activity.myGroups = new ArrayList<>();
            activity.joinGroups = new ArrayList<>();
            for (int i = 0; i < activity.allGroups.size(); i++) {
                // The owner id is trimmed but not lower-cased, then compared with the lower-cased
                // userId. For example, owner "alice " and userId "Alice" count as owned, while
                // owner "Alice" does not.
                if (activity.allGroups.get(i).getOwner().trim().equals(activity.userId.toLowerCase())) {
                    activity.myGroups.add(activity.allGroups.get(i));
                    continue;
                }
                activity.joinGroups.add(activity.allGroups.get(i));
            }

            activity.myGroupAdapter = new GroupListAdapter(activity, activity.myGroups);
            activity.myGroupListView.setAdapter(activity.myGroupAdapter);
            activity.joinGroupAdapter = new GroupListAdapter(activity, activity.joinGroups);
            activity.joinGroupListView.setAdapter(activity.joinGroupAdapter);
            return;
        }

        // An empty list leaves both adapters untouched and only shows the no-group toast.
        ToastUtil.showToastById(activity, R.string.no_group);
    }

    @Override
    protected Object doInBackground(Object... params) {
        return loadJoinedGroups((Object[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        showGroups((List) result);
    }
}
