/*
 * Shows the file name and has the SDK download the remote file straight to the local path.
 * FileDownloadCallback, given this activity, takes over progress and completion.
 */
package com.cz2030.coolchat.home.conversationlist.activity;

import android.text.TextUtils;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.common.BaseActivity;
import com.hyphenate.chat.EMClient;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Downloads a received file to "localpath" and opens it. Extras: "remotepath", "secret",
 * "localpath", "filename".
 */
public class ShowNormalFileActivity extends BaseActivity {
	ProgressBar progressDialog;
	File file;

	@Override
	protected void initView() {
		setContentView(R.layout.activity_show_normal_file);
		progressDialog = (ProgressBar) findViewById(R.id.progressBar);
	}

	@Override
	protected void initData() {
		((TextView) findViewById(R.id.tv_file_name)).setText(getIntent().getStringExtra("filename"));
		file = new File(getIntent().getStringExtra("localpath"));
		// Parent folders are created first so the download has somewhere to write. The localpath
		// extra must be present, because new File(null) throws NullPointerException.
		file.getParentFile().mkdirs();
		Map<String, String> headers = new HashMap<String, String>();
		String secret = getIntent().getStringExtra("secret");
		// The secret header is added only when the extra is non-empty.
		if (!TextUtils.isEmpty(secret)) {
			headers.put("share-secret", secret);
		}
		EMClient.getInstance().chatManager().downloadFile(getIntent().getStringExtra("remotepath"),
				file.getAbsolutePath(), headers, new FileDownloadCallback(this));
	}

	@Override
	protected void initListener() {
	}

	@Override
	protected void initEvent() {
	}
}
