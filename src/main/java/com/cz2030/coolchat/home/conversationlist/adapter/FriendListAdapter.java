/*
 * Shows friends as contact rows with a section header. The header text is each friend's Fpinyin
 * value and appears only on the first row of a run of equal values. The name is the friend's info
 * text when set, otherwise the nickname, and the avatar is loaded by URL through the shared
 * ImageLoader. allFriends is a copy of the list taken at construction.
 */
package com.cz2030.coolchat.home.conversationlist.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.model.FriendModel;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 联系人adapter类
 * 
 */
public class FriendListAdapter extends ArrayAdapter
{

	private Context context;
	List<FriendModel> friends;
	List<FriendModel> allFriends;
	private int resource;

	private LayoutInflater inflater;

	public FriendListAdapter(Context context, int resource, List objects)
	{
		super(context, resource, objects);
		this.context = context;
		this.resource = resource;
		// Kept by reference; the same list also backs ArrayAdapter's items through super.
		this.friends = objects;
		allFriends = new ArrayList<FriendModel>();
		allFriends.addAll(friends);
		inflater = LayoutInflater.from(this.context);
	}

	public FriendModel getFriend(int i)
	{
		// Casts without a check, so the list must hold only FriendModel objects.
		return (FriendModel) super.getItem(i);
	}

	@Override
	public int getCount()
	{
		return super.getCount();
	}

	@Override
	public Object getItem(int position)
	{
		return getFriend(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ContactViewHolder holder = null;
		String name;
		String photo;
		if (convertView == null)
		{
			holder = new ContactViewHolder();
			convertView = inflater.inflate(R.layout.row_contact_no_check, null);
			holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
			holder.nameView = (TextView) convertView.findViewById(R.id.name);
			holder.headerView = (TextView) convertView.findViewById(R.id.header);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ContactViewHolder) convertView.getTag();
		}
		FriendModel friendModel = getFriend(position);
		if (TextUtils.isEmpty(friendModel.getInfo()))
		{
			name = friendModel.getNickName();
		}
		else
		{
			name = friendModel.getInfo();
		}
		photo = friendModel.getPhoto();
		String header = friendModel.getFpinyin();

		// Example: Fpinyin values A, A, B show headers on rows 0 and 2 only. A null value always
		// enters this branch, and the empty check then hides the header.
		if (position == 0 || header == null || !header.equals(getFriend(position - 1).getFpinyin()))
		{
			if (TextUtils.isEmpty(header))
			{
				holder.headerView.setVisibility(View.GONE);
			}
			else
			{
				holder.headerView.setVisibility(View.VISIBLE);
				holder.headerView.setText(header);
			}
		}
		else
		{
			// Hidden explicitly because a recycled view may still show a header from an earlier
			// row.
			holder.headerView.setVisibility(View.GONE);
		}
		holder.nameView.setText(name);
		ImageLoader.getInstance().displayImage(photo, holder.avatar);
		return convertView;
	}

}
