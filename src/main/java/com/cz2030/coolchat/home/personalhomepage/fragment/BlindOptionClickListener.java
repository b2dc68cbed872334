/*
 * Handles a click on one of a row's option buttons: it turns the row position and button index
 * into the model's code, stores it in blindFragment.blindModel under the mode 0 or mode 1 fields,
 * then redraws the row's four buttons through the adapter's highlightSelected. Its mappings are
 * the inverse of those BlindInfoAdapter.getView uses to highlight.
 */
package com.cz2030.coolchat.home.personalhomepage.fragment;

import android.view.View;
import android.widget.Button;

/**
 * 盲婚选项按钮点击监听 更新数据并高亮选中按钮
 */
class BlindOptionClickListener implements View.OnClickListener {
	final BlindInfoAdapter adapter;
	private int position;// item 的下标
	private int option; // 选项
	private int mode; // 模式
	/**
	 * All four buttons of the row are held so a click can redraw the whole group, not just the
	 * pressed one.
	 */
	private Button firstButton;//4个按键
	private Button secondButton;//4个按键
	private Button thirdButton;//4个按键
	private Button fourthButton;//4个按键

	public BlindOptionClickListener(BlindInfoAdapter blindinfoadapter,int position, int option, int mode,Button firstButton, Button secondButton, Button thirdButton, Button fourthButton) {
		adapter = blindinfoadapter;
		this.position = position;
		this.option = option;
		this.mode = mode;
		this.firstButton = firstButton;
		this.secondButton = secondButton;
		this.thirdButton = thirdButton;
		this.fourthButton = fourthButton;

	}

	@Override
	public void onClick(View v) {
		// 修改blindModel
		if (mode == 0) {
			// 盲婚信息
			switch (position) {
			// For yes/no rows option 0 (无) stores 2 and option 1 (有) stores 1; any other option
			// stores nothing.
			case 4: // 是否有子女
				if (option == 0)
					adapter.blindFragment.blindModel.setMateHaveChildren(2);
				else if (option == 1)
					adapter.blindFragment.blindModel.setMateHaveChildren(1);
				break;
			case 5: // 是否有房
				if (option == 0)
					adapter.blindFragment.blindModel.setMateHaveHouse(2);
				else if (option == 1)
					adapter.blindFragment.blindModel.setMateHaveHouse(1);
				break;
			case 6: // 是否有车
				if (option == 0)
					adapter.blindFragment.blindModel.setMateHaveCar(2);
				else if (option == 1)
					adapter.blindFragment.blindModel.setMateHaveCar(1);
				break;
			// Options 0, 1, 2 store 3, 2, 1 to match the 丧偶, 离异, 未婚 labels.
			case 7: // 婚姻状态
				if (option == 0)
					adapter.blindFragment.blindModel.setMateMarriage(3);
				else if (option == 1)
					adapter.blindFragment.blindModel.setMateMarriage(2);
				else if (option == 2)
					adapter.blindFragment.blindModel.setMateMarriage(1);
				break;
			}
		} else if (mode == 1){
			// 择偶要求
			switch (position) {
			case 4: // 是否有子女
				if (option == 0)
					adapter.blindFragment.blindModel.setMateObjReq_haveChildren(2);
				else if (option == 1)
					adapter.blindFragment.blindModel.setMateObjReq_haveChildren(1);
				break;
			case 5: // 是否有房
				if (option == 0)
					adapter.blindFragment.blindModel.setMateObjReq_haveHouse(2);
				else if (option == 1)
					adapter.blindFragment.blindModel.setMateObjReq_haveHouse(1);
				break;
			case 6: // 是否有车
				if (option == 0)
					adapter.blindFragment.blindModel.setMateObjReq_haveCar(2);
				else if (option == 1)
					adapter.blindFragment.blindModel.setMateObjReq_haveCar(1);
				break;
			// Options 0 to 3 store 4 down to 1 for 不限, 丧偶, 离异, 未婚.
			case 7: // 婚姻状态
				if (option == 0)
					adapter.blindFragment.blindModel.setMateObjReq_Marriage(4);
				else if (option == 1)
					adapter.blindFragment.blindModel.setMateObjReq_Marriage(3);
				else if (option == 2)
					adapter.blindFragment.blindModel.setMateObjReq_Marriage(2);
				else if (option == 3)
					adapter.blindFragment.blindModel.setMateObjReq_Marriage(1);
				break;
			}
		}

		// Runs for every position, including ones with no case above, so the highlight moves even
		// when nothing was stored.
		adapter.highlightSelected(option,position, firstButton, secondButton, thirdButton, fourthButton);
	}
}
