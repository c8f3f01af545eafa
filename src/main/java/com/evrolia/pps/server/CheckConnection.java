package com.evrolia.pps.server;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;

/**
 * Starts a ParseThread for a web-service operation when the device has a network, and otherwise
 * reports 10 (no network) to the handler.
 */
public class CheckConnection {

	Context mContext;
	Handler mHandler;
	String methodType, firstParam, secondParam;
	boolean withParams;

	public CheckConnection(Context context, Handler handler, String methodType) {
		mContext = context;
		mHandler = handler;
		this.methodType = methodType;
	}

	public CheckConnection(Context context, Handler handler, String methodType, String firstParam, String secondParam) {
		this(context, handler, methodType);
		this.firstParam = firstParam;
		this.secondParam = secondParam;
		withParams = true;
	}

	public void checkNetworkAvailability(String method) {
		if (!isNetworkAvailable(mContext)) {
			mHandler.sendEmptyMessage(10);
		} else if (withParams) {
			new ParseThread(mContext, mHandler, method, firstParam, secondParam).start();
		} else {
			new ParseThread(mContext, mHandler, method).start();
		}
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
