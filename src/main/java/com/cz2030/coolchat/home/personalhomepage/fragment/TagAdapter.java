/*
 * Shows each entry of blindFragment.presetTags as a button with its icon, makes a check image
 * visible on those found in blindFragment.choiceList, and hands clicks to TagClickListener. Since
 * BlindInfoAdapter fills choiceList from the stored tag string, the marks reflect that list as it
 * stood when the row was bound.
 */
package com.cz2030.coolchat.home.personalhomepage.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;

import com.cz2030.coolchat.R;

/**
 * 标签适配器
 */
class TagAdapter extends BaseAdapter {

	
	final BlindFragment blindFragment;
	
	TagAdapter(BlindFragment blindfragment) {
		blindFragment = blindfragment;
	}
	
	@Override
	public int getCount() {
		return blindFragment.presetTags.size();
	}

	@Override
	public Object getItem(int position) {
		return blindFragment.presetTags.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageHolder holder;
		if (convertView != null) {
			holder = (ImageHolder) convertView.getTag();
		} else {
			holder = new ImageHolder(blindFragment);

			convertView = LayoutInflater.from(blindFragment.getActivity()).inflate(R.layout.blind_tag_item, null);
			holder.imageView = (ImageView) convertView.findViewById(R.id.img_tag_selelct);
			holder.button = (Button) convertView.findViewById(R.id.btn_tag_select);
			convertView.setTag(holder);
		}
		// tagIcons is indexed by the same position, so it needs at least as many entries as
		// presetTags.
		holder.button.setBackgroundResource(blindFragment.tagIcons[position]);
		holder.button.setText(blindFragment.presetTags.get(position));

		// Matching uses the list's contains, so a tag is marked only when an entry is equal to its
		// exact text.
		if (blindFragment.choiceList.contains(blindFragment.presetTags.get(position)))
			holder.imageView.setVisibility(View.VISIBLE);
		else
			holder.imageView.setVisibility(View.GONE);

		// A new listener per bind keeps the captured position and check view in step with recycled
		// rows.
		holder.button.setOnClickListener(new TagClickListener(blindFragment, position,holder.imageView));
		return convertView;
	}
}
