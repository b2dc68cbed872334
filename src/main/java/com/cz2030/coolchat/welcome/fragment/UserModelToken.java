/*
 * Fastjson TypeReference subclass carrying the UserModel type for parsing the login reply.
 */
package com.cz2030.coolchat.welcome.fragment;

import com.alibaba.fastjson.TypeReference;
import com.cz2030.coolchat.model.UserModel;

class UserModelToken extends TypeReference<UserModel> {
	final LoginResultHandler handler;

	UserModelToken(LoginResultHandler handler) {
		this.handler = handler;
	}
}
