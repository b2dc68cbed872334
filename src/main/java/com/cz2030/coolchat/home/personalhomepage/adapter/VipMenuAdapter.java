/*
 * Lists VIP purchase packages, each row showing the price after a full-width yuan sign, the
 * package name, and a description rendered from HTML. Each row's child views are cached in a
 * VipMenuHolder kept in the view tag, so recycled rows are only rebound.
 */
package com.cz2030.coolchat.home.personalhomepage.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.model.VIPMenuModel;

import java.util.List;

/**
 * vip用户购买套餐数据
 *
 */
public class VipMenuAdapter extends BaseAdapter {

    private Context context;

    private List<VIPMenuModel> menus;

    public VipMenuAdapter(Context context, List<VIPMenuModel> menus) {
        this.context = context;
        this.menus = menus;
    }

    @Override
    public int getCount() {
        return menus.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the menu model.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VipMenuHolder holder;
        if (convertView == null) {
            holder = new VipMenuHolder(this);
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.vip_menu_list_item, null);
            holder.price = (TextView) convertView.findViewById(R.id.price);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.content = (TextView) convertView.findViewById(R.id.content);
            convertView.setTag(holder);
        } else {
            holder = (VipMenuHolder) convertView.getTag();
        }
        VIPMenuModel menu = menus.get(position);
        // Concatenation turns the price into text whatever its type, so the CharSequence overload
        // of setText is used.
        holder.price.setText("￥" + menu.getPrice());
        holder.name.setText(menu.getName());
        // Html.fromHtml turns the description's tags into styled spans rather than showing them
        // literally.
        holder.content
                .setText(Html.fromHtml(menu.getDescription()));
        return convertView;
    }

}
