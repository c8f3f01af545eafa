/*
 * Builds a gunny receipt report for the inclusive range in Reports.fromDate and Reports.toDate,
 * shown as a list with a totals footer. onCreateView first collects the distinct order IDs whose
 * CreatedDate falls in the range. It then queries GUNNYS_ORDERS_DETAILS once per order and turns
 * each row into a seven-string list for GunnyReceiptDetailsReportAdapter. Only when at least one
 * row was found does it attach the adapter, run one aggregate query for the new, old and total bag
 * counts, and reveal the footer. The database is opened and closed around each query, and any
 * exception is logged while the inflated view is still returned.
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
import android.widget.TextView;

import com.evrolia.pps.CommonFunctions;
import com.evrolia.pps.R;
import com.evrolia.pps.Reports;
import com.evrolia.pps.adapter.GunnyReceiptDetailsReportAdapter;
import com.evrolia.pps.database.DBConnection;

import java.util.ArrayList;
import java.util.List;

public class GunnyReceptDetailsReport extends Fragment {
    DBConnection db;
    ListView Reports_listView;
    /**
     * Rows for the adapter, one inner list per record. Values sit in the order the add calls put
     * them, so position, not column name, carries the meaning.
     */
    ArrayList<ArrayList<String>> list;
    Context mContext;
    View mRootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.gunny_receipt_details_report, container, false);

        try {
            mContext = getActivity();
            db = new DBConnection(mContext);

            mRootView = rootView;
            Reports_listView = (ListView) mRootView.findViewById(R.id.Reports_listView);
            list = new ArrayList<ArrayList<String>>();

            db.open();
            // The range test compares the first ten characters of CreatedDate with fromDate and
            // toDate as text, inclusive at both ends, so it follows calendar order only when both
            // sides share one fixed-width, most-significant-first format. distinct keeps an order
            // with several rows in range from being queried, and its rows listed, more than once.
            List<String> orderIdList = db.getSingleColumnData("Select distinct ORDERID from GUNNYS_ORDERS_DETAILS where substr(CreatedDate,1,10) >='"+ Reports.fromDate + "'  and substr(CreatedDate,1,10) <='" + Reports.toDate + "'");
            db.close();

            // Each order gets its own open, query and close cycle; an empty ID list skips the loop
            // and leaves list empty.
            for (int i = 0; i < orderIdList.size(); i++)
            {
                db.open();
                // This per-order query has no date filter, so every row of an order is listed,
                // even rows whose CreatedDate lies outside the range, as long as one row of that
                // order lies inside. ifnull turns missing gunny counts into the text '0'.
                Cursor cursor = db.getTableDataCursor("select ORDERID,Received_From,VEHICLE_NUMBER,substr(RECEIVED_DATE,1,10) as RECEIVED_DATE," +
                        "ifnull(RECEIVED_NEW_GUNNIES,'0') as RECEIVED_NEW_GUNNIES,ifnull(RECEIVED_OLD_GUNNIES,'0') as RECEIVED_OLD_GUNNIES,ifnull(RECEIVED_TOTAL_GUNNIES,'0') as RECEIVED_TOTAL_GUNNIES " +
                        " from GUNNYS_ORDERS_DETAILS where ORDERID='"+ orderIdList.get(i) + "'");
                if (cursor.getCount()>0)
                {
                    if(cursor.moveToFirst())
                    {
                        // moveToFirst has already placed the cursor on row one, so the do-while
                        // reads that row before moveToNext advances, and the loop ends when
                        // moveToNext returns false after the last row.
                        do
                        {
                            ArrayList<String> ar = new ArrayList<String>();
                            // Values are looked up by column name, so the SELECT order does not
                            // matter; Received_From goes first and ORDERID second here, the
                            // reverse of the query.
                            ar.add(cursor.getString(cursor.getColumnIndex("Received_From")));
                            ar.add(cursor.getString(cursor.getColumnIndex("ORDERID")));
                            ar.add(cursor.getString(cursor.getColumnIndex("VEHICLE_NUMBER")));
                            ar.add(cursor.getString(cursor.getColumnIndex("RECEIVED_DATE")));
                            ar.add(cursor.getString(cursor.getColumnIndex("RECEIVED_NEW_GUNNIES")));
                            ar.add(cursor.getString(cursor.getColumnIndex("RECEIVED_OLD_GUNNIES")));
                            ar.add(cursor.getString(cursor.getColumnIndex("RECEIVED_TOTAL_GUNNIES")));
                            list.add(ar);
                        }
                        while (cursor.moveToNext());
                    }
                }
                cursor.close();
                db.close();
            }

            // With no rows the adapter is never set, so the list stays empty and the totals footer
            // is not made visible by this code.
            if (list.size() > 0) {
                GunnyReceiptDetailsReportAdapter adapter1 = new GunnyReceiptDetailsReportAdapter(mContext,list);
                Reports_listView.setAdapter(adapter1);

                String NewBags = "", OldBags = "", total = "";
                db.open();
                // Builds one row of totals over the same inclusive range. NewBags and OldBags come
                // from scalar subqueries and Total from the outer sum, and each is wrapped in
                // ifnull so an empty range gives '0' rather than null. These sums count only rows
                // whose own CreatedDate is in range, so they can differ from the listed rows when
                // an order also has rows outside it.
                String query1 = "select ifnull((Select sum(RECEIVED_NEW_GUNNIES) from GUNNYS_ORDERS_DETAILS  where substr(CreatedDate,1,10) >='"
                        + Reports.fromDate + "'   and substr(CreatedDate,1,10) <='"+ Reports.toDate + "'),'0') as NewBags,ifnull((Select sum(RECEIVED_OLD_GUNNIES) from GUNNYS_ORDERS_DETAILS where "
                        + "  substr(CreatedDate,1,10) >='" + Reports.fromDate + "' and substr(CreatedDate,1,10) <='"+ Reports.toDate + "'),'0') as OldBags,"
                        + "ifnull(sum(RECEIVED_TOTAL_GUNNIES),'0') as Total from GUNNYS_ORDERS_DETAILS "
                        + "where   substr(CreatedDate,1,10) >='"+ Reports.fromDate + "'  and substr(CreatedDate,1,10)<='"+ Reports.toDate + "'";
                Cursor cursor = db.getTableDataCursor(query1);
                if (cursor.getCount()>0)
                {
                    if(cursor.moveToFirst())
                    {
                        // The totals are read as the strings SQLite returns and shown without
                        // number formatting.
                        NewBags = cursor.getString(cursor.getColumnIndex("NewBags"));
                        OldBags = cursor.getString(cursor.getColumnIndex("OldBags"));
                        total = cursor.getString(cursor.getColumnIndex("Total"));
                    }
                }
                cursor.close();
                db.close();

                ((TextView)mRootView.findViewById(R.id.reports_newTotal)).setText(NewBags);
                ((TextView)mRootView.findViewById(R.id.reports_oldTotal)).setText(OldBags);
                ((TextView)mRootView.findViewById(R.id.reports_Total)).setText(total);
                mRootView.findViewById(R.id.footer_LL).setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            // Any failure, including one partway through the loop, lands here; the adapter and
            // footer steps after the failing point are skipped and the bare layout is returned.
            CommonFunctions.writeLog("GunnyReceptDetailsReport", "onCreateView", e.getMessage());
            e.printStackTrace();
        }
        return rootView;
    }
}
