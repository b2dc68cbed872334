/*
 * Adapter for a fixed menu of 15 rows. Each row pairs an icon from a hard-coded array with a label
 * from a string-array resource at the same position. Some positions show a big separator line
 * instead of a small one.
 */
package com.cz2030.coolchat.home.dynamic.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cz2030.coolchat.R;

public class DynamicAdapter extends BaseAdapter
{

    /**
     * Read by position, so the resource array needs at least as many entries as iconResIds or
     * getView throws.
     */
    private String[] labels;//标签
    private Context context;
    /**
     * The order of this array sets the row order, and its length sets the row count.
     */
    private int[] iconResIds = {R.drawable.dynamic_frienddynamic, R.drawable.dynamic_specialdynamic,
            R.drawable.dynamic_health, R.drawable.dynamic_live, R.drawable.dynamic_privilegemall,
            R.drawable.dynamic_loopnet, R.drawable.dynamic_restaurant, R.drawable.dynamic_street,
            R.drawable.dynamic_ticket, R.drawable.dynamic_hotel, R.drawable.dynamic_meeting,
            R.drawable.dynamic_store, R.drawable.dynamic_job, R.drawable.dynamic_house,
            R.drawable.dynamic_surprise};

    public DynamicAdapter(Context context)
    {
        this.context = context;
        labels = context.getResources().getStringArray(R.array.dynamic_array);
    }

    @Override
    public int getCount()
    {
        // The row count comes from the icons, not the labels.
        return iconResIds.length;
    }

    @Override
    public Object getItem(int position)
    {
        // The item is just its position; no data object sits behind a row.
        return position;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        DynamicHolder holder;

        if (convertView == null)
        {
            // Inflated with a null parent, so the layout root's own layout params are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.dynamic_list_item, null);
            holder = new DynamicHolder(this);

            holder.picture = (ImageView) convertView.findViewById(R.id.list_icon);
            holder.text = (TextView) convertView.findViewById(R.id.list_content);
            holder.headerView = convertView.findViewById(R.id.line_viewsamll);
            holder.footerView = convertView.findViewById(R.id.line_viewbig);

            holder.container = (RelativeLayout) convertView.findViewById(R.id.list_rl);

            convertView.setTag(holder);
        }
        else
        {
            holder = (DynamicHolder) convertView.getTag();
        }
        // The icon is set as the view's background, not its image source.
        holder.picture.setBackgroundResource(iconResIds[position]);
        holder.text.setText(labels[position]);

        // After these rows the big line shows and the small line becomes INVISIBLE, which keeps
        // its space. Other rows make the big line GONE, which removes its space. Both branches set
        // both views, so recycled rows are reset.
        if (position == 1 || position == 3 || position == 6 || position == 10 || position == 12
                || position == 15)
        {
            holder.headerView.setVisibility(View.INVISIBLE);
            holder.footerView.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.headerView.setVisibility(View.VISIBLE);
            holder.footerView.setVisibility(View.GONE);

        }

        return convertView;
    }
}
