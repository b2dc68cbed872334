/*
 * Takes a min and max picked in a BlindRangeListener widget and writes them into the partner
 * requirements of the fragment's blindModel, then refreshes otherAdapter so the list shows the new
 * range. pickerType is fixed per listener and chooses the field pair: 0 age, 1 height, 2 weight, 3
 * salary.
 */
package com.cz2030.coolchat.home.personalhomepage.fragment;

import android.util.Log;

import com.cz2030.coolchat.widget.BlindRangeListener;

/*
  自定义监听器：年龄体重身高提取
 */
class AgeHeightWeightPickListener implements BlindRangeListener {
    final BlindFragment fragment;
    private final int pickerType;

    AgeHeightWeightPickListener(BlindFragment paramBlindFragment, int paramInt) {
        this.fragment = paramBlindFragment;
        this.pickerType = paramInt;
    }

    @Override
    public void onRangeSelected(String paramString1, String paramString2, int paramInt) {
        Log.i("zwx......", "String first..." + paramString1 + "String second" + paramString2);
        // Cases 0 to 2 parse both strings with Integer.valueOf, so each must be a decimal integer.
        // Case 3 is empty and leaves the switch, landing on the salary lines below. Any other type
        // returns with no change.
        switch (this.pickerType) {
            case 1:
                this.fragment.blindModel.setMateObjReq_minHeight(Integer.valueOf(paramString1));
                this.fragment.blindModel.setMateObjReq_maxHeight(Integer.valueOf(paramString2));
                this.fragment.otherAdapter.notifyDataSetChanged();
                return;
            case 2:
                this.fragment.blindModel.setMateObjReq_minWeight(Integer.valueOf(paramString1));
                this.fragment.blindModel.setMateObjReq_maxWeight(Integer.valueOf(paramString2));
                this.fragment.otherAdapter.notifyDataSetChanged();
                return;
            case 0:
                this.fragment.blindModel.setMateObjReq_minAge(Integer.valueOf(paramString1));
                this.fragment.blindModel.setMateObjReq_maxAge(Integer.valueOf(paramString2));
                this.fragment.otherAdapter.notifyDataSetChanged();
                return;
            default:
                return;
            case 3:
        }
        // Salary is stored as a 1-based code taken from the picked index, so index 0 becomes 1 and
        // index 4 becomes 5; the two strings are ignored here.
        this.fragment.blindModel.setMateObjReq_salary(paramInt + 1);
        this.fragment.otherAdapter.notifyDataSetChanged();
    }
}
