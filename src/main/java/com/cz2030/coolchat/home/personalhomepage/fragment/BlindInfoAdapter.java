/*
 * Feeds a ListView with one row per title string in one of two layouts picked by mode: mode 0
 * shows the user's own details and mode 1 the partner requirements, both read from and written to
 * blindFragment.blindModel. getView inflates or recycles a row, sets its title, attaches a fresh
 * BlindOptionClickListener to each of the four buttons, then decides by position whether the row
 * shows a text value with an arrow or a strip of option buttons. Button rows take their highlight
 * from the model through highlightSelected. The listeners write the chosen code back to the model
 * and then call that same method, so the code-to-button mappings in both classes must stay mirror
 * images.
 */
package com.cz2030.coolchat.home.personalhomepage.fragment;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cz2030.coolchat.R;

/**
 * 盲婚信息列表适配器 两组数据 分别通过 mode 0/1 区分
 */
class BlindInfoAdapter extends BaseAdapter {
	/**
	 * Package-visible because BlindOptionClickListener reaches the shared blindModel through it.
	 */
	final BlindFragment blindFragment;
	/**
	 * Row titles; the array length is the row count and also anchors the position rules in
	 * getView, so changing its length moves which rows get buttons.
	 */
	private String items[];
	private int mode; // 0 自身信息 1 择偶要求
	/**
	 * Reassigned on every getView call, so it only refers to the row currently being bound.
	 */
	private ItemHolder holder;
	private LayoutInflater inflater;

	public BlindInfoAdapter(BlindFragment blindfragment,String[] items, int mode) {
		blindFragment = blindfragment;
		this.items = items;
		this.mode = mode;
		// The fragment must already be attached to an activity when the adapter is built, since
		// getActivity supplies the inflater's context.
		inflater = LayoutInflater.from(blindFragment.getActivity());
	}

	// 根据序号高亮某个按钮 其余按钮取消选中
	final void highlightSelected(int option, int position, Button btn1, Button btn2, Button btn3, Button btn4) {
		// Option 0 to 3 selects the matching button, gives it white text and gives the other three
		// btn_blind text; any other value, such as the -1 that getView passes, clears all four,
		// which is how a recycled row loses a highlight left by another position.
		if (option == 0) {
			btn1.setSelected(true);
			btn2.setSelected(false);
			btn3.setSelected(false);
			btn4.setSelected(false);

			btn1.setTextColor(blindFragment.getActivity().getResources().getColor(R.color.white));
			btn2.setTextColor(blindFragment.getActivity().getResources().getColor(R.color.btn_blind));
			btn3.setTextColor(blindFragment.getActivity().getResources().getColor(R.color.btn_blind));
			btn4.setTextColor(blindFragment.getActivity().getResources().getColor(R.color.btn_blind));
		} else if (1 == option) {
			btn1.setSelected(false);
			btn2.setSelected(true);
			btn3.setSelected(false);
			btn4.setSelected(false);

			btn1.setTextColor(blindFragment.getActivity().getResources().getColor(R.color.btn_blind));
			btn2.setTextColor(blindFragment.getActivity().getResources().getColor(R.color.white));
			btn3.setTextColor(blindFragment.getActivity().getResources().getColor(R.color.btn_blind));
			btn4.setTextColor(blindFragment.getActivity().getResources().getColor(R.color.btn_blind));
		} else if (2 == option) {
			btn1.setSelected(false);
			btn2.setSelected(false);
			btn3.setSelected(true);
			btn4.setSelected(false);

			btn1.setTextColor(blindFragment.getActivity().getResources().getColor(R.color.btn_blind));
			btn2.setTextColor(blindFragment.getActivity().getResources().getColor(R.color.btn_blind));
			btn3.setTextColor(blindFragment.getActivity().getResources().getColor(R.color.white));
			btn4.setTextColor(blindFragment.getActivity().getResources().getColor(R.color.btn_blind));
		} else if (3 == option) {
			btn1.setSelected(false);
			btn2.setSelected(false);
			btn3.setSelected(false);
			btn4.setSelected(true);

			btn1.setTextColor(blindFragment.getActivity().getResources().getColor(R.color.btn_blind));
			btn2.setTextColor(blindFragment.getActivity().getResources().getColor(R.color.btn_blind));
			btn3.setTextColor(blindFragment.getActivity().getResources().getColor(R.color.btn_blind));
			btn4.setTextColor(blindFragment.getActivity().getResources().getColor(R.color.white));
		} else {
			btn1.setSelected(false);
			btn2.setSelected(false);
			btn3.setSelected(false);
			btn4.setSelected(false);

			btn1.setTextColor(blindFragment.getActivity().getResources().getColor(R.color.btn_blind));
			btn2.setTextColor(blindFragment.getActivity().getResources().getColor(R.color.btn_blind));
			btn3.setTextColor(blindFragment.getActivity().getResources().getColor(R.color.btn_blind));
			btn4.setTextColor(blindFragment.getActivity().getResources().getColor(R.color.btn_blind));
		}
	}

