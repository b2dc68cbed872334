/*
 * Click listener for the job screen that sends taps on the back button to the activity's goBack
 * method and ignores any other view id.
 */
package com.cz2030.coolchat.home.dynamic.activity;

import android.view.View;

import com.cz2030.coolchat.R;

class JobBackClickListener implements View.OnClickListener
{
    final JobActivity activity;

    JobBackClickListener(JobActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.btn_back:
                activity.goBack();
                break;

        }
    }
}
