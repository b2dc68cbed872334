/*
 * Click handler for one preset tag in BlindFragment. A tap toggles the tag at position in
 * choiceList and shows or hides its check mark.
 */
package com.cz2030.coolchat.home.personalhomepage.fragment;

import android.view.View;
import android.widget.ImageView;

import com.cz2030.coolchat.util.ToastUtil;

/**
 * Toggles a tag in choiceList; at most four can be chosen.
 */
class TagClickListener implements View.OnClickListener {
	final BlindFragment fragment;
	private final int position;
	private final ImageView checkMark;

	TagClickListener(BlindFragment fragment, int position, ImageView checkMark) {
		this.fragment = fragment;
		this.position = position;
		this.checkMark = checkMark;
	}

	@Override
	public void onClick(View v) {
		String tag = fragment.presetTags.get(position);
		if (fragment.choiceList.contains(tag)) {
			fragment.choiceList.remove(tag);
			checkMark.setVisibility(View.GONE);
		} else if (fragment.choiceList.size() >= 4) {
			ToastUtil.showToast(fragment.getActivity(), "最多可选四个");
		} else {
			fragment.choiceList.add(tag);
			checkMark.setVisibility(View.VISIBLE);
		}
	}
}
