/*
 * Captures UserDetailModel as a fastjson type, so UserDetailHandler can parse the detail reply
 * into that class.
 */
package com.cz2030.coolchat.home.nearby.activity;

import com.cz2030.coolchat.model.UserDetailModel;

class UserDetailTypeToken extends com.alibaba.fastjson.TypeReference<UserDetailModel> {
	final UserDetailHandler owner;

	UserDetailTypeToken(UserDetailHandler owner) {
		this.owner = owner;
	}
}
