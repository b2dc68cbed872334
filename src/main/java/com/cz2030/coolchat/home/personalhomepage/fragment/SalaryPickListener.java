/*
 * Stores the user's own salary as a 1-based code taken from the picked index, so index 0 becomes
 * 1, and refreshes meAdapter. The two range strings are ignored.
 */
package com.cz2030.coolchat.home.personalhomepage.fragment;

import com.cz2030.coolchat.widget.BlindRangeListener;

/**
 *自定义工资提取监听器
 */
class SalaryPickListener implements BlindRangeListener {
    final BlindFragment fragment;

    SalaryPickListener(BlindFragment paramBlindFragment) {
        this.fragment = paramBlindFragment;
    }

    @Override
    public void onRangeSelected(String paramString1, String paramString2, int paramInt) {
        this.fragment.blindModel.setMateSalary(paramInt + 1);
        this.fragment.meAdapter.notifyDataSetChanged();
    }
}
