/*
 * Builds the paddy payment report for transactions with PaddyProcured_Status 'Y' in the inclusive
 * range in Reports.fromDate and Reports.toDate. onCreateView collects the distinct TransID values
 * in range and runs the SP.paddyPaymentReport_SP query for each. Every row becomes fifteen
 * strings, with the four amount columns converted through double. When any row exists it attaches
 * PaddyPaymentReportAdapter and runs one aggregate query whose quantity and amount totals fill the
 * summary TextViews. Each query opens and closes the database, and an exception is logged with the
 * layout still returned.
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
import com.evrolia.pps.adapter.PaddyPaymentReportAdapter;
import com.evrolia.pps.database.DBConnection;
import com.evrolia.pps.database.SP;

import java.util.ArrayList;
import java.util.List;

public class PaddyPaymentReport extends Fragment {
    DBConnection db;
    ListView Reports_listView;
    ArrayList<ArrayList<String>> list;
    Context mContext;
    View mRootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.paddy_payment_report, container, false);

        try {
            mContext = getActivity();
            db = new DBConnection(mContext);

            mRootView = rootView;
            Reports_listView = (ListView) mRootView.findViewById(R.id.Reports_listView);
            list = new ArrayList<ArrayList<String>>();

            db.open();
            // Only transactions marked 'Y' are included, matched on the first ten characters of
            // CreatedDate as text, inclusive at both ends; distinct makes each transaction fetch
            // once.
            List<String> transIdList = db.getSingleColumnData("Select distinct TransID from PADDY_TRANSACTION_DETAILS where PaddyProcured_Status='Y' and substr(CreatedDate,1,10) >='" + Reports.fromDate + "'  and substr(CreatedDate,1,10) <='" + Reports.toDate + "'");
            db.close();

            // One open, query and close cycle per transaction ID; an empty ID list skips the loop.
            for (int i = 0; i < transIdList.size(); i++)
            {
                db.open();
                Cursor cursor = db.getTableDataCursor(SP.paddyPaymentReport_SP(transIdList.get(i)));
                if (cursor.getCount()>0)
                {
                    if(cursor.moveToFirst())
                    {
                        do
                        {
                            // Amounts go through getDouble and String.valueOf, so they display in
                            // Java's double format: a stored 1500 becomes "1500.0" and 1250.5
                            // stays "1250.5". The other columns pass through as the strings the
                            // cursor returns.
                            double dAmountGradeA = cursor.getDouble(cursor.getColumnIndex("AmountGradeA"));
                            double dAmountCommon = cursor.getDouble(cursor.getColumnIndex("AmountCommon"));
                            double dAmountTotal = cursor.getDouble(cursor.getColumnIndex("AmountTotal"));
                            double dAmountPaid = cursor.getDouble(cursor.getColumnIndex("Amountpaid"));

                            String AmountGradeA = String.valueOf(dAmountGradeA);
                            String AmountCommon = String.valueOf(dAmountCommon);
                            String AmountTotal = String.valueOf(dAmountTotal);
                            String AmountPaid = String.valueOf(dAmountPaid);

                            // Order: FarmerName, RegistrationNo, TransID, CreatedDate, the three
                            // bank fields, GradeA, Common and Total, then the four converted
                            // amounts and AmountPaidDate. The adapter gets them by position.
                            ArrayList<String> ar = new ArrayList<String>();
                            ar.add(cursor.getString(cursor.getColumnIndex("FarmerName")));
                            ar.add(cursor.getString(cursor.getColumnIndex("RegistrationNo")));
                            ar.add(cursor.getString(cursor.getColumnIndex("TransID")));
                            ar.add(cursor.getString(cursor.getColumnIndex("CreatedDate")));
                            ar.add(cursor.getString(cursor.getColumnIndex("BankName")));
                            ar.add(cursor.getString(cursor.getColumnIndex("BranchName")));
                            ar.add(cursor.getString(cursor.getColumnIndex("BankAccountNo")));
                            ar.add(cursor.getString(cursor.getColumnIndex("GradeA")));
                            ar.add(cursor.getString(cursor.getColumnIndex("Common")));
                            ar.add(cursor.getString(cursor.getColumnIndex("Total")));
                            ar.add(AmountGradeA);
                            ar.add(AmountCommon);
                            ar.add(AmountTotal);
                            ar.add(AmountPaid);
                            ar.add(cursor.getString(cursor.getColumnIndex("AmountPaidDate")));
                            list.add(ar);
                        }
                        while (cursor.moveToNext());
                    }
                }
                cursor.close();
                db.close();
            }

            // The summary is computed only when rows were listed; otherwise the summary TextViews
            // are left as the layout defines them.
            if (list.size() > 0) {
                PaddyPaymentReportAdapter adapter1 = new PaddyPaymentReportAdapter(mContext,list);
                Reports_listView.setAdapter(adapter1);

                db.open();
                // Builds one result row of totals for procured transactions in range. GradeAQty
                // and AmountGradeA sum rows with paddyType '1', and CommonQty and AmountCommon sum
                // rows with '2'. TotalQty, AmountTotal and AmountPaid are outer sums over every
                // paddy type, and ifnull makes an empty range return '0'. Example: quantities of
                // 10 for type 1 and 5 for type 2 give 10, 5 and 15; an added type 3 row of 4
                // raises only TotalQty, to 19.
                String query1 = "select ifnull((Select sum(Quantity) from PADDY_TRANSACTION_DETAILS where paddyType='1' and PaddyProcured_Status='Y' and substr(CreatedDate,1,10) >='"+Reports.fromDate+"'"
                        +"  and substr(CreatedDate,1,10) <='"+ Reports.toDate + "'),'0') as GradeAQty,ifnull((Select sum(Quantity) from PADDY_TRANSACTION_DETAILS where paddyType='2' and PaddyProcured_Status='Y' and substr(CreatedDate,1,10) >='"
                        +Reports.fromDate+"'  and substr(CreatedDate,1,10) <='"+ Reports.toDate + "'),'0') as CommonQty,ifnull(sum(Quantity),'0') as TotalQty,"
                        +"ifnull((Select sum(TotalAmount) from PADDY_TRANSACTION_DETAILS where paddyType='1' and PaddyProcured_Status='Y' "
                        +"and substr(CreatedDate,1,10) >='"+Reports.fromDate+"'  and substr(CreatedDate,1,10) <='"+ Reports.toDate + "'),'0') as AmountGradeA,"
                        +"ifnull((Select sum(TotalAmount) from PADDY_TRANSACTION_DETAILS where paddyType='2' and PaddyProcured_Status='Y' "
                        +"and substr(CreatedDate,1,10) >='"+Reports.fromDate+"'  and substr(CreatedDate,1,10) <='"+ Reports.toDate + "'),'0') as AmountCommon,"
                        + "ifnull(sum(TotalAmount),'0') as AmountTotal,ifnull(sum(AmountPaid),'0') as AmountPaid "
                        + "from PADDY_TRANSACTION_DETAILS "
                        +"where PaddyProcured_Status='Y' and substr(CreatedDate,1,10) >='"+Reports.fromDate+"'  and substr(CreatedDate,1,10) <='"+ Reports.toDate + "'";
                Cursor cursor = db.getTableDataCursor(query1);
                if (cursor.getCount()>0)
                {
                    if(cursor.moveToFirst())
                    {

                        // The three cost totals get the same double conversion as the rows, so
                        // they match the list's format. The quantity totals and AmountPaid are
                        // shown as the text SQLite returns, without it.
                        double dAmountGradeA = cursor.getDouble(cursor.getColumnIndex("AmountGradeA"));
                        double dAmountCommon = cursor.getDouble(cursor.getColumnIndex("AmountCommon"));
                        double dAmountTotal = cursor.getDouble(cursor.getColumnIndex("AmountTotal"));

                        String AmountGradeA = String.valueOf(dAmountGradeA);
                        String AmountCommon = String.valueOf(dAmountCommon);
                        String AmountTotal = String.valueOf(dAmountTotal);

                        ((TextView)mRootView.findViewById(R.id.reports_qty_gardeA)).setText(cursor.getString(cursor.getColumnIndex("GradeAQty")));
                        ((TextView)mRootView.findViewById(R.id.reports_qty_common)).setText(cursor.getString(cursor.getColumnIndex("CommonQty")));
                        ((TextView)mRootView.findViewById(R.id.reports_qty_total)).setText(cursor.getString(cursor.getColumnIndex("TotalQty")));

                        ((TextView)mRootView.findViewById(R.id.reports_paddyCost_gardeA)).setText(AmountGradeA);
                        ((TextView)mRootView.findViewById(R.id.reports_paddyCost_common)).setText(AmountCommon);
                        ((TextView)mRootView.findViewById(R.id.reports_paddyCost_total)).setText(AmountTotal);
                        ((TextView)mRootView.findViewById(R.id.reports_amntPaid)).setText(cursor.getString(cursor.getColumnIndex("AmountPaid")));
                    }
                }
                // The cursor is closed before the connection, matching the loop above.
                cursor.close();
                db.close();
            }
        } catch (Exception e) {
            // A failure in the loop skips both the adapter and the summary, leaving the bare
            // layout.
            CommonFunctions.writeLog("PaddyPaymentReport", "onCreateView", e.getMessage());
            e.printStackTrace();
        }
        return rootView;
    }
}
