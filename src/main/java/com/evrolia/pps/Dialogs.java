/*
 * Passes dialogs through to CommonFunctions.AlertDialogs, so both show the same OK-only alert.
 */
package com.evrolia.pps;

import android.content.Context;

/**
 * Message dialogs the screens show.
 */
public class Dialogs {

	public static void AlertDialogs(Context context, String title, String msg) {
		CommonFunctions.AlertDialogs(context, title, msg);
	}
}
