/*
 * Fills a 16-cell grid like WeiGouWalletGridAdapter1, but only the first three cells have an icon
 * pair and a title. The remaining cells get white for both states and an empty title, so they show
 * a white fill and no text. buildStateDrawable and getString work as in that adapter. getView
 * again inflates a new cell on every call and builds every drawable before picking one by
 * position.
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

public class WeiGouWalletGridAdapter2 extends BaseAdapter {

    private Context cxt;

    public WeiGouWalletGridAdapter2(Context cxt) {
        this.cxt = cxt;
    }

    /**
     * Description:创建一个stateDrawable
     */
    public Drawable buildStateDrawable(StateListDrawable state, int rotateId, int dwId) {

        // The first rule, with focused, selected and pressed all absent, shows rotateId, and the
        // rest show dwId; the first matching rule wins. Example: a selected, unfocused, unpressed
        // cell matches the second rule and shows dwId.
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

        // Returns the object passed in, now holding the six rules.
        return state;
    }

    public String getString(int id) {
        return cxt.getString(id);
    }

    @Override
    public int getCount() {
        // Fixed at 16, the length of the drawables array; txts holds more entries than are ever
        // read.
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
        // A new cell view is inflated on every call, without reusing convertView.
        View view = inflater.inflate(R.layout.wallet_gridview_item, null);

        ImageView img = (ImageView) view.findViewById(R.id.image);
        TextView txt = (TextView) view.findViewById(R.id.text);

        // The entries after the first three pass a colour resource for both states, so getDrawable
        // returns a plain colour drawable and the cell looks the same whether pressed or not.
        Drawable[] drawables = new Drawable[] {
                buildStateDrawable(new StateListDrawable(), R.drawable.my_wallet_17, R.drawable.my_wallet_17_pressed),
                buildStateDrawable(new StateListDrawable(), R.drawable.my_wallet_18, R.drawable.my_wallet_18_pressed),
                buildStateDrawable(new StateListDrawable(), R.drawable.my_wallet_19, R.drawable.my_wallet_19_pressed),
                buildStateDrawable(new StateListDrawable(), R.color.white, R.color.white),
                buildStateDrawable(new StateListDrawable(), R.color.white, R.color.white),
                buildStateDrawable(new StateListDrawable(), R.color.white, R.color.white),
                buildStateDrawable(new StateListDrawable(), R.color.white, R.color.white),
                buildStateDrawable(new StateListDrawable(), R.color.white, R.color.white),
                buildStateDrawable(new StateListDrawable(), R.color.white, R.color.white),
                buildStateDrawable(new StateListDrawable(), R.color.white, R.color.white),
                buildStateDrawable(new StateListDrawable(), R.color.white, R.color.white),
                buildStateDrawable(new StateListDrawable(), R.color.white, R.color.white),
                buildStateDrawable(new StateListDrawable(), R.color.white, R.color.white),
                buildStateDrawable(new StateListDrawable(), R.color.white, R.color.white),
                buildStateDrawable(new StateListDrawable(), R.color.white, R.color.white),
                buildStateDrawable(new StateListDrawable(), R.color.white, R.color.white), };

        // Empty strings fill the unused cells, and indices above 15 are never read because
        // getCount returns 16.
        String[] txts = new String[] { getString(R.string.movie_ticket),
                getString(R.string.didi_taxi), getString(R.string.donation), "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "", "", "", "", "", };

        img.setImageDrawable(drawables[position]);
        txt.setText(txts[position]);
        return view;
    }
}
