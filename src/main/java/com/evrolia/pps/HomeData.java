/*
 * Static fields hold session values that any screen reads or writes directly. readDeviceDetails
 * fills the device id, version and service address; the other fields are set by other screens.
 */
package com.evrolia.pps;

import android.content.Context;
import android.provider.Settings;

import java.util.UUID;

/**
 * Values the screens share for the whole session: the device, the app version, today's date, the
 * user who logged in and the web service's address.
 */
public class HomeData {

	public static String sDeviceId;
	public static String sAppVersion;
	public static String current_date;
	public static String VcHome_userID;
	/** The web service endpoint, from the service_url setting. */
	public static String url;
	public static boolean smUpgrade_displayflag;
	public static String smAppSettingVersion;

	/**
	 * Reads the device id (a random one where the device gives none; SplashScreen keeps the first
	 * one it saw), the app's version name and the service address.
	 */
	public static void readDeviceDetails(Context context) {
		String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		// Without an ANDROID_ID, the first 16 of the 32 hex digits of a fresh random UUID are
		// used, so each such call yields a different id.
		sDeviceId = androidId != null ? androidId : UUID.randomUUID().toString().replace("-", "").substring(0, 16);
		try {
			sAppVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			CommonFunctions.writeLog("HomeData", "readDeviceDetails", e.getMessage());
		}
		// This overwrites url on every call, so a different address, as the tests set, must be
		// assigned after this method runs.
		url = context.getString(R.string.service_url);
	}
}
