/*
 * Records the tapped friend group's id and name on MyGroup. It then calls updateUsersGroup when
 * flag is true, or returnResult when flag is false.
 */
package com.cz2030.coolchat.home.contactlist.activity;

import android.view.View;
import android.widget.AdapterView;

class MyGroupItemClickListener implements AdapterView.OnItemClickListener {
    final MyGroup myGroup;

    MyGroupItemClickListener(MyGroup group) {
        this.myGroup = group;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The row id, not the position, is cast to int and used as the adapter index. A row whose
        // id is -1 is ignored.
        if (id != -1) {
            this.myGroup.groupId = this.myGroup.adapter.getGroup((int) id).getGroupid();
            this.myGroup.groupName = this.myGroup.adapter.getGroup((int) id).getName();
            // The adapter is notified so rows can redraw for the new groupId.
            this.myGroup.adapter.notifyDataSetChanged();
            if (this.myGroup.flag) {
                this.myGroup.updateUsersGroup();
            } else {
                this.myGroup.returnResult();
            }
        }
    }
}
