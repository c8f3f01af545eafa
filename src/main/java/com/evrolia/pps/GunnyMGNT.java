/*
 * Lets a PPC user acknowledge receipt of gunny bags against a pending order and shows the local
 * gunny stock. On start, initializeViews nets received ('R') rows against given ('G') rows of
 * GUNNYS_MANAGEMENT into opening, closing and today's-used counts. Searching an order ID loads an
 * unreceived row from GUNNYS_ORDERS_DETAILS and reveals the entry panel. Submitting validates the
 * typed counts and marks the order received. With a network it then calls a web service through
 * CheckConnection, whose handler writes the stock row on code 55; without one it writes the stock
 * row at once. Each database step opens and closes the shared DBConnection around its own queries.
 */
package com.evrolia.pps;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evrolia.pps.database.DBConnection;
import com.evrolia.pps.server.CheckConnection;
import com.evrolia.pps.server.WebserviceCall;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Click events drive the screen; nothing in this class registers it as an item-selection listener,
 * so those callbacks stay empty.
 */
public class GunnyMGNT extends AppCompatActivity implements View.OnClickListener,AdapterView.OnItemSelectedListener{
	/**
	 * These three are set by Loaddata on each submit that goes online, and the handler dismisses
	 * progressDialog whenever a result message arrives.
	 */
	CheckConnection conn_obj;
	Handler mHandler;
	ProgressDialog progressDialog;
	/**
	 * Created once in onCreate and opened and closed around each query, so no method may assume it
	 * is open on entry.
	 */
	DBConnection db;
	final Context context = this;
	Button submit;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gunny_mgnt);
		this.db=new DBConnection(this);
		findViewById(R.id.Gunnymgmt_backBtn_Iv).setOnClickListener(this);
		findViewById(R.id.Gunnymgmt_Submit_Btn).setOnClickListener(this);
		findViewById(R.id.Gunnies_search_Tv).setOnClickListener(this);
		// Runs after the listeners are set; it hides the entry panel and fills the balance views
		// from the database.
		initializeViews();
	}

	/* method for initialize views */
	private void initializeViews()
	{
		((LinearLayout)findViewById(R.id.ReceivedGunnyBagsfromDSO_LL)).setVisibility(View.GONE);
		((LinearLayout)findViewById(R.id.Gunnymgmt_SubmitBtLL)).setVisibility(View.GONE);
		 /*
		 opening balance = bags received (TRANS_TYPE 'R') - bags given (TRANS_TYPE 'G') in GUNNYS_MANAGEMENT before today
		 */
		final Calendar c = Calendar.getInstance();
		// The yyyy-MM-dd form matches the first ten characters of RECEIVED_GIVEN_DATE, and because
		// its fields are zero-padded, plain string comparison in SQL orders the dates correctly.
		SimpleDateFormat prsnsalesdf = new SimpleDateFormat("yyyy-MM-dd");
		String createdDate = prsnsalesdf.format(c.getTime());
		db.open();

		// Each balance query subtracts a subquery sum over 'G' rows from the outer sum over 'R'
		// rows; ifnull turns a sum over no rows into 0, so an empty table shows 0 rather than a
		// blank.
		String GunnyOpeningBlnc=db.getSingleValue("select ifnull(sum(TOTAL_GUNNIES),'0')-(select ifnull(sum(TOTAL_GUNNIES),'0') from GUNNYS_MANAGEMENT where " +
				"TRANS_TYPE='G' and substr(RECEIVED_GIVEN_DATE,1,10)<'"+createdDate+"') from GUNNYS_MANAGEMENT where TRANS_TYPE='R' and " +
				" substr(RECEIVED_GIVEN_DATE,1,10)<'"+createdDate+"'");


		String GunnyOpeningBlnc_Newbags=db.getSingleValue("select ifnull(sum(NEW_GUNNIES),'0')-(select ifnull(sum(NEW_GUNNIES),'0') from GUNNYS_MANAGEMENT where " +
				"TRANS_TYPE='G' and substr(RECEIVED_GIVEN_DATE,1,10)<'"+createdDate+"') from GUNNYS_MANAGEMENT where TRANS_TYPE='R' and " +
				" substr(RECEIVED_GIVEN_DATE,1,10)<'"+createdDate+"'");

		String GunnyOpeningBlnc_Oldbags=db.getSingleValue("select ifnull(sum(OLD_GUNNIES),'0')-(select ifnull(sum(OLD_GUNNIES),'0') from GUNNYS_MANAGEMENT where " +
				"TRANS_TYPE='G' and substr(RECEIVED_GIVEN_DATE,1,10)<'"+createdDate+"') from GUNNYS_MANAGEMENT where TRANS_TYPE='R' and " +
				" substr(RECEIVED_GIVEN_DATE,1,10)<'"+createdDate+"'");

		// Closing uses <= where opening uses <, so today's rows count: with 100 received and 30
		// given before today and 20 received today, opening shows 70 and closing shows 90.
		String GunnyClosingBlnc=db.getSingleValue("select ifnull(sum(TOTAL_GUNNIES),'0')-(select ifnull(sum(TOTAL_GUNNIES),'0') from GUNNYS_MANAGEMENT where " +
						"TRANS_TYPE='G' and substr(RECEIVED_GIVEN_DATE,1,10)<='"+createdDate+"') from GUNNYS_MANAGEMENT where TRANS_TYPE='R' and " +
						" substr(RECEIVED_GIVEN_DATE,1,10)<='"+createdDate+"'");

		String GunnyClosingBlnc_Newbags=db.getSingleValue("select ifnull(sum(NEW_GUNNIES),'0')-(select ifnull(sum(NEW_GUNNIES),'0') from GUNNYS_MANAGEMENT where " +
				"TRANS_TYPE='G' and substr(RECEIVED_GIVEN_DATE,1,10)<='"+createdDate+"') from GUNNYS_MANAGEMENT where TRANS_TYPE='R' and " +
				" substr(RECEIVED_GIVEN_DATE,1,10)<='"+createdDate+"'");
		String GunnyClosingBlnc_Oldbags=db.getSingleValue("select ifnull(sum(OLD_GUNNIES),'0')-(select ifnull(sum(OLD_GUNNIES),'0') from GUNNYS_MANAGEMENT where " +
				"TRANS_TYPE='G' and substr(RECEIVED_GIVEN_DATE,1,10)<='"+createdDate+"') from GUNNYS_MANAGEMENT where TRANS_TYPE='R' and " +
				" substr(RECEIVED_GIVEN_DATE,1,10)<='"+createdDate+"'");

		// Today's usage counts only given rows dated exactly today; the total view below shows the
		// integer sum of these two results.
		String NewGunnysUsed = db.getSingleValue("select ifnull(sum(NEW_GUNNIES),'0') from GUNNYS_MANAGEMENT where " +
				"TRANS_TYPE='G' and substr(RECEIVED_GIVEN_DATE,1,10)='"+createdDate+"'");
		String OldGunnysUsed = db.getSingleValue("select ifnull(sum(OLD_GUNNIES),'0') from GUNNYS_MANAGEMENT where " +
				"TRANS_TYPE='G' and substr(RECEIVED_GIVEN_DATE,1,10)='"+createdDate+"'");
		db.close();

		((TextView) findViewById(R.id.Gunnymgmt_OpeningBalance_Tv)).setText(GunnyOpeningBlnc);
		((TextView) findViewById(R.id.Gunnymgmt_OpeningBalance_NewBags_Tv)).setText(GunnyOpeningBlnc_Newbags);
		((TextView) findViewById(R.id.Gunnymgmt_OpeningBalance_OldBags_Tv)).setText(GunnyOpeningBlnc_Oldbags);

		((TextView) findViewById(R.id.Gunnymgmt_ClosingBalance_Tv)).setText(GunnyClosingBlnc);
		((TextView) findViewById(R.id.Gunnymgmt_ClosingBalance__NewBags_Tv)).setText(GunnyClosingBlnc_Newbags);
		((TextView) findViewById(R.id.Gunnymgmt_ClosingBalance__OldBags_Tv)).setText(GunnyClosingBlnc_Oldbags);
		((TextView) findViewById(R.id.Gunnymgmt_NewBags_Tv)).setText(NewGunnysUsed);
		((TextView) findViewById(R.id.Gunnymgmt_OldBags_Tv)).setText(OldGunnysUsed);
		((TextView) findViewById(R.id.GunnyMgmt_TotalNOBags_Tv)).setText(Integer.toString((Integer.parseInt(NewGunnysUsed)+Integer.parseInt(OldGunnysUsed))));
		((TextView) findViewById(R.id.Gunnies_searchdata_Et)).setText("");
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		/*  back button returns to the previous activity  */
			case R.id.Gunnymgmt_backBtn_Iv:
				// Calls the superclass back handling directly, so the icon behaves like the system
				// back key.
				super.onBackPressed();
				break;
			case R.id.Gunnies_search_Tv:
				searchDetails();
				break;
			case R.id.Gunnymgmt_Submit_Btn:
				validateData();
				break;
		}
	}

	private void searchDetails()
	{
		String searchdata=((EditText) findViewById(R.id.Gunnies_searchdata_Et)).getText().toString();
		// Blank input and the literal 0 are both treated as no order ID.
		if(!(searchdata.equalsIgnoreCase("") || searchdata.equalsIgnoreCase("0")))
		{
			try {
				// Single quotes in the typed ID are doubled before it goes into the SQL literal.
				// Only an order not marked synced ('Y') and with an empty RECEIVED_BY matches, so
				// an order already acknowledged is not found again.
				db.open();
				/* pending order from GUNNYS_ORDERS_DETAILS that has not been received yet */
				Cursor cursor = db.getTableDataCursor("select ORDERID,Received_From,VEHICLE_NUMBER,NewBagsSent,OldBagsSent  from GUNNYS_ORDERS_DETAILS" +
						" where ORDERID='" + searchdata.replace("'", "''") + "' and IsSync!='Y' and RECEIVED_BY=''");
				if (cursor.getCount()>0) {
					// Only the first matching row is shown; the order ID view it fills is what
					// validateData, the handler and updateTable later read as the order to update.
					if (cursor.moveToFirst()) {
						((EditText) findViewById(R.id.Gunnymgmt_receivedNewbags_Et)).requestFocus();
						((EditText) findViewById(R.id.Gunnymgmt_receivedNewbags_Et)).setFocusable(true);
						((LinearLayout)findViewById(R.id.ReceivedGunnyBagsfromDSO_LL)).setVisibility(View.VISIBLE);
						((LinearLayout)findViewById(R.id.Gunnymgmt_SubmitBtLL)).setVisibility(View.VISIBLE);
						((TextView) findViewById(R.id.Gunnymgmt_Receivedfrom_tv)).setText(cursor.getString(cursor.getColumnIndex("Received_From")));
						((TextView) findViewById(R.id.Gunnymgmt_vehicleNo_tv)).setText(cursor.getString(cursor.getColumnIndex("VEHICLE_NUMBER")));
						((TextView) findViewById(R.id.Gunnymgmt_orderid_tv)).setText(cursor.getString(cursor.getColumnIndex("ORDERID")));
						((TextView) findViewById(R.id.Gunnymgmt_receivedNewbags_TV)).setText(cursor.getString(cursor.getColumnIndex("NewBagsSent")));
						((TextView) findViewById(R.id.Gunnymgmt_ReceivedOldbags_TV)).setText(cursor.getString(cursor.getColumnIndex("OldBagsSent")));

					}
					cursor.close();
					db.close();

				} else {
					// The cursor and connection are closed before the dialog and the refresh,
					// since initializeViews opens the database itself.
					cursor.close();
					db.close();
					AlertDialogs("Information!!", "Data Not Found, Please check your entered data ");
					((LinearLayout)findViewById(R.id.ReceivedGunnyBagsfromDSO_LL)).setVisibility(View.GONE);
					((LinearLayout)findViewById(R.id.Gunnymgmt_SubmitBtLL)).setVisibility(View.GONE);
					((EditText) findViewById(R.id.Gunnies_searchdata_Et)).setFocusable(true);
					initializeViews();

				}
			} catch (SQLException e) {
				// A database error is logged through CommonFunctions and the screen is left as it
				// was.
				CommonFunctions.writeLog("Gunny_Mgnt", "searchDetails", e.getMessage());
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		else
		{
			AlertDialogs("Information!!", "Please Enter Order ID");
			((EditText) findViewById(R.id.Gunnies_searchdata_Et)).setFocusable(true);
		}

	}

	/* to check data validation */
	private void validateData()
	{	db.open();
		// The PPC user ID is read before any validation and is stored as RECEIVED_BY on the order
		// and as PPC_ID on the stock row.
		String PPCID = db.getSingleValue("SELECT distinct UserID FROM PPC_MASTER");
		db.close();
		String newBags=((EditText)findViewById(R.id.Gunnymgmt_receivedNewbags_Et)).getText().toString();
		if (newBags.equalsIgnoreCase("")) {
			((EditText)findViewById(R.id.Gunnymgmt_receivedNewbags_Et)).requestFocus();
			AlertDialogs("Information!!", "Please Enter Number of NewBags Received");
		} else {
			String oldBags=((EditText)findViewById(R.id.Gunnymgmt_ReceivedOldbags_Et)).getText().toString();
			if (oldBags.equalsIgnoreCase("")) {
				((EditText)findViewById(R.id.Gunnymgmt_ReceivedOldbags_Et)).requestFocus();
				AlertDialogs("Information!!", "Please Enter Number of OldBags Received");
			} else {
				// Both counts are parsed as integers and summed, and Integer.toString never yields
				// an empty string, so the check below rejects only a zero total: 3 new plus 0 old
				// gives "3" and passes, 0 plus 0 gives "0" and fails.
				String totalBags = Integer.toString((Integer.parseInt(newBags)+Integer.parseInt(oldBags)));
				if (!(totalBags.equalsIgnoreCase("") || totalBags.equalsIgnoreCase("0"))) {
					String orderId = ((TextView)findViewById(R.id.Gunnymgmt_orderid_tv)).getText().toString();
					final Calendar c = Calendar.getInstance();
					// This timestamp has slashes and time of day, unlike the dash date used for
					// the balances; it goes to RECEIVED_DATE in the orders table.
					SimpleDateFormat prsnsalesdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
					String createdDate = prsnsalesdf.format(c.getTime());
					ContentValues contentValues = new ContentValues();
					contentValues.put("RECEIVED_NEW_GUNNIES",newBags);
					contentValues.put("RECEIVED_OLD_GUNNIES",oldBags);
					contentValues.put("RECEIVED_TOTAL_GUNNIES",totalBags);
					contentValues.put("RECEIVED_BY",PPCID);
					contentValues.put("RECEIVED_DATE",createdDate);
					contentValues.put("IsSync","N");
					// Writing RECEIVED_BY marks the order received before any upload, so a repeat
					// search no longer finds it; in the online path the handler clears RECEIVED_BY
					// again for any result other than 55.
					db.open();
					db.updateTableData("GUNNYS_ORDERS_DETAILS", contentValues, "ORDERID='" + orderId + "'");
					db.close();
					// Online, the stock row is written later by updateTable once the service
					// answers 55.
					if(CheckConnection.isNetworkAvailable(GunnyMGNT.this)) {
						Loaddata("Gunny_Acknowledgement");
					}else{
						// Offline, the 'R' stock row is written here straight away, raising the
						// balances that initializeViews then reloads.
						ContentValues con = new ContentValues();
						con.put("PPC_ID", PPCID);
						con.put("NEW_GUNNIES", newBags);
						con.put("OLD_GUNNIES", oldBags);
						con.put("TOTAL_GUNNIES", totalBags);
						con.put("AGENCY_TYPE", ((TextView)findViewById(R.id.Gunnymgmt_Receivedfrom_tv)).getText().toString());
						con.put("TRANS_TYPE", "R");
						db.open();
						db.insertTableDate("GUNNYS_MANAGEMENT", con);
						db.close();
						AlertDialogs("Information!!", "Successfully Submited");
						initializeViews();
					}
				} else {
					AlertDialogs("Information!!", " Enter Valid New or OldBags Received");
				}
			}
		}
	}

	/**
	 * Shows a one-button modal message; setCancelable(false) keeps back presses and outside taps
	 * from closing it, so only the OK button does.
	 */
	public void AlertDialogs(String title, String msg)
	{
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(1);
		dialog.getWindow().getAttributes().windowAnimations = R.style.exitdialog_animation1;
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
		dialog.setContentView(R.layout.alertdialog1);
		dialog.setCancelable(false);
		Animation shake = AnimationUtils.loadAnimation(this, R.anim.zoom_out);
		TextView msgTv = (TextView) dialog.findViewById(R.id.message_textView);
		TextView titleTv = (TextView) dialog.findViewById(R.id.alert_titleTv);
		msgTv.setText(msg);
		titleTv.setText(title);
		Button yes = (Button) dialog.findViewById(R.id.ok_button);
		yes.startAnimation(shake);
		yes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		if (!dialog.isShowing()) {
			dialog.show();
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}

	/**
	 * Shows a blocking progress dialog, then hands the method name and a new Handler to
	 * CheckConnection; the result comes back as a Message whose what code picks the action below.
	 * Each call replaces mHandler and progressDialog.
	 */
	@SuppressLint("HandlerLeak") private void Loaddata(final String methodName)
	{
		progressDialog = new ProgressDialog(this);
		// Created on the UI thread, so dispatchMessage runs there and may touch views and dialogs.
		mHandler = new Handler()
		{
			public void dispatchMessage(Message msg)
			{
				super.dispatchMessage(msg);
				// The dialog is dismissed first for every code, including codes that no branch
				// below handles.
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				// Only 55 records the receipt locally. Every other code shows a message, logs or
				// does nothing, and leaves the order unreceived again, so that it can be
				// submitted once more.
				if (msg.what != 55) {
					ContentValues notReceived = new ContentValues();
					notReceived.put("RECEIVED_BY", "");
					db.open();
					// The order ID is read from the screen, so the view must still hold the
					// submitted order when the reply arrives; here it is passed as a bound
					// argument rather than spliced into the SQL.
					db.updateTableData("GUNNYS_ORDERS_DETAILS", notReceived, "ORDERID=?", ((TextView)findViewById(R.id.Gunnymgmt_orderid_tv)).getText().toString());
					db.close();
				}
				if (msg.what == 12) {
					Dialogs.AlertDialogs(GunnyMGNT.this, "Information!!", "Successfully downloaded");
					System.out.println("inside Handler message.what=12 :::success::");
				}
				else if (msg.what == 55) {
					updateTable();
					System.out.println("inside Handler message.what=55 :::Successfully uploaded::");
				}
				else if (msg.what == 25) {
					// Codes 25, 13 and 100 all show the text held in WebserviceCall.Error.
					Dialogs.AlertDialogs(GunnyMGNT.this, "Information!!", WebserviceCall.Error);
					System.out.println("inside Handler message.what=12 :::success::");
				}
				else if (msg.what == 13) {
					Dialogs.AlertDialogs(GunnyMGNT.this, "Information!!", WebserviceCall.Error);
					System.out.println("inside Handler message.what=12 :::success::");
				}
				else if (msg.what == 1) {
					System.out.println("********No New Data************");
					Dialogs.AlertDialogs(GunnyMGNT.this, "Information!!", "No New Data");
				} else if (msg.what == 100) {
					System.out.println("********Error Occered************");
					Dialogs.AlertDialogs(GunnyMGNT.this, "Information!!", WebserviceCall.Error);
				} else if (msg.what == 11 || msg.what == 98 || msg.what == 21) {
					System.out.println("********Soap Fault or xml problem**********");
				} else if (msg.what == 10) {
					// Code 10 shows a toast instead of a dialog.
					Toast.makeText(GunnyMGNT.this, "NO NETWORK CONNECTION", 1).show();
					System.out.println("********No Network Connection************");
				}
			}
		};
		// Not cancelable, so the user waits until the handler dismisses it.
		progressDialog.setCancelable(false);
		progressDialog.setMessage("Please Wait.......");
		progressDialog.show();
		// The check and call start only after the dialog is shown, so even a fast reply finds it
		// showing and dismisses it.
		conn_obj = new CheckConnection(this, mHandler, methodName);
		conn_obj.checkNetworkAvailability(methodName);
	}

	/**
	 * Runs from the handler only on code 55. It reads the counts and order ID again from the
	 * screen, repeats the order update with a fresh timestamp, and adds an 'R' row to
	 * GUNNYS_MANAGEMENT linked to the order through RECEIVED_GIVEN_ID.
	 */
	protected void updateTable() {
		db.open();
		String PPCID = db.getSingleValue("SELECT distinct UserID FROM PPC_MASTER");
		db.close();
		String newBags=((EditText)findViewById(R.id.Gunnymgmt_receivedNewbags_Et)).getText().toString();
		String oldBags=((EditText)findViewById(R.id.Gunnymgmt_ReceivedOldbags_Et)).getText().toString();
		// The counts were checked by validateData but are parsed again here, so editing the fields
		// while the call runs changes what is saved.
		String totalBags = Integer.toString((Integer.parseInt(newBags)+Integer.parseInt(oldBags)));
		String orderId = ((TextView)findViewById(R.id.Gunnymgmt_orderid_tv)).getText().toString();
		final Calendar c = Calendar.getInstance();
		SimpleDateFormat prsnsalesdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		String createdDate = prsnsalesdf.format(c.getTime());
		ContentValues contentValues = new ContentValues();
		contentValues.put("RECEIVED_NEW_GUNNIES",newBags);
		contentValues.put("RECEIVED_OLD_GUNNIES",oldBags);
		contentValues.put("RECEIVED_TOTAL_GUNNIES",totalBags);
		contentValues.put("RECEIVED_BY",PPCID);
		contentValues.put("RECEIVED_DATE",createdDate);
		contentValues.put("IsSync","N");
		db.open();
		db.updateTableData("GUNNYS_ORDERS_DETAILS", contentValues, "ORDERID='" + orderId + "'");
		db.close();
		ContentValues con = new ContentValues();
		con.put("PPC_ID", PPCID);
		con.put("NEW_GUNNIES", newBags);
		con.put("OLD_GUNNIES", oldBags);
		con.put("TOTAL_GUNNIES", totalBags);
		con.put("RECEIVED_GIVEN_ID",orderId);
		con.put("AGENCY_TYPE", ((TextView)findViewById(R.id.Gunnymgmt_Receivedfrom_tv)).getText().toString());
		con.put("TRANS_TYPE", "R");
		db.open();
		db.insertTableDate("GUNNYS_MANAGEMENT", con);
		db.close();
		AlertDialogs("Information!!", "Successfully Submited");
		// Refreshing recomputes the balances from the table just written, hides the entry panel
		// and clears the search field.
		initializeViews();
	}

}
