/*
 * Runs on the UI thread when a public group page fails to load. It clears isLoading so another
 * load can start, hides progressBar and the footer, and shows load_fail.
 */
package com.cz2030.coolchat.home.contactlist.activity;

import android.view.View;
import com.cz2030.coolchat.R;
import com.cz2030.coolchat.util.ToastUtil;

class PublicGroupLoadFailure implements Runnable {
    final PublicGroupLoader loader;

    PublicGroupLoadFailure(PublicGroupLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        this.loader.publicGroupActivity.isLoading = false;
        this.loader.publicGroupActivity.progressBar.setVisibility(View.INVISIBLE);
        this.loader.publicGroupActivity.footerLoadingLayout.setVisibility(View.GONE);
        ToastUtil.showToastById(this.loader.publicGroupActivity, R.string.load_fail);
    }
}
