/*
 * Keeps mall navigation inside this WebView by loading each requested URL itself. It dismisses the
 * activity's loading dialog when a page finishes or fails.
 */
package com.cz2030.coolchat.home.dynamic.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 商城页面在本WebView内跳转；页面加载完成或出错时关闭加载框
 */
class PrivilegeMallWebViewClient extends WebViewClient {
	final PrivilegeMallActivity activity;

	PrivilegeMallWebViewClient(PrivilegeMallActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		// Returning true tells WebView the load is already handled, so no other app is asked to
		// open the link.
		return true;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		activity.loadingDialog.dismiss();
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		activity.loadingDialog.dismiss();
	}
}
