/*
 * Builds a signed request string: parameters are formatted into a query-like string, signed with
 * HMAC-SHA1 under the secret key, and the signature bytes followed by that string are
 * Base64-encoded. Both public builders call one private method, one passing a deadline and empty
 * tag, the other deadline 0 and a tag.
 */
package com.cz2030.coolchat.util;

import java.util.Random;

public class RequestSigner {

	public static boolean isBlank(String str) {
		// Null, whitespace-only and the literal text "null" after trimming all count as blank; for
		// example " null " is blank.
		return str == null || str.trim().equals("") || str.trim().equals("null");
	}

	/**
	 * 生成带签名的请求串
	 */
	public static String buildPayload(int appId, String accKey, String secretKey, String bucket, long deadLine) {
		return buildPayloadWithExtra(appId, accKey, secretKey, bucket, deadLine, "");
	}

	public static String buildPayloadWithTag(int appId, String accKey, String secretKey, String bucket, String tag) {
		return buildPayloadWithExtra(appId, accKey, secretKey, bucket, 0, tag);
	}

	private static String buildPayloadWithExtra(int appId, String accKey, String secretKey, String bucket, long deadLine, String tag) {
		String payload = null;
		// A blank access or secret key yields null rather than an unsigned string.
		if (isBlank(accKey) || isBlank(secretKey)) {
			return payload;
		}
		long time = System.currentTimeMillis() / 1000;
		int rand = Math.abs(new Random().nextInt());
		int feature = 0;
		String extra = "";
		// The b= parameter appears only for a non-blank bucket; otherwise the order is unchanged.
		if (isBlank(bucket)) {
			extra = String.format("a=%d&k=%s&e=%d&t=%d&r=%d&u=%s&f=%s", appId, accKey, deadLine, time, rand, feature, tag);
		} else {
			extra = String.format("a=%d&b=%s&k=%s&e=%d&t=%d&r=%d&u=%s&f=%s", appId, bucket, accKey, deadLine, time, rand, feature, tag);
		}
		// 签名字节在前，原始串在后，整体做编码
		byte[] signature = org.apache.commons.codec.digest.HmacUtils.hmacSha1(secretKey, extra);
		byte[] bdata = new byte[signature.length + extra.getBytes().length];
		System.arraycopy(signature, 0, bdata, 0, signature.length);
		System.arraycopy(extra.getBytes(), 0, bdata, signature.length, extra.getBytes().length);
		byte[] base64 = org.apache.commons.codec.binary.Base64.encodeBase64(bdata);
		payload = new String(base64);
		return payload;
	}

}
