package com.cz2030.coolchat.welcome.fragment;

import com.a.a.g;
import com.cz2030.coolchat.model.UserModel;

class UserModelToken extends g<UserModel> {
	final LoginResultHandler handler;

	UserModelToken(LoginResultHandler handler) {
		this.handler = handler;
	}
}
