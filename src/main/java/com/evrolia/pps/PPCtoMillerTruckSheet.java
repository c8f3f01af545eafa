/*
 * Records a paddy dispatch from a PPC to a mill and prints a truck sheet for it. onCreate loads
 * the printer address and calls init, which fills the spinners and the stock table from the local
 * database. onItemSelected fills the miller details and the vehicle suggestions. The submit button
 * runs validateData, which saves one row per checked paddy type under a shared truck sheet ID,
 * builds a summary and calls checkDeviceStatus. PrintData then runs runPrintSequence on a
 * PrintThread and reports back through mUIHandler. The fields dataList, truckChitId, ppcAddress,
 * millAddress and vehicleType are written by validateData and must be set before the print thread
 * reads them.
 */
package com.evrolia.pps;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableLayout.LayoutParams;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.alvevex.thermalAPI.Bluetooth_Printer_2inch_ThermalAPI;
import com.alvevex.thermalprinter.AlvevexThermalPrinter;
import com.evrolia.pps.database.DBConnection;
import com.evrolia.pps.database.SP;
import com.evrolia.pps.server.CheckConnection;
import com.evrolia.pps.server.WebserviceCall;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;

/**
 * One instance serves as the listener for the three spinners and the three clickable views, so
 * both callbacks branch on the id of the view that fired.
 */
public class PPCtoMillerTruckSheet extends AppCompatActivity implements OnItemSelectedListener,OnClickListener{
	/**
	 * Every use in this class opens the connection just before its queries and closes it right
	 * after, rather than holding it open.
	 */
	DBConnection db;
	ProgressDialog progressDialog;
	/**
	 * mHandler receives result codes from the network check started in Loaddata; mUIHandler
	 * receives the print thread's result code.
	 */
	Handler mHandler,mUIHandler;
	CheckConnection conn_obj;
	/**
	 * C_NO_VEHICLES is parsed in loadVehicleGrid, and the grid is built only when it is above
	 * zero. With "2" it is always built. transporterName and vehicleType are overwritten on each
	 * submit, and runPrintSequence prints vehicleType.
	 */
	String C_NO_VEHICLES="2",grade,transporterName,vehicleType;
	/**
	 * Both fields are bound to the same layout id, so loadPaddyStockDetails and loadVehicleGrid
	 * each clear and refill the same table.
	 */
	TableLayout PaddyDetails_Tl,PPCtoMiller_PaadyDetails_Tabel;
	/**
	 * Holds the inflated stock rows from the last loadPaddyStockDetails call. validateData reads
	 * the checkbox and the entered counts back from these rows.
	 */
	ArrayList<TableRow> landDetailsTableRowsArrayList;
	ArrayList<ArrayList<String>> stockDetailsList;
	/**
	 * Root of external storage. onCreate looks for the printer address file BTaddress1.txt
	 * directly under it.
	 */
	protected String btAddressDir =Environment.getExternalStorageDirectory() + "";
    /**
     * A single printer connection object is reused for all three printed copies, and each copy
     * reopens it with the stored address.
     */
    AlvevexThermalPrinter conn=new AlvevexThermalPrinter();
    /**
     * dialogData is the summary text shown once printing reports success. ppcAddress and
     * millAddress are filled in validateData and printed on every copy.
     */
    String dialogData,ppcAddress,millAddress;
    /**
     * One ContentValues per checked paddy type. Element 0 also supplies the header fields (miller,
     * transporter, vehicle, driver) for the summary and the printout, because every element
     * carries the same values for them.
     */
    ArrayList<ContentValues> dataList=new ArrayList<ContentValues>();
    /**
     * Truck sheet ID shared by all rows saved in one submit; it is set in validateData and printed
     * by runPrintSequence.
     */
    String truckChitId;
	/**
	 * One inner list per grid row, holding that row's six views in the order they are added in
	 * loadVehicleGrid.
	 */
	ArrayList<ArrayList<View>> mViewsArrayList;

