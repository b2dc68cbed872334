/*
 * Supplies the eight rows of a settings list, taking each row's title and icon from the same index
 * in two parallel resource arrays. getView inflates a row once and caches its subviews in an
 * AllSettingViewHolder set as the view's tag. It then rebinds icon, text and divider colour on
 * every call, so recycled rows show the right entry.
 */
package com.cz2030.coolchat.home.personalhomepage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cz2030.coolchat.R;

public class AllSettingAdapter extends BaseAdapter {

    private String tag = "AllSettingAdapter";
    private Context context;
    /**
     * The row count comes from this array alone, so iconResIds must keep the same length and order
     * or getView indexes past its end.
     */
    private int[] titleResIds = new int[] { R.string.function_authority, R.string.test_name,
            R.string.my_album, R.string.my_collect, R.string.qr_code, R.string.small_purse,
            R.string.system_setting, R.string.application_setting };
    private int[] iconResIds = new int[] { R.drawable.homepage_viplimit,
            R.drawable.homepage_realname, R.drawable.homepage_album, R.drawable.homepage_collect,
            R.drawable.homepage_code, R.drawable.homepage_wallet, R.drawable.homepage_setting,
            R.drawable.homepage_appsetting };

    public AllSettingAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return titleResIds.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, because rows have no model object.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = convertView;
        final AllSettingViewHolder holder;
        if (view == null) { // 第一次生成adapter和新建holder
            view = LayoutInflater.from(context).inflate(R.layout.allsetting_list_item, null);
            holder = new AllSettingViewHolder(this);

            holder.icon = (ImageView) view.findViewById(R.id.list_icon);
            holder.content = (TextView) view.findViewById(R.id.list_content);
            holder.divider = (View) view.findViewById(R.id.line_view);
            holder.container = (RelativeLayout) view.findViewById(R.id.list_rl);
            view.setTag(holder);
        } else { // 重新生成view的时候可以重用holder，而不需要新建
            holder = (AllSettingViewHolder) view.getTag();
        }

        // Set on every call because a reused holder still carries the previous row's icon and
        // text.
        holder.icon.setBackgroundResource(iconResIds[position]);
        holder.content.setText(context.getResources().getString(titleResIds[position]));
        // Even positions 0, 2, 4 and 6 get gray_ee, and odd ones get list_item_line.
        if (position % 2 == 0) {
            holder.divider.setBackgroundResource(R.color.gray_ee);
        } else {
            holder.divider.setBackgroundResource(R.color.list_item_line);
        }
        return view;
    }
}
