/*
 * Fills the VIP menu list from a server reply. Both what 0 and what -1 hide the progress bar
 * first, and -1 then shows a failure toast. Under what 0, arg1 -1 shows a no-info toast. arg1 1
 * parses obj into a list of VIPMenuModel through VipMenuTypeToken, wraps it in a new
 * VipMenuAdapter and sets it on listView.
 */
package com.cz2030.coolchat.home.personalhomepage.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.cz2030.coolchat.R;
import com.cz2030.coolchat.home.personalhomepage.adapter.VipMenuAdapter;
import com.cz2030.coolchat.util.ToastUtil;

import java.util.List;

class VipMenuHandler extends Handler {
    final VIPMenuFragment fragment;

    VipMenuHandler(VIPMenuFragment paramVIPMenuFragment) {
        this.fragment = paramVIPMenuFragment;
    }

    public void handleMessage(Message paramMessage) {
        switch (paramMessage.what) {
            default:
                return;
            case 0:
                this.fragment.progressBar.setVisibility(View.INVISIBLE);
                switch (paramMessage.arg1) {
                    default:
                        return;
                    case -1:
                        ToastUtil.showToastById(this.fragment.getActivity(), R.string.no_info);
                        return;
                    case 1:
                }
                // A new adapter is built for each reply, which replaces the old list rather than
                // adding to it. Other arg1 values leave the bar hidden and the list unchanged.
                this.fragment.menuList = (List) JSON.parseObject(paramMessage.obj.toString(), new VipMenuTypeToken(this).getType(), new Feature[0]);
                this.fragment.menuAdapter = new VipMenuAdapter(this.fragment.getActivity(), this.fragment.menuList);
                this.fragment.listView.setAdapter(this.fragment.menuAdapter);
                return;
            case -1:
                this.fragment.progressBar.setVisibility(View.INVISIBLE);
                ToastUtil.showToastById(this.fragment.getActivity(), R.string.get_info_failed);
        }
    }
}
