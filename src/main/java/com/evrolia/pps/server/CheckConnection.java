/*
 * Checks connectivity once per call. With no network it posts message 10 to the caller's handler;
 * otherwise it starts a new ParseThread carrying the context, handler, operation name and the two
 * optional parameters.
 */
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
	String firstParam, secondParam;

	/**
	 * Only the context and handler are kept; methodType is not stored, so the operation comes from
	 * checkNetworkAvailability's argument.
	 */
	public CheckConnection(Context context, Handler handler, String methodType) {
		mContext = context;
		mHandler = handler;
	}

	public CheckConnection(Context context, Handler handler, String methodType, String firstParam, String secondParam) {
		this(context, handler, methodType);
		this.firstParam = firstParam;
		this.secondParam = secondParam;
	}

	/** Runs the operation named here (callers name the same one to the constructor). */
	public void checkNetworkAvailability(String method) {
		if (!isNetworkAvailable(mContext)) {
			// Sends an empty message with what = 10, which the handler must treat as the
			// no-network case.
			mHandler.sendEmptyMessage(10);
		} else {
			new ParseThread(mContext, mHandler, method, firstParam, secondParam).start();
		}
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing ConnectivityManager and no active network both count as offline. The tests'
		// setNetwork(false) clears the active network to reach this case.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
