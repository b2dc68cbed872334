/*
 * Long-press handler on the contact list that offers group actions. Only rows tagged -1 under
 * R.id.signature get a menu. Position 0 offers only adding a group, through
 * GroupNameDialogListener. Any other position offers deleting or adding, through
 * GroupOptionsListener.
 */
package com.cz2030.coolchat.home.contactlist.fragment;

import android.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;

import com.cz2030.coolchat.R;

class GroupLongClickListener implements AdapterView.OnItemLongClickListener {
	final ContactListFragment fragment;

	GroupLongClickListener(ContactListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		boolean longClickFlag = false;
		// Each row view must carry Integer tags under R.id.signature and R.id.pos. A missing tag
		// makes the unboxing throw NullPointerException.
		int itemType = (Integer) view.getTag(R.id.signature);// 获取item的类型对应的是group还是child
		int pos = (Integer) view.getTag(R.id.pos);// 获取group的position
		if (itemType == -1) {
			longClickFlag = true;
			if (ExpandableListView.getPackedPositionType(id) == ExpandableListView.PACKED_POSITION_TYPE_GROUP) {
				// Kept on the fragment. When id is not a packed group position, the previous value
				// stays and is used below.
				this.fragment.selectedGroupPosition = ExpandableListView.getPackedPositionGroup(id);// 获取选择的group
				Log.i("zwx...", "pos.." + position + "groupPosition"
						+ this.fragment.selectedGroupPosition);
			}
			if (this.fragment.selectedGroupPosition == 0) {// 除了第一个默认组，其他可以删除
				new AlertDialog.Builder(this.fragment.getActivity())
						.setItems(
								new String[] { this.fragment
										.getString(R.string.add_new_fenzu) },
								new GroupNameDialogListener(this))
						.setCancelable(true).create().show();
			} else// 说明不是第1个分组
			{
				new AlertDialog.Builder(this.fragment.getActivity())
						.setItems(
								new String[] {
										this.fragment.getString(R.string.delete_fenzu),
										this.fragment.getString(R.string.add_new_fenzu) },
								new GroupOptionsListener(this))
						.setCancelable(true).create().show();
			}
		}
		// Returning true consumes the long press, which happens only for rows tagged -1.
		return longClickFlag;
	}
}
