/*
 * Builds a day-by-day gunny stock account for the inclusive range in Reports.fromDate and
 * Reports.toDate. onCreateView collects the distinct ten-character dates of
 * GUNNYS_MANAGEMENT.RECEIVED_GIVEN_DATE within the range. For each date it runs the query string
 * produced by SP.gunnyStockAccountReport_SP and copies each returned row into a seven-string list.
 * The rows go to GunnyStockAccountReportAdapter only when at least one was found; exceptions are
 * logged and the layout is still returned.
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
import com.evrolia.pps.adapter.GunnyStockAccountReportAdapter;
import com.evrolia.pps.database.DBConnection;
import com.evrolia.pps.database.SP;

import java.util.ArrayList;
import java.util.List;

public class GunnyStockAccountReport extends Fragment {
    DBConnection db;
    ListView Reports_listView;
    ArrayList<ArrayList<String>> list;
    Context mContext;
    View mRootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.gunny_stock_account_report, container, false);

        try {
            mContext = getActivity();
            db = new DBConnection(mContext);

            mRootView = rootView;
            Reports_listView = (ListView) mRootView.findViewById(R.id.Reports_listView);
            list = new ArrayList<ArrayList<String>>();

            db.open();
            // Dates are compared as text on their first ten characters, inclusive at both ends.
            // distinct means each day is queried once, however many entries it has.
            List<String> datelistList = db.getSingleColumnData("Select distinct substr(RECEIVED_GIVEN_DATE,1,10) from GUNNYS_MANAGEMENT where substr(RECEIVED_GIVEN_DATE,1,10) >='"+ Reports.fromDate + "'  and substr(RECEIVED_GIVEN_DATE,1,10) <='"+ Reports.toDate + "'");
            db.close();

            // One open, query and close cycle per day; with no dates in range the loop does
            // nothing.
            for (int i = 0; i < datelistList.size(); i++)
            {
                db.open();
                // The query text for one day comes from SP. The reads below need every column they
                // name, such as CreatedDate, UtlizeNew and ClosingOld, to be present in its
                // result.
                Cursor cursor = db.getTableDataCursor(SP.gunnyStockAccountReport_SP(datelistList.get(i)));
                if (cursor.getCount()>0)
                {
                    if(cursor.moveToFirst())
                    {
                        do
                        {
                            // Values are added in a fixed order: CreatedDate, GunnyReceiptNew,
                            // GunnyReceiptOld, UtlizeNew, UtlizeOld, ClosingNew, ClosingOld. The
                            // adapter receives the list as is, so position carries the meaning.
                            ArrayList<String> ar = new ArrayList<String>();
                            ar.add(cursor.getString(cursor.getColumnIndex("CreatedDate")));
                            ar.add(cursor.getString(cursor.getColumnIndex("GunnyReceiptNew")));
                            ar.add(cursor.getString(cursor.getColumnIndex("GunnyReceiptOld")));
                            ar.add(cursor.getString(cursor.getColumnIndex("UtlizeNew")));
                            ar.add(cursor.getString(cursor.getColumnIndex("UtlizeOld")));
                            ar.add(cursor.getString(cursor.getColumnIndex("ClosingNew")));
                            ar.add(cursor.getString(cursor.getColumnIndex("ClosingOld")));
                            list.add(ar);
                        }
                        while (cursor.moveToNext());
                    }
                }
                cursor.close();
                db.close();
            }

            // An empty range leaves the list view without an adapter.
            if (list.size() > 0) {
                GunnyStockAccountReportAdapter adapter1 = new GunnyStockAccountReportAdapter(mContext,list);
                Reports_listView.setAdapter(adapter1);
            }
        } catch (Exception e) {
            CommonFunctions.writeLog("GunnyStockAccountReport", "onCreateView", e.getMessage());
            e.printStackTrace();
        }
        return rootView;
    }
}
