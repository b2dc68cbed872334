/*
 * Fills the partner requirement form from a server reply. The reply is parsed with
 * AreaUtil.parsePartnerInfo. Each value is copied into the activity's fields first, and those
 * fields then drive the age, height and spinner widgets, so the copy has to happen before the
 * widgets are set.
 */
package com.cz2030.coolchat.home.nearby.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.cz2030.coolchat.util.AreaUtil;

import java.util.Calendar;

class PartnerInfoHandler extends Handler {
	final PartnerInfoActivity activity;

	PartnerInfoHandler(PartnerInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
			case 0 :
				// A null body or an unparseable reply leaves every field and widget unchanged.
				if (message.obj == null) {
					break;
				}
				String response = message.obj.toString();
				this.activity.partnerInfo = AreaUtil.parsePartnerInfo(response);
				if (this.activity.partnerInfo == null) {
					break;
				}
				Log.v("asdf", this.activity.partnerInfo.toString());
				this.activity.minBirth = this.activity.partnerInfo
						.getObjReq_minBirth();
				this.activity.maxBirth = this.activity.partnerInfo
						.getObjReq_maxBirth();
				this.activity.reqHeight = this.activity.partnerInfo
						.getObjReq_height();
				this.activity.reqDegree = this.activity.partnerInfo
						.getObjReq_degree();
				this.activity.reqSalary = this.activity.partnerInfo
						.getObjReq_salary();
				this.activity.appearance = this.activity.partnerInfo
						.getAppearance();
				this.activity.cookLevel = this.activity.partnerInfo
						.getCookLevel();
				this.activity.drink = this.activity.partnerInfo
						.getDrink();
				this.activity.haveCar = this.activity.partnerInfo
						.getHaveCar();
				this.activity.haveHouse = this.activity.partnerInfo
						.getHaveHouse();
				this.activity.reqHaveHouse = this.activity.partnerInfo
						.getObjReq_haveHouse();
				this.activity.haveChildren = this.activity.partnerInfo
						.getHaveChildren();
				this.activity.houseHold = this.activity.partnerInfo
						.getHouseHold();
				this.activity.lifeCustom = this.activity.partnerInfo
						.getLifeCustom();
				this.activity.smoke = this.activity.partnerInfo
						.getSmoke();
				this.activity.workCustom = this.activity.partnerInfo
						.getWorkCustom();
				this.activity.salary = this.activity.partnerInfo
						.getSalary();
				// The age is the current calendar year minus the year read from the first four
				// characters of the birth string. For example, a minBirth that starts with 1990
				// shows the current year minus 1990 in minAgeEdit.
				int currentYear = Calendar.getInstance().get(Calendar.YEAR);

				// ages are derived from the birth years in the first four characters
				try {
					// Integer.valueOf throws if the prefix is not a number, and substring throws
					// if the string is shorter than four characters or is null. Every such case is
					// caught and clears both age boxes instead.
					int minBirthYear = Integer.valueOf(this.activity.minBirth
							.substring(0, 4));
					int maxBirthYear = Integer.valueOf(this.activity.maxBirth
							.substring(0, 4));
					this.activity.minAgeEdit
							.setText(currentYear - minBirthYear + "");
					this.activity.maxAgeEdit
							.setText(currentYear - maxBirthYear + "");
				} catch (RuntimeException e) {
					this.activity.minAgeEdit.setText("");
					this.activity.maxAgeEdit.setText("");
				}




				// A height of 0 is shown as "0", not as an empty box.
				this.activity.minHeightEdit
						.setText(this.activity.reqHeight
								+ "");
				// The stored integer codes are used directly as spinner positions, so each code
				// has to match the order of its spinner's entries. A code outside the adapter's
				// range is passed on to setSelection unchanged.
				this.activity.maritalSpinner
						.setSelection(this.activity.appearance);
				this.activity.degreeSpinner
						.setSelection(this.activity.reqDegree);
				this.activity.incomeSpinner
						.setSelection(this.activity.reqSalary);
				this.activity.houseSpinner
						.setSelection(this.activity.reqHaveHouse);
				this.activity.partnerIncomeSpinner
						.setSelection(this.activity.salary);
				this.activity.childrenSpinner
						.setSelection(this.activity.haveChildren);
				this.activity.partnerHouseSpinner
						.setSelection(this.activity.haveHouse);
				this.activity.carSpinner
						.setSelection(this.activity.haveCar);
				this.activity.smokeSpinner
						.setSelection(this.activity.smoke);
				this.activity.drinkSpinner
						.setSelection(this.activity.drink);
				this.activity.homeWorkSpinner
						.setSelection(this.activity.houseHold);
				this.activity.cookSpinner
						.setSelection(this.activity.cookLevel);
				this.activity.lifeHabitSpinner
						.setSelection(this.activity.lifeCustom);
				this.activity.workRuleSpinner
						.setSelection(this.activity.workCustom);
			default :
		}
	}
}
