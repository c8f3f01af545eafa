/*
 * Lists paddy dispatch-to-mill records with a checkbox per row and keeps the checked rows in the
 * static selection Vc_Home.selectedTRID, keyed by each record's second string. getView binds a row
 * number and ten strings to eleven text views cached in a Holder, then sets the checkbox from the
 * selection before attaching a listener that adds or removes the key when the user toggles it.
 * Because row views are recycled, the checked state is held only in that shared selection, not in
 * the views.
 */
package com.evrolia.pps.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.evrolia.pps.R;
import com.evrolia.pps.Vc_Home;

import java.util.ArrayList;

public class Vc_PaddyDispatchToMill_adapter extends BaseAdapter {

	ArrayList<ArrayList<String>> items = new ArrayList<ArrayList<String>>();
	ArrayList<ArrayList<String>> list = new ArrayList<ArrayList<String>>();
	Context mContext;
	private LayoutInflater mInflater;
	Holder mHolder;
	
	public Vc_PaddyDispatchToMill_adapter(Context context, ArrayList<ArrayList<String>> data) {
		mContext = context;
		items = data;
		mInflater = LayoutInflater.from(context);

	}

	@Override
	public int getCount() {

		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Column12 to column16 are never looked up in getView, so only column1 to column11 and the
	 * checkbox are bound.
	 */
	private class Holder {
		TextView column1, column2, column3, column4, column5, column6, column7,
				column8, column9, column10, column11, column12, column13, column14, column15, column16;
		CheckBox CheckBox;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.vc_paddydispatchtomill_adapter, null);
			
			mHolder = new Holder();

			mHolder.column1 = (TextView) convertView.findViewById(R.id.Column1);
			mHolder.column2 = (TextView) convertView.findViewById(R.id.Column2);
			mHolder.column3 = (TextView) convertView.findViewById(R.id.Column3);
			mHolder.column4 = (TextView) convertView.findViewById(R.id.Column4);
			mHolder.column5 = (TextView) convertView.findViewById(R.id.Column5);
			mHolder.column6 = (TextView) convertView.findViewById(R.id.Column6);
			mHolder.column7 = (TextView) convertView.findViewById(R.id.Column7);
			mHolder.column8 = (TextView) convertView.findViewById(R.id.Column8);
			mHolder.column9 = (TextView) convertView.findViewById(R.id.Column9);
			mHolder.column10 = (TextView) convertView.findViewById(R.id.Column10);
			mHolder.column11 = (TextView) convertView.findViewById(R.id.Column11);

			mHolder.CheckBox = (CheckBox) convertView.findViewById(R.id.vc_paddyDispatch_search_Cb);

			convertView.setTag(mHolder);

		} else {
			mHolder = (Holder) convertView.getTag();
		}

		// Final so the listener created below can read this row's record; each bind captures its
		// own record, so a recycled checkbox updates the key of the row it currently shows.
		final ArrayList<String> data = items.get(position);

		// Column1 shows the one-based position, and the record's entries 0 to 9 fill columns 2 to
		// 11, so a record needs at least ten entries.
		mHolder.column1.setText(Integer.toString((position + 1)));
		mHolder.column2.setText(data.get(0));
		mHolder.column3.setText(data.get(1));
		mHolder.column4.setText(data.get(2));
		mHolder.column5.setText(data.get(3));
		mHolder.column6.setText(data.get(4));
		mHolder.column7.setText(data.get(5));
		mHolder.column8.setText(data.get(6));
		mHolder.column9.setText(data.get(7));
		mHolder.column10.setText(data.get(8));
		mHolder.column11.setText(data.get(9));

		// A recycled checkbox first shows this row's own selection, with the old row's listener
		// removed so that nothing changes in the selection.
		mHolder.CheckBox.setOnCheckedChangeListener(null);
		// A null selection counts as unchecked; otherwise a row is ticked when its record's second
		// string is present in the selection.
		mHolder.CheckBox.setChecked(Vc_Home.selectedTRID != null && Vc_Home.selectedTRID.contains(data.get(1)));
		// Keeps the shared selection of truck sheet IDs in step with the checkbox
		mHolder.CheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

				// If add or remove throws, for instance when selectedTRID is null, the exception
				// is printed and the checkbox keeps its new state while the selection stays as it
				// was.
				try {
					String TruckSheetID = data.get(1);

					if (isChecked) {
						System.out.println("---rr---add" + data.get(1));
						Vc_Home.selectedTRID.add(TruckSheetID);
					} else {
						System.out.println("---rr---remove" + data.get(1));
						Vc_Home.selectedTRID.remove(TruckSheetID);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});

		return convertView;
	}
}
