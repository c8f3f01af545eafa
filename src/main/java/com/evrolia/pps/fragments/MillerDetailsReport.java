/*
 * Lists every row of MILLER_MASTER, with no date filter, as MillerCode, MillName, ProprietorMobile
 * and DistanceFromPPC. onCreateView runs one query, copies each row into a four-string list, and
 * attaches MillerDetails_Adapter only when at least one row exists. Any exception is logged and
 * the layout is still returned.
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
import com.evrolia.pps.adapter.MillerDetails_Adapter;
import com.evrolia.pps.database.DBConnection;

import java.util.ArrayList;

public class MillerDetailsReport extends Fragment {
    DBConnection db;
    ListView Reports_listView;
    ArrayList<ArrayList<String>> list;
    Context mContext;
    View mRootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.millerdetails_report, container, false);

        try {
            mContext = getActivity();
            db = new DBConnection(mContext);

            mRootView = rootView;
            Reports_listView = (ListView) mRootView.findViewById(R.id.Reports_listView);
            list = new ArrayList<ArrayList<String>>();

            db.open();
            // A single query covers the whole report since there are no per-key lookups. With no
            // ORDER BY, rows appear in whatever order SQLite returns them.
            Cursor cursor = db.getTableDataCursor("select MillerCode,MillName,ProprietorMobile,DistanceFromPPC from MILLER_MASTER");
            if (cursor.getCount()>0)
            {
                if(cursor.moveToFirst())
                {
                    do
                    {
                        // Values go in the query's column order; the adapter receives them by
                        // position.
                        ArrayList<String> ar = new ArrayList<String>();
                        ar.add(cursor.getString(cursor.getColumnIndex("MillerCode")));
                        ar.add(cursor.getString(cursor.getColumnIndex("MillName")));
                        ar.add(cursor.getString(cursor.getColumnIndex("ProprietorMobile")));
                        ar.add(cursor.getString(cursor.getColumnIndex("DistanceFromPPC")));
                        list.add(ar);
                    }
                    while (cursor.moveToNext());
                }
            }
            cursor.close();
            db.close();

            // With an empty table no adapter is set and the list stays blank.
            if (list.size() > 0) {
                MillerDetails_Adapter adapter1 = new MillerDetails_Adapter(mContext,list);
                Reports_listView.setAdapter(adapter1);
            }
        } catch (Exception e) {
            CommonFunctions.writeLog("MillerDetailsReportS", "onCreateView", e.getMessage());
            e.printStackTrace();
        }
        return rootView;
    }
}
