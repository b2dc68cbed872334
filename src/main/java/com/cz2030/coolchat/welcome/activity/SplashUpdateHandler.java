/*
 * Receives the version-check result for the splash screen. When what is 0 and arg1 is 1, the
 * message carries JSON that is parsed into a VersionModel and stored on the activity. A version
 * string that differs from the installed version name sets hasUpdate, which SplashJumpRunnable
 * later passes on. what -1 and arg1 -1 only log.
 */
package com.cz2030.coolchat.welcome.activity;

import android.os.Handler;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.cz2030.coolchat.R;
import com.cz2030.coolchat.home.personalhomepage.fragment.ApplicationSettingsFragment;
import com.cz2030.coolchat.util.Logger;

class SplashUpdateHandler extends Handler {
	final SplashActivity activity;

	SplashUpdateHandler(SplashActivity a) {
		activity = a;
	}

	@Override
	public void handleMessage(android.os.Message msg) {
		// Messages can arrive after the splash has closed; returning early keeps them from
		// touching a destroyed activity.
		if (activity.isDestroyed()) {
			return;
		}
		switch (msg.what) {
			case -1:
				Logger.debug("spalshactivity...updatehandler", activity
						.getResources().getString(R.string.get_version_fail));
				break;
			case 0:
				switch (msg.arg1) {
					case 1:// 有版本文件
						// VersionModelTypeToken supplies the target type for fastjson, and the
						// empty Feature array keeps the default parse options.
						activity.versionModel = JSON.parseObject(msg.obj
										.toString(),
								new VersionModelTypeToken(this).getType(),
								new Feature[0]);
						String currentVersion = ApplicationSettingsFragment
								.getVersionName(activity);
						// Versions are compared with equals, so any difference counts as an
						// update; for example "1.2" against "1.3" sets hasUpdate.
						if (activity.versionModel.getVersion().equals(
								currentVersion)) {
							Logger.debug("spalshactivity...updatehandler",
									activity.getString(R.string.no_update));
						} else {
							Logger.debug("spalshactivity...updatehandler",
									" is showing update dialog.....");
							activity.hasUpdate = true;
						}
						break;
					case -1:
						Logger.debug("spalshactivity...updatehandler..", "-1>>>>"
								+ activity.getResources().getString(
								R.string.no_version_info));
						break;
				}
				break;
		}
	}
}
