/*
 * Feeds an eight-row application settings list. The row count comes from the icon array, while
 * each title is read by position from the appsettings_array string resource, which therefore needs
 * at least eight entries. Rows keep a SettingsItemHolder as their tag so recycled views skip
 * lookups, and every call resets the title, icon and divider colour.
 */
package com.cz2030.coolchat.home.personalhomepage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cz2030.coolchat.R;

public class ApplicationSettingsAdapter extends BaseAdapter {

    private Context context;
    private int[] iconResIds = new int[] { R.drawable.appset_language,
            R.drawable.appset_chatbackground, R.drawable.appset_bindaccount,
            R.drawable.appset_advice, R.drawable.appset_limit, R.drawable.appset_update,
            R.drawable.appset_mic, R.drawable.appset_exit_icon };

    public ApplicationSettingsAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return iconResIds.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, because rows carry no data object.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        
        View view = convertView;
        final SettingsItemHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.appsetting_list_item, null);
            holder = new SettingsItemHolder(this);
            
            holder.icon = (ImageView) view.findViewById(R.id.list_icon);
            holder.titleView = (TextView) view.findViewById(R.id.list_content);
            holder.divider = (View) view.findViewById(R.id.line_view);
            view.setTag(holder);
        } else {
            holder = (SettingsItemHolder) view.getTag();
        }
        
        // Reads the whole string array from resources on each call, then takes the entry at this
        // row's position.
        holder.titleView.setText(context.getResources().getStringArray(R.array.appsettings_array)[position]);
        holder.icon.setBackgroundResource(iconResIds[position]);
        
        // Positions 2, 4, 6 and 7 use list_item_line, and positions 0, 1, 3 and 5 use gray_ee.
        if(position == 2 || position == 4 || position == 6 || position == 7) {
            holder.divider.setBackgroundResource(R.color.list_item_line);
        } else {
            holder.divider.setBackgroundResource(R.color.gray_ee);
        }
        
        return view;
    }
}
