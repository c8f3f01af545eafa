/*
 * Builds a report of procured paddy of type '1' created within the date range held in
 * Reports.fromDate and Reports.toDate. It first reads the matching distinct TransIDs. It then runs
 * the SP report query once per TransID and gathers each result row as a list of ten strings. Those
 * rows are handed to AgradePaddyAcceptancesWithRefractionsAdapter.
 */
package com.evrolia.pps.fragments;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.evrolia.pps.CommonFunctions;
import com.evrolia.pps.R;
import com.evrolia.pps.Reports;
import com.evrolia.pps.adapter.AgradePaddyAcceptancesWithRefractionsAdapter;
import com.evrolia.pps.database.DBConnection;
import com.evrolia.pps.database.SP;

import java.util.ArrayList;
import java.util.List;

public class AgradePaddyAcceptancesWithRefractionsReport extends Fragment {
	Context mContext;
	DBConnection db;
	View mRootView;
	ListView Reports_listView;
	ArrayList<ArrayList<String>> list;

	public AgradePaddyAcceptancesWithRefractionsReport() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {

		View rootView = inflater.inflate(
				R.layout.paddy_acceptence_with_refractions_report, container,
				false);

		try {
			mContext = getActivity();
			db = new DBConnection(mContext);

			mRootView = rootView;
			Reports_listView = (ListView) mRootView
					.findViewById(R.id.Reports_listView);

			list = new ArrayList<ArrayList<String>>();

			db.open();
			// The first ten characters of CreatedDate are compared to the range bounds as text, so
			// this works only when both sides share a fixed-width date format such as yyyy-MM-dd.
			// Both bounds are inclusive.
			List<String> TransIDs = db
					.getSingleColumnData("Select distinct TransID from PADDY_TRANSACTION_DETAILS where PaddyType='1' and PaddyProcured_Status='Y' and substr(CreatedDate,1,10) >='"
							+ Reports.fromDate
							+ "'  and substr(CreatedDate,1,10) <='"
							+ Reports.toDate + "'");
			// The connection is closed here and reopened for each TransID below. Every query
			// therefore runs inside its own open/close pair.
			db.close();

			// If no TransIDs match, the loop does nothing and the list stays empty.
			for (int i = 0; i < TransIDs.size(); i++) {
				db.open();
				Cursor reportCursor = db.getTableDataCursor(SP
						.PaddyAcceptancesWithRefractionsReport_SP(
								TransIDs.get(i), "1"));
				if (reportCursor.getCount() > 0) {
					if (reportCursor.moveToFirst()) {
						do {
							ArrayList<String> tempList = new ArrayList<String>();

							// The adapter reads values by position, so this order must stay fixed:
							// farmer, registration, transaction, quantity, moisture, organic,
							// inorganic, damaged, immature, low grade. If a column is missing,
							// getColumnIndex returns -1, getString then throws, and the catch
							// below abandons the whole report.
							tempList.add(reportCursor.getString(reportCursor
									.getColumnIndex("FarmerName")));
							tempList.add(reportCursor.getString(reportCursor
									.getColumnIndex("RegistrationNo")));
							tempList.add(reportCursor.getString(reportCursor
									.getColumnIndex("TransID")));
							tempList.add(reportCursor.getString(reportCursor
									.getColumnIndex("Quantity")));
							tempList.add(reportCursor.getString(reportCursor
									.getColumnIndex("Moisture")));
							tempList.add(reportCursor.getString(reportCursor
									.getColumnIndex("OrganicForeignMatter")));
							tempList.add(reportCursor.getString(reportCursor
									.getColumnIndex("InOrganicForeignMatter")));
							tempList.add(reportCursor.getString(reportCursor
									.getColumnIndex("DamagedGrains")));
							tempList.add(reportCursor.getString(reportCursor
									.getColumnIndex("ImmaturedGrains")));
							tempList.add(reportCursor.getString(reportCursor
									.getColumnIndex("LowGradeGrain")));

							list.add(tempList);

						} while (reportCursor.moveToNext());
					}
				}
				reportCursor.close();
				db.close();
			}

			// An adapter is set only when rows exist. With no rows, the list view keeps no adapter
			// and shows nothing.
			if (list.size() > 0) {

				AgradePaddyAcceptancesWithRefractionsAdapter adapter = new AgradePaddyAcceptancesWithRefractionsAdapter(
						mContext, list);
				Reports_listView.setAdapter(adapter);
			}

		} catch (Exception e) {
			// Any failure is logged and the inflated view is still returned, so the screen opens
			// either empty or partly built.
			CommonFunctions
					.writeLog("AgradePaddyAcceptancesWithRefractionsReport",
							"onCreateView", e.getMessage());
			e.printStackTrace();
		}

		return rootView;
	}
}
