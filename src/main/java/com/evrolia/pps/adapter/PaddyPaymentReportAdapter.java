/*
 * Lists rows of strings in a numbered report table of sixteen filled columns. getView inflates the
 * row layout only for a new view, looks up its text views once, and keeps them in a Holder set as
 * the view's tag. On each call it writes the one-based position into column 1 and row strings 0 to
 * 14 into the remaining held columns. getCount, which returns the size of the list, decides how
 * many rows the list asks for.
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

public class PaddyPaymentReportAdapter extends BaseAdapter {
	Context mContext;
	/**
	 * Holds the list passed in, which the adapter never changes or copies.
	 */
	ArrayList<ArrayList<String>> items = new ArrayList<ArrayList<String>>();
	private LayoutInflater mInflater;

	public PaddyPaymentReportAdapter(Context context,
			ArrayList<ArrayList<String>> data) {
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

	/**
	 * Refilled from the tag or from a new Holder at the top of every getView, so it never carries
	 * one row's views into another.
	 */
	Holder mHolder;

	public View getView(int position, View convertView, ViewGroup viewgroup) {

		if (convertView == null) {

			convertView = mInflater.inflate(R.layout.paddy_payment_reportlist,
					null);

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
			mHolder.column12 = (TextView) convertView.findViewById(R.id.Column12);
			mHolder.column13 = (TextView) convertView.findViewById(R.id.Column13);
			mHolder.column14 = (TextView) convertView.findViewById(R.id.Column14);
			mHolder.column15 = (TextView) convertView.findViewById(R.id.Column15);
			// The Holder has no column 16, so Column16 is never looked up and the lookup goes from
			// Column15 straight to Column17.
			mHolder.column17 = (TextView) convertView.findViewById(R.id.Column17);

			convertView.setTag(mHolder);
		} else {
			mHolder = (Holder) convertView.getTag();
		}

		// Each row needs at least fifteen strings, indices 0 to 14; a shorter row throws
		// IndexOutOfBoundsException.
		ArrayList<String> row = items.get(position);

		mHolder.column1.setText(Integer.toString(position + 1));
		mHolder.column2.setText(row.get(0));
		mHolder.column3.setText(row.get(1));
		mHolder.column4.setText(row.get(2));
		mHolder.column5.setText(row.get(3));
		mHolder.column6.setText(row.get(4));
		mHolder.column7.setText(row.get(5));
		mHolder.column8.setText(row.get(6));
		mHolder.column9.setText(row.get(7));
		mHolder.column10.setText(row.get(8));
		mHolder.column11.setText(row.get(9));
		mHolder.column12.setText(row.get(10));
		mHolder.column13.setText(row.get(11));
		mHolder.column14.setText(row.get(12));
		mHolder.column15.setText(row.get(13));
		// Index 14 lands in column 17 because no column 16 is held, so a row of fifteen strings
		// fills every held column.
		mHolder.column17.setText(row.get(14));

		return convertView;
	}

	private class Holder {
		TextView column1, column2, column3, column4, column5, column6, column7,
				column8, column9, column10, column11, column12, column13,
				column14, column15, column17;
	}
}
