/*
 * Fills a fixed 16-cell grid where each cell shows a title and an icon. The icon switches from a
 * normal image to a second one when the cell is pressed, selected or focused. buildStateDrawable
 * writes those six state rules into a given StateListDrawable, and getString reads strings through
 * the stored context. getView inflates a new cell on every call without using convertView, builds
 * all 16 drawables and titles, and picks the pair at the cell's position.
 */
package com.cz2030.coolchat.home.personalhomepage.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cz2030.coolchat.R;

public class WeiGouWalletGridAdapter1 extends BaseAdapter {

    private Context cxt;

    public WeiGouWalletGridAdapter1(Context cxt) {
        this.cxt = cxt;
    }

    /**
     * Description:创建一个stateDrawable
     */
    public Drawable buildStateDrawable(StateListDrawable state, int rotateId, int dwId) {

        // StateListDrawable uses the first rule whose states all match, and a minus sign requires
        // that state to be absent. Only this first rule, where the cell is neither focused,
        // selected nor pressed, shows rotateId, and every other rule shows dwId. Example: a
        // pressed, unfocused, unselected cell fails the first five rules, matches the last one and
        // shows dwId.
        state.addState(new int[] { -android.R.attr.state_focused, -android.R.attr.state_selected,
                -android.R.attr.state_pressed }, cxt.getResources().getDrawable(rotateId));
        state.addState(new int[] { -android.R.attr.state_focused, android.R.attr.state_selected,
                -android.R.attr.state_pressed }, cxt.getResources().getDrawable(dwId));
        state.addState(new int[] { android.R.attr.state_focused, -android.R.attr.state_selected,
                -android.R.attr.state_pressed }, cxt.getResources().getDrawable(dwId));
        state.addState(new int[] { android.R.attr.state_focused, android.R.attr.state_selected,
                -android.R.attr.state_pressed }, cxt.getResources().getDrawable(dwId));
        state.addState(new int[] { android.R.attr.state_selected, android.R.attr.state_pressed },
                cxt.getResources().getDrawable(dwId));
        state.addState(new int[] { android.R.attr.state_pressed },
                cxt.getResources().getDrawable(dwId));

        // Returns the same object it was given, now holding the six rules; any rules added to it
        // earlier would be checked before these.
        return state;
    }

    public String getString(int id) {
        // Reads a string resource through the stored context and is used to fill txts.
        return cxt.getString(id);
    }

    @Override
    public int getCount() {
        // Must not exceed the 16 entries of the drawables and txts arrays built in getView, which
        // are indexed by position.
        return 16;
    }

    @Override
    public Object getItem(int position) {
        // Returns null, because cells carry no data object.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint({ "ViewHolder", "InflateParams" })
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(cxt);
        // A new view is inflated with no parent each time, so convertView is never reused.
        View view = inflater.inflate(R.layout.wallet_gridview_item, null);

        ImageView img = (ImageView) view.findViewById(R.id.image);
        TextView txt = (TextView) view.findViewById(R.id.text);

        // Entry i holds the normal and pressed icons for cell i, in the same order as txts.
        Drawable[] drawables = new Drawable[] {
                buildStateDrawable(new StateListDrawable(), R.drawable.my_wallet_01, R.drawable.my_wallet_01_pressed),
                buildStateDrawable(new StateListDrawable(), R.drawable.my_wallet_02, R.drawable.my_wallet_02_pressed),
                buildStateDrawable(new StateListDrawable(), R.drawable.my_wallet_03, R.drawable.my_wallet_03_pressed),
                buildStateDrawable(new StateListDrawable(), R.drawable.my_wallet_04, R.drawable.my_wallet_04_pressed),
                buildStateDrawable(new StateListDrawable(), R.drawable.my_wallet_05, R.drawable.my_wallet_05_pressed),
                buildStateDrawable(new StateListDrawable(), R.drawable.my_wallet_06, R.drawable.my_wallet_06_pressed),
                buildStateDrawable(new StateListDrawable(), R.drawable.my_wallet_07, R.drawable.my_wallet_07_pressed),
                buildStateDrawable(new StateListDrawable(), R.drawable.my_wallet_08, R.drawable.my_wallet_08_pressed),
                buildStateDrawable(new StateListDrawable(), R.drawable.my_wallet_09, R.drawable.my_wallet_09_pressed),
                buildStateDrawable(new StateListDrawable(), R.drawable.my_wallet_10, R.drawable.my_wallet_10_pressed),
                buildStateDrawable(new StateListDrawable(), R.drawable.my_wallet_11, R.drawable.my_wallet_11_pressed),
                buildStateDrawable(new StateListDrawable(), R.drawable.my_wallet_12, R.drawable.my_wallet_12_pressed),
                buildStateDrawable(new StateListDrawable(), R.drawable.my_wallet_13, R.drawable.my_wallet_13_pressed),
                buildStateDrawable(new StateListDrawable(), R.drawable.my_wallet_14, R.drawable.my_wallet_14_pressed),
                buildStateDrawable(new StateListDrawable(), R.drawable.my_wallet_15, R.drawable.my_wallet_15_pressed),
                buildStateDrawable(new StateListDrawable(), R.drawable.my_wallet_16, R.drawable.my_wallet_16_pressed), };

        String[] txts = new String[] { getString(R.string.sale_nice_number),
                getString(R.string.recharge_bill), getString(R.string.transfer_money),
                getString(R.string.credit_card_payments),
                getString(R.string.international_money_transfer),
                getString(R.string.cool_chat_lucky_money), getString(R.string.huolibao),
                getString(R.string.xiangfubao), getString(R.string.huantao),
                getString(R.string.privileges_mall), getString(R.string.smart_restaurant),
                getString(R.string.smart_commercial_street), getString(R.string.around_world),
                getString(R.string.book_flight), getString(R.string.book_hotel),
                getString(R.string.registered_hospital) };

        // Only the pair at this position is used, and the rest are discarded when the call
        // returns.
        img.setImageDrawable(drawables[position]);
        txt.setText(txts[position]);
        return view;
    }
}
