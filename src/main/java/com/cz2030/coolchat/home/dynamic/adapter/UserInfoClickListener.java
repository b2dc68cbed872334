/*
 * Click listener for a user in a dynamic entry. If the model's uid equals the adapter's userId, it
 * opens the user's own information page. Otherwise it opens the other-user page with a
 * NearPersonModel under the extra key "model". A null uid would throw at the comparison.
 */
package com.cz2030.coolchat.home.dynamic.adapter;

import android.view.View;

import com.cz2030.coolchat.home.nearby.activity.OtherInformationActivity;
import com.cz2030.coolchat.home.personalhomepage.activity.MyInformationActivity;
import com.cz2030.coolchat.model.DynamicModel;
import com.cz2030.coolchat.model.NearPersonModel;
import com.cz2030.coolchat.util.ActivityNavigator;

class UserInfoClickListener implements View.OnClickListener
{
    final FriendDynamicAdapter adapter;

    /**
     * Fixed when the listener is created, so each listener opens the user of the entry it was
     * built for.
     */
    private final DynamicModel model;

    UserInfoClickListener(FriendDynamicAdapter adapter, DynamicModel model)
    {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public void onClick(View v)
    {
        // 点击进入该用户的资料页
        if (model.getUid().equals(adapter.userId))
        {
            // 自己的资料页
            ActivityNavigator.startActivity(adapter.activity, MyInformationActivity.class);
        }
        else
        {
            // Only the user id is set, so the other-user page receives a model with no other
            // fields filled.
            NearPersonModel personModel = new NearPersonModel();
            personModel.setUserId(model.getUid());
            ActivityNavigator.startActivityWithExtra(adapter.activity, OtherInformationActivity.class, "model", personModel);
        }
    }
}
