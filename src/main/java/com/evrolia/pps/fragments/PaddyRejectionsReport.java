/*
 * Builds the paddy rejections report for the range in Reports.fromDate and Reports.toDate.
 * onCreateView gathers the distinct transaction IDs whose PaddyProcured_Status is 'R' and runs
 * SP.PaddyRejectionReport_SP for each one with the same 'R' status. It collects every returned row
 * as a list of seven strings. The rows go to PaddyRejectionsAdapter, and unlike the purchases
 * report there is no footer or total.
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

import com.evrolia.pps.CommonFunctions;
import com.evrolia.pps.R;
import com.evrolia.pps.Reports;
import com.evrolia.pps.adapter.PaddyRejectionsAdapter;
import com.evrolia.pps.database.DBConnection;
import com.evrolia.pps.database.SP;

import java.util.ArrayList;
import java.util.List;

public class PaddyRejectionsReport extends Fragment{

    Context mContext;
    View view;
    DBConnection db;
    ListView Reports_listView;
    ArrayList<ArrayList<String>> list;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.paddy_rejections_report, container, false);
        try {
            mContext = getActivity();
            db = new DBConnection(mContext);
            Reports_listView = (ListView) view.findViewById(R.id.Reports_listView);
            list = new ArrayList<>();
            db.open();
            // This uses the same inclusive text comparison on the first ten characters of
            // CreatedDate, and distinct keeps one query per transaction even when it has several
            // detail rows.
            List<String> transId = db.getSingleColumnData("Select distinct TransID from PADDY_TRANSACTION_DETAILS where PaddyProcured_Status='R' and " +
                    "substr(CreatedDate,1,10) >='" + Reports.fromDate + "'  and substr(CreatedDate,1,10) <='" + Reports.toDate + "'");
            db.close();
            // Each iteration opens its own connection and closes the cursor and then the
            // connection before the next ID; with no IDs nothing runs and list stays empty.
            for (int i= 0; i<transId.size(); i++){
                db.open();
                // The status 'R' used to pick the IDs is passed along here as well.
                Cursor paddyPurchasesReport = db.getTableDataCursor(SP.PaddyRejectionReport_SP(transId.get(i), "R"));
                if(paddyPurchasesReport.getCount() > 0){
                    if(paddyPurchasesReport.moveToFirst()){
                        do{
                            // Each row is a positional list: FarmerName, RegistrationNo, TokenNo,
                            // DateOfToken, PaddyArrivalDate, PaddyType, Remarks.
                            ArrayList<String> lis = new ArrayList<>();
                            lis.add(paddyPurchasesReport.getString(paddyPurchasesReport.getColumnIndex("FarmerName")));
                            lis.add(paddyPurchasesReport.getString(paddyPurchasesReport.getColumnIndex("RegistrationNo")));
                            lis.add(paddyPurchasesReport.getString(paddyPurchasesReport.getColumnIndex("TokenNo")));
                            lis.add(paddyPurchasesReport.getString(paddyPurchasesReport.getColumnIndex("DateOfToken")));
                            lis.add(paddyPurchasesReport.getString(paddyPurchasesReport.getColumnIndex("PaddyArrivalDate")));
                            lis.add(paddyPurchasesReport.getString(paddyPurchasesReport.getColumnIndex("PaddyType")));
                            lis.add(paddyPurchasesReport.getString(paddyPurchasesReport.getColumnIndex("Remarks")));
                            list.add(lis);
                        } while (paddyPurchasesReport.moveToNext());
                    }
                }
                paddyPurchasesReport.close();
                db.close();
            }
            // No rows means no adapter is set, so the list view shows nothing.
            if(list.size() > 0){
                PaddyRejectionsAdapter adapter = new PaddyRejectionsAdapter(mContext, list);
                Reports_listView.setAdapter(adapter);
            }

        } catch (Exception e) {
            // On any exception the message is logged under this class's name and the inflated view
            // is still returned.
            CommonFunctions.writeLog("PaddyRejectionsReport","onCreateView", e.getMessage());
            e.printStackTrace();
        }
        return view;
    }
}
