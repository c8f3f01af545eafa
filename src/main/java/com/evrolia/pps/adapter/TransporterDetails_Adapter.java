/*
 * Shows transporter details report records in a list view, one string list per row. When a row
 * view is new, getView inflates it and caches its five text views in a Holder set as the tag;
 * recycled views give the Holder back through getTag, so no lookup repeats. The one-based row
 * number goes in column1 and the first four strings of the record in columns 2 to 5.
 */
package com.evrolia.pps.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evrolia.pps.R;

import java.util.ArrayList;

public class TransporterDetails_Adapter extends BaseAdapter {

	Context mContext;
	private LayoutInflater mInflater;
	ArrayList<ArrayList<String>> items = new ArrayList<ArrayList<String>>();
	Holder mHolder;

	public TransporterDetails_Adapter(Context context,
			ArrayList<ArrayList<String>> data) {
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

	private class Holder {
		TextView column1, column2, column3, column4, column5, column6, column7,
				column8, column9, column10;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflating with a null parent leaves the row unattached here; the list view adds it
			// after getView returns.
			convertView = mInflater.inflate(R.layout.transporterdetailsreport_list, null);

			mHolder = new Holder();

			mHolder.column1 = (TextView) convertView.findViewById(R.id.Column1);
			mHolder.column2 = (TextView) convertView.findViewById(R.id.Column2);
			mHolder.column3 = (TextView) convertView.findViewById(R.id.Column3);
			mHolder.column4 = (TextView) convertView.findViewById(R.id.Column4);
			mHolder.column5 = (TextView) convertView.findViewById(R.id.Column5);
			

			convertView.setTag(mHolder);

		} else {
			mHolder = (Holder) convertView.getTag();
		}

		// Each record must have at least four entries, or data.get throws
		// IndexOutOfBoundsException.
		ArrayList<String> data = items.get(position);

		// Position 0 shows as "1", so numbering starts at one.
		mHolder.column1.setText(Integer.toString((position + 1)));
		mHolder.column2.setText(data.get(0));
		mHolder.column3.setText(data.get(1));
		mHolder.column4.setText(data.get(2));
		mHolder.column5.setText(data.get(3));
		

		return convertView;
	}
}
