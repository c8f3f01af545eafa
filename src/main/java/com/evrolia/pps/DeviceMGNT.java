/*
 * Menu screen of eleven tappable views, each starting one named server call and reporting its
 * outcome in dialogs without leaving the screen. onCreate registers this activity as the click
 * listener for all eleven, and onClick maps the tapped view id to a method name for Loaddata.
 * Loaddata shows a blocking progress dialog, builds a new handler and passes both to
 * CheckConnection. The handler closes the dialog and, by message code, shows an alert, a toast or
 * an update prompt. Only an accepted update prompt leaves the screen.
 */
package com.evrolia.pps;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import com.evrolia.pps.server.CheckConnection;
import com.evrolia.pps.server.WebserviceCall;

public class DeviceMGNT extends AppCompatActivity implements View.OnClickListener{

	/**
	 * Overwritten on every Loaddata call. The handler reads progressDialog at dispatch time, so it
	 * acts on whichever dialog the latest call stored.
	 */
	Handler mHandler;
    ProgressDialog   progressDialog;
	CheckConnection conn_obj ;

	@SuppressLint("HandlerLeak")
	private void Loaddata(String methodname)
	{
		progressDialog = new ProgressDialog(this);
		 mHandler = new Handler() {
			 public void dispatchMessage(Message msg) {
				 super.dispatchMessage(msg);
				 if(progressDialog.isShowing()) {
					 progressDialog.dismiss();
				 }
				 // Codes 12 and 55 show fixed success text, while 25, 13 and 100 show
				 // WebserviceCall.Error, the text the service call left there.
				 if (msg.what == 12
						 )
				 {
					 Dialogs.AlertDialogs(DeviceMGNT.this,"Information!!","Successfully downloaded");
					 System.out.println("inside Handler message.what=12 :::success::");
				 }
					 else if(msg.what == 55){
					 Dialogs.AlertDialogs(DeviceMGNT.this,"Information!!","Successfully uploaded");
					 System.out.println("inside Handler message.what=55 :::Successfully uploaded::");
				 }
				 else if (msg.what == 500)
				 {
					 AlertDialog.Builder    adb=new AlertDialog.Builder(DeviceMGNT.this);
					 adb.setTitle("Information!!");
					 adb.setMessage("New Version Available,do you want to continue?");
					 adb.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
						 public void onClick(DialogInterface arg0, int arg1)
						 {

							 startActivity(new Intent(DeviceMGNT.this, AppUpdatePage.class));

							 finish();

						 }
					 });
					 adb.setCancelable(false);
					 adb.show();
				 }
				 else if (msg.what == 25) {
					 Dialogs.AlertDialogs(DeviceMGNT.this,"Information!!",WebserviceCall.Error);
					 System.out.println("inside Handler message.what=12 :::success::");
				 }
				 else if (msg.what == 13) {
					 Dialogs.AlertDialogs(DeviceMGNT.this,"Information!!",WebserviceCall.Error);
					 System.out.println("inside Handler message.what=12 :::success::");
				 }
				 else if (msg.what == 1)
				 {
					 System.out.println("********No New Data************");
					 Dialogs.AlertDialogs(DeviceMGNT.this,"Information!!","No New Data");
				 }
				 else if (msg.what == 100)
				 {
					 System.out.println("********Error Occered************");
					 Dialogs.AlertDialogs(DeviceMGNT.this,"Information!!",WebserviceCall.Error);
				 }
				 else if (msg.what == 11||msg.what == 98||msg.what==21)
				 {
					 System.out.println("********Soap Fault or xml problem**********");
				 }
				 else if (msg.what == 10)
				 {
					 Toast.makeText(DeviceMGNT.this, "NO NETWORK CONNECTION", Toast.LENGTH_LONG).show();
					 System.out.println("********No Network Connection************");
				 }
				 else if (msg.what == 501)
				 {
					 System.out.println("********Error Occered************");
					 AlertDialog.Builder    adb=new AlertDialog.Builder(DeviceMGNT.this);
					 adb.setTitle("Information!!!");
					 adb.setMessage("New Version Available,Please Download...");
					 adb.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
						 public void onClick(DialogInterface arg0, int arg1)
						 {

							 startActivity(new Intent(DeviceMGNT.this, AppUpdatePage.class));

							 finish();

						 }
					 });
					 adb.setCancelable(false);
					 adb.show();

				 }
			 }
		 };
	// Non-cancellable, so the screen stays blocked until the handler receives a message.
	progressDialog.setCancelable(false);
	 progressDialog.setMessage("Please Wait.......");
	 progressDialog.show();
	conn_obj = new CheckConnection(this, mHandler, methodname);
	conn_obj.checkNetworkAvailability(methodname);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.devicemgnt);

		// Each id registered here also needs a case in onClick; otherwise a tap shows nothing.
		findViewById(R.id.dgmnt_farmerdetails_LL).setOnClickListener(this);
		findViewById(R.id.dgmnt_millerDtails_LL).setOnClickListener(this);
		findViewById(R.id.dgmnt_vehicleDtails_LL).setOnClickListener(this);
		findViewById(R.id.dgmnt_uploadData_LL).setOnClickListener(this);
		findViewById(R.id.dwld_gunnyDtails_LL).setOnClickListener(this);
		findViewById(R.id.dwld_paddyTesting_LL).setOnClickListener(this);
		findViewById(R.id.upld_gunnyAcknowledgementdetails_LL).setOnClickListener(this);
		findViewById(R.id.dgmnt_uploadTokenDetails_LL).setOnClickListener(this);
		findViewById(R.id.dgmnt_dnloadBankDetails_LL).setOnClickListener(this);
		findViewById(R.id.dgmnt_upload_ManualPaddyProcurementDetails_LL).setOnClickListener(this);
		findViewById(R.id.dgmnt_village_master_Dtails_LL).setOnClickListener(this);

	}

	@Override
	public void onClick(View view)
	{
		// The chosen string is passed as given to CheckConnection; for example, tapping
		// dgmnt_farmerdetails_LL runs Loaddata("GetFarmerDetails") and then waits for a reply
		// code.
		switch(view.getId())
		{
		case R.id.dgmnt_farmerdetails_LL:
		 Loaddata("GetFarmerDetails");

			break;
		case R.id.dgmnt_millerDtails_LL:
		        Loaddata("GetMillerDetils");
			break;

			case R.id.dgmnt_village_master_Dtails_LL:
				Loaddata("GetVillageMasterDetails");
				break;

			case R.id.dgmnt_vehicleDtails_LL:
				Loaddata("GetVehicleDetils");

			break;
		case R.id.dwld_gunnyDtails_LL:
			Loaddata("Get_GunnyDetails");
		    break;

		case R.id.dwld_paddyTesting_LL:
			Loaddata("Get_PaddyDetailsMaster");
			break;

		// The upload entries use the same path as the downloads; the handler's code 55 branch is
		// the one with the upload success text.
		case R.id.dgmnt_uploadData_LL:

			Loaddata("UploadDetails");

			break;
		case R.id.upld_gunnyAcknowledgementdetails_LL:

			Loaddata("Gunny_Acknowledgement");

			break;
		case R.id.dgmnt_uploadTokenDetails_LL:

			Loaddata("Token_Generate");

			break;
		case R.id.dgmnt_dnloadBankDetails_LL:

			Loaddata("Get_Bank_Info");

			break;
			case R.id.dgmnt_upload_ManualPaddyProcurementDetails_LL:
				Loaddata("Upload_Manual_PaddyProcurementDetails");
				break;

		}


	}
}
