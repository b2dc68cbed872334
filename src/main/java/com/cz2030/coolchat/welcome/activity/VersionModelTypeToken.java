/*
 * A fastjson TypeReference subclass whose getType yields VersionModel for SplashUpdateHandler's
 * parse; the handler it stores is not otherwise used here.
 */
package com.cz2030.coolchat.welcome.activity;

import com.alibaba.fastjson.TypeReference;
import com.cz2030.coolchat.model.VersionModel;

class VersionModelTypeToken extends TypeReference<VersionModel> {
	final SplashUpdateHandler outerHandler;

	VersionModelTypeToken(SplashUpdateHandler a) {
		outerHandler = a;
	}
}
