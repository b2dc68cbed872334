package com.cz2030.coolchat.util;

import android.content.Context;
import android.os.Message;
import android.widget.Toast;

import com.cz2030.coolchat.R;
import com.cz2030.coolchat.model.PreferenceModel;

/**
 * Toast生成的工具类
 *
 */
public class ToastUtil {
	/**
	 * id must name a string resource, or getString throws.
	 */
	public static void showToastById(Context context, int id) {
        String tip = context.getResources().getString(id);
        Toast.makeText(context, tip, Toast.LENGTH_SHORT).show();
	}
	public static void showToastFromMessage(Context context, Message message) {
		// A failed request's message has no STATUSDES: it is told as a timeout, as the handlers that check arg1 do.
		String tip = message.getData().getString(PreferenceModel.STATUSDES, context.getString(R.string.request_timeout));
        Toast.makeText(context, tip, Toast.LENGTH_SHORT).show();
	}
	/**
	 * Toasts must be shown from a thread with a Looper.
	 */
	public static void showToast(Context context, String content) {
        Toast.makeText(context, content, Toast.LENGTH_SHORT).show();
	}
}
