/*
 * Supplies a ListView with exactly five rows, each an inflated faqtablelist layout with no text
 * bound. The items list passed in is stored but not read by any method here.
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

public class FAQTableAdapter extends BaseAdapter {
	Context mContext;

	ArrayList<ArrayList<String>> items = new ArrayList<>();

	private LayoutInflater mInflater;

	Holder mHolder;

	public FAQTableAdapter(Context context, ArrayList<ArrayList<String>> items) {
		mContext = context;
		this.items = items;
		mInflater = LayoutInflater.from(context);
	}

	public int getCount() {
		// Fixed at five, whatever the size of items.
		return 5;
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {



				convertView = mInflater.inflate(R.layout.faqtablelist,
						null);

				// The Holder is stored as a tag only; none of its fields are assigned or read
				// here.
				mHolder = new Holder();


			convertView.setTag(mHolder);

		} else {
			mHolder = (Holder) convertView.getTag();
		}

		return convertView;
	}

	private class Holder {
		TextView ReportOrderSno, ReportOrderCustId, ReportOrderCustName, ReportOrderOrderQty, ReportOrderTotAmnt, ReportOrderModeofPayment, ReportOrderOrderDate, ReportOrderDeliveryAddress, ReportOrderDeliveryStatus;
	}
}
