/*
 * Loads and lists the VIP packages. initView finds the progress bar and list, then sends one GET
 * with the stored token to VipMenuHandler. That handler is given this fragment, so it can reach
 * menuList, menuAdapter, listView and progressBar.
 */
package com.cz2030.coolchat.home.personalhomepage.fragment;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.common.BaseFragment;
import com.cz2030.coolchat.home.personalhomepage.adapter.VipMenuAdapter;
import com.cz2030.coolchat.http.GetRequest;
import com.cz2030.coolchat.model.PreferenceModel;
import com.cz2030.coolchat.model.VIPMenuModel;
import com.cz2030.coolchat.util.PreferenceUtil;

import java.util.List;

/**
 * VIP packages and their prices.
 */
public class VIPMenuFragment extends BaseFragment {

	View progressBar;
	List<VIPMenuModel> menuList;
	VipMenuAdapter menuAdapter;
	ListView listView;
	@SuppressLint("HandlerLeak")
	private Handler menuHandler = new VipMenuHandler(this);

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_vip_menu;
	}

	@Override
	protected void initView() {
		progressBar = rootView.findViewById(R.id.progressBar);
		listView = (ListView) rootView.findViewById(R.id.lv_vip_menu);
		// A missing token gives an empty token parameter.
		String url = "https://api-v2.chatapp.example/User/getVipMenu?token="
				+ PreferenceUtil.getString(getActivity(), PreferenceModel.TOKEN, "");
		new GetRequest(url, menuHandler);
	}
}
