package com.cz2030.coolchat.home.conversationlist.activity;

import android.net.Uri;
import android.webkit.WebView;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.common.BaseActivity;
import com.cz2030.coolchat.util.ToastUtil;

/**
 * 显示扫描结果的网页
 */
public class WebViewActivity extends BaseActivity {

	private WebView webView;

	@Override
	protected void initView() {
		setContentView(R.layout.activity_webview);
	}

	@Override
	protected void initData() {
		// The lookup works only after the layout has been set in initView.
		webView = (WebView) findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);// 可用JS
		webView.getSettings().setSupportZoom(true);// 支持缩放
		webView.getSettings().setBuiltInZoomControls(true);
		webView.requestFocus();
	}

	@Override
	protected void initListener() {

	}

	@Override
	protected void initEvent() {
		// 根据跳转过来的结果判断是打开网页还是网络搜索
		String result = getIntent().getStringExtra("result");
		// An empty string means the scan produced nothing to show.
		if (result.equals("")) {
			ToastUtil.showToast(WebViewActivity.this, "扫描无结果");
			finish();
		} else {
			// Any result that contains a scheme anywhere is loaded as given.
			if (result.contains("http://") || result.contains("https://")) {
				webView.loadUrl(result);
			} else {
				// Other text is URL-encoded into the search query, so "hello world" becomes
				// word=hello%20world.
				String url = "http://wap.baidu.com/s?word=" + Uri.encode(result);
				webView.loadUrl(url);
			}
		}
	}
}
