/*
 * Lists every transporter in TRANSPORTER_MASTER. onCreateView reads the table once, turns each row
 * into four strings and hands them to TransporterDetails_Adapter. It is the only report here that
 * uses no date range, so it ignores Reports.fromDate and Reports.toDate entirely.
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
import com.evrolia.pps.adapter.TransporterDetails_Adapter;
import com.evrolia.pps.database.DBConnection;

import java.util.ArrayList;

public class TransporterDetailsReport extends Fragment{

    Context mContext;
    View view;
    DBConnection db;
    ListView Reports_listView;
    ArrayList<ArrayList<String>> list;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.transporterdetails_report, container, false);
        try {
            mContext = getActivity();
            db = new DBConnection(mContext);
            Reports_listView = (ListView) view.findViewById(R.id.Reports_listView);
            list = new ArrayList<>();
            db.open();
            // There is no WHERE or ORDER BY, so all rows come back in whatever order the database
            // returns them.
            Cursor transportDetails = db.getTableDataCursor("select  TransporterCode,TransportName,TransporterName,MobileNo  FROM TRANSPORTER_MASTER");
            // An empty table skips the loop and leaves list empty.
            if(transportDetails.getCount() > 0){
                if(transportDetails.moveToFirst()){
                    do{
                        // Index order: TransporterCode 0, TransportName 1, TransporterName 2,
                        // MobileNo 3.
                        ArrayList<String> lis = new ArrayList<>();
                        lis.add(transportDetails.getString(transportDetails.getColumnIndex("TransporterCode")));
                        lis.add(transportDetails.getString(transportDetails.getColumnIndex("TransportName")));
                        lis.add(transportDetails.getString(transportDetails.getColumnIndex("TransporterName")));
                        lis.add(transportDetails.getString(transportDetails.getColumnIndex("MobileNo")));
                        list.add(lis);
                    } while (transportDetails.moveToNext());
                }
            }
            // The cursor is closed before the connection it came from.
            transportDetails.close();
            db.close();
            // No rows means no adapter is set, and the list view stays blank.
            if(list.size() > 0){
                TransporterDetails_Adapter adapter = new TransporterDetails_Adapter(mContext, list);
                Reports_listView.setAdapter(adapter);
            }

        } catch (Exception e) {
            // On any exception the message is logged under this class's name and the view is still
            // returned.
            CommonFunctions.writeLog("TransporterDetailsReport","onCreateView", e.getMessage());
            e.printStackTrace();
        }
        return view;
    }
}
