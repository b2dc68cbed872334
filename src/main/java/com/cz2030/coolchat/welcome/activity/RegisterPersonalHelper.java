/*
 * Holds a reference to RegisterPersonalActivity and has no behaviour of its own.
 */
package com.cz2030.coolchat.welcome.activity;

class RegisterPersonalHelper {
	final RegisterPersonalActivity activity;

	RegisterPersonalHelper(RegisterPersonalActivity a) {
		activity = a;
	}
}
