/*
 * Stand-in for the Bluetooth thermal printer's SDK (the printer is a device, not to be had here).
 * It takes every call the screens make and writes each printed line to android.util.Log under
 * the tag "ThermalPrinter", so a run can read what a receipt printed.
 */
package com.alvevex.thermalprinter;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.util.Log;

import java.io.IOException;

public class AlvevexThermalPrinter {

	public static final String TAG = "ThermalPrinter";

	public void openBT(String address) throws IOException {
		if (address == null || address.trim().length() == 0) {
			throw new IOException("No printer address");
		}
		Log.i(TAG, "[open " + address + "]");
	}

	public void multiLinguallinePrint(String address, String text, int size, Typeface typeface) {
		Log.i(TAG, text);
	}

	public void multiLingualPrint(String address, String text, int size, Typeface typeface) {
		Log.i(TAG, text);
	}

	public void logoPrinting(String address, Bitmap logo) {
		Log.i(TAG, logo == null ? "[no logo]" : "[logo " + logo.getWidth() + "x" + logo.getHeight() + "]");
	}

	public void printData(byte[] data) {
		Log.i(TAG, "[" + data.length + " command bytes]");
	}
}
