/*
 * Builds the paddy stock account report for the range in Reports.fromDate and Reports.toDate.
 * onCreateView lists every distinct calendar day, taken as the first ten characters of
 * CreatedDate, that has transaction rows in the range. It runs SP.PaddyStockAccountReport_SP for
 * each day and turns each result row into ten strings for PaddyStockAccountAdapter. If any row
 * came back, one more query computes range-wide purchase, dispatch and closing figures for the
 * footer, which is then shown. Each query runs on its own open and close of the connection.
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
import com.evrolia.pps.adapter.PaddyStockAccountAdapter;
import com.evrolia.pps.database.DBConnection;
import com.evrolia.pps.database.SP;

import java.util.ArrayList;
import java.util.List;

public class PaddyStockAccountReport extends Fragment{

    Context mContext;
    View view;
    DBConnection db;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.paddy_stock_account_report, container, false);
        try {
            mContext = getActivity();
            db = new DBConnection(mContext);
            // The list view and the row list are kept as locals, since nothing outside
            // onCreateView reads them.
            ListView Reports_listView = (ListView) view.findViewById(R.id.Reports_listView);
            // The footer stays hidden until the summary is written, so a range with no days shows
            // only the empty list.
            view.findViewById(R.id.footer_LL).setVisibility(View.GONE);
            ArrayList<ArrayList<String>> list = new ArrayList<>();
            db.open();
            // Days are picked with no PaddyProcured_Status filter, so a day with only rejected
            // rows still gets its own SP query. The text comparison makes both bounds inclusive,
            // and distinct yields each day once; three entries on one day give a single value.
            List<String> transDate = db.getSingleColumnData("Select distinct substr(CreatedDate,1,10) from PADDY_TRANSACTION_DETAILS " +
                    "where  substr(CreatedDate,1,10) >='" + Reports.fromDate + "'  and substr(CreatedDate,1,10) <='" + Reports.toDate + "'");
            db.close();
            // Each day gets one open, query and close cycle; an empty day list leaves list empty
            // and skips the summary.
            for (int i= 0; i<transDate.size(); i++){
                db.open();
                Cursor paddyStockReport = db.getTableDataCursor(SP.PaddyStockAccountReport_SP(transDate.get(i)));
                // A day whose SP result has no rows adds nothing to the list.
                if(paddyStockReport.getCount() > 0){
                    if(paddyStockReport.moveToFirst()){
                        do{
                            // Index order of the ten values: CreatedDate at 0, the purchase pair
                            // at 1 and 2, the dispatch pairs at 3 to 6 and the closing figures at
                            // 7 to 9. The adapter gets rows in this shape.
                            ArrayList<String> lis = new ArrayList<>();
                            lis.add(paddyStockReport.getString(paddyStockReport.getColumnIndex("CreatedDate")));
                            lis.add(paddyStockReport.getString(paddyStockReport.getColumnIndex("PurchasesGradeA")));
                            lis.add(paddyStockReport.getString(paddyStockReport.getColumnIndex("PurchasesCommon")));
                            lis.add(paddyStockReport.getString(paddyStockReport.getColumnIndex("DispatchGradeA")));
                            lis.add(paddyStockReport.getString(paddyStockReport.getColumnIndex("DispatchCommon")));
                            lis.add(paddyStockReport.getString(paddyStockReport.getColumnIndex("TotalDispatchGradeA")));
                            lis.add(paddyStockReport.getString(paddyStockReport.getColumnIndex("TotalDispatchCommon")));
                            lis.add(paddyStockReport.getString(paddyStockReport.getColumnIndex("ClosingGradeA")));
                            lis.add(paddyStockReport.getString(paddyStockReport.getColumnIndex("ClosingCommon")));
                            lis.add(paddyStockReport.getString(paddyStockReport.getColumnIndex("ClosingTotal")));
                            list.add(lis);
                        } while (paddyStockReport.moveToNext());
                    }
                }
                paddyStockReport.close();
                db.close();
            }
            // The summary runs only when at least one day produced a row; otherwise the adapter is
            // never set and the footer stays hidden.
            if(list.size() > 0){
                PaddyStockAccountAdapter adapter = new PaddyStockAccountAdapter(mContext, list);
                Reports_listView.setAdapter(adapter);
                // A fresh open is needed because every pass of the loop closed the connection.
                db.open();
                // Every column is a scalar subquery over the same inclusive date range. PaddyType
                // '1' feeds the GradeA columns and '2' feeds the Common ones. ifnull maps empty
                // sums to '0', which still subtracts as the number 0. Closing equals transactions
                // minus dispatches: 120 of type '1' taken in and 45 dispatched gives ClosingGradeA
                // 75. The purchase and closing columns count only status 'Y'. The outer FROM has
                // no WHERE or aggregate, so it returns one identical row per table row, and only
                // the first is read.
                Cursor todayPurchasesReport = db.getTableDataCursor("select ifnull((Select sum(Quantity) from PADDY_TRANSACTION_DETAILS where PaddyType='1' and PaddyProcured_Status='Y' and substr(CreatedDate,1,10) >='" + Reports.fromDate + "'  and substr(CreatedDate,1,10) <='" + Reports.toDate + "'),'0') as PurchasesGradeA," +
                        "ifnull((Select sum(Quantity) from PADDY_TRANSACTION_DETAILS where PaddyType='2' and PaddyProcured_Status='Y' and substr(CreatedDate,1,10) >='" + Reports.fromDate + "'  and substr(CreatedDate,1,10) <='" + Reports.toDate + "'),'0') as PurchasesCommon," +
                        "ifnull((Select sum(TotalQty) from PADDY_DISPATCHASES_TO_MILLER where PaddyType='1' and substr(CreatedDate,1,10) >='" + Reports.fromDate + "'  and substr(CreatedDate,1,10) <='" + Reports.toDate + "'),'0') as DispatchGradeA," +
                        "ifnull((Select sum(TotalQty) from PADDY_DISPATCHASES_TO_MILLER where PaddyType='2' and substr(CreatedDate,1,10) >='" + Reports.fromDate + "'  and substr(CreatedDate,1,10) <='" + Reports.toDate + "'),'0') as DispatchCommon," +
                        "ifnull((Select sum(TotalQty) from PADDY_DISPATCHASES_TO_MILLER where PaddyType='1' and substr(CreatedDate,1,10) >='" + Reports.fromDate + "'  and substr(CreatedDate,1,10) <='" + Reports.toDate + "'),'0') as TotalDispatchGradeA," +
                        "ifnull((Select sum(TotalQty) from PADDY_DISPATCHASES_TO_MILLER where PaddyType='2' and substr(CreatedDate,1,10) >='" + Reports.fromDate + "'  and substr(CreatedDate,1,10) <='" + Reports.toDate + "'),'0') as TotalDispatchCommon," +
                        "(ifnull((Select sum(Quantity) from PADDY_TRANSACTION_DETAILS where PaddyType='1' and PaddyProcured_Status='Y' and substr(CreatedDate,1,10) >='" + Reports.fromDate + "'  and substr(CreatedDate,1,10) <='" + Reports.toDate + "'),'0')-" +
                        "ifnull((Select sum(TotalQty) from PADDY_DISPATCHASES_TO_MILLER where PaddyType='1' and substr(CreatedDate,1,10) >='" + Reports.fromDate + "'  and substr(CreatedDate,1,10) <='" + Reports.toDate + "'),'0')) as ClosingGradeA," +
                        "(ifnull((Select sum(Quantity) from PADDY_TRANSACTION_DETAILS where PaddyType='2' and PaddyProcured_Status='Y' and substr(CreatedDate,1,10) >='" + Reports.fromDate + "'  and substr(CreatedDate,1,10) <='" + Reports.toDate + "'),'0')-" +
                        "ifnull((Select sum(TotalQty) from PADDY_DISPATCHASES_TO_MILLER where PaddyType='2' and substr(CreatedDate,1,10) >='" + Reports.fromDate + "'  and substr(CreatedDate,1,10) <='" + Reports.toDate + "'),'0')) as ClosingCommon," +
                        "(ifnull((Select sum(Quantity) from PADDY_TRANSACTION_DETAILS where PaddyProcured_Status='Y' and substr(CreatedDate,1,10) >='" + Reports.fromDate + "'  and substr(CreatedDate,1,10) <='" + Reports.toDate + "'),'0')-" +
                        "ifnull((Select sum(TotalQty) from PADDY_DISPATCHASES_TO_MILLER where substr(CreatedDate,1,10) >='" + Reports.fromDate + "'  and substr(CreatedDate,1,10) <='" + Reports.toDate + "'),'0')) as ClosingTotal from PADDY_TRANSACTION_DETAILS");
                // The day list came from this same table, so reaching this point means the table
                // has rows and getCount is above zero.
                if(todayPurchasesReport.getCount() > 0) {
                    // The godown fields are set to the literal "0", since no summary column feeds
                    // them. The TotalDispatch columns use the same subqueries as the Dispatch
                    // ones, so the dispatch and miller fields show equal numbers. Closing figures
                    // cover only the chosen range, and nothing dated before fromDate enters them.
                    if(todayPurchasesReport.moveToFirst()){
                        ((TextView)view.findViewById(R.id.reports_purchases_gradeA)).setText(todayPurchasesReport.getString(todayPurchasesReport.getColumnIndex("PurchasesGradeA")));
                        ((TextView) view.findViewById(R.id.reports_purchases_common)).setText(todayPurchasesReport.getString(todayPurchasesReport.getColumnIndex("PurchasesCommon")));
                        ((TextView) view.findViewById(R.id.reports_miller_gradeA)).setText(todayPurchasesReport.getString(todayPurchasesReport.getColumnIndex("DispatchGradeA")));
                        ((TextView) view.findViewById(R.id.reports_miller_common)).setText(todayPurchasesReport.getString(todayPurchasesReport.getColumnIndex("DispatchCommon")));
                        ((TextView) view.findViewById(R.id.reports_godown_gradeA)).setText("0");
                        ((TextView) view.findViewById(R.id.reports_godown_common)).setText("0");
                        ((TextView) view.findViewById(R.id.reports_dispatch_gradeA)).setText(todayPurchasesReport.getString(todayPurchasesReport.getColumnIndex("TotalDispatchGradeA")));
                        ((TextView) view.findViewById(R.id.reports_dispatch_common)).setText(todayPurchasesReport.getString(todayPurchasesReport.getColumnIndex("TotalDispatchCommon")));
                        ((TextView) view.findViewById(R.id.reports_closing_gradeA)).setText(todayPurchasesReport.getString(todayPurchasesReport.getColumnIndex("ClosingGradeA")));
                        ((TextView) view.findViewById(R.id.reports_closing_common)).setText(todayPurchasesReport.getString(todayPurchasesReport.getColumnIndex("ClosingCommon")));
                        ((TextView) view.findViewById(R.id.reports_closing_total)).setText(todayPurchasesReport.getString(todayPurchasesReport.getColumnIndex("ClosingTotal")));
                    }
                }
                // The cursor is closed before the connection, the same order used in the loop.
                todayPurchasesReport.close();
                db.close();
                // Shown once the summary has been written and its cursor and connection closed.
                view.findViewById(R.id.footer_LL).setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            // Any exception ends the build early; the message is logged and the view is returned
            // as far as it got.
            CommonFunctions.writeLog("PaddyStockAccountReport","onCreateView",e.getMessage());
            e.printStackTrace();
        }
        return view;
    }
}
