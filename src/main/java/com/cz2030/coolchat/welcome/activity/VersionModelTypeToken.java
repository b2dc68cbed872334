package com.cz2030.coolchat.welcome.activity;

import com.a.a.g;
import com.cz2030.coolchat.model.VersionModel;

class VersionModelTypeToken extends g<VersionModel> {
	final SplashUpdateHandler outerHandler;

	VersionModelTypeToken(SplashUpdateHandler a) {
		outerHandler = a;
	}
}
