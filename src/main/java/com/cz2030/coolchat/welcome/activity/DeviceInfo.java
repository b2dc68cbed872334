/*
 * Static lookups of device identifiers through the application singleton's system services and the
 * Build fields. The IMEI and the two Wi-Fi values turn a SecurityException from a missing
 * permission into null; the others are read directly.
 */
package com.cz2030.coolchat.welcome.activity;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.cz2030.coolchat.AppApplication;

/**
 * 设备标识：IMEI、MAC、ANDROID_ID、序列号、BSSID、型号；未授权或无法获取时为null
 */
public class DeviceInfo {

	public static String getImei() {
		try {
			TelephonyManager tm = (TelephonyManager) AppApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
			// getDeviceId needs the phone-state permission; without it the SecurityException
			// yields null.
			return tm.getDeviceId();
		} catch (SecurityException e) {
			return null;
		}
	}

	public static String getMacAddress() {
		WifiInfo info = getWifiInfo();
		// Null when getWifiInfo could not get connection info.
		return info == null ? null : info.getMacAddress();
	}

	public static String getAndroidId() {
		return Settings.Secure.getString(AppApplication.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public static String getSerialNumber() {
		// A Build constant, fixed when the class loads.
		return Build.SERIAL;
	}

	public static String getBssid() {
		WifiInfo info = getWifiInfo();
		return info == null ? null : info.getBSSID();
	}

	public static String getModel() {
		return Build.MODEL;
	}

	private static WifiInfo getWifiInfo() {
		try {
			// Shared by the MAC and BSSID lookups, so a refused Wi-Fi permission makes both return
			// null.
			WifiManager wm = (WifiManager) AppApplication.getInstance().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			return wm.getConnectionInfo();
		} catch (SecurityException e) {
			return null;
		}
	}
}
