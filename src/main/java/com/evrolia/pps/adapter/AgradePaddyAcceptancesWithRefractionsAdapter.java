/*
 * Binds a list of string rows to a report ListView. Each row shows a serial number followed by ten
 * data columns. getView inflates the row layout once per recycled view and keeps its eleven
 * TextViews in a Holder stored as the view's tag, so reused rows skip the lookups. Each inner list
 * must hold at least ten strings, or get throws.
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

public class AgradePaddyAcceptancesWithRefractionsAdapter extends BaseAdapter {
    Context mContext;

    /**
     * The constructor replaces this empty default with the caller's list without copying it. A
     * null list makes getCount throw.
     */
    ArrayList<ArrayList<String>> items = new ArrayList<>();

    private LayoutInflater mInflater;

    Holder mHolder;

    public AgradePaddyAcceptancesWithRefractionsAdapter(Context context, ArrayList<ArrayList<String>> items) {
        mContext = context;
        this.items = items;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the row data.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {


            // Inflated without a parent; each Column id must exist in this layout, or the holder
            // field is left null.
            convertView = mInflater.inflate(R.layout.paddyacceptanceswithrefractions_report_list,
                    null);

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

            // The tag carries the holder, so the else branch can reuse the lookups.
            convertView.setTag(mHolder);

        } else {
            mHolder = (Holder) convertView.getTag();
        }


        ArrayList<String> row = items.get(position);

        // The serial number counts from 1, so position 0 shows "1". The data columns are shifted
        // by one, so Column2 shows row.get(0).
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

        return convertView;
    }

    /**
     * Caches the eleven cell views of one inflated row.
     */
    private class Holder {
        TextView column1, column2, column3, column4, column5, column6, column7, column8, column9, column10, column11;
    }
}
