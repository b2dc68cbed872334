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
				if (message.obj == null) {
					break;
				}
				String response = message.obj.toString();
				this.activity.partnerInfo = AreaUtil.parsePartnerInfo(response);
				if (this.activity.partnerInfo == null) {
					break;
				}
				Log.v("asdf", this.activity.partnerInfo.toString());
				this.activity.selectedValue = this.activity.partnerInfo
						.getObjReq_minBirth();
				this.activity.selectedLabel = this.activity.partnerInfo
						.getObjReq_maxBirth();
				this.activity.degreeIndex = this.activity.partnerInfo
						.getObjReq_height();
				this.activity.incomeIndex = this.activity.partnerInfo
						.getObjReq_degree();
				this.activity.houseIndex = this.activity.partnerInfo
						.getObjReq_salary();
				this.activity.drinkValue = this.activity.partnerInfo
						.getAppearance();
				this.activity.houseValue = this.activity.partnerInfo
						.getCookLevel();
				this.activity.partnerIncomeValue = this.activity.partnerInfo
						.getDrink();
				this.activity.degreeValue = this.activity.partnerInfo
						.getHaveCar();
				this.activity.minHeightValue = this.activity.partnerInfo
						.getHaveHouse();
				this.activity.maxAgeValue = this.activity.partnerInfo
						.getObjReq_haveHouse();
				this.activity.minAgeValue = this.activity.partnerInfo
						.getHaveChildren();
				this.activity.childrenValue = this.activity.partnerInfo
						.getHouseHold();
				this.activity.buyCarValue = this.activity.partnerInfo
						.getLifeCustom();
				this.activity.incomeValue = this.activity.partnerInfo
						.getSmoke();
				this.activity.smokeValue = this.activity.partnerInfo
						.getWorkCustom();
				this.activity.carIndex = this.activity.partnerInfo
						.getSalary();
				int currentYear = Calendar.getInstance().get(1);

				// ages are derived from the birth years in the first four characters
				try {
					int minBirthYear = Integer.valueOf(this.activity.selectedValue
							.substring(0, 4));
					int maxBirthYear = Integer.valueOf(this.activity.selectedLabel
							.substring(0, 4));
					this.activity.minAgeEdit
							.setText(currentYear - minBirthYear + "");
					this.activity.maxAgeEdit
							.setText(currentYear - maxBirthYear + "");
				} catch (RuntimeException e) {
					this.activity.minAgeEdit.setText("");
					this.activity.maxAgeEdit.setText("");
				}




				this.activity.minHeightEdit
						.setText(this.activity.degreeIndex
								+ "");
				this.activity.maritalSpinner
						.setSelection(this.activity.drinkValue);
				this.activity.degreeSpinner
						.setSelection(this.activity.incomeIndex);
				this.activity.incomeSpinner
						.setSelection(this.activity.houseIndex);
				this.activity.houseSpinner
						.setSelection(this.activity.maxAgeValue);
				this.activity.partnerIncomeSpinner
						.setSelection(this.activity.carIndex);
				this.activity.childrenSpinner
						.setSelection(this.activity.minAgeValue);
				this.activity.partnerHouseSpinner
						.setSelection(this.activity.minHeightValue);
				this.activity.carSpinner
						.setSelection(this.activity.degreeValue);
				this.activity.smokeSpinner
						.setSelection(this.activity.incomeValue);
				this.activity.drinkSpinner
						.setSelection(this.activity.partnerIncomeValue);
				this.activity.homeWorkSpinner
						.setSelection(this.activity.childrenValue);
				this.activity.cookSpinner
						.setSelection(this.activity.houseValue);
				this.activity.lifeHabitSpinner
						.setSelection(this.activity.buyCarValue);
				this.activity.workRuleSpinner
						.setSelection(this.activity.smokeValue);
			default :
		}
	}
}
