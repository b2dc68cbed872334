/*
 * Dialog choice handler for the search screen: the chosen item index is turned into a decimal
 * string, so 2 becomes "2", and passed with a null first argument to openNearPerson.
 */
package com.cz2030.coolchat.home.nearby.activity;

import android.content.DialogInterface;

/**
 * 弹出框点击监听器
 */
class SearchDialogClickListener implements DialogInterface.OnClickListener {
    final CoolSearch search;
	/**
	 * 构造方法
	 * 
	 * @param search
	 *            必须为{@link CoolSearch}的子类
	 */
	SearchDialogClickListener(final CoolSearch search) {
        this.search = search;
    }

	@Override
	public void onClick(DialogInterface arg0, int which) {
        search.openNearPerson(null, new StringBuilder().append(which).toString());
	}

}
