/*
 * Shows registration as a web page in a WebView with JavaScript enabled. initData loads the
 * registration page; initEvent then installs the web view and chrome clients and exposes a
 * RegisterPersonalHelper to page scripts under the name "reg". Web contents debugging is switched
 * on only for debuggable builds on API 19 and up.
 */
package com.cz2030.coolchat.welcome.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.webkit.WebView;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.common.BaseActivity;
import com.cz2030.coolchat.util.Logger;

/**
 * 注册activity
 *
 */
public class RegisterPersonalActivity extends BaseActivity {
	WebView webView;
	static TelephonyManager telephonyManager;
	static WifiManager wifiManager;

	@TargetApi(Build.VERSION_CODES.KITKAT)
	@Override
	protected void initView() {
		setContentView(R.layout.activity_registerpersonal);

		// setWebContentsDebuggingEnabled exists only from API 19, and the flag test keeps it off
		// in non-debuggable builds.
		if (Build.VERSION.SDK_INT >= 19
				&& (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
			WebView.setWebContentsDebuggingEnabled(true);
		}

	}

	
	@Override
	protected void initData() {
		telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		webView = (WebView) findViewById(R.id.webView_1);
		webView.getSettings().setJavaScriptEnabled(true);
		String registUrl = "https://www.app.example/Recommend/ClientRegInterface?client=android";
		webView.loadUrl(registUrl);
	}

	
	@Override
	protected void initListener() {
	}

	
	@Override
	protected void initEvent() {
		webView.setWebViewClient(new RegisterWebViewClient(this));
		webView.setWebChromeClient(new RegisterWebChromeClient(this));
		// Page scripts reach the helper as the global object reg; from API 17 only its methods
		// annotated @JavascriptInterface are visible to them.
		webView.addJavascriptInterface(new RegisterPersonalHelper(this), "reg");
	}

	
	@Override
	public void onBackPressed() {
		// Only logs a fixed string after the default back handling.
		super.onBackPressed();
		Logger.debug("EMHelper", "javascript:window.mtsinfo.get(document.getElementByID('mobile'))");
	}

}
