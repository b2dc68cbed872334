/*
 * Acts as a second account from the test side, over the HTTP API. The constructor registers the
 * account through AppHost, logs in with call, and keeps the token and userId from the reply. post
 * appends that token to each request, and publish and befriend build on post. call sends
 * alternating name and value strings as a URL-encoded form and parses the JSON reply. upload sends
 * one file as multipart form data to the image host and returns the URL from the reply. An
 * IOException becomes an IllegalStateException, so a failed request fails the test.
 */
package com.cz2030.coolchat.home.dynamic;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cz2030.coolchat.AppHost;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/** A second user's side, driven over HTTP against the stand-in server. */
final class Backend {
	static final String API = "http://api-v2.chatservice.example/";
	final String token;
	final String userId;
	final String mobile;

	/** Registers the account and logs it in. */
	Backend(String nick, String mobile) {
		this.mobile = mobile;
		AppHost.register(nick, mobile, "secret1");
		// Login must follow registration; every post call needs the token and userId read from
		// dataObject.
		JSONObject me = call("User/LoginCheck", "UserName", mobile, "password", "secret1").getJSONObject("dataObject");
		token = me.getString("token");
		userId = me.getString("userId");
	}

	JSONObject post(String path, String... form) {
		// The token goes in as one more query parameter: "Actv/Add" becomes "Actv/Add?token=…",
		// and a path that already has "?" gets "&token=…" instead.
		return call(path + (path.contains("?") ? "&" : "?") + "token=" + token, form);
	}

	int publish(String doc, String link) {
		return post("Actv/Add", "UserId", userId, "Doc", doc, "Link", link).getJSONObject("dataObject").getIntValue("id");
	}

	void befriend(Backend other) {
		post("Friends/Apply", "FriendId", other.userId, "Info", "hi");
		// A friendship needs both sides: this account applies, and the other accepts with its own
		// token.
		other.post("Friends/Accept", "FriendId", userId, "Info", "hi");
	}

	static JSONObject call(String path, String... form) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(API + path).openConnection();
			conn.setDoOutput(true);
			StringBuilder body = new StringBuilder();
			// form must hold names and values in pairs; an odd count fails at form[i + 1]. For
			// ("a", "x y", "b", "1") the body is a=x+y&b=1, and only the values are encoded.
			for (int i = 0; i < form.length; i += 2) {
				body.append(i == 0 ? "" : "&").append(form[i]).append('=').append(URLEncoder.encode(form[i + 1], "UTF-8"));
			}
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			try (OutputStream out = conn.getOutputStream()) {
				out.write(body.toString().getBytes(StandardCharsets.UTF_8));
			}
			try (InputStream in = conn.getInputStream()) {
				return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Stores a file on the image host as an upload does; returns its URL. */
	static String upload(String name, byte[] data) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL("http://images.cdn.example/Upload/upload").openConnection();
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=b0");
			try (OutputStream out = conn.getOutputStream()) {
				// The part header is written in ISO-8859-1 with boundary b0, which matches the
				// Content-Type; the file name goes in unescaped.
				out.write(("--b0\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + name + "\"\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
				out.write(data);
				out.write("\r\n--b0--\r\n".getBytes(StandardCharsets.ISO_8859_1));
			}
			try (InputStream in = conn.getInputStream()) {
				return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("data").getString("url");
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}
}
