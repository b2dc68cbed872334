/*
 * Captures BackgroundModel as a fastjson type, so that getType() lets OtherInfoBackgroundHandler
 * parse a background reply straight into that class.
 */
package com.cz2030.coolchat.home.nearby.activity;

import com.cz2030.coolchat.model.BackgroundModel;

class BackgroundTypeToken extends com.alibaba.fastjson.TypeReference<BackgroundModel> {
	final OtherInfoBackgroundHandler owner;

	BackgroundTypeToken(OtherInfoBackgroundHandler owner) {
		this.owner = owner;
	}
}