	@Override
	public int getCount() {
		// Follows the items array, so every title becomes a row, even at positions the switches
		// below have no case for.
		return items.length;
	}

	@Override
	public Object getItem(int position) {
		return items[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// View-holder recycling: a new row is inflated and its children looked up once, then the
		// holder is stored as the tag so a reused view skips findViewById.
		if(convertView==null){
			holder = new ItemHolder(this);
			// Inflated with no parent, so the root's layout params from the item layout are not
			// applied.
			convertView = inflater.inflate(R.layout.blind_imformation_list_item, null);
			holder.firstButton = (Button) convertView.findViewById(R.id.btn_blind_first);
			holder.secondButton = (Button) convertView.findViewById(R.id.btn_blind_second);
			holder.thirdButton = (Button) convertView.findViewById(R.id.btn_blind_third);
			holder.fourthButton = (Button) convertView.findViewById(R.id.btn_blind_forth);
			holder.titleView = (TextView) convertView.findViewById(R.id.tv_blind_item_name);
			holder.subtitleView = (TextView) convertView.findViewById(R.id.tv_blind_item_value);
			holder.imageView = (ImageView) convertView.findViewById(R.id.img_blind_item_arrow);
			holder.container = (RelativeLayout) convertView.findViewById(R.id.rl_blind_btns);
			convertView.setTag(holder);
		}else{
			holder = (ItemHolder) convertView.getTag();
		}

		// 条目标题
		holder.titleView.setText(items[position]);
		// 4个按钮全部赋值监听
		holder.firstButton.setOnClickListener(new BlindOptionClickListener(BlindInfoAdapter.this,position, 0, mode, holder.firstButton,holder.secondButton, holder.thirdButton, holder.fourthButton));
		// Listeners are rebuilt on every bind rather than once per inflated view because a
		// recycled row must report its current position; each carries its own option index 0 to 3
		// plus all four buttons so it can redraw the whole group.
		holder.secondButton.setOnClickListener(new BlindOptionClickListener(BlindInfoAdapter.this,position, 1, mode, holder.firstButton,
				holder.secondButton, holder.thirdButton, holder.fourthButton));
		holder.thirdButton.setOnClickListener(new BlindOptionClickListener(BlindInfoAdapter.this,position, 2, mode, holder.firstButton,
				holder.secondButton, holder.thirdButton, holder.fourthButton));
		holder.fourthButton.setOnClickListener(new BlindOptionClickListener(BlindInfoAdapter.this,position, 3, mode, holder.firstButton,holder.secondButton, holder.thirdButton,
				holder.fourthButton));

		// 初始化标签项的选中状态和内容
		if (mode == 0) {
			// 盲婚信息 先确定按钮的位置
			holder.fourthButton.setVisibility(View.GONE); // mode 0 永远用不到第4个按钮
			// 先根据位置确定文本选项
			if (position > 3 && position <= items.length - 3) {
				// 第5行到倒数第3行显示按钮
				holder.container.setVisibility(View.VISIBLE);
				// Button rows hide the arrow and value text. With ten titles the button range is
				// positions 4 to 7: rows 4 to 6 get the 无/有 pair, row 7 (length minus 3) gets the
				// marriage buttons, and rows 0 to 3, 8 and 9 keep the text-and-arrow look.
				holder.imageView.setVisibility(View.GONE);
				holder.firstButton.setVisibility(View.VISIBLE);
				holder.secondButton.setVisibility(View.VISIBLE);
				holder.subtitleView.setVisibility(View.GONE);
				// Starting from no selection means the switch below only highlights when the model
				// holds a known code; an unset value leaves every button plain.
				highlightSelected(-1, position, holder.firstButton, holder.secondButton, holder.thirdButton,holder.fourthButton);

				// 如果是倒数第3行，则设置婚姻状态 否则就是 无子女，无房无车。三行公用一个二级标签控件
				if (position == items.length - 3) {
					// Label order 丧偶, 离异, 未婚 makes options 0, 1, 2 stand for marriage codes 3, 2,
					// 1, as case 7 below and the listener assume.
					holder.firstButton.setText("丧偶");
					holder.secondButton.setText("离异");
					holder.thirdButton.setText("未婚");
					holder.thirdButton.setVisibility(View.VISIBLE);
				} else {
					holder.firstButton.setText("无");
					holder.secondButton.setText("有");
					// Hidden explicitly because a recycled view may have shown it for the marriage
					// row.
					holder.thirdButton.setVisibility(View.GONE);
				}

			} else {
				// Text rows show value and arrow instead; visibility is set both ways since the
				// view may come from either kind of row.
				holder.container.setVisibility(View.GONE);
				holder.imageView.setVisibility(View.VISIBLE);
				holder.subtitleView.setVisibility(View.VISIBLE);
			}

			// Cases follow the row order given by the inline labels: age, height, weight, salary,
			// children, house, car, marriage, tags, self-introduction.
			switch (position) {
			// 年龄
			case 0:
				// Age, height and weight are shown as raw values with no unit, unlike the mode 1
				// ranges.
				holder.subtitleView.setText(blindFragment.blindModel.getAge() +"");
				break;
			// 身高
			case 1:
				holder.subtitleView.setText(blindFragment.blindModel.getHeight() + "");
				break;

			// 体重
			case 2:
				holder.subtitleView.setText(blindFragment.blindModel.getWeight()+ "");

				break;
			// 工资
			case 3:
				// Salary codes are 1-based indexes into salaryOptions, so code 2 shows
				// salaryOptions[1]; 0 or below means unset and shows an empty value.
				if (blindFragment.blindModel.getMateSalary() > 0) {
					holder.subtitleView.setText(blindFragment.salaryOptions[blindFragment.blindModel.getMateSalary() - 1]);
				} else {
					// 无显示
					holder.subtitleView.setText("");
				}
				break;
			// 是否有子女 1为有 2为无
			case 4:
				// Code 1 (有) lights the second button and code 2 (无) the first, matching the 无/有
				// labels; any other code leaves the row cleared.
				if (blindFragment.blindModel.getMateHaveChildren() == 1) {
					highlightSelected(1, position, holder.firstButton, holder.secondButton, holder.thirdButton,holder.fourthButton);
				} else if (blindFragment.blindModel.getMateHaveChildren() == 2) {
					highlightSelected(0, position, holder.firstButton, holder.secondButton, holder.thirdButton,holder.fourthButton);
				}

				break;
			// 是否有房 1为有 2为无
			case 5:
				if (blindFragment.blindModel.getMateHaveHouse() == 1) {
					highlightSelected(1, position, holder.firstButton, holder.secondButton, holder.thirdButton,holder.fourthButton);
				} else if (blindFragment.blindModel.getMateHaveHouse() == 2) {
					highlightSelected(0, position, holder.firstButton, holder.secondButton, holder.thirdButton,holder.fourthButton);
				}

				break;
			// 是否有车 1为有 2为无
			case 6:
				if (blindFragment.blindModel.getMateHaveCar() == 1) {
					highlightSelected(1, position, holder.firstButton, holder.secondButton, holder.thirdButton,holder.fourthButton);
				} else if (blindFragment.blindModel.getMateHaveCar() == 2) {
					highlightSelected(0, position, holder.firstButton, holder.secondButton, holder.thirdButton,holder.fourthButton);
				}

				break;

			// 婚姻状态 1: 未婚 2: 离异 3: 丧偶
			case 7:
				// Code 1 未婚 maps to option 2, code 2 离异 to option 1 and code 3 丧偶 to option 0,
				// following the label order set above.
				if (blindFragment.blindModel.getMateMarriage() == 1) {
					highlightSelected(2, position, holder.firstButton, holder.secondButton, holder.thirdButton,holder.fourthButton);
				} else if (blindFragment.blindModel.getMateMarriage() == 2) {
					highlightSelected(1, position, holder.firstButton, holder.secondButton, holder.thirdButton,holder.fourthButton);
				} else if (blindFragment.blindModel.getMateMarriage() == 3) {
					highlightSelected(0, position, holder.firstButton, holder.secondButton, holder.thirdButton,holder.fourthButton);
				}

				break;
			// 标签
			case 8:
				if (TextUtils.isEmpty(blindFragment.blindModel.getMateTag())) {
					holder.subtitleView.setText("最多可选四个");
				} else {
					// 拆分标签列表 到choiceList中
					blindFragment.choiceList.clear();
					// A value like a;b becomes two entries, while one with no semicolon becomes a
					// single entry; the row then shows 完成编辑 rather than the tags themselves.
					if (blindFragment.blindModel.getMateTag().contains(";")) {
						String[] parts = blindFragment.blindModel.getMateTag().split(";");
						for (int n = 0; n < parts.length; n++)
							blindFragment.choiceList.add(parts[n]);
					} else {
						blindFragment.choiceList.add(blindFragment.blindModel.getMateTag());
					}
					holder.subtitleView.setText("完成编辑");
				}
				break;

			// 自我介绍
			case 9:
				// An empty self-introduction shows the length hint in place of a value.
				if (TextUtils.isEmpty(blindFragment.blindModel.getMateSelfEvaluate())) {
					holder.subtitleView.setText("200字以内");
				} else {
					holder.subtitleView.setText(blindFragment.blindModel.getMateSelfEvaluate() + "");
				}
				break;
			}

		} else if (mode == 1) {
			// 择偶要求 前4行显示文本 其余行显示按钮
			if (position > 3) {
				// In mode 1 every row after position 3 gets buttons; with eight titles rows 4 to 6
				// get 无/有 and row 7, the last, gets the four marriage buttons.
				holder.container.setVisibility(View.VISIBLE);
				holder.imageView.setVisibility(View.GONE);
				holder.firstButton.setVisibility(View.VISIBLE);
				holder.secondButton.setVisibility(View.VISIBLE);
				holder.subtitleView.setVisibility(View.GONE);
				highlightSelected(-1, position, holder.firstButton, holder.secondButton, holder.thirdButton,holder.fourthButton);

				// 如果是最后一行，则设置婚姻状态 否则就是 无子女，无房无车。三行公用一个二级标签控件
				if (position == items.length - 1) {
					// Order 不限, 丧偶, 离异, 未婚 maps options 0 to 3 onto codes 4, 3, 2, 1, as case 7
					// below and the listener do.
					holder.firstButton.setText("不限");
					holder.secondButton.setText("丧偶");
					holder.thirdButton.setText("离异");
					holder.fourthButton.setText("未婚");
					holder.thirdButton.setVisibility(View.VISIBLE);
					holder.fourthButton.setVisibility(View.VISIBLE);
				} else {
					holder.firstButton.setText("无");
					holder.secondButton.setText("有");
					holder.thirdButton.setVisibility(View.GONE);
					// Both extra buttons are hidden again since the view may have been the
					// marriage row before.
					holder.fourthButton.setVisibility(View.GONE);
				}

			} else {
				holder.container.setVisibility(View.GONE);
				holder.imageView.setVisibility(View.VISIBLE);
				holder.subtitleView.setVisibility(View.VISIBLE);
			}

			switch (position) {
			// 年龄
			case 0:
				// A range shows only when both ends are non-zero, so 20 and 30 give 20-30岁; a 0 at
				// either end blanks the row.
				if (blindFragment.blindModel.getMateObjReq_minAge() == 0 || blindFragment.blindModel.getMateObjReq_maxAge() == 0)
					holder.subtitleView.setText("");
				else
					holder.subtitleView.setText(blindFragment.blindModel.getMateObjReq_minAge() + "-"
							+ blindFragment.blindModel.getMateObjReq_maxAge() + "岁");
				break;
			// 身高
			case 1:
				if (blindFragment.blindModel.getMateObjReq_minHeight() == 0 || blindFragment.blindModel.getMateObjReq_maxHeight() == 0)
					holder.subtitleView.setText("");
				else
					holder.subtitleView.setText(blindFragment.blindModel.getMateObjReq_minHeight() + "-"
							+ blindFragment.blindModel.getMateObjReq_maxHeight() + "厘米");
				break;

			// 体重
			case 2:
				if (blindFragment.blindModel.getMateObjReq_minWeight() == 0 || blindFragment.blindModel.getMateObjReq_maxWeight() == 0)
					holder.subtitleView.setText("");
				else
					holder.subtitleView.setText(blindFragment.blindModel.getMateObjReq_minWeight() + "-"
							+ blindFragment.blindModel.getMateObjReq_maxWeight() + "KG");

				break;
			// 工资
			case 3:
				// Same 1-based salary lookup as in mode 0.
				if (blindFragment.blindModel.getMateObjReq_salary() > 0) {
					holder.subtitleView.setText(blindFragment.salaryOptions[blindFragment.blindModel.getMateObjReq_salary() - 1]);
				} else {
					// 无显示
					holder.subtitleView.setText("");
				}
				break;
			// 是否有子女 1为有 2为无
			case 4:
				if (blindFragment.blindModel.getMateObjReq_haveChildren() == 1) {
					highlightSelected(1, position, holder.firstButton, holder.secondButton, holder.thirdButton,holder.fourthButton);
				} else if (blindFragment.blindModel.getMateObjReq_haveChildren() == 2) {
					highlightSelected(0, position, holder.firstButton, holder.secondButton, holder.thirdButton,holder.fourthButton);
				}

				break;
			// 是否有房 1为有 2为无
			case 5:
				if (blindFragment.blindModel.getMateObjReq_haveHouse() == 1) {
					highlightSelected(1, position, holder.firstButton, holder.secondButton, holder.thirdButton,holder.fourthButton);
				} else if (blindFragment.blindModel.getMateObjReq_haveHouse() == 2) {
					highlightSelected(0, position, holder.firstButton, holder.secondButton, holder.thirdButton,holder.fourthButton);
				}

				break;
			// 是否有车 1为有 2为无
			case 6:
				if (blindFragment.blindModel.getMateObjReq_haveCar() == 1) {
					highlightSelected(1, position, holder.firstButton, holder.secondButton, holder.thirdButton,holder.fourthButton);
				} else if (blindFragment.blindModel.getMateObjReq_haveCar() == 2) {
					highlightSelected(0, position, holder.firstButton, holder.secondButton, holder.thirdButton,holder.fourthButton);
				}

				break;

			// 婚姻状态 1: 未婚 2: 离异 3: 丧偶 4: 不限
			case 7:
				// Code 1 未婚 lights option 3, code 2 option 2, code 3 option 1 and code 4 不限 option
				// 0.
				if (blindFragment.blindModel.getMateObjReq_Marriage() == 1) {
					highlightSelected(3, position, holder.firstButton, holder.secondButton, holder.thirdButton,holder.fourthButton);
				} else if (blindFragment.blindModel.getMateObjReq_Marriage() == 2) {
					highlightSelected(2, position, holder.firstButton, holder.secondButton, holder.thirdButton,holder.fourthButton);
				} else if (blindFragment.blindModel.getMateObjReq_Marriage() == 3) {
					highlightSelected(1, position, holder.firstButton, holder.secondButton, holder.thirdButton,holder.fourthButton);
				} else if (blindFragment.blindModel.getMateObjReq_Marriage() == 4) {
					highlightSelected(0, position, holder.firstButton, holder.secondButton, holder.thirdButton,holder.fourthButton);
				}

				break;

			}
		}

		// A mode other than 0 or 1 only gets its title and listeners set.
		return convertView;
	}
}
