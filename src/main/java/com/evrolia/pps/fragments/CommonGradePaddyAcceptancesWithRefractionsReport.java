/*
 * Same flow as the A-grade report, but for paddy of type '2'. It reads the distinct procured
 * TransIDs within the Reports date range, runs the SP report query once per TransID with type "2",
 * and collects nine string columns per row for CommonGradePaddyAcceptancesWithRefractionsAdapter.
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
import com.evrolia.pps.adapter.CommonGradePaddyAcceptancesWithRefractionsAdapter;
import com.evrolia.pps.database.DBConnection;
import com.evrolia.pps.database.SP;

import java.util.ArrayList;
import java.util.List;

public class CommonGradePaddyAcceptancesWithRefractionsReport extends Fragment {

	Context mContext;
	DBConnection db;
	View mRootView;
	ListView Reports_listView;
	ArrayList<ArrayList<String>> list;

	public CommonGradePaddyAcceptancesWithRefractionsReport() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {

		View rootView = inflater.inflate(
				R.layout.common_paddy_acceptence_with_refractions_report,
				container, false);

		try {
			mContext = getActivity();
			db = new DBConnection(mContext);

			mRootView = rootView;
			Reports_listView = (ListView) mRootView
					.findViewById(R.id.Reports_listView);

			list = new ArrayList<ArrayList<String>>();

			db.open();
			// The date part of CreatedDate is compared as text against fromDate and toDate, both
			// inclusive. Both sides must use the same zero-padded format, or rows will be wrongly
			// included or left out.
			List<String> TransIDs = db
					.getSingleColumnData("Select distinct TransID from PADDY_TRANSACTION_DETAILS where PaddyType='2' and PaddyProcured_Status='Y' and substr(CreatedDate,1,10) >='"
							+ Reports.fromDate
							+ "'  and substr(CreatedDate,1,10) <='"
							+ Reports.toDate + "'");
			db.close();

			// Each iteration opens the connection, runs the query, and closes both the cursor and
			// the connection. An empty TransID list skips all queries.
			for (int i = 0; i < TransIDs.size(); i++) {
				db.open();
				Cursor reportCursor = db.getTableDataCursor(SP
						.PaddyAcceptancesWithRefractionsReport_SP(
								TransIDs.get(i), "2"));
				if (reportCursor.getCount() > 0) {
					if (reportCursor.moveToFirst()) {
						do {
							ArrayList<String> tempList = new ArrayList<String>();

							// The positions must match the adapter. Unlike the A-grade report,
							// there is no LowGradeGrain column here, so each row holds nine
							// entries rather than ten.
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

							list.add(tempList);

						} while (reportCursor.moveToNext());
					}
				}
				reportCursor.close();
				db.close();
			}

			// With no rows, no adapter is set and the list view stays blank.
			if (list.size() > 0) {

				CommonGradePaddyAcceptancesWithRefractionsAdapter adapter = new CommonGradePaddyAcceptancesWithRefractionsAdapter(
						mContext, list);
				Reports_listView.setAdapter(adapter);
			}

		} catch (Exception e) {
			// Any exception is logged, and the layout is still returned to the fragment manager.
			CommonFunctions.writeLog(
					"CommonGradePaddyAcceptancesWithRefractionsReport",
					"onCreateView", e.getMessage());
			e.printStackTrace();
		}

		return rootView;
	}
}
