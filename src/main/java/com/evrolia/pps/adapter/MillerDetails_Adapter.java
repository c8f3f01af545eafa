/*
 * Renders string rows as a five-column list. getView builds or reuses a row view and keeps its
 * text views in a Holder stored as the view's tag. It fills column 1 with the one-based position
 * and columns 2 to 5 with the row's first four strings.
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

public class MillerDetails_Adapter extends BaseAdapter {

	/**
	 * Points at the list passed to the constructor, not a copy, so the adapter reads whatever that
	 * list holds at each call.
	 */
	ArrayList<ArrayList<String>> items = new ArrayList<ArrayList<String>>();
	private LayoutInflater mInflater;
	Context mContext;
	public MillerDetails_Adapter(Context context, ArrayList<ArrayList<String>> data) {
		mContext = context;
		items = data;
		mInflater = LayoutInflater.from(mContext);
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}
	Holder mHolder;

	public View getView(int position, View convertView, ViewGroup viewgroup) {

		// Inflation and view lookup happen only for a fresh row, since a recycled view already
		// carries its Holder in the tag.
		if (convertView == null) {

			convertView = mInflater.inflate(
					R.layout.millerdetails_report_list, null);

			mHolder = new Holder();

			mHolder.column1 = (TextView) convertView
					.findViewById(R.id.Column1);
			mHolder.column2 = (TextView) convertView
					.findViewById(R.id.Column2);
			mHolder.column3 = (TextView) convertView
					.findViewById(R.id.Column3);
			mHolder.column4 = (TextView) convertView
					.findViewById(R.id.Column4);
			mHolder.column5 = (TextView) convertView
					.findViewById(R.id.Column5);

			convertView.setTag(mHolder);
		} else {
			mHolder = (Holder) convertView.getTag();
		}

		// Needs at least four strings per row; a shorter row throws IndexOutOfBoundsException.
		ArrayList<String> row = items.get(position);

		// For position 0 this column shows 1.
		mHolder.column1.setText(Integer.toString(position + 1));
		mHolder.column2.setText(row.get(0));
		mHolder.column3.setText(row.get(1));
		mHolder.column4.setText(row.get(2));
		mHolder.column5.setText(row.get(3));

		return convertView;
	}
	private class Holder {
		TextView column1, column2, column3, column4, column5,column6,column7;
	}

}
