/*
 * Hosts MyInformationFragment in the shared frame-layout screen. It publishes itself through the
 * static instance field from initData until it is destroyed. Back handling matches the collection
 * screen: both back paths call onBackPressed, which then pops the fragment back stack.
 */
package com.cz2030.coolchat.home.personalhomepage.activity;

import android.view.View;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.common.BaseActivity;
import com.cz2030.coolchat.home.personalhomepage.fragment.MyInformationFragment;

public class MyInformationActivity extends BaseActivity {

    /**
     * Set to the most recently created instance in initData and cleared when that instance is destroyed.
     */
    public static MyInformationActivity instance = null;

    private MyInformationFragment informationFragment = new MyInformationFragment();

    @Override
    protected void initView() {
        setContentView(R.layout.activity_frame_layout);
    }

    @Override
    protected void initData() {
        // instance is set here, not at construction, so it stays null until data initialisation
        // has run.
        instance = this;
        getFragmentManager().beginTransaction().replace(R.id.fragmentContainer, informationFragment).commit();
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initEvent() {
    }

    /*重写父类方法 activity返回*/
    @Override
    public void back(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        getFragmentManager().popBackStack();
    }

    @Override
    protected void onDestroy() {
        // instance is cleared only when it still refers to this object. If a newer instance has
        // already replaced it, the newer one's reference is left in place.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

}
