/*
 * Binds emoji icons into grid cells, choosing a big or normal cell layout from the expression type
 * fixed at construction. Each cell shows the icon's name when the layout has a name view. Its
 * image comes from the delete marker drawable, a bundled resource id, or a file path loaded
 * through Glide.
 */
package com.cz2030.coolchat.home.conversationlist.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cz2030.coolchat.R;
import com.cz2030.coolchat.im.Emojicon;
import com.cz2030.coolchat.im.ExpressionType;

import java.util.List;

/**
 * 表情图标adapter
 * 
 */
public class ExpressionAdapter extends ArrayAdapter<Emojicon> {

    private ExpressionType expressionType;
    
	public ExpressionAdapter(Context context, int textViewResourceId, List<Emojicon> objects, ExpressionType expressionType) {
		super(context, textViewResourceId, objects);
		this.expressionType = expressionType;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The type is fixed per adapter, so every recycled view already has the matching layout.
		if (convertView == null) {
			if (expressionType == ExpressionType.BIG_EXPRESSION) {
			    convertView = View.inflate(getContext(), R.layout.ease_row_big_expression, null);
			} else {
			    convertView = View.inflate(getContext(), R.layout.ease_row_expression, null);
			}
		}

		ImageView imageView = (ImageView) convertView.findViewById(R.id.iv_expression);
		TextView textView = (TextView) convertView.findViewById(R.id.tv_name);

		Emojicon emojicon = getItem(position);
		if (textView != null && emojicon.getName() != null) {
			textView.setText(emojicon.getName());
		}
		
		if("em_delete_delete_expression".equals(emojicon.getIdentityCode())){
			// Clearing Glide first stops a pending path load on a recycled view from overwriting
			// the resource set next.
			Glide.clear(imageView);
			imageView.setImageResource(R.drawable.delete_expression);
		}else{
			// A resource id of 0 means no bundled icon, so the path is tried. With neither, the
			// image view keeps what it showed before.
			if(emojicon.getIcon() != 0){
				Glide.clear(imageView);
				imageView.setImageResource(emojicon.getIcon());
			}else if(emojicon.getIconPath() != null){
			    	Glide.with(getContext()).load(emojicon.getIconPath()).placeholder(R.drawable.default_expression).into(imageView);
			}
		}
		return convertView;
	}

}
