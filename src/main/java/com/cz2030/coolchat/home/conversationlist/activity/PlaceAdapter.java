/*
 * Binds place search results to list rows, showing each place's name and address plus a tick on
 * the single selected row. The selected position is held here and changed through setSelected,
 * which redraws the list.
 */
package com.cz2030.coolchat.home.conversationlist.activity;

import android.content.Context;
import android.widget.ImageView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.cz2030.coolchat.R;
import com.cz2030.coolchat.home.dynamic.base.BaseListAdapter;
import com.cz2030.coolchat.home.dynamic.base.ViewHolder;

import java.util.List;

/**
 * 适配器
 * 
 */
class PlaceAdapter extends BaseListAdapter<PoiInfo> {
	final PlaceChoiceActivity activity;

	public PlaceAdapter(PlaceChoiceActivity activity, Context context, List<PoiInfo> data,
			int itemLayoutRes) {
		super(context, data, itemLayoutRes);
		this.activity = activity;
	}

	/**
	 * -1 means no row is selected, so no row shows the tick until setSelected is called.
	 */
	private int selectedPosition = -1;// 选中的位置

	/**
	 * Every row is redrawn, so the tick moves off the previous row without tracking which row that
	 * was.
	 */
	public void setSelected(int position) {
		selectedPosition = position;
		notifyDataSetChanged();
	}

	@Override
	public void convert(ViewHolder helper, PoiInfo item, int position) {
		helper.setText2(R.id.place_name, item.name);
		helper.setText2(R.id.place_adress, item.address);

		ImageView imageView = (ImageView) helper.findView(R.id.place_select);
		// Only the row whose position equals selectedPosition gets the tick, so at most one row
		// shows it.
		if (selectedPosition == position) {
			imageView.setImageResource(R.drawable.ic_contact_list_selected);
		} else {
			// Rows are reused, so the image must be cleared here, or a recycled row would keep an
			// old tick.
			imageView.setImageDrawable(null);
		}
	}
}
