/*
 * Lists registered farmers. It runs the single query from SP.FarmerDetailsReports_SP with no date
 * filter, copies twelve columns of each row into a string list, and binds the rows to
 * FarmerRegDetailsAdapter. The database is opened for just that one query and closed before the
 * adapter is built.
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
import com.evrolia.pps.adapter.FarmerRegDetailsAdapter;
import com.evrolia.pps.database.DBConnection;
import com.evrolia.pps.database.SP;

import java.util.ArrayList;

public class FarmerRegDetailsReports extends Fragment {
	Context mContext;
	DBConnection db;
	View mRootView;
	ListView Reports_listView,Reports_listView_upload;
	ArrayList<ArrayList<String>> list;

	public FarmerRegDetailsReports() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {

		View rootView = inflater.inflate(
				R.layout.farmer_regdetails_report, container, false);

		try {
			mContext = getActivity();
			db = new DBConnection(mContext);

			mRootView = rootView;
			Reports_listView = (ListView) mRootView
					.findViewById(R.id.Reports_listView);

			list = new ArrayList<ArrayList<String>>();

			db.open();
			// Unlike the procurement reports, there is one query in total rather than one per
			// TransID, and no date range is applied.
			Cursor reportCursor = db.getTableDataCursor(SP
					.FarmerDetailsReports_SP());
			if (reportCursor.getCount() > 0) {
				if (reportCursor.moveToFirst()) {
					do {
						ArrayList<String> tempList = new ArrayList<String>();

						// The adapter reads values by position: registration number, farmer,
						// father, mobile, district, mandal, village, bank, branch, account,
						// extent, and then IsSync last.
						tempList.add(reportCursor.getString(reportCursor
								.getColumnIndex("RegistrationNo")));
						
						tempList.add(reportCursor.getString(reportCursor
								.getColumnIndex("FarmerName")));
						
						tempList.add(reportCursor.getString(reportCursor
								.getColumnIndex("FarmerFatherName")));
						
						tempList.add(reportCursor.getString(reportCursor
								.getColumnIndex("FMobile")));
						
						tempList.add(reportCursor.getString(reportCursor
								.getColumnIndex("DISTRICT_DESCRIPTION")));
						
						tempList.add(reportCursor.getString(reportCursor
								.getColumnIndex("MANDAL_DESCRIPTION")));
						
						tempList.add(reportCursor.getString(reportCursor
								.getColumnIndex("VILLAGE_NAME")));
						
						tempList.add(reportCursor.getString(reportCursor
								.getColumnIndex("BankName")));
						
						tempList.add(reportCursor.getString(reportCursor
								.getColumnIndex("BranchName")));
						
						tempList.add(reportCursor.getString(reportCursor
								.getColumnIndex("BankAccountNo")));
						
						tempList.add(reportCursor.getString(reportCursor
								.getColumnIndex("TotalExtent")));
						
						tempList.add(reportCursor.getString(reportCursor
								.getColumnIndex("IsSync")));
						
						list.add(tempList);

					} while (reportCursor.moveToNext());
				}
			}
			reportCursor.close();
			db.close();

			// No rows means no adapter is attached and the list stays empty.
			if (list.size() > 0) {

				FarmerRegDetailsAdapter adapter = new FarmerRegDetailsAdapter(mContext, list);
				Reports_listView.setAdapter(adapter);
			}

		} catch (Exception e) {
			// Errors are logged with the class and method name, and the already inflated view is
			// returned anyway.
			CommonFunctions
					.writeLog("FarmerRegDetailsReports", "onCreateView", e.getMessage());
			e.printStackTrace();
		}

		return rootView;
	}
}
