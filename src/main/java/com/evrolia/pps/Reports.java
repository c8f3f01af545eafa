/*
 * Lets the user pick a report type from a spinner and, for most types, a from/to date range, then
 * shows the matching report fragment in the Reports_container area. The spinner choice is kept in
 * menu. Positions 1 and 12–14 show their fragment at once, while other positive positions reveal
 * the date/action row and wait for the get-details button. validateDates parses both date labels,
 * requires from ≤ to, and stores them in yyyy-MM-dd form in the static fromDate/toDate before
 * displayView swaps in the fragment. The labels are filled by showDatePickerDialog and are reset
 * to today when the range is bad.
 */
package com.evrolia.pps;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.TextView;

import com.evrolia.pps.fragments.AgradePaddyAcceptancesWithRefractionsReport;
import com.evrolia.pps.fragments.CommonGradePaddyAcceptancesWithRefractionsReport;
import com.evrolia.pps.fragments.DeviceStatusReport;
import com.evrolia.pps.fragments.FarmerRegDetailsReports;
import com.evrolia.pps.fragments.GunnyReceptDetailsReport;
import com.evrolia.pps.fragments.GunnyStockAccountReport;
import com.evrolia.pps.fragments.MillerDetailsReport;
import com.evrolia.pps.fragments.PaddyDispatchasesToMillsReports;
import com.evrolia.pps.fragments.PaddyPaymentReport;
import com.evrolia.pps.fragments.PaddyPurchasesReport;
import com.evrolia.pps.fragments.PaddyRejectionsReport;
import com.evrolia.pps.fragments.PaddyStockAccountReport;
import com.evrolia.pps.fragments.TokenDetailsReports;
import com.evrolia.pps.fragments.TransporterDetailsReport;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@SuppressLint("SimpleDateFormat") public class Reports extends AppCompatActivity implements  View.OnClickListener, AdapterView.OnItemSelectedListener  {
	
	/**
	 * Today's date, captured once in onCreate, with month zero-based as Calendar returns it. These
	 * values seed every date picker and are used to reset the labels; picking a date does not
	 * change them.
	 */
	private int year,month,day;
	static final int DATE_PICKER_ID = 1111;
	/**
	 * The chosen range in yyyy-MM-dd form, written only by validateDates after a valid range.
	 * Being static, they belong to the class rather than to one activity instance.
	 */
	public static String toDate,fromDate;
	/**
	 * Selected spinner position, where 0 means no report is chosen. validateDates reuses it
	 * directly as the displayView case number.
	 */
	int menu;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.reports_new);

			// Get current date by calender
			final Calendar c = Calendar.getInstance();
			// Labels show day-month-year with no zero padding, and add 1 to the month because
			// Calendar months start at 0, so month index 2 shows as 3. The dd-MM-yyyy parser in
			// validateDates still reads these single-digit fields.
			year  = c.get(Calendar.YEAR);
			month = c.get(Calendar.MONTH);
			day   = c.get(Calendar.DAY_OF_MONTH);
			
			((TextView) this.findViewById(R.id.reports_fromDate_tv)).setText(day+"-"+(month+1)+"-"+year); 
			((TextView) this.findViewById(R.id.reports_toDate_tv)).setText(day+"-"+(month+1)+"-"+year);
			
			// The report area and the date/action row stay hidden until a spinner choice needs
			// them.
			findViewById(R.id.Reports_reportsView_LL).setVisibility(View.GONE);
			findViewById(R.id.action_LL).setVisibility(View.GONE);

			findViewById(R.id.reports_backBtn_Iv).setOnClickListener(this);

			findViewById(R.id.reports_fromDate_tv).setOnClickListener(this);
			findViewById(R.id.reports_toDate_tv).setOnClickListener(this);
			findViewById(R.id.reports_getDetails_btn).setOnClickListener(this);
			
			Spinner reportType_sp= (Spinner) this.findViewById(R.id.Reports_ReportType_Sp);
			reportType_sp.setOnItemSelectedListener(this);
			
		} catch (Exception e) {
			// Any failure during setup is logged and swallowed, which can leave the screen partly
			// wired.
			CommonFunctions.writeLog("Reports", "onCreate", e.getMessage());
			e.printStackTrace();
		}
	};
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) 
	{
		// The report area is hidden first, so an earlier fragment isn't left on screen while a
		// date-based report waits for the button.
		findViewById(R.id.Reports_reportsView_LL).setVisibility(View.GONE);
		
		menu=parent.getSelectedItemPosition();
		
		// Position 1 and positions 12–14 need no date range, so they hide the date row and show
		// their report at once. Positions 12–14 map to displayView cases 13–15, one higher than
		// the position.
		if(menu==1)
		{
			findViewById(R.id.Reports_reportsView_LL).setVisibility(View.VISIBLE);
			findViewById(R.id.action_LL).setVisibility(View.GONE);
			displayView(1);
		}
		else if(menu==12)
		{
			findViewById(R.id.Reports_reportsView_LL).setVisibility(View.VISIBLE);
			findViewById(R.id.action_LL).setVisibility(View.GONE);
			displayView(13);
		}
		else if(menu==13)
		{
			findViewById(R.id.Reports_reportsView_LL).setVisibility(View.VISIBLE);
			findViewById(R.id.action_LL).setVisibility(View.GONE);
			displayView(14);
		}
		else if(menu==14)
		{
			findViewById(R.id.Reports_reportsView_LL).setVisibility(View.VISIBLE);
			findViewById(R.id.action_LL).setVisibility(View.GONE);
			displayView(15);
		}
		else
		{
			// Any other positive position shows the date row. Position 0 hides it, so no report
			// can be requested.
			if(menu>0)
			{
				findViewById(R.id.action_LL).setVisibility(View.VISIBLE);
			}
			else
			{
				findViewById(R.id.action_LL).setVisibility(View.GONE);
			}
		}
	}
	
	@Override
    public void onNothingSelected(AdapterView<?> parent) {}
	
	/**
	 * Displays the report fragment for the given position
	 * */
	private void displayView(int position) 
	{
		try 
		{
			Fragment fragment = null;

			// Case numbers match spinner positions 2–11 when called from validateDates, plus 1 and
			// 13–15 when called from onItemSelected. Any other value leaves fragment null, and
			// only an error is logged.
			switch (position) 
			{
			case 1:
				fragment = new FarmerRegDetailsReports();
				break;
			case 2:
				fragment = new TokenDetailsReports();
				break;		
			case 3:
				fragment = new PaddyPurchasesReport();
				break;
			case 4:
				fragment = new PaddyPaymentReport();
				break;

			case 5:
				fragment = new PaddyDispatchasesToMillsReports();
				break;
			case 6:
				fragment = new PaddyStockAccountReport();
				break;
			case 7:
				fragment = new GunnyStockAccountReport();
				break;
			case 8:
				fragment = new GunnyReceptDetailsReport();
				break;
			case 9:
				fragment = new AgradePaddyAcceptancesWithRefractionsReport();
				break;
			case 10:
				fragment = new CommonGradePaddyAcceptancesWithRefractionsReport();
				break;
			case 11:
				fragment = new PaddyRejectionsReport();
				break;
			case 13:
				fragment = new MillerDetailsReport();
				break;
			case 14:
				fragment = new TransporterDetailsReport();
				break;
			case 15:
				fragment = new DeviceStatusReport();
				break;

			default:
				break;
			}

			// replace removes whatever report is in the container, so only one report is shown at
			// a time. commit schedules the transaction rather than running it immediately.
			if (fragment != null) {
				getSupportFragmentManager().beginTransaction()
						.replace(R.id.Reports_container, fragment).commit();

			} else {
				// error in creating fragment
				Log.e("MainActivity", "Error in creating fragment");
			}

		} catch (Exception e) {
			CommonFunctions.writeLog("Reports", "displayView", e.getMessage());
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onDestroy() {
		// Asks the runtime for a garbage collection before teardown; the runtime may ignore the
		// request.
		System.gc();
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onResume() {	
		super.onResume();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	@Override
	public void onClick(View v) {
	
		// Both date labels share one picker routine, and the tapped view is passed in so the
		// picked date lands in that label.
		switch(v.getId()) {
		

		case R.id.reports_backBtn_Iv:
			super.onBackPressed();
			break;
			
		case R.id.reports_fromDate_tv:
			showDatePickerDialog(v);
			break;
			
		case R.id.reports_toDate_tv:
			showDatePickerDialog(v);
			break;
			
		case R.id.reports_getDetails_btn:
			validateDates();
			break;
		}
	}
	
	private void validateDates() 
	{
		try {
			Date date1;
			Date date2;
			String fromDt=((TextView) this.findViewById(R.id.reports_fromDate_tv)).getText().toString(); 
			String toDt=((TextView) this.findViewById(R.id.reports_toDate_tv)).getText().toString();
			// SimpleDateFormat parses leniently by default, so the labels' single-digit day and
			// month values are accepted.
			SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
			date1 = sdf.parse(fromDt);
			date2 = sdf.parse(toDt);
			
			// A same-day range is allowed, and a from date after the to date is rejected. For
			// example, from day 10 and to day 9 of the same month goes to the error branch.
			if(date1.before(date2) || date1.equals(date2))
			{
				if(menu>0)
				{
					// Both dates are stored before displayView runs, so the new fragment is
					// created after the current range is in place.
					fromDate=new SimpleDateFormat("yyyy-MM-dd").format(date1);
					toDate=new SimpleDateFormat("yyyy-MM-dd").format(date2);
					
					findViewById(R.id.Reports_reportsView_LL).setVisibility(View.VISIBLE);
					displayView(menu);
				}
				else
				{
					findViewById(R.id.Reports_reportsView_LL).setVisibility(View.GONE);
				}
			}
			else
			{
				// On an invalid range, both labels go back to today's date and the report area is
				// hidden.
				AlertDialogs("Information!!", "Please select valid date");
				((TextView) this.findViewById(R.id.reports_fromDate_tv)).setText(day+"-"+(month+1)+"-"+year); 
				((TextView) this.findViewById(R.id.reports_toDate_tv)).setText(day+"-"+(month+1)+"-"+year);
				
				findViewById(R.id.Reports_reportsView_LL).setVisibility(View.GONE);
			}
		} catch (ParseException e) {
			// A label that can't be parsed is only logged, so no report is shown and nothing on
			// screen changes.
			CommonFunctions.writeLog("Reports", "validateDates", e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * Show Date Picker dialog
	 * @param v
	 */
	private void showDatePickerDialog(final View v)
	{
		// The picker opens on the date captured in onCreate, not on the label's current text. The
		// listener's year parameter shadows the field of the same name.
		DatePickerDialog dpd = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				((TextView) v).setText(dayOfMonth+"-"+(monthOfYear+1)+"-"+year);
			}
		},year, month, day);

		// Future days can't be picked. Because both labels are capped this way, the to date never
		// exceeds today.
		dpd.getDatePicker().setMaxDate(System.currentTimeMillis());
		dpd.show();
	}


	public void AlertDialogs(final String title, final String msg)
	{
		final Dialog dialog =new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().getAttributes().windowAnimations = R.style.exitdialog_animation1;
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		dialog.setContentView(R.layout.alertdialog1);
		// The dialog can't be cancelled, so back presses and outside taps don't close it; only the
		// OK button dismisses it.
		dialog.setCancelable(false);
		// The zoom_out animation is started on the OK button while the dialog is being built.
		final Animation shake = AnimationUtils.loadAnimation(this, R.anim.zoom_out);
		final TextView msgTv=(TextView)dialog.findViewById(R.id.message_textView);
		final TextView titleTv=(TextView)dialog.findViewById(R.id.alert_titleTv);
		msgTv.setText(msg);
		titleTv.setText(title);

		final Button yes=(Button)dialog.findViewById(R.id.ok_button);
		yes.startAnimation(shake);
		yes.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				dialog.dismiss();
			}
		});
		if(!dialog.isShowing())
			dialog.show();
	}
}
