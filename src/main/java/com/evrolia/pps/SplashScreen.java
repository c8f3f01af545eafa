/*
 * Startup screen that records device details and today's date, then moves on to the login page or,
 * on the server path, to an update check. onCreate writes first-launch values to the PPS_MyPref
 * preferences, and on later launches restores the device id and the last recorded date. If that
 * date is not after today, it saves today and opens LoginPage after 500 ms; otherwise it shows a
 * notice and stays. getDataFromServer starts a connection check through CheckConnection and reacts
 * to its result codes in a Handler, and AlertDialogs offers a retry that calls getDataFromServer
 * again.
 */
package com.evrolia.pps;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.evrolia.pps.server.CheckConnection;
import com.evrolia.pps.server.WebserviceCall;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class SplashScreen extends Activity 
{
	Handler mHandler;
	CheckConnection conn_obj;

	@SuppressLint("HandlerLeak")
	private void getDataFromServer(final String methodName) 
	{
		// Created on the main thread, so the handler uses that thread's looper. Overriding
		// dispatchMessage routes every message, whether posted or sent, through these checks.
		mHandler = new Handler()
		{
			public void dispatchMessage(Message msg) 
			{
				super.dispatchMessage(msg);
				// Codes 1 and 12 count as success. They lead to the update check when
				// HomeData.smUpgrade_displayflag is set, and straight to login otherwise.
				if (msg.what == 12 || msg.what == 1) 
				{
					if (HomeData.smUpgrade_displayflag)
					{
						checkAppUpdate();
					}
					else
					{
						startActivity(new Intent(SplashScreen.this, LoginPage.class));
						finish();
					}
				}

				//************************************Error************************************
				if (msg.what == 100) 
				{
					// Code 100 shows the WebserviceCall.Error text in the same retry dialog.
					System.out.println("********Error Occered************");
					AlertDialogs("Information!!", WebserviceCall.Error, methodName);
				}

				//************************************No Internet************************************
				if (msg.what == 10 || msg.what == 11 || msg.what == 98 || msg.what == 21) 
				{
					// Codes 10, 11, 98 and 21 are all treated as a communication failure and offer
					// a retry.
					System.out.println("********No Internet Connection************");
					AlertDialogs("Server unavailable!!", "Oops! Could not communicate with ExampleOrg Servers. Do you wish to retry?", methodName);
				}
			}
		};
		// A new CheckConnection is built on every call, including each retry. The check runs under
		// the GetUpdates name, while methodName is what the retry dialog repeats.
		conn_obj = new CheckConnection(SplashScreen.this, mHandler, methodName);
		conn_obj.checkNetworkAvailability("GetUpdates");
	}

	/**
	 * @return true if network available
	 */
	public static boolean isNetworkAvailable(Context context) {
		Log.d("network", "checking if network available");
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo;		
		boolean isAvailable = false;
		boolean ret = true;
		// The loop body runs only once because of the break. The result is true only when an
		// active network exists and reports itself connected.
		while (ret) {
			networkInfo = connectivityManager.getActiveNetworkInfo();
			Log.d("network", "net object is............." + networkInfo);
			if (networkInfo != null) {
				if (networkInfo == null)
					isAvailable = false;
				else {
					isAvailable = networkInfo.isConnected();
				}
			} else {								
				isAvailable = false;
			}
			break;
		}
		return isAvailable;     
	}
	
	public void AlertDialogs(String title,String msg,final String methodName) 
	{
		AlertDialog.Builder adb = new AlertDialog.Builder(SplashScreen.this);
		adb.setTitle(title);
		adb.setMessage(msg);
		// YES repeats the same server request, and NO closes the splash screen.
		adb.setPositiveButton("YES", new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialog, int which) 
			{
				getDataFromServer(methodName);
			}
		});

		adb.setNegativeButton("NO", new DialogInterface.OnClickListener() 
		{
			public void onClick(DialogInterface dialog, int which) 
			{
				finish();
			}
		});
		adb.show();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splashscreen);
		
		// Device details are read before the first-launch block, so sDeviceId and sAppVersion are
		// set when they are written to preferences.
		HomeData.readDeviceDetails(SplashScreen.this);

		Calendar c = Calendar.getInstance(); 
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		HomeData.current_date = sdf.format(c.getTime());
		System.out.println("Current Date and Time::"+HomeData.current_date);
				
		SharedPreferences pref = getSharedPreferences("PPS_MyPref", Context.MODE_PRIVATE);
		String preDate=null;
		// On first launch, the install flag, launch date, device id, version and today's date are
		// stored. preDate then equals today, so the date check below passes.
		if (!pref.contains("AppInstalled")) 
		{
			SharedPreferences.Editor editor = pref.edit();
			editor.putBoolean("AppInstalled", true);
			editor.putString("AppLaunchDate", HomeData.current_date);
			editor.putString("DeviceID", HomeData.sDeviceId);
			editor.putString("Version", HomeData.sAppVersion);
			editor.putString("CurrentDate", HomeData.current_date);
			editor.commit();
			preDate=HomeData.current_date;
		}
		else
		{
			// On later launches, the device id from preferences replaces the one readDeviceDetails
			// set.
			HomeData.sDeviceId=pref.getString("DeviceID", null);
			preDate=pref.getString("CurrentDate", null);
		}
		Date date1;
		Date date2;
		try {
			date1 = sdf.parse(preDate);
			date2 = sdf.parse(HomeData.current_date);

			// A stored date later than today means the device clock is behind the last launch, so
			// login is not opened and a notice is shown instead. For example, stored day 10 and
			// today day 9 of the same month gives the notice.
			if(date1.before(date2) || date1.equals(date2))
			{
				SharedPreferences.Editor editor = pref.edit();
				editor.putString("CurrentDate", HomeData.current_date);
				editor.commit();

				System.out.println("Device IMEI:::"+HomeData.sDeviceId);
				Handler handler = new Handler();
				final Runnable r = new Runnable() 
				{
					public void run() 
					{
						startActivity(new Intent(SplashScreen.this, LoginPage.class));
						finish();
					}
				};
				// Login opens after 500 ms, and the splash screen then finishes.
				handler.postDelayed(r, 500);
			}
			else
			{
		
				CommonFunctions.AlertDialogs(SplashScreen.this,"Information!!", "Please select valid date");
			}
		} catch (ParseException e) {
			// A stored date that can't be parsed is only printed, which leaves the splash screen
			// open.
			e.printStackTrace();
		}

	}

	@Override
	protected void onPause()
	{	
		super.onPause();
	}

	@Override
	protected void onRestart()
	{
		super.onRestart();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
	}

	@Override
	protected void onStart()
	{
		super.onStart();
	}
	
	public void CheckAppUpdates()
	{
		// Opens the update page without any version check and closes the splash screen.
		startActivity(new Intent(SplashScreen.this, AppUpdatePage.class));
		finish();
	}

	@Override
	protected void onStop() 
	{
		super.onStop();
	}
	
	private void checkAppUpdate() {
		String appVersion="";
		if (HomeData.smUpgrade_displayflag)
		{
			appVersion = HomeData.sAppVersion;

			if (appVersion != null) 
			{
				if (appVersion.trim().length() == 0) { 
				}
			}
		}
		try {
			String SplshScrnAPKVersion="";
			SplshScrnAPKVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;

			// An update is needed only when both version strings exist, differ, and the installed
			// one is lower when read as a float. A version that doesn't parse as a float throws,
			// and the catch opens login.
			if(SplshScrnAPKVersion!=null && HomeData.smAppSettingVersion!=null
					&& !SplshScrnAPKVersion.equals(HomeData.smAppSettingVersion)
					&& Float.parseFloat(SplshScrnAPKVersion)<Float.parseFloat(HomeData.smAppSettingVersion))
			{
				SharedPreferences prefs = getBaseContext().getSharedPreferences("user_settings", MODE_PRIVATE);
				// The update page opens only when no updatecheckday value is stored. If one is
				// stored, nothing is started here and the splash screen stays up.
				String statusupdatecheckday = prefs.getString("updatecheckday", "");
				
				if (statusupdatecheckday != null) 
				{
					if (statusupdatecheckday.trim().length() == 0) 
					{
						startActivity(new Intent(SplashScreen.this, AppUpdatePage.class));
						SplashScreen.this.finish();
					}
				}
			}
			else
			{
				// If the versions are equal, either one is missing, or the installed one is not
				// lower, the app goes to login.
				startActivity(new Intent(SplashScreen.this, LoginPage.class));
				finish();
			}
		} catch (Exception e) {	
			startActivity(new Intent(SplashScreen.this, LoginPage.class));
			finish();
		}
	}
}
