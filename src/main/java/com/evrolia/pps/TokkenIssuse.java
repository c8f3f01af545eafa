/*
 * Issues paddy tokens to farmers from a form, stores each token in the local database and prints a
 * receipt on a Bluetooth thermal printer. The submit listener checks the name and mobile, repairs
 * stored tokens, derives the next token number, inserts the row and fills contentValues and
 * textData, which the printing code later reads, so printing only makes sense after a submit. With
 * a network the token goes through Loaddata, whose handler prints on code 55; without one it
 * prints straight away. Printing runs runPrintSequence on a PrintThread and reports back through
 * mUIHandler, which shows the receipt and clears the form.
 */
package com.evrolia.pps;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alvevex.thermalAPI.Bluetooth_Printer_2inch_ThermalAPI;
import com.alvevex.thermalprinter.AlvevexThermalPrinter;
import com.evrolia.pps.database.DBConnection;
import com.evrolia.pps.server.CheckConnection;
import com.evrolia.pps.server.WebserviceCall;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class TokkenIssuse extends AppCompatActivity implements View.OnClickListener
{
	static final int DATE_PICKER_ID = 1111;
	/**
	 * Today's date, captured once in onCreate and used as the date picker's starting date; picking
	 * a date changes only the text view, not these fields.
	 */
	private int year;
	private int month;
	private int day;
	public static String toDate;
	CheckConnection conn_obj;
	ContentValues contentValues;
	DBConnection db;
	Handler mHandler;
	Handler mUIHandler;
	Boolean IsSubmit = false;
	/**
	 * Receipt text built on submit; it is shown in the dialog after a successful print.
	 */
	StringBuilder textData;
	ProgressDialog progressDialog;
	String dialogData;
	int menu;
	/**
	 * One printer connection object reused by every print run of this screen.
	 */
	AlvevexThermalPrinter conn = new AlvevexThermalPrinter();
	protected String btAddressDir = "" + Environment.getExternalStorageDirectory();

	/**
	 * Starts a network call named by methodName and shows a blocking progress dialog;
	 * CheckConnection posts a result code to mHandler, which dismisses the dialog and reacts to
	 * that code.
	 */
	@SuppressLint("HandlerLeak")
	private void Loaddata(final String methodName) {
		progressDialog = new ProgressDialog(TokkenIssuse.this);
		mHandler = new Handler() {
			@Override
			public void dispatchMessage(Message msg) {
				// The progress dialog is closed first for every code, so no result leaves the
				// screen blocked.
				super.dispatchMessage(msg);
				if (progressDialog.isShowing())
					progressDialog.dismiss();
				if (msg.what == 12) {
					Dialogs.AlertDialogs(TokkenIssuse.this, "Information!!",
							"Successfully downloaded");
					System.out
							.println("inside Handler message.what=12 :::success::");
				}else if (msg.what == 55) {
					// Code 55 prints the receipt for the token just saved, then clears both fields
					// and returns focus to the name for the next farmer.
					checkDeviceStatus();
					((EditText) findViewById(R.id.tokenIssused_farmerName_Et)).setText("");
					((EditText) findViewById(R.id.tokenIssused_mobileNo)).setText("");
					((EditText) findViewById(R.id.tokenIssused_farmerName_Et)).requestFocus();
				}else if (msg.what == 500) {
					// A non-cancelable dialog whose only button opens the update page and closes
					// this screen, so the user cannot go back to issuing tokens.
					AlertDialog.Builder adb = new AlertDialog.Builder(
							TokkenIssuse.this);
					adb.setTitle("Information!!");
					adb.setMessage("New Version Available,do you wnat to continue?");
					adb.setPositiveButton("Ok",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
													int which) {
									startActivity(new Intent(TokkenIssuse.this,
											AppUpdatePage.class));
									finish();
								}
							});
					adb.setCancelable(false);
					adb.show();

				} else if (msg.what == 25) {
					Dialogs.AlertDialogs(TokkenIssuse.this, "Information!!", WebserviceCall.Error);
					System.out.println("inside Handler message.what=12 :::success::");

				} else if (msg.what == 13) {
					Dialogs.AlertDialogs(TokkenIssuse.this, "Information!!", WebserviceCall.Error);
					System.out.println("inside Handler message.what=12 :::success::");
				} else if (msg.what == 1) {
					System.out.println("********No New Data************");
					Dialogs.AlertDialogs(TokkenIssuse.this, "Information!!", "No New Data");
				} else if (msg.what == 100) {
					System.out.println("********Error Occered************");
					Dialogs.AlertDialogs(TokkenIssuse.this, "Information!!", WebserviceCall.Error);
				} else if (msg.what == 11|| msg.what == 98 || msg.what == 21) {
					System.out.println("********Soap Fault or xml problem**********");
				} else if (msg.what == 10) {
					Toast.makeText(TokkenIssuse.this, "NO NETWORK CONNECTION",
							Toast.LENGTH_LONG).show();
					System.out.println("********No Network Connection************");
				}

			}

		};
		// Not cancelable, so the user must wait for a handler message to close it.
		progressDialog.setCancelable(false);
		progressDialog.setMessage("Please Wait.......");
		progressDialog.show();
		conn_obj = new CheckConnection(this, mHandler, methodName);
		conn_obj.checkNetworkAvailability(methodName);
	}


	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		try
		{
			super.onCreate(savedInstanceState);
			setContentView(R.layout.tokenissue);
			db = new DBConnection(this);

			IsSubmit=false;
			Button submit = (Button) findViewById(R.id.tokkenIssused_Submit_Btn);
			findViewById(R.id.tokenIssued_backBtn_Iv).setOnClickListener(this);
			findViewById(R.id.tokenIssued_PrintIv).setOnClickListener(this);
			findViewById(R.id.tokenIssused_queuedate_tv).setOnClickListener(this);

			final Calendar c = Calendar.getInstance();
			year = c.get(Calendar.YEAR);
			month = c.get(Calendar.MONTH);
			day = c.get(Calendar.DAY_OF_MONTH);

			((TextView) findViewById(R.id.tokenIssused_queuedate_tv)).setText(day + "-" + (month + 1) + "-" + year);

			submit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try
					{
						db.open();
						// The centre ID is read fresh on each submit and used as the token prefix,
						// the PPCID column and CreatedBy.
						String PPCID  = db.getSingleValue("SELECT distinct PPCID FROM PPC_MASTER");
						db.close();

						String farmerName= ((EditText) findViewById(R.id.tokenIssused_farmerName_Et)).getText().toString();
						// The name must be non-empty, made only of letters, hyphens and spaces,
						// and must not start with a space; each failure sets an error on the field
						// and stops the submit.
						if(farmerName.equalsIgnoreCase(""))
						{
							((EditText) findViewById(R.id.tokenIssused_farmerName_Et)).requestFocus();
							((EditText) findViewById(R.id.tokenIssused_farmerName_Et)).setError("Enter Farmer Name");
						}
						else if(farmerName.matches("[\\p{L}- ]+") && !farmerName.startsWith(" "))
						{
							String mobile= ((EditText) findViewById(R.id.tokenIssused_mobileNo)).getText().toString();
							// The mobile must start with 7, 8 or 9, be followed by digits and be
							// at least 10 characters, so "9876543210" passes while "6876543210"
							// and "98765" fail.
							if(mobile.equalsIgnoreCase(""))
							{
								((EditText) findViewById(R.id.tokenIssused_mobileNo)).requestFocus();
								((EditText) findViewById(R.id.tokenIssused_mobileNo)).setError("Enter Farmer Mobile Number");
							}
							else if(mobile.matches("[7-9]{1}+[0-9]+") && mobile.length()>=10)
							{
								//check count
								db.open();
								// A token built while PPCID was null holds the text "null", since
								// Java string concatenation writes null that way; those rows get
								// the current PPCID substituted before the next number is derived.
								int count = db.getRowCount("select Mobile from PADDY_TOKEN_DETAILS where TokenNo LIKE '%null%'");
								if(count>0)
								{
									db.execSQL("UPDATE PADDY_TOKEN_DETAILS SET TokenNo = REPLACE(TokenNo, 'null', '"+PPCID+"') WHERE TokenNo LIKE '%null%'");
								}
								db.close();

								db.open();
								// Takes the five characters starting at position 14 of each
								// TokenNo as the running serial and returns the largest, or "0"
								// when the table is empty.
								String auto = db.getSingleValue("Select ifnull(MAX(substr(TokenNo,14,5)),'0') from  PADDY_TOKEN_DETAILS");
								db.close();

								// The serial is incremented as a number, so "00041" becomes 42 and
								// an empty table gives 1; a non-numeric substring throws and the
								// submit is only logged.
								int autoNumber = Integer.parseInt(auto);
								autoNumber = autoNumber+1;
								auto = Integer.toString(autoNumber);
								// The new number is the centre ID, the fixed text "162-" and the
								// serial as formatted by CommonFunctions.getTokentId.
								String tokenNo = PPCID+"162-"+CommonFunctions.getTokentId(auto);
								Calendar c = Calendar.getInstance();
								// Stored date uses year-first format, while the receipt below uses
								// a day-first format.
								SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
								String createdDate= sdf.format(c.getTime());
								contentValues = new ContentValues();
								contentValues.put("PPCID", PPCID);
								contentValues.put("TokenNo", tokenNo);
								contentValues.put("Mobile", mobile);
								contentValues.put("FarmerName", farmerName);
								contentValues.put("CreatedDate",createdDate);
								contentValues.put("CreatedBy", PPCID);

								SimpleDateFormat sdf1 = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
								// The first ten characters of this day-first format are the date
								// part, for example "dd-MM-yyyy".
								String TcreatedDate= sdf1.format(c.getTime());
								// The queue date is whatever the text view holds, either today
								// from onCreate or the date picked in the dialog.
								String queuedate = ((TextView) findViewById(R.id.tokenIssused_queuedate_tv)).getText().toString();
								//create textdata
								textData = new StringBuilder();
								// Telugu labels paired with the stored values; this text is shown
								// to the user after printing.
								textData.append( " పిపిసి ఐడి  \t     : "+contentValues.getAsString("PPCID")+"\n");
								textData.append( " టోకెన్ ఇచ్చిన  తేది     : "+TcreatedDate.substring(0,10)+"\n");
								textData.append( " రైతు రావాల్సిన తేది    : "+queuedate+"\n");
								textData.append( " రైతు పేరు   \t     : "+contentValues.getAsString("FarmerName")+"\n");
								textData.append( " ఫోన్ నంబరు \t : "+contentValues.getAsString("Mobile")+"\n");
								textData.append( " టోకెన్ నంబరు\t : "+contentValues.getAsString("TokenNo"));
								dialogData=textData.toString();
								// The row is saved before any network call, so the token exists
								// locally even if the upload or printing fails.
								db.open();
								db.insertTableDate("PADDY_TOKEN_DETAILS", contentValues);
								db.close();

								// Online, printing waits for Loaddata's handler to receive code
								// 55; offline, printing and clearing happen here at once.
								if(CheckConnection.isNetworkAvailable(TokkenIssuse.this))
								{
									Loaddata("Token_Generate");
								}
								else
								{
									checkDeviceStatus();
									((EditText) findViewById(R.id.tokenIssused_farmerName_Et)).setText("");
									((EditText) findViewById(R.id.tokenIssused_mobileNo)).setText("");
									((EditText) findViewById(R.id.tokenIssused_farmerName_Et)).requestFocus();
								}
							}
							else
							{
								((EditText) findViewById(R.id.tokenIssused_mobileNo)).requestFocus();
								((EditText) findViewById(R.id.tokenIssused_mobileNo)).setError("Please Enter Valid Mobile Number");
							}
						}
						else
						{
							((EditText) findViewById(R.id.tokenIssused_farmerName_Et)).requestFocus();
							((EditText) findViewById(R.id.tokenIssused_farmerName_Et)).setError("Enter Only Alphbetical Characters");
						}

					}
					catch (Exception e)
					{
						// Any failure in the submit, including database errors, is only logged and
						// the form stays as it was.
						CommonFunctions.writeLog("TokkenIssuse", "OnCreate", e.getMessage());
						e.printStackTrace();
					}
				}
			});
			// A saved printer address file is required; without it the screen hands over to
			// printer setup and closes.
			File f = new File(btAddressDir + "/BTaddress1.txt");
			if (f.exists())
			{
				try
				{
					FileInputStream fstream = new FileInputStream(btAddressDir + "/BTaddress1.txt");
					DataInputStream in = new DataInputStream(fstream);
					BufferedReader br = new BufferedReader(new InputStreamReader(in));
					String strLine;
					// Every line overwrites the shared address, so the last line of the file is
					// the one used.
					while ((strLine = br.readLine()) != null)
						HomePage.address = strLine;
					in.close();
				} catch (Exception e)
				{
					System.err.println("Error: " + e.getMessage());
				}
			}
			else
			{
				Intent intent = new Intent(this, PrinterConfig.class);
				startActivity(intent);
				finish();
			}
		}
		catch(Exception e)
		{
			// Any setup failure sends the user back to login and closes this screen.
			e.printStackTrace();
			CommonFunctions.writeLog("TokkenIssuse", "OnCreate", e.getMessage());
			CommonFunctions.AlertDialogs(TokkenIssuse.this, "Information!!","Please Re-Login");
			startActivity(new Intent(this,LoginPage.class));
			finish();
		}

	}

	/**
	 * Opens a date picker starting at the date captured in onCreate and writes the chosen date
	 * into the clicked view as day-month-year, with the month shifted from zero-based.
	 */
	private void showDatePickerDialog(final View v) {

		DatePickerDialog dpd = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear,
								  int dayOfMonth) {
				((TextView) v).setText(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);
			}
		}, year, month, day);

		dpd.show();



	}

	/**
	 * An empty shared printer address sends the user to printer configuration for a result instead
	 * of printing; otherwise printing starts.
	 */
	private void checkDeviceStatus() {

		if("".equals(HomePage.address))
		{
			Intent intent = new Intent(this, PrinterConfig.class);
			intent.putExtra("ipaddress", HomePage.openDeviceName);
			startActivityForResult(intent, 0);

		} else {
			PrintData();

		}
	}

	/**
	 * Handles the back icon, the reprint icon, which opens the reprint page tagged with this
	 * screen's name, and the queue date text.
	 */
	public void onClick(View v) {
		if (v.getId() == R.id.tokenIssued_backBtn_Iv) {
			super.onBackPressed();
		}else if (v.getId() == R.id.tokenIssued_PrintIv) {

			Intent i = new Intent(this, RePrintPage.class);
			i.putExtra("CLASS", "TokkenIssuse");
			startActivity(i);
		}else if (v.getId() == R.id.tokenIssused_queuedate_tv) {

			showDatePickerDialog(v);

		}
	}

	/**
	 * Runs on PrintThread and prints the receipt for the last submitted token, reading
	 * contentValues and the district name; it needs a prior submit to have filled contentValues.
	 */
	public int runPrintSequence()
	{

		try
		{
			db.open();
			// The district name is looked up through the centre's DistrictID and printed under the
			// title.
			String DistrictID = db.getSingleValue("SELECT distinct DistrictID FROM PPC_MASTER");
			String dtName= db.getSingleValue("select distinct DISTRICT_DESCRIPTION from DISTRICT_MASTER where DISTRICT_ID='"+DistrictID+"'");
			db.close();
			Bluetooth_Printer_2inch_ThermalAPI printer = new Bluetooth_Printer_2inch_ThermalAPI();

			String queuedate = ((TextView) findViewById(R.id.tokenIssused_queuedate_tv)).getText().toString();

			Calendar c = Calendar.getInstance();
			// The printed issue date is the time of printing, not the stored CreatedDate, so a
			// later print shows a later date.
			SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
			String createdDate= sdf.format(c.getTime());


			printer.font_Courier_32(dialogData);

			String address = HomePage.address;
			// The connection is opened to the shared address read in onCreate or set by printer
			// configuration.
			conn.openBT(HomePage.address);

			conn.multiLinguallinePrint(address,   "          Token Receipt", 25, Typeface.DEFAULT_BOLD);
			conn.multiLinguallinePrint(address,   "                     "+dtName, 25, Typeface.SANS_SERIF);
			// Each line is a Telugu label followed by a value, printed at size 25, with the token
			// number alone at size 30 in bold.
			conn.multiLingualPrint(address,    "          \u0c2a\u0c3f\u0c2a\u0c3f\u0c38\u0c3f \u0c10\u0c21\u0c3f            : " + contentValues.getAsString("PPCID"), 25, Typeface.SANS_SERIF);
			conn.multiLingualPrint(address,    "          \u0c1f\u0c4b\u0c15\u0c46\u0c28\u0c4d \u0c07\u0c1a\u0c4d\u0c1a\u0c3f\u0c28  \u0c24\u0c47\u0c26\u0c3f  : " + createdDate.substring(0,10) , 25, Typeface.SANS_SERIF);
			conn.multiLingualPrint(address,    "          \u0c30\u0c48\u0c24\u0c41 \u0c30\u0c3e\u0c35\u0c3e\u0c32\u0c4d\u0c38\u0c3f\u0c28 \u0c24\u0c47\u0c26\u0c3f : " + queuedate , 25, Typeface.SANS_SERIF);
			conn.multiLingualPrint(address,    "          \u0c30\u0c48\u0c24\u0c41 \u0c2a\u0c47\u0c30\u0c41             : " +  contentValues.getAsString("FarmerName"), 25, Typeface.SANS_SERIF);
			conn.multiLingualPrint(address,    "          \u0c2b\u0c4b\u0c28\u0c4d \u0c28\u0c02\u0c2c\u0c30\u0c41          : " + contentValues.getAsString("Mobile"), 25, Typeface.SANS_SERIF);
			conn.multiLingualPrint(address,    "          \u0c1f\u0c4b\u0c15\u0c46\u0c28\u0c4d \u0c28\u0c02\u0c2c\u0c30\u0c41:",25,Typeface.DEFAULT_BOLD);
			conn.multiLingualPrint(address,    "        " + contentValues.getAsString("TokenNo"),30,Typeface.DEFAULT_BOLD);
			// Two blank lines feed paper past the token number before the reset command.
			conn.multiLinguallinePrint(address,"            ", 22, Typeface.SANS_SERIF);
			conn.multiLinguallinePrint(address,"            ", 22, Typeface.SANS_SERIF);

			Bluetooth_Printer_2inch_ThermalAPI printer1 = new Bluetooth_Printer_2inch_ThermalAPI();
			// Sends the printer's reset command after the receipt.
			conn.printData(printer1.Reset());
		}
		catch (Exception e) {
			e.printStackTrace();
			CommonFunctions.writeLog("TokkenIssuse", "runPrintSequence", e.getMessage());
		}


		// The same code is returned whether printing succeeded or threw, so the UI handler always
		// reports success.
		return 12;
	}

	/**
	 * Creates the result handler and progress dialog on the UI thread before starting the print
	 * thread, so the thread has a handler to post to and the dialog is open while it runs.
	 */
	public void PrintData() {

		progressDialog= new ProgressDialog(this);
		mUIHandler = new Handler() {
			@Override
			public void dispatchMessage(Message msg) {
				super.dispatchMessage(msg);
				if (progressDialog.isShowing())
					progressDialog.dismiss();
				if (msg.what == 12) {
					// Shows the receipt text built on submit, then clears both fields for the next
					// farmer.
					CommonFunctions.AlertDialogs(TokkenIssuse.this, "Token Receipt!!", textData.toString());
					((EditText) findViewById(R.id.tokenIssused_farmerName_Et)).setText("");
					((EditText) findViewById(R.id.tokenIssused_mobileNo)).setText("");
				}
			}
		};

		progressDialog.setCancelable(false);
		progressDialog .setMessage("Printing, Please Wait.......");
		progressDialog .show();

		new PrintThread().start();
	}
	/**
	 * Runs the print sequence off the UI thread and posts its return code to mUIHandler.
	 */
	private class PrintThread extends Thread {
		public void run() {
			Message msg = new Message();
			try {
				int i = runPrintSequence();
				msg.what = i;
				System.out.println(i);
				// The message is sent only when the handler exists; if an exception occurs nothing
				// is posted and the progress dialog stays open.
				if (mUIHandler != null) {
					Log.d("cricbuzz", "JSON SENT");
					mUIHandler.sendMessage(msg);
					Log.d("cricbuzz", "JSON AFTER SENT");
				}
			} catch (Exception e) {
				e.printStackTrace();
				msg.what = 98;
			}
		}
	}
}
