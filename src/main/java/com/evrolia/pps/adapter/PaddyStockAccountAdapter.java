/*
 * Fills each row of a list view with one record of the paddy stock account report, where every
 * record is a list of strings. getView inflates the row layout only when no view is handed back,
 * caches its thirteen text views in a Holder stored as the view's tag, and on reuse reads them
 * back from the tag instead of searching the layout again. The first column shows a one-based row
 * number, and the record's ten strings fill the other bound columns in order.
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

public class PaddyStockAccountAdapter extends BaseAdapter{

	Context mContext;
	private LayoutInflater mInflater;
	/**
	 * The constructor replaces this empty list with the caller's list itself, so the row count and
	 * row contents follow later changes to that list.
	 */
	ArrayList<ArrayList<String>> items = new ArrayList<ArrayList<String>>();
	/**
	 * Shared by every getView call and reassigned on each one, so it only means something during
	 * the current bind.
	 */
	Holder mHolder;
	public PaddyStockAccountAdapter(Context context,
			ArrayList<ArrayList<String>> data) {
		mContext = context;
		items = data;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	/**
	 * Returns the position rather than the record, so callers that need the data must look it up
	 * in items themselves.
	 */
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
				 column8, column9, column10, column11, column12, column13;
		

	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.paddy_stock_account_report_list, null);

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
			mHolder.column13 = (TextView) convertView
					.findViewById(R.id.Column13);
	

			convertView.setTag(mHolder);
		} else {
			mHolder = (Holder) convertView.getTag();
		}

		// Each record needs at least ten entries, or data.get throws IndexOutOfBoundsException.
		// Entry 4 goes to column6 and entry 5 jumps ahead to column9.
		ArrayList<String> data = items.get(position);
		// Position 0 is shown as "1", position 9 as "10".
		mHolder.column1.setText(Integer.toString((position+1)));
		mHolder.column2.setText(data.get(0));
		mHolder.column3.setText(data.get(1));
		mHolder.column4.setText(data.get(2));
		mHolder.column5.setText(data.get(3));
		mHolder.column6.setText(data.get(4));
		// column7 and column8 are left unfilled
		mHolder.column9.setText(data.get(5));
		mHolder.column10.setText(data.get(6));
		mHolder.column11.setText(data.get(7));
		mHolder.column12.setText(data.get(8));
		mHolder.column13.setText(data.get(9));
		
		return convertView;
	}

}
