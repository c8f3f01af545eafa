/*
 * Lists the paddy tokens created in the range in Reports.fromDate and Reports.toDate. It reads
 * PADDY_TOKEN_DETAILS directly, with one query on one open connection, and turns each row into
 * five strings for TokenDetails_Adapter. There is no footer or total.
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
import com.evrolia.pps.adapter.TokenDetails_Adapter;
import com.evrolia.pps.database.DBConnection;

import java.util.ArrayList;

public class TokenDetailsReports extends Fragment{

    Context mContext;
    View view;
    DBConnection db;
    ListView Reports_listView;
    ArrayList<ArrayList<String>> list;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.tokendetails_report, container, false);
        try {
            mContext = getActivity();
            db = new DBConnection(mContext);
            Reports_listView = (ListView) view.findViewById(R.id.Reports_listView);
            list = new ArrayList<>();
            db.open();
            // Comparing the first ten characters of CreatedDate as text makes both bounds
            // inclusive, so a token from any time on toDate is included.
            Cursor tokenDetails = db.getTableDataCursor("select TokenNo,FarmerName,Mobile,CreatedDate,IsSync  from PADDY_TOKEN_DETAILS where  substr(CreatedDate,1,10)" +
                    " >='" + Reports.fromDate + "'  and substr(CreatedDate,1,10) <='" + Reports.toDate + "'");
            // With no rows the loop is skipped and list stays empty.
            if(tokenDetails.getCount() > 0){
                if(tokenDetails.moveToFirst()){
                    do{
                        // Index order: TokenNo 0, FarmerName 1, Mobile 2, CreatedDate 3, IsSync 4.
                        ArrayList<String> lis = new ArrayList<>();
                        lis.add(tokenDetails.getString(tokenDetails.getColumnIndex("TokenNo")));
                        lis.add(tokenDetails.getString(tokenDetails.getColumnIndex("FarmerName")));
                        lis.add(tokenDetails.getString(tokenDetails.getColumnIndex("Mobile")));
                        lis.add(tokenDetails.getString(tokenDetails.getColumnIndex("CreatedDate")));
                        lis.add(tokenDetails.getString(tokenDetails.getColumnIndex("IsSync")));
                        list.add(lis);
                    } while (tokenDetails.moveToNext());
                }
            }
            // The cursor is closed before the connection.
            tokenDetails.close();
            db.close();
            // An empty result sets no adapter, which leaves the list view blank.
            if(list.size() > 0){
                TokenDetails_Adapter adapter = new TokenDetails_Adapter(mContext, list);
                Reports_listView.setAdapter(adapter);
            }

        } catch (Exception e) {
            // On any exception the message is logged and the view is still returned.
            CommonFunctions.writeLog("TokenDetailsReports","onCreateView", e.getMessage());
            e.printStackTrace();
        }
        return view;
    }
}
