/*
 * Builds the paddy purchases report for the date range held in Reports.fromDate and
 * Reports.toDate. onCreateView first collects the distinct transaction IDs procured with status
 * 'Y'. It then runs one SP query per ID and flattens each result row into a list of strings for
 * PaddyPurchasesReportAdapter. When at least one row was gathered, it also sums quantities over
 * the whole range, then fills and reveals the footer. The database is opened and closed around
 * every query rather than held open, and each cursor is closed before its connection.
 */
package com.evrolia.pps.fragments;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.evrolia.pps.CommonFunctions;
import com.evrolia.pps.R;
import com.evrolia.pps.Reports;
import com.evrolia.pps.adapter.PaddyPurchasesReportAdapter;
import com.evrolia.pps.database.DBConnection;
import com.evrolia.pps.database.SP;

import java.util.ArrayList;
import java.util.List;

public class PaddyPurchasesReport extends Fragment{

    /**
     * Set from getActivity() in onCreateView and used for both the database connection and the
     * adapter.
     */
    Context mContext;
    View view;
    DBConnection db;
    ListView Reports_listView;
    ArrayList<ArrayList<String>> list;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.paddypurchases_report, container, false);
        try {
            mContext = getActivity();
            db = new DBConnection(mContext);
            // The footer starts hidden and becomes visible only after the totals are filled in, so
            // an empty range shows no totals row.
            view.findViewById(R.id.footer_LL).setVisibility(View.GONE);
            Reports_listView = (ListView) view.findViewById(R.id.Reports_listView);
            list = new ArrayList<>();
            db.open();
            // CreatedDate is cut to its first ten characters and compared as text, so both bounds
            // are inclusive and the ordering follows character order, not date arithmetic.
            // Distinct keeps a transaction with several detail rows from being queried and listed
            // more than once.
            List<String> transId = db.getSingleColumnData("Select distinct TransID from PADDY_TRANSACTION_DETAILS where PaddyProcured_Status='Y' and " +
                    "substr(CreatedDate,1,10) >='" + Reports.fromDate + "'  and substr(CreatedDate,1,10) <='" + Reports.toDate + "'");
            db.close();
            // Each ID gets its own cycle of open, query, read, close cursor and close connection;
            // an empty ID list skips the loop and leaves list empty.
            for (int i= 0; i<transId.size(); i++){
                db.open();
                Cursor paddyPurchasesReport = db.getTableDataCursor(SP.paddyPurchasesReport_SP(transId.get(i)));
                // The getCount check makes a result with no rows add nothing, and moveToFirst then
                // starts the walk through every row.
                if(paddyPurchasesReport.getCount() > 0){
                    if(paddyPurchasesReport.moveToFirst()){
                        do{
                            // The order of the add calls fixes each value's index, from FarmerName
                            // at 0 through IsSync at 7, and the adapter receives the rows in this
                            // shape.
                            ArrayList<String> lis = new ArrayList<>();
                            lis.add(paddyPurchasesReport.getString(paddyPurchasesReport.getColumnIndex("FarmerName")));
                            lis.add(paddyPurchasesReport.getString(paddyPurchasesReport.getColumnIndex("RegistrationNo")));
                            lis.add(paddyPurchasesReport.getString(paddyPurchasesReport.getColumnIndex("TransID")));
                            lis.add(paddyPurchasesReport.getString(paddyPurchasesReport.getColumnIndex("CreatedDate")));
                            lis.add(paddyPurchasesReport.getString(paddyPurchasesReport.getColumnIndex("GradeA")));
                            lis.add(paddyPurchasesReport.getString(paddyPurchasesReport.getColumnIndex("Common")));
                            lis.add(paddyPurchasesReport.getString(paddyPurchasesReport.getColumnIndex("Total")));
                            lis.add(paddyPurchasesReport.getString(paddyPurchasesReport.getColumnIndex("IsSync")));
                            list.add(lis);
                        } while (paddyPurchasesReport.moveToNext());
                    }
                }
                paddyPurchasesReport.close();
                db.close();
            }

            // With no rows the adapter is never set and the footer stays hidden, which leaves an
            // empty list.
            if(list.size() > 0){
                PaddyPurchasesReportAdapter adapter = new PaddyPurchasesReportAdapter(mContext, list);
                Reports_listView.setAdapter(adapter);

                // These empty strings are kept if the totals cursor has no row, and the footer
                // text views would then show blank.
                String totalGradeAQty="", totalCommonQty ="" , total = "";
                db.open();
                // sum() over no rows gives NULL, and ifnull turns it into '0', so each total shows
                // 0 rather than blank. GradeA counts PaddyType '1' and Common counts PaddyType
                // '2'. All three count only PaddyProcured_Status='Y', as the listed rows do.
                Cursor paddyTotal = db.getTableDataCursor("select ifnull((Select sum(Quantity) from PADDY_TRANSACTION_DETAILS where paddyType='1' and PaddyProcured_Status='Y' and substr" +
                        "(CreatedDate,1,10) >='" + Reports.fromDate + "'  and substr(CreatedDate,1,10) <='" + Reports.toDate + "'),'0') as GradeA," +
                        "ifnull((Select sum(Quantity) from PADDY_TRANSACTION_DETAILS where paddyType='2' and PaddyProcured_Status='Y' and substr" +
                        "(CreatedDate,1,10) >='" + Reports.fromDate + "'  and substr(CreatedDate,1,10) <='" + Reports.toDate + "'),'0') as Common," +
                        "ifnull(sum(Quantity),'0') as Total from PADDY_TRANSACTION_DETAILS " +
                        "where PaddyProcured_Status='Y' and substr(CreatedDate,1,10) >='" + Reports.fromDate + "'  and substr(CreatedDate,1,10) <='" + Reports.toDate + "'");
                if(paddyTotal.getCount() > 0){
                    if(paddyTotal.moveToFirst()){
                        totalGradeAQty = paddyTotal.getString(paddyTotal.getColumnIndex("GradeA"));
                        totalCommonQty = paddyTotal.getString(paddyTotal.getColumnIndex("Common"));
                        total = paddyTotal.getString(paddyTotal.getColumnIndex("Total"));
                    }
                }
                paddyTotal.close();
                db.close();
                ((TextView)view.findViewById(R.id.reports_AgradeTotal)).setText(totalGradeAQty);
                ((TextView)view.findViewById(R.id.reports_commonTotal)).setText(totalCommonQty);
                ((TextView)view.findViewById(R.id.reports_Total)).setText(total);
                // Revealed only after all three totals are written.
                view.findViewById(R.id.footer_LL).setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            // Any exception ends the build early; its message is logged and the view is still
            // returned with whatever was already filled in.
            CommonFunctions.writeLog("PaddyPurchasesReport","onCreateView",e.getMessage());
            e.printStackTrace();
        }
        return view;
    }
}