	/**
	 * Shows a blocking progress dialog and asks CheckConnection to check the network and run
	 * methodName. The outcome comes back to mHandler as an integer code, and each code picks a
	 * dialog, toast or log line.
	 */
	@SuppressLint("HandlerLeak")
	private void Loaddata(String methodName){
		progressDialog=new ProgressDialog(PPCtoMillerTruckSheet.this);
		mHandler=new Handler(){
			@Override
			public void dispatchMessage(Message msg) {
				// The progress dialog is dismissed before the code is inspected, so it closes even
				// for codes that match no branch below.
				super.dispatchMessage(msg);
				if(progressDialog.isShowing()){
					progressDialog.dismiss();
				}
				// Code 12 means a download succeeded; only a confirmation dialog is shown.
				if(msg.what==12){
					Dialogs.AlertDialogs(PPCtoMillerTruckSheet.this,"Information!!", "Successfully downloaded");
					System.out.println("inside Handler message.what=12 :::success::");
				}else if(msg.what==55){
					// Code 55, after an upload, continues into the printing path through
					// checkDeviceStatus instead of showing a dialog.
					checkDeviceStatus();
					System.out.println("inside Handler message.what=55 :::Successfully uploaded::");
				}else if(msg.what==25){
					// Codes 25, 13 and 100 all show the message held in the static
					// WebserviceCall.Error.
					Dialogs.AlertDialogs(PPCtoMillerTruckSheet.this,"Information!!", WebserviceCall.Error);
					System.out.println("inside Handler message.what=12 :::success::");
				}else if(msg.what==500){
					// Code 500 shows a dialog that cannot be cancelled and has only a positive
					// button, so the user must move to AppUpdatePage. finish removes this screen
					// from the back stack.
					AlertDialog.Builder adb=new AlertDialog.Builder(PPCtoMillerTruckSheet.this);
					adb.setTitle("Information!!");
					adb.setMessage("New Version Available,do you wnat to continue?");
					adb.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							startActivity(new Intent(PPCtoMillerTruckSheet.this,AppUpdatePage.class));
							finish();
						}
					});
					adb.setCancelable(false);
					adb.show();
				}else if(msg.what==13){
					Dialogs.AlertDialogs(PPCtoMillerTruckSheet.this,"Information!!", WebserviceCall.Error);
					System.out.println("inside Handler message.what=12 :::success::");
				}else if(msg.what==1){
					System.out.println("********No New Data************");
					Dialogs.AlertDialogs(PPCtoMillerTruckSheet.this,"Information!!", "No New Data");
				}else if(msg.what==100){
					System.out.println("********Error Occered************");
					Dialogs.AlertDialogs(PPCtoMillerTruckSheet.this,"Information!!", WebserviceCall.Error);
				}else if(msg.what==11 || msg.what==98 || msg.what==21){
					System.out.println("********Soap Fault or xml problem**********");
				}else if(msg.what==10){
					// Code 10 reports that there is no network with a long toast.
					Toast.makeText(PPCtoMillerTruckSheet.this, "NO NETWORK CONNECTION", Toast.LENGTH_LONG).show();
					System.out.println("********No Network Connection************");
				}
			}
		};
		// Not cancellable, so the form cannot be used while the request is running; only the
		// handler's dismiss closes it.
		progressDialog.setCancelable(false);
		progressDialog.setMessage("Please Wait.......");
		progressDialog.show();
		// The handler is created before CheckConnection so that CheckConnection has somewhere to
		// post its result.
		conn_obj=new CheckConnection(PPCtoMillerTruckSheet.this, mHandler, methodName);
		conn_obj.checkNetworkAvailability(methodName);
	}

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        // Sets up the screen, wires the three clickable views and fills the form. It then loads
        // the printer's Bluetooth address, or sends the user to PrinterConfig when no address file
        // exists.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ppc_miller);
        db=new DBConnection(this);
        findViewById(R.id.PPCtoMiller_Submit_Btn).setOnClickListener(this);
        findViewById(R.id.PPCtoMiller_backBtn_Iv).setOnClickListener(this);
        findViewById(R.id.tokenIssued_PrintIv).setOnClickListener(this);
        // Must be bound before init, because loadPaddyStockDetails calls removeAllViews on this
        // table.
        PaddyDetails_Tl=(TableLayout)findViewById(R.id.PPCtoMiller_PaadyDetails_Tabel);
        init();
        // The printer's Bluetooth address is kept in a plain text file, and only this one fixed
        // file name is checked.
        File f = new File(btAddressDir + "/" + "BTaddress" + "1" + ".txt");
		if (f.exists()) {
			try {
				FileInputStream fstream = new FileInputStream(btAddressDir + "/" + "BTaddress" + "1" + ".txt");
				DataInputStream in = new DataInputStream(fstream);
				BufferedReader br = new BufferedReader(new InputStreamReader(in));
				String strLine;
				// Each line overwrites HomePage.address, so the last line wins; a file holding two
				// addresses leaves the second. An empty file leaves the previous value in place.
				while ((strLine = br.readLine()) != null)   {
					HomePage.address=strLine;
				}
				// Closing the outer data stream also closes the FileInputStream it wraps.
				in.close();
			} catch (Exception e) {
			// On a read error the failure is logged and the screen stays open with whatever
			// HomePage.address held before.
			CommonFunctions.writeLog("TRUCKSHEET","onCreate",e.getMessage());
				e.printStackTrace();
				System.err.println("Error: " + e.getMessage());
			}
		}else{
			// Without an address file the user is sent to configure a printer. finish keeps back
			// navigation from returning to a screen that has no printer set.
			Intent intent = new Intent(PPCtoMillerTruckSheet.this, PrinterConfig.class);
			startActivity(intent);
			finish();
		}
    }
	/**
	 * Resets the form: it stamps the current time, re-registers the spinner listeners, clears the
	 * vehicle number, reloads all three spinners and rebuilds the stock table. It runs on create,
	 * right after a submit, and again when printing succeeds.
	 */
	private void init() {
		Calendar c = Calendar.getInstance();
	 	// Pattern with a four-digit year first and 24-hour time. The result is saved as
	 	// TransportDate and printed unchanged.
	 	SimpleDateFormat sdf=new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		String createdDate=sdf.format(c.getTime());
		((TextView)findViewById(R.id.PPCtoMiller_TransportDate_Tv)).setText(createdDate);
		((Spinner)findViewById(R.id.PPCtoMiller_MillerName_Sp)).setOnItemSelectedListener(this);
		((Spinner)findViewById(R.id.PPCtoMiller_TransporterName_Sp)).setOnItemSelectedListener(this);
		((Spinner)findViewById(R.id.PPCtoMiller_VehicleType_Sp)).setOnItemSelectedListener(this);
		((AutoCompleteTextView)findViewById(R.id.PPCtoMiller_vehicleNo_ATv)).setText("");
		// Miller entries read "code-name". onItemSelected matches this exact joined form, and
		// validateData splits it on the hyphen.
		CommonFunctions.loadSpinnerData(this, "select MillerCode||'-'||MillName from MILLER_MASTER", ((Spinner)findViewById(R.id.PPCtoMiller_MillerName_Sp)));
		CommonFunctions.loadSpinnerData(this, "select TransportName from TRANSPORTER_MASTER where (TransporterName!='' OR TransporterName!=null OR TransporterName!='null')",((Spinner)findViewById(R.id.PPCtoMiller_TransporterName_Sp)));
		// distinct keeps one entry per vehicle name, which onItemSelected later maps back to a
		// type id.
		CommonFunctions.loadSpinnerData(this, "select distinct VEHICLE from VEHICLE_TYPE_MASTER",((Spinner)findViewById(R.id.PPCtoMiller_VehicleType_Sp)));
		loadPaddyStockDetails();
	}

	/**
	 * For each distinct PaddyType, runs the stock query built by SP.getPaddyStockDetails_Sp and
	 * inflates one table row per result row. Each row shows a grade label and the available new
	 * and old bag counts.
	 */
	private void loadPaddyStockDetails() {
		Cursor cursor;
		// The table and the row list are both reset, so repeated init calls neither duplicate rows
		// nor leave validateData reading stale ones.
		PaddyDetails_Tl.removeAllViews();
		landDetailsTableRowsArrayList=new ArrayList<TableRow>();
		db.open();
		// Distinct paddy types found among the recorded transactions; no types means an empty
		// table.
		List<String> paddyTypeLis=db.getSingleColumnData("select distinct PaddyType from PADDY_TRANSACTION_DETAILS");
		db.close();
		for(int i=0;i<paddyTypeLis.size();i++){
			// The connection is reopened for each paddy type and closed only after that type's
			// cursor is closed.
			db.open();
			cursor=db.getTableDataCursor(SP.getPaddyStockDetails_Sp(paddyTypeLis.get(i)));
			if(cursor.getCount()>0){
				if(cursor.moveToFirst()){
					do{
						TableRow row = (TableRow) LayoutInflater.from(this).inflate(R.layout.dispatch_paddydetails_tr, null);
						String Grade;
						// Type "1" becomes "Grade A" and every other code becomes "Common".
						// validateData reverses this using the label text.
						if(cursor.getString(cursor.getColumnIndex("PaddyType")).equalsIgnoreCase("1")){ Grade="Grade A";
						}else{ Grade="Common";}
						((TextView)row.findViewById(R.id.PPCtoMiller_paddytype_Cb)).setText(Grade);
						((TextView)row.findViewById(R.id.PPCtoMiller_newbagsAvail_tv)).setText(cursor.getString(cursor.getColumnIndex("NewBags")));
						((TextView)row.findViewById(R.id.PPCtoMiller_oldBagsAvail_tv)).setText(cursor.getString(cursor.getColumnIndex("OldBags")));
						// Each row goes both into the visible table and into
						// landDetailsTableRowsArrayList, which validateData walks by index.
						PaddyDetails_Tl.addView(row);
						landDetailsTableRowsArrayList.add(row);
					}while(cursor.moveToNext());
				}
			}
			cursor.close();
			db.close();
		}
	}
	
	/**
	 * Fills a spinner with vehicle names mapped from codes: "1" Tractor, "2" Lorry, "3" Tripper.
	 * Any other code is dropped, so a result of "2" and "5" gives "--Select--" and "Lorry". The
	 * "--Select--" entry at position 0 is what validation treats as no choice.
	 */
	public void loadSpinnerData(String query, Spinner spinner) {
		try{
			db.open();
			ArrayList<String> lables = db.getSpinnerData(query);
			db.close();
			ArrayList<String> data = new ArrayList<String>();
			data.add("--Select--");
			for (int i = 0; i < lables.size(); i++) {
				if(lables.get(i).equalsIgnoreCase("1")){
					data.add("Tractor");
				}else if(lables.get(i).equalsIgnoreCase("2")){
					data.add("Lorry");
				}else if(lables.get(i).equalsIgnoreCase("3")){
					data.add("Tripper");
				}
			}
			// Creating adapter for spinner
			ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, data);
			spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinner.setAdapter(spinnerArrayAdapter);
		}catch(Exception e){
			CommonFunctions.writeLog("TRUCK_SHEET","loadSpinnerData VECHILE LIST",e.getMessage());
			e.printStackTrace();
			
		}
	}
	
	
	/**
	 * Loads the query's single-column results as suggestions for the vehicle number field.
	 */
	public void loadAutoCompleteTestviewData(String query, AutoCompleteTextView spinner) {
		try{
			db.open();
			ArrayList<String> lables = db.getSpinnerData(query);
			db.close();
			ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(this, android.R.layout.select_dialog_item, lables);
			// A threshold of 1 shows suggestions from the first typed character.
			spinner.setThreshold(1);
			spinner.setAdapter(spinnerArrayAdapter);
		}catch(Exception e){
			// Failures are logged, and the field then keeps its earlier suggestions.
			CommonFunctions.writeLog("TRUCK_SHEET","loadAutoCompleteTestviewData",e.getMessage());
			e.printStackTrace();
		}
	}
	/**
	 * Builds the stock grid in code: two header rows, then one row per paddy type with the
	 * available counts and three numeric inputs. Each row's views are recorded in mViewsArrayList.
	 */
	private void loadVehicleGrid() {
		Cursor cursor=null;
		stockDetailsList=new ArrayList<ArrayList<String>>();
		db.open();
		// Per paddy type, bags received minus bags dispatched, with ifnull turning a missing sum
		// into 0. For example, 120 new bags received and 45 dispatched gives 75.
		cursor=db.getTableDataCursor("select PaddyType,ifnull((sum(NewBags)-ifnull((Select sum(NewGags) from PADDY_DISPATCHASES_TO_MILLER),'0')),'0') as NewBags,ifnull((sum(OldBags)-ifnull((Select sum(OldBags) from PADDY_DISPATCHASES_TO_MILLER),'0')),'0') as OldBags from PADDY_TRANSACTION_DETAILS group by  PaddyType");
		if(cursor.getCount()>0){
			if(cursor.moveToFirst()){
				do{
				   ArrayList<String> stockRow=new ArrayList<String>();
				   String Grade=cursor.getString(cursor.getColumnIndex("PaddyType"));
				   // "1" becomes Grade A and "2" becomes Common; any other code is kept as its raw
				   // text.
				   if(Grade.equalsIgnoreCase("1")){Grade="Grade A";}else if(Grade.equalsIgnoreCase("2")){Grade="Common";}
				   stockRow.add(Grade);
				   stockRow.add(cursor.getString(cursor.getColumnIndex("NewBags")));
				   stockRow.add(cursor.getString(cursor.getColumnIndex("OldBags")));
				   stockDetailsList.add(stockRow);
				}while(cursor.moveToNext());
			}
		}
		db.close();
	   try{
	       // A non-numeric C_NO_VEHICLES throws NumberFormatException here, which the catch below
	       // logs, and no grid is built.
	       if(Integer.parseInt(C_NO_VEHICLES)>0){
	    	   PPCtoMiller_PaadyDetails_Tabel=(TableLayout)findViewById(R.id.PPCtoMiller_PaadyDetails_Tabel);
	    	   // Cleared first so that repeated calls do not stack copies of the headers and rows.
	    	   PPCtoMiller_PaadyDetails_Tabel.removeAllViews();
	    	   PPCtoMiller_PaadyDetails_Tabel.setBackgroundResource(R.drawable.rounded_corner_frame);
		    	 TableRow HeaderRow=new TableRow(getApplicationContext());
		         TableLayout.LayoutParams layoutParams=new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		         layoutParams.setMargins(2, 2, 2, 2);
		         HeaderRow.setLayoutParams(layoutParams);
		         PPCtoMiller_PaadyDetails_Tabel.addView(HeaderRow);
		         LinearLayout cloumn1LinearLayout = new LinearLayout(this);
		         // Cell widths are fixed pixel values (150, 260 and 600 in this row). The span
		         // settings let the upper header cells stretch across several cells of the second
		         // header row.
		         TableRow.LayoutParams column1LayoutParams = new TableRow.LayoutParams(150, LayoutParams.MATCH_PARENT);
		         cloumn1LinearLayout.setLayoutParams(column1LayoutParams);
			     HeaderRow.addView(cloumn1LinearLayout);
			     
			     TextView SnoTv = new TextView(getApplicationContext());
		         LinearLayout.LayoutParams  snoLayoutParams=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		         snoLayoutParams.leftMargin=2;		         
		         snoLayoutParams.gravity=Gravity.CENTER_HORIZONTAL;
		         SnoTv.setLayoutParams(snoLayoutParams);
		         SnoTv.setText("");
		         SnoTv.setBackgroundColor(getResources().getColor(R.color.cb_dark_gray));
		         SnoTv.setTextColor(Color.WHITE);
		         SnoTv.setGravity(Gravity.CENTER_HORIZONTAL);
		         SnoTv.setTextSize(16);
		         SnoTv.setTypeface(null, Typeface.BOLD);
			     cloumn1LinearLayout.addView(SnoTv);
		         
			     LinearLayout cloumn2LinearLayout = new LinearLayout(this);
		         TableRow.LayoutParams column2LayoutParams = new TableRow.LayoutParams(260, LayoutParams.MATCH_PARENT);
		         column2LayoutParams.span=2;
		         cloumn2LinearLayout.setLayoutParams(column2LayoutParams);
			     HeaderRow.addView(cloumn2LinearLayout);
			     
			     TextView VehicleTypeTv = new TextView(getApplicationContext());
			     TableRow.LayoutParams VehicleTypeLayoutParams=new TableRow.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
			     VehicleTypeLayoutParams.leftMargin=2;	
			     VehicleTypeLayoutParams.gravity=Gravity.CENTER_HORIZONTAL;	
			     VehicleTypeTv.setLayoutParams(VehicleTypeLayoutParams);
			     VehicleTypeTv.setText("అందుబాటులో");
			     VehicleTypeTv.setBackgroundColor(getResources().getColor(R.color.cb_dark_gray));
			     VehicleTypeTv.setTextColor(Color.WHITE);
			     VehicleTypeTv.setGravity(Gravity.CENTER_HORIZONTAL);
			     VehicleTypeTv.setTextSize(16);
			     VehicleTypeTv.setTypeface(null, Typeface.BOLD);
			     cloumn2LinearLayout.addView(VehicleTypeTv);
			    
			     LinearLayout cloumn3LinearLayout = new LinearLayout(this);
                 TableRow.LayoutParams column3LayoutParams = new TableRow.LayoutParams(600, LayoutParams.MATCH_PARENT);
                 column3LayoutParams.span=4;
		         cloumn3LinearLayout.setLayoutParams(column3LayoutParams);
			     HeaderRow.addView(cloumn3LinearLayout);
			     
			     TextView AgencyTv = new TextView(getApplicationContext());
			     TableRow.LayoutParams AgencyLayoutParams=new TableRow.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
			     AgencyLayoutParams.leftMargin=2;		
			     AgencyLayoutParams.gravity=Gravity.CENTER_HORIZONTAL;
			     AgencyTv.setLayoutParams(AgencyLayoutParams);
			     AgencyTv.setText("పిపిసి నుండి మిల్లుకి");
			     AgencyTv.setBackgroundColor(getResources().getColor(R.color.cb_dark_gray));
			     AgencyTv.setTextColor(Color.WHITE);
			     AgencyTv.setGravity(Gravity.CENTER_HORIZONTAL);
			     AgencyTv.setTextSize(16);
			     AgencyTv.setTypeface(null, Typeface.BOLD);
			     cloumn3LinearLayout.addView(AgencyTv);
			    
			     // Second header row: one labelled cell per data column, each cell wrapped in its
			     // own fixed-width LinearLayout.
			     TableRow HeaderRow1=new TableRow(getApplicationContext());
			     TableLayout.LayoutParams layoutParams12=new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			     layoutParams12.setMargins(2, 0, 2, 2);
			     HeaderRow1.setLayoutParams(layoutParams12);
			     PPCtoMiller_PaadyDetails_Tabel.addView(HeaderRow1);
			     
			     LinearLayout R21LinearLayout = new LinearLayout(this);
			     TableRow.LayoutParams R21LayoutParams = new TableRow.LayoutParams(150, LayoutParams.MATCH_PARENT);
			     R21LinearLayout.setLayoutParams(R21LayoutParams);
			     HeaderRow1.addView(R21LinearLayout);
			    
			     // One params object is shared by the label text views in this header row.
			     TableRow.LayoutParams TvLayoutParams = new TableRow.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		         TvLayoutParams.leftMargin=2;
		         TvLayoutParams.gravity=Gravity.CENTER_HORIZONTAL;
			     TextView Tv =new TextView(this);
			     Tv.setText(R.string.PaddyType);
			     Tv.setTextColor(Color.WHITE);
			     Tv.setGravity(Gravity.CENTER_HORIZONTAL);
			     Tv.setBackgroundColor(getResources().getColor(R.color.cb_dark_gray));
			     Tv.setLayoutParams(TvLayoutParams);
			     Tv.setTypeface(null, Typeface.BOLD);
			     R21LinearLayout.addView(Tv);
			     
			     LinearLayout R22LinearLayout = new LinearLayout(this);
			     TableRow.LayoutParams R22LayoutParams = new TableRow.LayoutParams(130, LayoutParams.MATCH_PARENT);
			     R22LinearLayout.setLayoutParams(R22LayoutParams);
			     HeaderRow1.addView(R22LinearLayout);
			     
			     TableRow.LayoutParams Tv1LayoutParams = new TableRow.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		         Tv1LayoutParams.leftMargin=2;
		         Tv1LayoutParams.gravity=Gravity.CENTER_HORIZONTAL;
			     TextView Tv1 =new TextView(this);
			     Tv1.setText("కొత్త సంచులు  ");
			     Tv1.setTextColor(Color.WHITE);
			     Tv1.setGravity(Gravity.CENTER_HORIZONTAL);
			     Tv1.setBackgroundColor(getResources().getColor(R.color.cb_dark_gray));
			     Tv1.setLayoutParams(Tv1LayoutParams);
			     Tv1.setTypeface(null, Typeface.BOLD);
			     R22LinearLayout.addView(Tv1);
			     
			     LinearLayout R23LinearLayout = new LinearLayout(this);
			     TableRow.LayoutParams R23LayoutParams = new TableRow.LayoutParams(130, LayoutParams.MATCH_PARENT);
			     R23LinearLayout.setLayoutParams(R23LayoutParams);
			     HeaderRow1.addView(R23LinearLayout);
			     
			     TextView Tv2 =new TextView(this);
			     Tv2.setText("పాత సంచులు ");
			     Tv2.setTextColor(Color.WHITE);
			     Tv2.setGravity(Gravity.CENTER_HORIZONTAL);
			     Tv2.setBackgroundColor(getResources().getColor(R.color.cb_dark_gray));
			     Tv2.setLayoutParams(Tv1LayoutParams);
			     Tv2.setTypeface(null, Typeface.BOLD);
			     R23LinearLayout.addView(Tv2);
			     
			     LinearLayout R24LinearLayout = new LinearLayout(this);
			     TableRow.LayoutParams R24LayoutParams = new TableRow.LayoutParams(200, LayoutParams.MATCH_PARENT);
			     R24LinearLayout.setLayoutParams(R24LayoutParams);
			     HeaderRow1.addView(R24LinearLayout);
			     
			     TextView Tv3 =new TextView(this);
			     Tv3.setText("కొత్త సంచులు ");
			     Tv3.setTextColor(Color.WHITE);
			     Tv3.setGravity(Gravity.CENTER_HORIZONTAL);
			     Tv3.setBackgroundColor(getResources().getColor(R.color.cb_dark_gray));
			     Tv3.setLayoutParams(Tv1LayoutParams);
			     Tv3.setTypeface(null, Typeface.BOLD);
			     R24LinearLayout.addView(Tv3);
			     
			     LinearLayout R25LinearLayout = new LinearLayout(this);
			     TableRow.LayoutParams R25LayoutParams = new TableRow.LayoutParams(200, LayoutParams.MATCH_PARENT);
			     R25LinearLayout.setLayoutParams(R25LayoutParams);
			     HeaderRow1.addView(R25LinearLayout);
			     
			     
			     TextView Tv4 =new TextView(this);
			     Tv4.setText("పాత సంచులు ");
			     Tv4.setTextColor(Color.WHITE);
			     Tv4.setGravity(Gravity.CENTER_HORIZONTAL);
			     Tv4.setBackgroundColor(getResources().getColor(R.color.cb_dark_gray));
			     Tv4.setLayoutParams(Tv1LayoutParams);
			     Tv4.setTypeface(null, Typeface.BOLD);
			     R25LinearLayout.addView(Tv4);
			     
			     LinearLayout R27LinearLayout = new LinearLayout(this);
			     TableRow.LayoutParams R27LayoutParams = new TableRow.LayoutParams(200, LayoutParams.MATCH_PARENT);
			     R27LinearLayout.setLayoutParams(R27LayoutParams);
			     HeaderRow1.addView(R27LinearLayout);
			     
			     TextView Tv6 =new TextView(this);
			     Tv6.setText("పరిమాణం(క్వింటాలలొ)*");
			     Tv6.setTextColor(Color.WHITE);
			     Tv6.setGravity(Gravity.CENTER_HORIZONTAL);
			     Tv6.setBackgroundColor(getResources().getColor(R.color.cb_dark_gray));
			     Tv6.setLayoutParams(Tv1LayoutParams);
			     Tv6.setTypeface(null, Typeface.BOLD);
			     R27LinearLayout.addView(Tv6);
			     
			     mViewsArrayList=new ArrayList<ArrayList<View>>();
				   // One grid row per stock entry, in the order the grouped query returned them.
				   for(int i=0;i<stockDetailsList.size();i++){
					   TableRow Rw=new TableRow(this);
					   TableLayout.LayoutParams layoutParams1=new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
					   layoutParams1.setMargins(2, 1, 2, 1);
					   Rw.setBackgroundColor(Color.WHITE);
					   Rw.setLayoutParams(layoutParams1);
					   PPCtoMiller_PaadyDetails_Tabel.addView(Rw);
					   // The same params object is applied to every cell of the row to give
					   // matching one-pixel side margins.
					   TableRow.LayoutParams TabLayoutParams = new  TableRow.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
					   TabLayoutParams.leftMargin=1;
					   TabLayoutParams.rightMargin=1;
					   TextView gradeTv=new TextView(this);
					   gradeTv.setText(stockDetailsList.get(i).get(0));
					   gradeTv.setTextColor(Color.BLACK);
					   gradeTv.setGravity(Gravity.CENTER_HORIZONTAL);
					   gradeTv.setTypeface(null, Typeface.BOLD);
					   gradeTv.setLayoutParams(TabLayoutParams);
					   Rw.addView(gradeTv);
					   
					   TextView AvilOldBagsTv=new TextView(this);
					   AvilOldBagsTv.setTextColor(Color.BLACK);
					   AvilOldBagsTv.setGravity(Gravity.CENTER_HORIZONTAL);
					   AvilOldBagsTv.setText(stockDetailsList.get(i).get(1));
					   AvilOldBagsTv.setTypeface(null, Typeface.BOLD);
					   AvilOldBagsTv.setLayoutParams(TabLayoutParams);
					   Rw.addView(AvilOldBagsTv);
					   
					   TextView AvilNewBagsTv=new TextView(this);
					   AvilNewBagsTv.setText(stockDetailsList.get(i).get(2));
					   AvilNewBagsTv.setTextColor(Color.BLACK);
					   AvilNewBagsTv.setGravity(Gravity.CENTER_HORIZONTAL);
					   AvilNewBagsTv.setTypeface(null, Typeface.BOLD);
					   AvilNewBagsTv.setLayoutParams(TabLayoutParams);
					   Rw.addView(AvilNewBagsTv);
					   
					   // The three inputs accept digits only and close the keyboard with a Done
					   // action.
					   EditText SentNewGagsEt=new EditText(getApplicationContext());
					   SentNewGagsEt.setBackgroundResource(R.drawable.rounded_corner_et);
					   SentNewGagsEt.setTextColor(Color.BLACK);
					   SentNewGagsEt.setInputType(InputType.TYPE_CLASS_NUMBER);
					   SentNewGagsEt.setImeOptions(EditorInfo.IME_ACTION_DONE);
					   SentNewGagsEt.setLayoutParams(TabLayoutParams);
					   Rw.addView(SentNewGagsEt);
					   
					   EditText SentOldBagsEt=new EditText(getApplicationContext());
					   SentOldBagsEt.setBackgroundResource(R.drawable.rounded_corner_et);
					   SentOldBagsEt.setTextColor(Color.BLACK);
					   SentOldBagsEt.setInputType(InputType.TYPE_CLASS_NUMBER);
					   SentOldBagsEt.setImeOptions(EditorInfo.IME_ACTION_DONE);
					   SentOldBagsEt.setLayoutParams(TabLayoutParams);
					   Rw.addView(SentOldBagsEt);
					   
					   EditText TotalQtySentTv=new EditText(this);
					   TotalQtySentTv.setBackgroundResource(R.drawable.rounded_corner_et);
					   TotalQtySentTv.setTextColor(Color.BLACK);
					   TotalQtySentTv.setInputType(InputType.TYPE_CLASS_NUMBER);
					   TotalQtySentTv.setImeOptions(EditorInfo.IME_ACTION_DONE);
					   TotalQtySentTv.setLayoutParams(TabLayoutParams);
					   Rw.addView(TotalQtySentTv);
					 
					   // Six views per row in a fixed order. Anything reading mViewsArrayList must
					   // use these indexes, not the order of the cells on screen.
					   ArrayList<View> rowViews=new ArrayList<View>();
					   rowViews.add(gradeTv);
					   rowViews.add(AvilNewBagsTv);
					   rowViews.add(AvilOldBagsTv);
					   rowViews.add(SentNewGagsEt);
					   rowViews.add(SentOldBagsEt);
					   rowViews.add(TotalQtySentTv);
					   mViewsArrayList.add(rowViews);
					   
					   // After the loop, grade holds the label of the last row built.
					   grade=gradeTv.getText().toString();
				   }
			}
		}catch(Exception e){
			// Any failure during the build is logged, and the table may be left partly built.
			CommonFunctions.writeLog("TRUCK_SHEET","loadVehicleGrid",e.getMessage());
			e.printStackTrace();
		  	
		}
	}
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,long id) {
		switch(parent.getId()){
		case R.id.PPCtoMiller_MillerName_Sp:
			String millerName=parent.getSelectedItem().toString();
			// The "--Select--" entry skips the lookup, so details shown for an earlier miller stay
			// on screen.
			if(!millerName.equalsIgnoreCase("--Select--")){
				db.open();
				// Single quotes are doubled so that names containing an apostrophe still match;
				// "12-A's Mill" is sent as '12-A''s Mill'.
				Cursor cursor=db.getTableDataCursor("select ProprietorName,ProprietorMobile,ProprietorEmail,StorageCapacity,MillerCode,DistanceFromPPC from MILLER_MASTER where MillerCode||'-'||MillName='"+millerName.replace("'", "''")+"'");
				if(cursor.getCount()>0){
					if(cursor.moveToFirst()){
						((TextView)findViewById(R.id.PPCtoMiller_OwnerName_Tv)).setText(cursor.getString(cursor.getColumnIndex("ProprietorName")));
						((TextView)findViewById(R.id.PPCtoMiller_OwnerContactNo_Tv)).setText(cursor.getString(cursor.getColumnIndex("ProprietorMobile")));
						((TextView)findViewById(R.id.PPCtoMiller_OwnerEmail_Tv)).setText(cursor.getString(cursor.getColumnIndex("ProprietorEmail")));
						((TextView)findViewById(R.id.PPCtoMiller_StoarageSpaceAvail_Tv)).setText(cursor.getString(cursor.getColumnIndex("StorageCapacity")));
						((TextView)findViewById(R.id.PPCtoMiller_DistanceFromPPCToMill_Tv)).setText(cursor.getString(cursor.getColumnIndex("DistanceFromPPC")));
					}
					// The cursor and connection are closed in both branches before any dialog is
					// shown.
					cursor.close();
					db.close();
				}else{
					cursor.close();
					db.close();
					// No matching miller record: the user is asked to pick another mill, and the
					// detail fields keep their earlier text.
					CommonFunctions.AlertDialogs(this,"Information!!", "Data Not Available, Please Select Another Mille Name");
				}
			}
			break;
		case R.id.PPCtoMiller_TransporterName_Sp:
			transporterName=parent.getSelectedItem().toString();
			break;
		case R.id.PPCtoMiller_VehicleType_Sp:
			// This local vehicleType shadows the field, so the field is left unchanged here; only
			// validateData assigns it.
			String vehicleType=parent.getSelectedItem().toString();
			// The transporter is read fresh from its spinner so the vehicle list always matches
			// both current selections.
			transporterName=((Spinner)findViewById(R.id.PPCtoMiller_TransporterName_Sp)).getSelectedItem().toString();
			if(!vehicleType.equalsIgnoreCase("--Select--")){
				db.open();
				// The chosen vehicle name is turned into its type id, which the vehicle details
				// table stores. The id goes into the query without quote doubling.
				vehicleType=db.getSingleValue("select distinct VEHICLE_TYPE_ID from VEHICLE_TYPE_MASTER where VEHICLE='"+vehicleType.replace("'", "''")+"'");
				db.close();
				loadAutoCompleteTestviewData("select V.VehicalNo from TRANSPORTER_VEHICLE_DETAILS V,TRANSPORTER_MASTER T where T.TransporterID=V.TransporterID and T.TransportName='"+transporterName.replace("'", "''")+"' and V.VehicleType='"+vehicleType+"'",((AutoCompleteTextView)findViewById(R.id.PPCtoMiller_vehicleNo_ATv)));
			}
			break;
		}
	}
	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
	}
	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.PPCtoMiller_backBtn_Iv){
			super.onBackPressed();
		}
		if(v.getId()==R.id.PPCtoMiller_Submit_Btn){
		validateData();
		}
		if(v.getId()==R.id.tokenIssued_PrintIv){
			// The CLASS extra tells RePrintPage which screen opened it.
			Intent i=new Intent(this, RePrintPage.class);
			i.putExtra("CLASS", "PPCtoMillerTruckSheet");
			startActivity(i);
		}
	}

	/**
	 * Validates the form in a fixed order (mill, transporter, vehicle type, vehicle number, driver
	 * name, driver mobile) and stops at the first failure with an error. It then gathers the
	 * checked paddy rows, checks their bag counts and saves them under a new truck sheet ID.
	 * Finally it builds the summary text, starts printing and resets the form.
	 */
	private void validateData() {
		
		db.open();
		// PPC id and name are read as single values from PPC_MASTER.
		String PPCID=db.getSingleValue("SELECT distinct UserID FROM PPC_MASTER");
		String PPCNAME=db.getSingleValue("SELECT distinct PPCNAME FROM PPC_MASTER");
		db.close();
		String milleName=((Spinner)findViewById(R.id.PPCtoMiller_MillerName_Sp)).getSelectedItem().toString();
		if(milleName.equalsIgnoreCase("--Select--")){
			CommonFunctions.AlertDialogs(this,"Information!!","Please Select Mill Name");
		}else{
			transporterName=((Spinner)findViewById(R.id.PPCtoMiller_TransporterName_Sp)).getSelectedItem().toString();
			if(transporterName.equalsIgnoreCase("--Select--")){
				CommonFunctions.AlertDialogs(this,"Information!!","Please Select Transporter Name");
			}else{
				vehicleType=((Spinner)findViewById(R.id.PPCtoMiller_VehicleType_Sp)).getSelectedItem().toString();
				if(vehicleType.equalsIgnoreCase("--Select--")){
					CommonFunctions.AlertDialogs(this,"Information!!","Please Select Vehicle Type");
				}else{
					String vehicleNo=((AutoCompleteTextView)findViewById(R.id.PPCtoMiller_vehicleNo_ATv)).getText().toString();
					// An empty vehicle number sets an error on the field and moves focus to it;
					// nothing is saved.
					if(vehicleNo.equalsIgnoreCase("")){
						((AutoCompleteTextView)findViewById(R.id.PPCtoMiller_vehicleNo_ATv)).requestFocus();
						((AutoCompleteTextView)findViewById(R.id.PPCtoMiller_vehicleNo_ATv)).setError("Ente Vehicle Number");
					}else{
						String driverName=((EditText)findViewById(R.id.PPCtoMiller_DriverName_Et)).getText().toString();
						if(driverName.equalsIgnoreCase("")){
							((EditText)findViewById(R.id.PPCtoMiller_DriverName_Et)).requestFocus();
							((EditText)findViewById(R.id.PPCtoMiller_DriverName_Et)).setError("Enter Driver Name");
						}else if(!driverName.matches("[\\p{L}- ]+")){
							((EditText)findViewById(R.id.PPCtoMiller_DriverName_Et)).requestFocus();
							((EditText)findViewById(R.id.PPCtoMiller_DriverName_Et)).setError("ENTER ONLY ALPHABETICAL CHARACTER");
						}else{
							String driverMobile=((EditText)findViewById(R.id.PPCtoMiller_DriverMobile_Et)).getText().toString();
							if(driverMobile.equalsIgnoreCase("")){
								((EditText)findViewById(R.id.PPCtoMiller_DriverMobile_Et)).requestFocus();
								((EditText)findViewById(R.id.PPCtoMiller_DriverMobile_Et)).setError("Enter Mobile Number");
							}else if(!driverMobile.matches("^[7-9]{1}[0-9]{9}$")){
								((EditText)findViewById(R.id.PPCtoMiller_DriverMobile_Et)).requestFocus();
								((EditText)findViewById(R.id.PPCtoMiller_DriverMobile_Et)).setError("Enter Valid Mobile Number");
							}else{
								// The licence number is not validated and may be saved empty.
								String driverLicence=((EditText)findViewById(R.id.PPCtoMiller_DriverLicenceNo_Et)).getText().toString();
								
								db.open();
								// Transporter code found by name, with quotes doubled as in
								// onItemSelected.
								String transporterCode=db.getSingleValue("select TransporterCode from TRANSPORTER_MASTER where TransportName='"+transporterName.replace("'", "''")+"'");
								db.close();
								// A fresh list per submit, so rows from an earlier truck sheet are
								// never saved again.
								dataList=new ArrayList<ContentValues>();
								ContentValues contentValues;
								int i;
								for(i=0;i<landDetailsTableRowsArrayList.size();i++){
									TableRow row=(TableRow)landDetailsTableRowsArrayList.get(i);
									// Each row's paddy-type view is read as a CheckBox, and
									// unchecked rows are skipped entirely.
									CheckBox paddyType=(CheckBox)row.findViewById(R.id.PPCtoMiller_paddytype_Cb);
									if(paddyType.isChecked()){
										String avilNewBags=((TextView)row.findViewById(R.id.PPCtoMiller_newbagsAvail_tv)).getText().toString().trim();
										String avilOldBags=((TextView)row.findViewById(R.id.PPCtoMiller_oldBagsAvail_tv)).getText().toString().trim();
										String sentNewBags=((EditText)row.findViewById(R.id.PPCtoMiller_newBagsSent_Et)).getText().toString().trim();
										String sentOldBags=((EditText)row.findViewById(R.id.PPCtoMiller_oldBagsSent_Et)).getText().toString().trim();
										String sentQty=((EditText)row.findViewById(R.id.PPCtoMiller_qtySent_Et)).getText().toString().trim();
										
										// A blank count is treated as 0 before it is compared with
										// the available stock.
										if(sentNewBags.equalsIgnoreCase("")){
											sentNewBags="0";
										}
										// Sending more than is available stops the whole submit.
										// For example, 40 available and 50 entered sets an error
										// and returns before any row is saved, because inserts
										// happen only after this loop.
										if(Integer.parseInt(avilNewBags)<Integer.parseInt(sentNewBags)){
											((EditText)row.findViewById(R.id.PPCtoMiller_newBagsSent_Et)).requestFocus();
											((EditText)row.findViewById(R.id.PPCtoMiller_newBagsSent_Et)).setError("Enter Valid New Bags");
											return;
										}
										if(sentOldBags.equalsIgnoreCase("")){
											sentOldBags="0";
										}
										if(Integer.parseInt(avilOldBags)<Integer.parseInt(sentOldBags)){
											((EditText)row.findViewById(R.id.PPCtoMiller_oldBagsSent_Et)).requestFocus();
											((EditText)row.findViewById(R.id.PPCtoMiller_oldBagsSent_Et)).setError("Enter Valid Old Bags");
											return;
										}
										// Total bags is the sum of the two counts, so 30 new and
										// 10 old gives "40".
										String	setTotalBags=Integer.toString(Integer.parseInt(sentNewBags)+Integer.parseInt(sentOldBags));
										// A total of 0 sets errors on both count fields. Focus
										// ends on the old bags field because it is requested last.
										if(setTotalBags.equalsIgnoreCase("") || setTotalBags.equalsIgnoreCase("0")){
											((EditText)row.findViewById(R.id.PPCtoMiller_newBagsSent_Et)).requestFocus();
											((EditText)row.findViewById(R.id.PPCtoMiller_newBagsSent_Et)).setError("Enter New Bags");
											((EditText)row.findViewById(R.id.PPCtoMiller_oldBagsSent_Et)).requestFocus();
											((EditText)row.findViewById(R.id.PPCtoMiller_oldBagsSent_Et)).setError("Enter Old Bags");
											return;
										}else if(sentQty.equalsIgnoreCase("") || sentQty.equalsIgnoreCase("0")){
											((EditText)row.findViewById(R.id.PPCtoMiller_qtySent_Et)).requestFocus();
											((EditText)row.findViewById(R.id.PPCtoMiller_qtySent_Et)).setError("Enter Quantity");
											return;
										}
										String Grade=paddyType.getText().toString();
										// Turns the label back into the stored code: "Grade A"
										// becomes "1" and anything else becomes "2".
										if(Grade.equalsIgnoreCase("Grade A")){Grade="1";}else{Grade="2";}
										String TransportDate_Tv=((TextView)findViewById(R.id.PPCtoMiller_TransportDate_Tv)).getText().toString();
										// MillerID is the text before the first hyphen, and
										// MillerName is the text between the first and second
										// hyphens of the spinner entry.
										String miller[]=milleName.split("-");
										contentValues = new ContentValues();
										contentValues.put("PPC_ID",PPCID);
										contentValues.put("MillerID",miller[0]);
										contentValues.put("MillerName",miller[1]);
										contentValues.put("TransportID",transporterCode);
										contentValues.put("TransportName", transporterName);
										contentValues.put("TransportDate",TransportDate_Tv);
										contentValues.put("VehicleType", vehicleType);
										contentValues.put("VehicleNumber",vehicleNo);
										contentValues.put("DriverName", driverName);
										contentValues.put("DriverMobileNumber",driverMobile);
										contentValues.put("DriverLicenceNumber",driverLicence);
										contentValues.put("PaddyType",Grade);
										contentValues.put("NewGags",sentNewBags);
										contentValues.put("OldBags",sentOldBags);
										contentValues.put("TotalBags", setTotalBags);
										contentValues.put("TotalQty",sentQty);
										contentValues.put("DistanceFromPPC",((TextView)findViewById(R.id.PPCtoMiller_DistanceFromPPCToMill_Tv)).getText().toString());
										dataList.add(contentValues);
									}
								}
								// No checked rows gives a dialog instead of a save.
								if(dataList.size()<1){
									AlertDialogs("Information!!", "Please Check Paddy Type");
								}else{
									db.open();
									// Next serial number: the largest five-character run starting
									// at the 15th character of the saved IDs, or "0" when none
									// exist, so the first sheet gets 1.
									String auto=db.getSingleValue("Select ifnull(MAX(substr(TruckSheetID,15,5)),'0') from  PADDY_DISPATCHASES_TO_MILLER");
									db.close();
									auto=Integer.toString((Integer.parseInt(auto)+1));
									// Pads the serial to five digits, so 7 becomes "00007" and 123
									// becomes "00123". Values of five or more digits are left
									// unchanged.
									if(auto.length()==1){     auto="0000"+auto;
									}else if(auto.length()==2){     auto="000"+auto;
									}else if(auto.length()==3){     auto="00"+auto;
									}else if(auto.length()==4){     auto="0"+auto;
									}
									// The serial sits at characters 15 to 19, where the query
									// above reads it back, only when PPCID is nine characters
									// long. For example, PPCID "123456789" gives "TR123456789162"
									// followed by "00008".
									truckChitId="TR"+PPCID+"162"+auto;
									// Every row gets the same RowID and TruckSheetID. Each insert
									// opens and closes the connection on its own, so a failed row
									// is logged and the others are still saved.
									for(i=0;i<dataList.size();i++){
										try{
											contentValues=dataList.get(i);
											contentValues.put("RowID", auto.toString());
											contentValues.put("TruckSheetID", truckChitId);
											db.open();
											db.insertTableDate("PADDY_DISPATCHASES_TO_MILLER", contentValues);
											db.close();
										}catch(Exception e){e.printStackTrace();}
									}
									
									// Both addresses are looked up here, so the summary
									// below and every printed copy show them.
									db.open();
									// Address parts are joined with commas. ifnull leaves empty
									// segments for a missing house number or street, giving text
									// such as ",,Village,Mandal".
									ppcAddress=db.getSingleValue("Select distinct (ifnull(F.HouseNo,'')||','||ifnull(F.StreetName,'')||','||V.VILLAGE_NAME||','||M.MANDAL_DESCRIPTION) as Address from PPC_MASTER F,DISTRICT_MASTER D,MANDAL_MASTER M,VILLAGE_MASTER V where F.DistrictID=D.DISTRICT_ID and F.MandalID=M.MANDAL_ID and F.VillageID=V.VILLAGE_ID and M.DISTRICT_ID=D.DISTRICT_ID and V.DISTRICT_ID=M.DISTRICT_ID and V.MANDAL_ID=M.MANDAL_ID and F.PPCID='"+PPCID+"'");
									// The mill address is keyed by the trimmed MillerID of the
									// first saved row.
									millAddress=db.getSingleValue("Select distinct (ifnull(F.HouseNo,'')||','||ifnull(F.StreetName,'')||','||V.VILLAGE_NAME||','||M.MANDAL_DESCRIPTION) as Address from MILLER_MASTER F,DISTRICT_MASTER D,MANDAL_MASTER M,VILLAGE_MASTER V where F.DistrictID=D.DISTRICT_ID and F.MandalID=M.MANDAL_ID and F.VillageID=V.VILLAGE_ID and M.DISTRICT_ID=D.DISTRICT_ID and V.DISTRICT_ID=M.DISTRICT_ID and V.MANDAL_ID=M.MANDAL_ID and trim(F.MillerCode)='"+dataList.get(0).getAsString("MillerID").trim()+"'");
									db.close();
									Calendar c = Calendar.getInstance();
								 	SimpleDateFormat sdf=new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
									sdf.format(c.getTime());
									// The summary takes its header fields from the first row,
									// since every row shares them, and then adds one block per
									// paddy row.
									StringBuilder builder=new StringBuilder();
									builder.append("ట్రక్ షీట్-పిపిసి రసీదు\n");
									builder.append(" రవాణా తేదీ                      : " + dataList.get(0).getAsString("TransportDate") + "\n");
									builder.append(" ట్రక్ స్లిప్ సంఖ్య                  : " + truckChitId + "\n");
									builder.append("\nపిపిసి వివరాలు \n");
									builder.append(" పిపిసి పేరు                      : " +PPCNAME+ "\n");
									builder.append(" పిపిసి చిరునామా               : " + ppcAddress + "\n");
									builder.append("\nమిల్లెర్ వివరాలు   \n\n");
									builder.append(" మిల్లెర్ పేరు                     : " +dataList.get(0).getAsString("MillerName")+ "\n");
									builder.append(" మిల్లర్ చిరునామా               : " + millAddress + "\n");
									builder.append("\nరవాణా వివరాలు  \n\n");
									builder.append(" రవాణాదారుని పేరు             : " +dataList.get(0).getAsString("TransportName")+ "\n");
									// The vehicle type is read from the spinner as its display
									// name, the same text stored in the vehicleType field above.
									builder.append(" వాహనం రకము                   : " +((Spinner)findViewById(R.id.PPCtoMiller_VehicleType_Sp)).getSelectedItem().toString()+"\n");
									builder.append(" వాహనం సంఖ్య                : " +dataList.get(0).getAsString("VehicleNumber") +"\n");
									builder.append(" డ్రైవర్ పేరు    \t\t   : " +dataList.get(0).getAsString("DriverName") +"\n");
									builder.append(" డ్రైవర్ ఫోను నం.      : " +dataList.get(0).getAsString("DriverMobileNumber")+"\n");
									builder.append(" డ్రైవర్ లైసెన్స్\t\t   : " +dataList.get(0).getAsString("DriverLicenceNumber")+"\n");
									builder.append("\nవరి వివరాలు   \n\n");
									for(i=0;i<dataList.size();i++){
										ContentValues dispatchRow=dataList.get(i);
										if(dispatchRow.getAsString("PaddyType").equalsIgnoreCase("1")){
										builder.append("\nవరి రకం : Grade A\n");
										}else{
											 builder.append("\n వరి రకం : Common\n");
										}
										builder.append(" కొత్త సంచులు                     : " + dispatchRow.getAsString("NewGags") + "\n");
										builder.append(" పాత సంచులు   \t\t: " + dispatchRow.getAsString("OldBags") + "\n");
										builder.append(" మొత్తం సంచులు \t\t: " +dispatchRow.getAsString("TotalBags") + "\n");
										builder.append(" పరిమాణం(క్వింటాలలొ)\t: " + dispatchRow.getAsString("TotalQty") +"\n");
									}
									builder.append("\nపిపిసి సంతకం \n\n\n\n\n\n");
									builder.append("మిల్లెర్ సంతకం \n\n\n\n\n\n");
									// Kept for PrintData's handler, which shows it once printing
									// reports success.
									dialogData=builder.toString();
									
									// Either starts printing or sends the user to configure a
									// printer first.
									checkDeviceStatus();
									
									// The form is reset at once while the print thread still runs.
									// This is possible because init does not touch dataList,
									// truckChitId or the address fields the thread reads.
									init();
							}
						}
						}
					}
				}
			}
		}
	}

	@SuppressLint("DefaultLocale")
	private String GenerateUniqueID() {
		String strSecretCode = "";
		try {
			UUID uuid = UUID.randomUUID();
			String strguid = uuid.toString();
			strSecretCode = strguid.substring(strguid.lastIndexOf("-") + 1);
			strSecretCode = strSecretCode.toUpperCase().replace('O', 'W').replace('0', '4');
			strSecretCode=strSecretCode.substring(0, 8);
			strSecretCode="TRS"+strSecretCode;
		} catch (Exception ex) {
		CommonFunctions.writeLog("TRUCK_SHEET","GenerateUniqueID",ex.getMessage());
			ex.printStackTrace();
		}
		return strSecretCode;
	}
	/**
	 * An empty stored address opens PrinterConfig for a result, passing HomePage.openDeviceName
	 * under "ipaddress". Any other value, including null, goes straight to PrintData.
	 */
	private void checkDeviceStatus() {
		if("".equals(HomePage.address)){
			Intent intent = new Intent(PPCtoMillerTruckSheet.this, PrinterConfig.class);
			intent.putExtra("ipaddress", HomePage.openDeviceName);
			startActivityForResult(intent, 0);
		}else{
			PrintData();
		}
	}
    /**
     * Creates mUIHandler on the calling thread before starting PrintThread, so the thread's result
     * message is handled there. Code 12 shows the saved summary and resets the form; any other
     * code only closes the progress dialog.
     */
    public void PrintData(){
		// Reuses the progressDialog field that Loaddata also assigns, so the handler dismisses the
		// dialog created here.
		progressDialog = new ProgressDialog(PPCtoMillerTruckSheet.this);
		mUIHandler=new Handler(){
			  @Override
				public void dispatchMessage(Message msg) {
					super.dispatchMessage(msg);
					if(progressDialog.isShowing()){
						progressDialog.dismiss();
					}
					if(msg.what==12){
						CommonFunctions.AlertDialogs(PPCtoMillerTruckSheet.this,"Information!!", dialogData.toString());
						init();
					}
				}
		};
		progressDialog.setCancelable(false);
		progressDialog.setMessage("Printing, Please Wait.......");
		progressDialog.show();
		new PrintThread().start();
		
	}
    /**
     * Runs on PrintThread. It reads the mill distance and district name once, then prints three
     * copies in turn. Each copy opens the printer, prints a copy label, logo, header fields, one
     * block per dataList row and signature lines, then sends a reset. It returns 12 even when a
     * copy fails, because each copy's exceptions are caught and logged.
     */
    public int runPrintSequence(){
		Bluetooth_Printer_2inch_ThermalAPI printer;
		printer = new Bluetooth_Printer_2inch_ThermalAPI();
		db.open();
		// A bound parameter carries the first row's trimmed MillerID, the same key used for the
		// mill address.
		String DistanceFromPPC=db.getSingleValue("SELECT DistanceFromPPC  FROM MILLER_MASTER where trim(MillerCode)=?",dataList.get(0).getAsString("MillerID").trim());
		// District id comes from PPC_MASTER and is then turned into its description for the
		// heading printed on each copy.
		String DistrictID=db.getSingleValue("SELECT distinct DistrictID FROM PPC_MASTER");
		String PPCNAME=db.getSingleValue("SELECT distinct PPCNAME FROM PPC_MASTER");
		String dtName=db.getSingleValue("select distinct DISTRICT_DESCRIPTION from DISTRICT_MASTER where DISTRICT_ID='"+DistrictID+"'");
		db.close();
		// one copy each for PPC, transporter and miller
		for(int j=0;j<3;j++){
			// The logo is decoded again for each copy. If the asset cannot be read, bmp stays null
			// and is still passed to logoPrinting.
			Bitmap bmp = null;
        try
        {
            InputStream is = getAssets().open("telanganalogo.bmp");
            bmp = BitmapFactory.decodeStream(is);
            is.close();
        }
        catch (IOException e)
        {
			CommonFunctions.writeLog("truck_sheet","Print telangana logo",e.getMessage());
            e.printStackTrace();
        }
		try{
			String address=HomePage.address;
			// The connection is reopened with the stored address at the start of every copy.
			conn.openBT(address);
			String printdata;
			// Copy 0 is labelled for the PPC, copy 1 for the transporter and copy 2 for the
			// miller.
			if(j==0){
			 printdata="                       PPC Copy";}
			else if(j==1){
			    printdata="               Transporter Copy";}
			else{
			     printdata="                    Miller Copy";}
			conn.multiLinguallinePrint(address,"   "+printdata,25, Typeface.SANS_SERIF);
			conn.logoPrinting(address,bmp);
			conn.multiLinguallinePrint(address,"   "+dtName,25, Typeface.SANS_SERIF);
			conn.multiLingualPrint(address,"   (ట్రక్ చిట్-పిపిసి రసీదు)",30, Typeface.DEFAULT_BOLD);
			conn.multiLingualPrint(address,"--------------------------",30, Typeface.DEFAULT_BOLD);
			conn.multiLingualPrint(address, "రవాణా తేదీ     : "+dataList.get(0).getAsString("TransportDate"),25, Typeface.SANS_SERIF);
			conn.multiLingualPrint(address, "ట్రక్ స్లిప్ సంఖ్య  : " +truckChitId,25,Typeface.SANS_SERIF);
			conn.multiLingualPrint(address, "పిపిసి నుండి మిల్ కి దూరం : " +DistanceFromPPC ,25,Typeface.SANS_SERIF);
			conn.multiLingualPrint(address, "పిపిసి వివరాలు ",27, Typeface.DEFAULT_BOLD);
			conn.multiLingualPrint(address,"--------------------------",30, Typeface.DEFAULT_BOLD);
			conn.multiLingualPrint(address, "పిపిసి పేరు        : " +PPCNAME,25, Typeface.SANS_SERIF);
			conn.multiLingualPrint(address, "పిపిసి చిరునామా : " +ppcAddress,25, Typeface.SANS_SERIF);
			conn.multiLingualPrint(address, "మిల్లర్ వివరాలు   ",27, Typeface.DEFAULT_BOLD);
			conn.multiLingualPrint(address, "మిల్లర్ పేరు        : " +dataList.get(0).getAsString("MillerName"),25, Typeface.SANS_SERIF);
			conn.multiLingualPrint(address, "మిల్లర్ చిరునామా : " +millAddress,25, Typeface.SANS_SERIF);
			conn.multiLingualPrint(address, "రవాణా వివరాలు  ",27, Typeface.DEFAULT_BOLD);
			conn.multiLingualPrint(address,"--------------------------",30, Typeface.DEFAULT_BOLD);
			
			conn.multiLingualPrint(address, "రవాణాదారుని పేరు: " +dataList.get(0).getAsString("TransportName"),25, Typeface.SANS_SERIF);
			// vehicleType here is the field set in validateData, holding the vehicle name chosen
			// in the spinner.
			conn.multiLingualPrint(address, "వాహనం రకము  : "+vehicleType.toString(),25, Typeface.SANS_SERIF);
			conn.multiLingualPrint(address, "వాహనం సంఖ్య  : " +dataList.get(0).getAsString("VehicleNumber"),25, Typeface.SANS_SERIF);
			conn.multiLingualPrint(address, "డ్రైవర్ పేరు    \t: " +dataList.get(0).getAsString("DriverName"),25, Typeface.SANS_SERIF);
			conn.multiLingualPrint(address, "డ్రైవర్ ఫోను నం.: " +dataList.get(0).getAsString("DriverMobileNumber"),25, Typeface.SANS_SERIF);
			conn.multiLingualPrint(address, "వరి వివరాలు   ",27, Typeface.DEFAULT_BOLD);
			conn.multiLingualPrint(address,"--------------------------",30, Typeface.DEFAULT_BOLD);
			
			// One block per saved paddy row, in the same order as the summary text.
			for(int i=0;i<dataList.size();i++){
				ContentValues dispatchRow=dataList.get(i);
				if(dispatchRow.getAsString("PaddyType").equalsIgnoreCase("1")){
					conn.multiLingualPrint(address,"\nవరి రకం : Grade A\n",25, Typeface.SANS_SERIF);
				}else{
					conn.multiLingualPrint(address,"\n వరి రకం : Common",25, Typeface.SANS_SERIF);
				}
				conn.multiLingualPrint(address, "కొత్త సంచులు     : " +dispatchRow.getAsString("NewGags"),25, Typeface.SANS_SERIF);
				conn.multiLingualPrint(address, "పాత సంచులు    : " +dispatchRow.getAsString("OldBags"),25, Typeface.SANS_SERIF);
				conn.multiLingualPrint(address, "మొత్తం సంచులు : " +dispatchRow.getAsString("TotalBags"),25, Typeface.SANS_SERIF);
				conn.multiLingualPrint(address, "పరిమాణం(క్విం): " +dispatchRow.getAsString("TotalQty"),25, Typeface.SANS_SERIF);
			}
			
			conn.multiLingualPrint(address,"\nపిపిసి సంతకం \n\n\n",25, Typeface.DEFAULT_BOLD);
			conn.multiLingualPrint(address,"మిల్లర్ సంతకం \n\n\n",25, Typeface.DEFAULT_BOLD);
			
		Bluetooth_Printer_2inch_ThermalAPI printer1 = new Bluetooth_Printer_2inch_ThermalAPI();
		// A printer reset command ends each copy before the next one reopens the connection.
		conn.printData(printer1.Reset());
		}catch(Exception e){
			CommonFunctions.writeLog("truck_sheet","runprintThread",e.getMessage());
			e.printStackTrace();
		}
		}
		return 12;
	}
    /**
     * Runs the print sequence off the main thread and posts its return code to mUIHandler, or code
     * 98 if it throws. PrintData's handler only dismisses the dialog for 98. Without a handler,
     * nothing is sent.
     */
    private class PrintThread extends Thread {
		@Override
		public void run() {
			int msgWhat;
			Message messageStatus=new Message();
			try{
				msgWhat= runPrintSequence();
				messageStatus.what=msgWhat;
				System.out.println(msgWhat);
				if(mUIHandler!=null){
					Log.d("cricbuzz", "JSON SENT");
					mUIHandler.sendMessage(messageStatus);
					Log.d("cricbuzz", "JSON AFTER SENT");	
				}
			}catch(Exception e){
				CommonFunctions.writeLog("TRUCK_SHEET","PrintThread",e.getMessage());
				e.printStackTrace();
				msgWhat=98;
				messageStatus.what=msgWhat;
				if(mUIHandler!=null){
					mUIHandler.sendMessage(messageStatus);
				}
			}
		}
	}
	/**
	 * Shows a titleless dialog with a transparent background and a custom layout. It cannot be
	 * cancelled, so only the animated OK button closes it. validateData uses it when no paddy type
	 * is checked.
	 */
	public void AlertDialogs(String title,String msg){
    	final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().getAttributes().windowAnimations = R.style.exitdialog_animation1;
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		dialog.setContentView(R.layout.alertdialog1);
		dialog.setCancelable(false);
		Animation shake = AnimationUtils.loadAnimation(this, R.anim.zoom_out);
		TextView msgTv = (TextView) dialog.findViewById(R.id.message_textView);
		TextView titleTv = (TextView) dialog.findViewById(R.id.alert_titleTv);
		msgTv.setText(msg);
		titleTv.setText(title);
		Button yes = (Button) dialog.findViewById(R.id.ok_button);
		yes.startAnimation(shake);
		yes.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
					dialog.dismiss();
			}
		});
		// The show call is guarded by isShowing, although each call creates a fresh dialog.
		if (!dialog.isShowing()) dialog.show(); 
    }
}
