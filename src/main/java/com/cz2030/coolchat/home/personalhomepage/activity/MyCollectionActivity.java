/*
 * Hosts MyCollectionFragment in the shared frame-layout screen and adds no behaviour of its own.
 * Both the title bar's back action and the system back key go through onBackPressed, which also
 * pops the fragment back stack.
 */
package com.cz2030.coolchat.home.personalhomepage.activity;

import android.view.View;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.common.BaseActivity;
import com.cz2030.coolchat.home.personalhomepage.fragment.MyCollectionFragment;

public class MyCollectionActivity extends BaseActivity {

    /*我的收藏*/
    private MyCollectionFragment collectionFragment = new MyCollectionFragment();


    @Override
    protected void initView() {
        setContentView(R.layout.activity_frame_layout);
    }

    @Override
    protected void initData() {
        // The fragment is placed when data is initialised. The transaction is not added to the
        // back stack.
        getFragmentManager().beginTransaction().replace(R.id.fragmentContainer, collectionFragment).commit();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initEvent() {

    }

    @Override
    public void back(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The fragment back stack is popped after the activity has already handled back.
        getFragmentManager().popBackStack();
    }

}
