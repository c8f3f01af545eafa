/*
 * Displays string rows as a nine-column numbered list. getView inflates the row layout for a fresh
 * view, stores its nine text views in a Holder kept as the view's tag, and reuses that Holder for
 * recycled views. It writes position plus one into column 1 and row strings 0 to 7 into columns 2
 * to 9.
 */
package com.evrolia.pps.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evrolia.pps.R;

import java.util.ArrayList;

/**
 * The annotation only silences a lint check; nothing in this class sets a color.
 */
@SuppressLint("ResourceAsColor")
public class PaddyPurchasesReportAdapter extends BaseAdapter  {
	Context mContext;
	/**
	 * The constructor replaces this empty default with the caller's list, so a null list makes
	 * getCount throw NullPointerException.
	 */
	ArrayList<ArrayList<String>> items = new ArrayList<ArrayList<String>>();
	private LayoutInflater mInflater;

	public PaddyPurchasesReportAdapter(Context context, ArrayList<ArrayList<String>> data) {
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
	 * Reassigned in every getView before it is read, so it holds no state from one row to the
	 * next.
	 */
	Holder mHolder;

	public View getView(int position, View convertView, ViewGroup viewgroup) {

		if (convertView == null) {

			convertView = mInflater.inflate(
					R.layout.paddypurchases_report_list, null);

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

			convertView.setTag(mHolder);
		} else {
			mHolder = (Holder) convertView.getTag();
		}

		// Rows shorter than eight strings throw IndexOutOfBoundsException. For position 4, the row
		// at index 4 is read and column 1 shows 5.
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

		return convertView;
	}
	private class Holder {
		TextView column1, column2, column3, column4, column5, column6,column7,column8,column9;
	}
}
