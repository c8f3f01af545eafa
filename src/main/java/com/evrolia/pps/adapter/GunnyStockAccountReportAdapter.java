/*
 * Feeds a list of string rows into a twelve-column table view. getView inflates the row layout
 * only when no recycled view is offered, and stores its twelve text views in a Holder set as the
 * view's tag. On reuse it reads that tag back instead of searching the layout again. Each call
 * then writes the one-based row number and seven strings from the row at that position, leaving
 * four of the columns untouched.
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

public class GunnyStockAccountReportAdapter extends BaseAdapter  {
	Context mContext;
	/**
	 * References the caller's list directly. The constructor always overwrites this empty default,
	 * so a null argument fails on the first getCount.
	 */
	ArrayList<ArrayList<String>> items = new ArrayList<ArrayList<String>>();
	private LayoutInflater mInflater;

	public GunnyStockAccountReportAdapter(Context context, ArrayList<ArrayList<String>> data) {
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
	 * Reassigned in every getView before it is read, so no state carries from one row to the next
	 * through this field.
	 */
	Holder mHolder;

	public View getView(int position, View convertView, ViewGroup viewgroup) {

		if (convertView == null) {

			// With a null root the inflated row is returned unattached, and the list view adds it
			// to itself.
			convertView = mInflater.inflate(
					R.layout.gunny_stock_account_reportlist, null);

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
			mHolder.column6 = (TextView) convertView
					.findViewById(R.id.Column6);
			mHolder.column7 = (TextView) convertView
					.findViewById(R.id.Column7);
			mHolder.column8 = (TextView) convertView
					.findViewById(R.id.Column8);
			mHolder.column9 = (TextView) convertView
					.findViewById(R.id.Column9);
			mHolder.column10 = (TextView) convertView
					.findViewById(R.id.Column10);
			mHolder.column11 = (TextView) convertView
					.findViewById(R.id.Column11);
			mHolder.column12 = (TextView) convertView
					.findViewById(R.id.Column12);

			convertView.setTag(mHolder);
		} else {
			mHolder = (Holder) convertView.getTag();
		}

		// Since columns 3, 4, 9 and 10 are never set, a recycled row shows them empty, as the
		// layout leaves them, never with an earlier row's values.
		ArrayList<String> row = items.get(position);

		// columns 3, 4, 9 and 10 are left unfilled
		mHolder.column1.setText(Integer.toString(position + 1));
		// The filled columns read indices 0 through 6 in order, so every row needs at least seven
		// strings or get throws IndexOutOfBoundsException.
		mHolder.column2.setText(row.get(0));
		mHolder.column5.setText(row.get(1));
		mHolder.column6.setText(row.get(2));
		mHolder.column7.setText(row.get(3));
		mHolder.column8.setText(row.get(4));
		mHolder.column11.setText(row.get(5));
		mHolder.column12.setText(row.get(6));

		return convertView;
	}
	private class Holder {
		TextView column1, column2, column3, column4, column5, column6,column7,column8,column9,column10,column11,column12;
	}
}
