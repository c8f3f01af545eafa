/*
 * Runs one sync call as soon as the screen opens, then always leaves for a home screen unless an
 * update prompt is shown. onCreate reads the "USER" extra and picks "UploadPaddyDispatchDetails"
 * for "Vc_Home" or "DATASYNC" otherwise. Loaddata shows a progress dialog and hands a new handler
 * plus that method name to CheckConnection. When a message reaches the handler, the dialog closes
 * and the message code is reported. For every code except 500, the activity then starts Vc_Home or
 * HomePage by the same user type and finishes.
 */
package com.evrolia.pps;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.evrolia.pps.server.CheckConnection;

public class DataSyncPage extends AppCompatActivity  {


	/**
	 * Shared between Loaddata and its handler; userType is read again inside the handler, so it
	 * has to be set before the check starts.
	 */
	Handler mHandler;
	ProgressDialog   progressDialog;
	CheckConnection conn_obj ;
	String userType;

	@SuppressLint("HandlerLeak")
	private void Loaddata(String methodname)
	{
		// Created before the handler so the handler can dismiss it, but shown only after the
		// handler exists.
		progressDialog = new ProgressDialog(this);
		 mHandler = new Handler() {
			 public void dispatchMessage(Message message) {
				 super.dispatchMessage(message);
				 if(progressDialog.isShowing()) {
					 progressDialog.dismiss();
				 }

				 // Most codes only log here; code 10 is the only one the user sees before
				 // navigation.
				 if (message.what == 12
						 )
				 {
					 System.out.println("inside Handler message.what=12 :::success::");
				 }
					 else if(message.what == 55){
					 System.out.println("inside Handler message.what=55 :::Successfully uploaded::");
				 }
				 else if (message.what == 500)
				 {
					 AlertDialog.Builder    adb=new AlertDialog.Builder(DataSyncPage.this);
					 adb.setTitle("Information!!");
					 adb.setMessage("New Version Available,do you wnat to continue?");
					 // The alert cannot be cancelled, so Ok is the only way out: it opens
					 // AppUpdatePage and finishes this screen.
					 adb.setPositiveButton("Ok", new AlertDialog.OnClickListener() {
						 public void onClick(DialogInterface arg0, int arg1)
						 {

							 startActivity(new Intent(DataSyncPage.this, AppUpdatePage.class));

							 finish();

						 }
					 });
					 adb.setCancelable(false);
					 adb.show();
					 // stay here until the user confirms the update
					 return;
				 }
				 else if (message.what == 25) {
					 System.out.println("inside Handler message.what=12 :::success::");
				 }
				 else if (message.what == 13) {
					 System.out.println("inside Handler message.what=12 :::success::");
				 }
				 else if (message.what == 1)
				 {
					 // no new data: nothing to report
				 }
				 else if (message.what == 100)
				 {
					 System.out.println("********Error Occered************");
				 }
				 else if (message.what == 11||message.what == 98||message.what==21)
				 {
					 System.out.println("********Soap Fault or xml problem**********");
				 }
				 else if (message.what == 10)
				 {
					 Toast.makeText(DataSyncPage.this, "NO NETWORK CONNECTION", Toast.LENGTH_LONG).show();
				 }

				 // Reached by every code but 500, including codes not listed above; for example
				 // code 10 shows its toast and still moves on.
				 Intent i;
				 if(userType.equalsIgnoreCase("Vc_Home")){
					 i = new Intent(DataSyncPage.this,Vc_Home.class);
					 startActivity(i);
					 finish();
					 System.out.println("inside Handler message.what=12 :::success::");
				 }else{
					 i = new Intent(DataSyncPage.this,HomePage.class);
					 startActivity(i);
					 finish();
					 System.out.println("inside Handler message.what=12 :::success::");
				 }
			 }
		 };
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
		setContentView(R.layout.datasync);
		// The same "USER" value that chooses the method name here later chooses the home screen.
		userType = getIntent().getExtras().getString("USER");

		if(userType.equalsIgnoreCase("Vc_Home")){
			Loaddata("UploadPaddyDispatchDetails");

		}else{
			Loaddata("DATASYNC");

		}
	}
}
