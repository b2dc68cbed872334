/*
 * Either plays a local video at once or first downloads it to that same local path.
 * VideoDownloadCallback, given this activity, handles the download's result. playVideo starts
 * playback with standard media controls.
 */
package com.cz2030.coolchat.home.conversationlist.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.VideoView;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.common.BaseActivity;
import com.hyphenate.chat.EMClient;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Plays a chat video from "localpath", downloading it first from "remotepath" (with "secret")
 * when the file is not there.
 */
public class ShowVideoActivity extends BaseActivity {
	View progressLayout;
	ProgressBar progressBar;
	String videoPath;
	private VideoView videoView;

	@Override
	protected void initView() {
		setContentView(R.layout.activity_show_video);
		videoView = (VideoView) findViewById(R.id.video_view);
		progressLayout = findViewById(R.id.progress_layout);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
	}

	@Override
	protected void initData() {
		videoPath = getIntent().getStringExtra("localpath");
		String remotePath = getIntent().getStringExtra("remotepath");
		// An existing local file is played at once. The download runs only when a remote path is
		// set and there is a local path to write to; otherwise nothing happens.
		if (videoPath != null && new File(videoPath).exists()) {
			playVideo(videoPath);
		} else if (!TextUtils.isEmpty(remotePath) && videoPath != null) {
			// The progress layout is shown only while a download is pending.
			progressLayout.setVisibility(View.VISIBLE);
			Map<String, String> headers = new HashMap<String, String>();
			String secret = getIntent().getStringExtra("secret");
			if (!TextUtils.isEmpty(secret)) {
				headers.put("share-secret", secret);
			}
			EMClient.getInstance().chatManager().downloadFile(remotePath, videoPath, headers,
					new VideoDownloadCallback(this));
		}
	}

	/**
	 * It attaches a new MediaController on each call, then starts playback from the given path.
	 */
	void playVideo(String path) {
		videoView.setMediaController(new MediaController(this));
		videoView.setVideoPath(path);
		videoView.start();
	}

	@Override
	protected void initListener() {
	}

	@Override
	protected void initEvent() {
	}
}
