/*
 * Opens a web store page in a WebView, sending the stored account number and password as request
 * headers on the first load. A loading dialog is shown from initData. The dialog is
 * package-visible, and the PrivilegeMallWebViewClient is given this activity.
 */
package com.cz2030.coolchat.home.dynamic.activity;

import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.common.BaseActivity;
import com.cz2030.coolchat.model.PreferenceModel;
import com.cz2030.coolchat.util.PreferenceUtil;
import com.cz2030.coolchat.widget.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

public class PrivilegeMallActivity extends BaseActivity {

	private WebView mallWeb;
	LoadingDialog loadingDialog;
	@Override
	protected void initView() {
		setContentView(R.layout.activity_privilege_mall);
		
	}

	@Override
	protected void initData() {
		mallWeb=(WebView) findViewById(R.id.mall_web);
		loadingDialog=new LoadingDialog(this, getResources().getString(R.string.loading));
		loadingDialog.show();
	}

	@Override
	protected void initListener() {
		
	}

	@Override
	protected void initEvent() {
		// The header names are UserName and PassWord; they go only with this loadUrl request, not
		// with later navigation inside the page.
		Map<String, String> headerParams=new HashMap<String, String>();
		headerParams.put("UserName", PreferenceUtil.getString(this, PreferenceModel.NUMBER, ""));
		headerParams.put("PassWord", PreferenceUtil.getString(this, PreferenceModel.PASSWORD, ""));
		mallWeb.getSettings().setJavaScriptEnabled(true);
		mallWeb.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		mallWeb.getSettings().setLoadWithOverviewMode(true);
		mallWeb.loadUrl("https://www.vipmall.example/Account/LoginCheck", headerParams);
		mallWeb.setWebViewClient(new PrivilegeMallWebViewClient(this));
		mallWeb.setWebChromeClient(new WebChromeClient());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first steps through the WebView's history; the default back handling runs only when
		// there is no earlier page.
		if(keyCode==KeyEvent.KEYCODE_BACK&&mallWeb.canGoBack()){
			mallWeb.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	
}
