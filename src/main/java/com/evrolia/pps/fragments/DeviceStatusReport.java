/*
 * Inflates the device status layout, finds its list view, and creates a database connection and an
 * empty row list. No query runs and no adapter is set here, so the list view shows no rows.
 */
package com.evrolia.pps.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.evrolia.pps.R;
import com.evrolia.pps.database.DBConnection;

import java.util.ArrayList;

public class DeviceStatusReport extends Fragment{
	Context mContext;
	DBConnection db;
	View mRootView;
	ListView Reports_listView;
	ArrayList<ArrayList<String>> list;

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {

		View rootView = inflater.inflate(
				R.layout.device_status_report, container, false);

		try {
		mContext = getActivity();
		db = new DBConnection(mContext);
		
		mRootView = rootView;
		Reports_listView = (ListView) mRootView.findViewById(R.id.Reports_listView);
		
		list = new ArrayList<ArrayList<String>>();
		}catch (Exception e) {
			
			e.printStackTrace();
		}
		
		return rootView;

}
};
