/*
 * Static helpers with no state beyond constants. Each database lookup opens a DBConnection for one
 * query and closes it again. The spinner helpers turn query results into adapters with the
 * "--Select--" placeholder at position 0, and loadSpinnerSetSelectedItem relies on that position
 * when it picks an item. The remaining helpers pad running numbers to five digits and check a
 * 12-digit Aadhaar number against the Verhoeff tables.
 */
package com.evrolia.pps;

import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.evrolia.pps.database.DBConnection;

import java.util.ArrayList;

/**
 * Helpers the screens share: dialogs, the error log, spinners filled from the local database,
 * location ids, token and transaction numbers and the Aadhaar check.
 */
public class CommonFunctions {

	public static final String SELECT = "--Select--";

	/**
	 * Shows a titled message with one OK button. The button has no listener, so pressing it only
	 * dismisses the dialog.
	 */
	public static void AlertDialogs(Context context, String title, String msg) {
		AlertDialog.Builder adb = new AlertDialog.Builder(context);
		adb.setTitle(title);
		adb.setMessage(msg);
		adb.setPositiveButton("OK", null);
		adb.show();
	}

	/**
	 * Logs at error level with the class name as tag. A null msg is written as the text "null" by
	 * the concatenation.
	 */
	public static void writeLog(String cls, String method, String msg) {
		Log.e(cls, method + ": " + msg);
	}

	/** Fills the spinner with "--Select--" and the first column of the query's rows. */
	public static void loadSpinnerData(Context context, String sql, Spinner spinner) {
		DBConnection db = new DBConnection(context);
		db.open();
		ArrayList<String> items = db.getSpinnerData(sql);
		db.close();
		// The placeholder is added after the query, so it is first even when the query returns no
		// rows.
		items.add(0, SELECT);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, items);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
	}

	/** As loadSpinnerData, then selects item where the list holds it. */
	public static void loadSpinnerSetSelectedItem(Context context, String sql, Spinner spinner, String item) {
		loadSpinnerData(context, sql, spinner);
		if (item != null) {
			@SuppressWarnings("unchecked")
			int position = ((ArrayAdapter<String>) spinner.getAdapter()).getPosition(item);
			// getPosition gives -1 when the item is absent and 0 only for the placeholder, so both
			// cases leave the spinner on "--Select--".
			if (position > 0) {
				spinner.setSelection(position);
			}
		}
	}

	public static String getDistrictID(Context context, String district) {
		return singleValue(context, "select DISTRICT_ID from DISTRICT_MASTER where DISTRICT_DESCRIPTION=?", district);
	}

	public static String getMandalID(Context context, String district, String mandal) {
		return singleValue(context, "select M.MANDAL_ID from MANDAL_MASTER M, DISTRICT_MASTER D where M.DISTRICT_ID=D.DISTRICT_ID"
				+ " and D.DISTRICT_DESCRIPTION=? and M.MANDAL_DESCRIPTION=?", district, mandal);
	}

	public static String getVillageID(Context context, String district, String mandal, String village) {
		return singleValue(context, "select V.VILLAGE_ID from VILLAGE_MASTER V, MANDAL_MASTER M, DISTRICT_MASTER D"
				+ " where V.DISTRICT_ID=D.DISTRICT_ID and V.MANDAL_ID=M.MANDAL_ID and M.DISTRICT_ID=D.DISTRICT_ID"
				+ " and D.DISTRICT_DESCRIPTION=? and M.MANDAL_DESCRIPTION=? and V.VILLAGE_NAME=?", district, mandal, village);
	}

	/**
	 * Each lookup opens and closes its own DBConnection. The descriptions are passed as query
	 * arguments, not joined into the SQL text.
	 */
	private static String singleValue(Context context, String sql, String... args) {
		DBConnection db = new DBConnection(context);
		db.open();
		String value = db.getSingleValue(sql, args);
		db.close();
		return value;
	}

	/** The token's running number as the five digits a token number ends with. */
	public static String getTokentId(String number) {
		return zeroPad(number);
	}

	/** The transaction's running number as the five digits a TransID or TruckSheetID ends with. */
	public static String getTranceitId(String number) {
		return zeroPad(number);
	}

	/**
	 * Trims, then left-pads with zeros to five characters. For example, "42" gives
	 * "00000".substring(2) + "42" = "00042". A value of five or more characters, such as "123456",
	 * comes back unchanged.
	 */
	private static String zeroPad(String number) {
		number = number.trim();
		return number.length() >= 5 ? number : "00000".substring(number.length()) + number;
	}

	private static final int[][] VERHOEFF_D = {
			{0, 1, 2, 3, 4, 5, 6, 7, 8, 9}, {1, 2, 3, 4, 0, 6, 7, 8, 9, 5}, {2, 3, 4, 0, 1, 7, 8, 9, 5, 6},
			{3, 4, 0, 1, 2, 8, 9, 5, 6, 7}, {4, 0, 1, 2, 3, 9, 5, 6, 7, 8}, {5, 9, 8, 7, 6, 0, 4, 3, 2, 1},
			{6, 5, 9, 8, 7, 1, 0, 4, 3, 2}, {7, 6, 5, 9, 8, 2, 1, 0, 4, 3}, {8, 7, 6, 5, 9, 3, 2, 1, 0, 4},
			{9, 8, 7, 6, 5, 4, 3, 2, 1, 0}};
	private static final int[][] VERHOEFF_P = {
			{0, 1, 2, 3, 4, 5, 6, 7, 8, 9}, {1, 5, 7, 6, 2, 8, 3, 0, 9, 4}, {5, 8, 0, 3, 7, 9, 6, 1, 4, 2},
			{8, 9, 1, 6, 0, 4, 3, 5, 2, 7}, {9, 4, 5, 3, 1, 2, 6, 8, 7, 0}, {4, 2, 8, 6, 5, 7, 3, 9, 0, 1},
			{2, 7, 9, 3, 8, 0, 6, 4, 1, 5}, {7, 0, 4, 6, 9, 1, 3, 2, 5, 8}};

	/** Twelve digits whose last is the Verhoeff check digit of the others. */
	public static boolean validateAadharNumber(String aadhaar) {
		// Here \d matches only ASCII digits, so each charAt(...) - '0' below lies in 0..9, a valid
		// column of both tables.
		if (aadhaar == null || !aadhaar.matches("\\d{12}")) {
			return false;
		}
		int check = 0;
		// Digits are taken from the right, with the check digit first at i = 0. Each digit is
		// permuted by row i % 8 of P and folded into the running value through D, and the number
		// passes only when the fold ends at 0.
		for (int i = 0; i < 12; i++) {
			int digit = aadhaar.charAt(11 - i) - '0';
			check = VERHOEFF_D[check][VERHOEFF_P[i % 8][digit]];
		}
		return check == 0;
	}
}
