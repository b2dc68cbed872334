/*
 * After each page load in the registration WebView, reads six device values from DeviceInfo. It
 * passes them to the page's onLoad function as one comma-separated string. onReceivedError only
 * defers to the default behaviour.
 */
package com.cz2030.coolchat.welcome.activity;

import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class RegisterWebViewClient extends WebViewClient {
	final RegisterPersonalActivity activity;

	RegisterWebViewClient(RegisterPersonalActivity a) {
		activity = a;
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);

	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		
		Log.d("reg", "on page finished");
		// A null or empty value becomes an empty field, so the string always has six fields and
		// five commas; for example, with only the model "X1" known, it is ",,,,,X1".
		StringBuilder str = new StringBuilder();
		String temp = DeviceInfo.getImei();
		if (temp == null || temp.equals("")) {
			temp = "";
		}
		str.append(temp).append(",");
		temp = DeviceInfo.getMacAddress();
		if (temp == null || temp.equals("")) {
			temp = "";
		}
		str.append(temp).append(",");
		temp = DeviceInfo.getAndroidId();
		if (temp == null || temp.equals("")) {
			temp = "";
		}
		str.append(temp).append(",");
		temp = DeviceInfo.getSerialNumber();
		if (temp == null || temp.equals("")) {
			temp = "";
		}
		str.append(temp).append(",");
		temp = DeviceInfo.getBssid();
		if (temp == null || temp.equals("")) {
			temp = "";
		}
		str.append(temp).append(",");
		temp = DeviceInfo.getModel();
		if (temp == null || temp.equals("")) {
			temp = "";
		}
		str.append(temp);
		// The finished URL has the form
		// javascript:onLoad('imei,mac,androidId,serial,bssid,model'), with the fields in the order
		// they were appended above.
		str.insert(0, "javascript:onLoad('").append("');");
		Log.d("reg", str.toString());
		view.loadUrl(str.toString());
	}
}
