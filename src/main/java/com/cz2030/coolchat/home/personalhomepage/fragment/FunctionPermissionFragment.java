/*
 * Builds five lists of function permissions, one per category, and routes a tap by the list it
 * came from. The first two lists open a sub-page in the host's container, the third starts the
 * privilege mall, and the rest show a coming-soon tip.
 */
package com.cz2030.coolchat.home.personalhomepage.fragment;

import android.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.common.BaseActivity;
import com.cz2030.coolchat.common.BaseFragment;
import com.cz2030.coolchat.home.dynamic.activity.PrivilegeMallActivity;
import com.cz2030.coolchat.home.personalhomepage.adapter.FunctionPermissionAdapter;
import com.cz2030.coolchat.util.ActivityNavigator;
import com.cz2030.coolchat.util.ComingSoonTips;

/**
 * 功能权限: one list per category (1 高级, 2 生活, 3 电商, 4 健康, 5 管控); row 0 of each is its header.
 */
public class FunctionPermissionFragment extends BaseFragment implements AdapterView.OnItemClickListener {

	/**
	 * Entry i of LIST_IDS belongs with entry i of ARRAY_IDS, and the adapter gets category number
	 * i + 1. Both arrays have five entries.
	 */
	private static final int[] LIST_IDS = { R.id.lv_function_1, R.id.lv_function_2, R.id.lv_function_3,
			R.id.lv_function_4, R.id.lv_function_5 };
	private static final int[] ARRAY_IDS = { R.array.function_gaoji_array, R.array.function_shenghuo_array,
			R.array.function_dianshang_array, R.array.function_jiankang_array, R.array.function_guankong_array };

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_function_permission;
	}

	@Override
	protected void initView() {
		for (int i = 0; i < LIST_IDS.length; i++) {
			ListView listView = (ListView) rootView.findViewById(LIST_IDS[i]);
			listView.setAdapter(new FunctionPermissionAdapter(getActivity(), getResources().getStringArray(ARRAY_IDS[i]),
					i + 1));
			listView.setOnItemClickListener(this);
		}
	}

	/**
	 * The same back-stack replace as in ApplicationSettingsFragment, followed by
	 * setDataLoaded(true) on the host.
	 */
	void showSubPage(Fragment fragment) {
		getFragmentManager().beginTransaction().replace(R.id.fragmentContainer, fragment).addToBackStack(null)
				.commit();
		((BaseActivity) getActivity()).setDataLoaded(true);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Row 0 is the header of each list and does nothing.
		if (position == 0) {
			return;
		}
		int listId = parent.getId();
		if (listId == R.id.lv_function_1) {
			showSubPage(new VIPMenuFragment());
		} else if (listId == R.id.lv_function_2) {
			showSubPage(new BlindFragment());
		} else if (listId == R.id.lv_function_3) {
			ActivityNavigator.startActivity(getActivity(), PrivilegeMallActivity.class);
		} else {
			ComingSoonTips.show(getActivity());
		}
	}
}
