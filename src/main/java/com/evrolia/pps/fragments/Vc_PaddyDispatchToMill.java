/*
 * Shows the paddy dispatches to millers that were created within the report date range. When the
 * view is built, the code opens the local database. It reads each row of
 * PADDY_DISPATCHASES_TO_MILLER whose date part falls between the static Reports.fromDate and
 * Reports.toDate, and copies ten columns of each row into a list of strings. It then closes the
 * cursor and the database and hands the list to an adapter for the ListView. Both bounds are read
 * from Reports at that moment, so they need to be set before this fragment builds its view.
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
import com.evrolia.pps.adapter.Vc_PaddyDispatchToMill_adapter;
import com.evrolia.pps.database.DBConnection;

import java.util.ArrayList;

public class Vc_PaddyDispatchToMill extends Fragment {

    View view;
    Context mContext;
    DBConnection db;
    ListView Reports_listView;
    /**
     * One inner list of column strings per matching row, filled only while the view is being
     * created.
     */
    ArrayList<ArrayList<String>> list;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.vc_paddydispatchtomill_report, container, false);
        try {

            mContext = getActivity();
            db = new DBConnection(mContext);
            view = rootView;
            Reports_listView = view.findViewById(R.id.Reports_listView);
            list = new ArrayList<>();
            db.open();
            // Only the first ten characters of CreatedDate are compared, as text, and both bounds
            // are inclusive. A row whose stamp carries a time after its date part still matches
            // when that date part equals toDate.
            Cursor c = db.getTableDataCursor("select * from PADDY_DISPATCHASES_TO_MILLER where substr(CreatedDate,1,10) >='" + Reports.fromDate + "'  and substr(CreatedDate,1,10) <='" + Reports.toDate + "'");
            if (c.getCount() > 0) {
                if (c.moveToFirst()) {
                    do {
                        // Each row is ten strings in the order Vc_Home uses, and the adapter
                        // receives them by position.
                        ArrayList<String> report = new ArrayList<>();
                        report.add(c.getString(c.getColumnIndex("CreatedDate")));
                        report.add(c.getString(c.getColumnIndex("TruckSheetID")));
                        report.add(c.getString(c.getColumnIndex("VehicleNumber")));
                        report.add(c.getString(c.getColumnIndex("MillerID")));
                        report.add(c.getString(c.getColumnIndex("MillerName")));
                        report.add(c.getString(c.getColumnIndex("PaddyType")));
                        report.add(c.getString(c.getColumnIndex("NewGags")));
                        report.add(c.getString(c.getColumnIndex("OldBags")));
                        report.add(c.getString(c.getColumnIndex("TotalBags")));
                        report.add(c.getString(c.getColumnIndex("TotalQty")));
                        list.add(report);
                    }
                    while (c.moveToNext());
                }
            }
            c.close();
            db.close();

            // With no matching rows no adapter is set, so the list stays empty.
            if (list.size() > 0) {
                Vc_PaddyDispatchToMill_adapter madapter = new Vc_PaddyDispatchToMill_adapter(mContext, list);
                Reports_listView.setAdapter(madapter);
            }

        } catch (Exception e) {
            // Any failure is written to the app log and the inflated layout is still returned, so
            // the screen appears without data.
            CommonFunctions.writeLog("PaddyDispatchasesToMillsReports","onCreateView",e.getMessage());
            e.printStackTrace();
        }

        return rootView;
    }


}
