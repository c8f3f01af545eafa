/*
 * Builds the report of paddy dispatches to rice mills for the inclusive range in Reports.fromDate
 * and Reports.toDate. onCreateView collects the distinct TruckSheetID values from
 * PADDY_DISPATCHASES_TO_MILLER whose CreatedDate falls in range. It runs the query from
 * SP.paddyDispatchesToRiceMillsReport_SP for each one and flattens every returned row into
 * seventeen strings for PaddyDispatchesToRiceMillsReportAdapter. The adapter is attached only when
 * rows were found, the database is opened and closed around each query, and exceptions are logged
 * while the view is still returned.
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
import com.evrolia.pps.adapter.PaddyDispatchesToRiceMillsReportAdapter;
import com.evrolia.pps.database.DBConnection;
import com.evrolia.pps.database.SP;

import java.util.ArrayList;
import java.util.List;

public class PaddyDispatchasesToMillsReports extends Fragment {
    DBConnection db;
    ListView Reports_listView;
    ArrayList<ArrayList<String>> list;
    Context mContext;
    View mRootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dispatches_to_rice_mills_reports, container, false);

        try {
            mContext = getActivity();
            db = new DBConnection(mContext);

            mRootView = rootView;
            Reports_listView = (ListView) mRootView.findViewById(R.id.Reports_listView);
            list = new ArrayList<ArrayList<String>>();

            db.open();
            // The first ten characters of CreatedDate are compared as text, inclusive at both
            // ends. distinct keeps a truck sheet that has several dispatch rows from being queried
            // twice and its rows listed twice.
            List<String> truchSheetId = db.getSingleColumnData("Select distinct TruckSheetID from PADDY_DISPATCHASES_TO_MILLER where substr(CreatedDate,1,10) >='"+ Reports.fromDate + "'  and substr(CreatedDate,1,10) <='" + Reports.toDate + "'");
            db.close();
            // One open, query and close cycle per truck sheet; with no IDs in range the loop does
            // nothing and list stays empty.
            for (int i = 0; i < truchSheetId.size(); i++)
            {
                db.open();
                // The per-sheet query comes from SP, so any further filtering is decided there.
                // The reads below need every column they name to be present in its result.
                Cursor cursor = db.getTableDataCursor(SP.paddyDispatchesToRiceMillsReport_SP(truchSheetId.get(i)));
                if (cursor.getCount()>0)
                {
                    if(cursor.moveToFirst())
                    {
                        do
                        {
                            // Seventeen values in a fixed order: sheet and miller details, then
                            // New, Old and Qty triples for GradeA, Common and Total, then
                            // VerifiedBy and Is_Sync. The adapter reads them by position, so
                            // adding or moving one shifts every value after it.
                            ArrayList<String> ar = new ArrayList<String>();
                            ar.add(cursor.getString(cursor.getColumnIndex("CreatedDate")));
                            ar.add(cursor.getString(cursor.getColumnIndex("TruckSheetID")));
                            ar.add(cursor.getString(cursor.getColumnIndex("TransportDate")));
                            ar.add(cursor.getString(cursor.getColumnIndex("MillerID")));
                            ar.add(cursor.getString(cursor.getColumnIndex("MillerName")));
                            ar.add(cursor.getString(cursor.getColumnIndex("DistanceFromPPC")));
                            ar.add(cursor.getString(cursor.getColumnIndex("GradeANew")));
                            ar.add(cursor.getString(cursor.getColumnIndex("GradeAOld")));
                            ar.add(cursor.getString(cursor.getColumnIndex("GradeAQty")));
                            ar.add(cursor.getString(cursor.getColumnIndex("CommonNew")));
                            ar.add(cursor.getString(cursor.getColumnIndex("CommonOld")));
                            ar.add(cursor.getString(cursor.getColumnIndex("CommonQty")));
                            ar.add(cursor.getString(cursor.getColumnIndex("TotalNew")));
                            ar.add(cursor.getString(cursor.getColumnIndex("TotalOld")));
                            ar.add(cursor.getString(cursor.getColumnIndex("TotalQty")));
                            ar.add(cursor.getString(cursor.getColumnIndex("VerifiedBy")));
                            ar.add(cursor.getString(cursor.getColumnIndex("Is_Sync")));
                            list.add(ar);
                        }
                        while (cursor.moveToNext());
                    }
                }
                // The cursor is released before the connection it reads from.
                cursor.close();
                db.close();
            }

            // No rows means no adapter, so the list stays blank.
            if (list.size() > 0) {
                PaddyDispatchesToRiceMillsReportAdapter adapter1 = new PaddyDispatchesToRiceMillsReportAdapter(mContext,list);
                Reports_listView.setAdapter(adapter1);
            }
        } catch (Exception e) {
            CommonFunctions.writeLog("PaddyDispatchasesToMillsReports", "onCreateView", e.getMessage());
            e.printStackTrace();
        }
        return rootView;
    }
}
