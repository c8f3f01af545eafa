/*
 * Home screen of the app: it builds the main menu, opens the matching screen when an item is
 * tapped, and shows a user-details panel read from the local PPC_MASTER table. Changing the
 * password goes through several steps: the dialog checks the input against the stored password,
 * Loaddata hands the new value to CheckConnection together with a Handler, and the Handler turns
 * the numeric result code into a local table update or an alert. On creation it checks the
 * Bluetooth state, then reconnects the thermal printer to the address saved in a file on external
 * storage, or sends the user to PrinterConfig when no file exists. Static fields expose screen
 * metrics, the application context and the printer address to other classes.
 */
package com.evrolia.pps;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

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

public class HomePage extends Activity implements OnClickListener {

	public static String rechPassword;
	public static String rechUserId;
	/**
	 * Set to the application context in onCreate, so it stays null until the first HomePage has
	 * been created.
	 */
	public static Context appContext = null;

	DBConnection db;
	ImageView homepage_attendance_Iv;

	/**
	 * Filled from the default display's DisplayMetrics in onCreate; density is the scale factor,
	 * for example 2.0 on a 320 dpi screen.
	 */
	public static float smiScreenDensity;
	public static int height;
	public static int width;
	public static Context mContext;
	/**
	 * Replaced on every Loaddata call; CheckConnection reports its result through this Handler as
	 * a message code.
	 */
	Handler mHandler;
	CheckConnection conn_obj;
	ProgressDialog progressDialog;
	/**
	 * The change-password dialog; the Handler dismisses it, and Loaddata is only called from that
	 * dialog's submit button, so it is always set by then.
	 */
	Dialog dialog;
	/**
	 * Set just before Loaddata; it is passed to CheckConnection and written to PPC_MASTER when
	 * code 12 arrives.
	 */
	String newPassword;
	Boolean dropdownView = false;

	/**
	 * Reads the local UserID, shows a blocking progress dialog and starts CheckConnection for
	 * methodName; every outcome comes back as a message to the Handler built here.
	 */
	@SuppressLint("HandlerLeak")
	private void Loaddata(final String methodName) {

		db.open();
		final String PPCID = db.getSingleValue("SELECT distinct UserID FROM PPC_MASTER");
		db.close();

		progressDialog = new ProgressDialog(HomePage.this);

		// Overrides dispatchMessage rather than handleMessage, so the dialog dismissal and the
		// code checks run for every message delivered to this Handler.
		mHandler = new Handler() {
			@SuppressWarnings("deprecation")
			@Override
			public void dispatchMessage(Message message) {
				db.open();
				final String PPCID = db.getSingleValue("SELECT distinct UserID FROM PPC_MASTER");
				db.close();

				super.dispatchMessage(message);

				// Both dialogs are closed before any branch, so codes with no branch, or those
				// that only log, still release the screen.
				if (progressDialog.isShowing())
					progressDialog.dismiss();

				if (dialog.isShowing())
					dialog.dismiss();

				// Success: the pattern yields a 19-character local timestamp such as "yyyy-MM-dd
				// HH:mm:ss", stored with the new password.
				if (message.what == 12) {
					Calendar c = Calendar.getInstance();
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

					String createdDate = sdf.format(c.getTime());
					db.open();
					ContentValues cv = new ContentValues();
					cv.put("Password", newPassword);
					cv.put("UpdatedBy", PPCID);
					cv.put("UpdatedDate", createdDate);

					// From here on, the old-password check in ChangePassword compares against this
					// new value.
					db.updateTableData("PPC_MASTER", cv, "UserID='" + PPCID + "'");
					db.close();
					Dialogs.AlertDialogs(HomePage.this, "Information!!", "Password Successfully Changed");
					System.out.println("inside Handler message.what=12 :::success::");

				} else if (message.what == 13) {

					Dialogs.AlertDialogs(HomePage.this, "Information!!", "Failed to Change the Password,Pls Try Again!!");
					System.out.println("inside Handler message.what=12 :::success::");

				} else if (message.what == 55) {
					System.out.println("inside Handler message.what=55 :::Successfully uploaded::");

				} else if (message.what == 25) {
					Dialogs.AlertDialogs(HomePage.this, "Information!!", WebserviceCall.Error);
					System.out.println("inside Handler message.what=12 :::success::");

				} else if (message.what == 1) {

					System.out.println("********No New Data************");
					Dialogs.AlertDialogs(HomePage.this, "Information!!", "No New Data");

				} else if (message.what == 100) {

					System.out.println("********Error Occered************");
					Dialogs.AlertDialogs(HomePage.this, "Information!!", WebserviceCall.Error);

				} else if ((message.what == 11) || (message.what == 98) || (message.what == 21)) {
					System.out.println("********Soap Fault or xml problem**********");

				} else if (message.what == 10) {
					Toast.makeText(HomePage.this, "NO NETWORK CONNECTION", Toast.LENGTH_LONG).show();
					System.out.println("********No Network Connection************");
				}
			}
		};
		// Not cancelable, so only the Handler can close it once a result arrives.
		progressDialog.setCancelable(false);
		progressDialog.setMessage("Please Wait.......");
		progressDialog.show();
		// PPCID and newPassword are captured now, so the password must be set before this call.
		conn_obj = new CheckConnection(HomePage.this, mHandler, methodName, PPCID, newPassword);
		conn_obj.checkNetworkAvailability(methodName);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Any failure during setup is logged and the user is asked to log in again.
		try {
			super.onCreate(savedInstanceState);

			setContentView(R.layout.homepage);

			HomePage.appContext = getApplicationContext();
			db = new DBConnection(HomePage.this);
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			smiScreenDensity = dm.density;

			System.out.println("**smiScreenDensity:::::" + smiScreenDensity);
			Display display = getWindowManager().getDefaultDisplay();
			width = display.getWidth();
			height = display.getHeight();
			System.out.println("**width:::" + width);
			System.out.println("**height:::" + height);

			// The details panel stays hidden until the user icon is tapped or back is pressed.
			findViewById(R.id.homepage_userdetails_LL).setVisibility(View.GONE);

			findViewById(R.id.homepage_farmerReg_TV).setOnClickListener(this);
			findViewById(R.id.homepage_TokkenGen_Tv).setOnClickListener(this);
			findViewById(R.id.homepage_FAQ_Tv).setOnClickListener(this);
			findViewById(R.id.homepage_PaddyProcurement_Tv).setOnClickListener(this);
			findViewById(R.id.homepage_PPCtoMiller_Tv).setOnClickListener(this);
			findViewById(R.id.homepage_DeviceMgnt_Tv).setOnClickListener(this);
			findViewById(R.id.homepage_Gunnys_Given_To_Farmer_Tv).setOnClickListener(this);
			findViewById(R.id.homepage_Gunny_Mgnt_Tv).setOnClickListener(this);
			findViewById(R.id.homepage_TransporterReg_Tv).setOnClickListener(this);
			findViewById(R.id.homepage_Reports_Tv).setOnClickListener(this);
			findViewById(R.id.homepage_Printer_Tv).setOnClickListener(this);
			findViewById(R.id.homepage_user_Iv).setOnClickListener(this);
			findViewById(R.id.homepage_userDetails_backBtn).setOnClickListener(this);
			findViewById(R.id.homepage_userDetails_logoutBtn).setOnClickListener(this);
			findViewById(R.id.homepage_userDetails_changePwdBtn).setOnClickListener(this);
			findViewById(R.id.homepage_ManualEntryPaddyProcurement_TV).setOnClickListener(this);

			// If Bluetooth is off, this starts the system enable request; its answer arrives later
			// in onActivityResult.
			CheckBlueToothState();
			// The last line of the stored file holds the printer's Bluetooth address
			File f = new File(btAddressDir + "/BTaddress1.txt");
			if (f.exists()) {
				try {
					FileInputStream fstream = new FileInputStream(btAddressDir + "/BTaddress1.txt");
					DataInputStream in = new DataInputStream(fstream);
					BufferedReader br = new BufferedReader(new InputStreamReader(in));
					String strLine;
					// Each line overwrites address; an empty file leaves the previous static
					// value, which is null on a fresh process.
					while ((strLine = br.readLine()) != null) {
						address = strLine;
					}
					in.close();
					// Connection errors are caught just below and only printed, so the home screen
					// stays open without a printer.
					AlvevexThermalPrinter conn = new AlvevexThermalPrinter();
					conn.openBT(address);
				} catch (Exception e) {// Catch exception if any
					System.err.println("Error: " + e.getMessage());
				}
			} else {
				// With no saved address, printer setup opens and this activity finishes, so it is
				// not left on the back stack.
				Intent intent = new Intent(HomePage.this, PrinterConfig.class);
				startActivity(intent);
				finish();
			}

		} catch (Exception e) {
			CommonFunctions.writeLog("HomePage", "onCreate", e.getMessage());
			CommonFunctions.AlertDialogs(HomePage.this, "Information!!", "Please Re-Login");
			e.printStackTrace();
		}

	}

	/**
	 * Concatenating with "" turns the storage directory File into its path string.
	 */
	protected String btAddressDir = Environment.getExternalStorageDirectory() + "";
	public static String openDeviceName = "";

	/**
	 * Menu items start other screens and keep this one on the back stack; only logout finishes it.
	 */
	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.homepage_user_Iv:
			showUserInfo();
			break;

		case R.id.homepage_TokkenGen_Tv:
			startActivity(new Intent(HomePage.this, TokkenIssuse.class));
			break;
		case R.id.homepage_farmerReg_TV:
			startActivity(new Intent(HomePage.this, FarmerRegistration.class));
			break;
		case R.id.homepage_FAQ_Tv:
			startActivity(new Intent(HomePage.this, Faq.class));
			break;
		case R.id.homepage_Gunnys_Given_To_Farmer_Tv:
			startActivity(new Intent(HomePage.this, GunnysGivenToFarmer.class));
			break;
		case R.id.homepage_PaddyProcurement_Tv:
			startActivity(new Intent(HomePage.this, PaddyProcurement.class));
			break;
		case R.id.homepage_PPCtoMiller_Tv:
			startActivity(new Intent(HomePage.this, PPCtoMillerTruckSheet.class));
			break;
		case R.id.homepage_Gunny_Mgnt_Tv:
			startActivity(new Intent(HomePage.this, GunnyMGNT.class));
			break;
		case R.id.homepage_Reports_Tv:
			startActivity(new Intent(HomePage.this, Reports.class));
			break;
		case R.id.homepage_DeviceMgnt_Tv:
			startActivity(new Intent(HomePage.this, DeviceMGNT.class));
			break;
		case R.id.homepage_Printer_Tv:
			startActivity(new Intent(HomePage.this, PrinterConfig.class));
			break;

		case R.id.homepage_userDetails_logoutBtn:
			// Finishing is the only way out of this screen, because back is redirected to the user
			// panel.
			finish();
			break;

		case R.id.homepage_userDetails_changePwdBtn:
			ChangePassword();
			break;
		case R.id.homepage_userDetails_backBtn:
			// Hides the panel again and plays the slide animation for it.
			findViewById(R.id.homepage_userdetails_LL).setVisibility(View.GONE);
			Animation slid = AnimationUtils.loadAnimation(HomePage.this, R.anim.slid_middle_up);
			findViewById(R.id.homepage_userdetails_LL).setAnimation(slid);

			break;
		default:
			break;
		}

	}

	/* Dialog For ChangePassword */

	private void ChangePassword() {
		// Builds an untitled, non-cancelable dialog with a transparent background; only its cancel
		// button or the network Handler closes it.
		try {

			dialog = new Dialog(HomePage.this);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.getWindow().getAttributes().windowAnimations = R.style.exitdialog_animation1;
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			dialog.setContentView(R.layout.change_password);
			dialog.setCancelable(false);
			final EditText oldPwdEt = (EditText) dialog.findViewById(R.id.changepsw_oldpwd_Et);
			final EditText newPwdEt = (EditText) dialog.findViewById(R.id.changepsw_newPwd_Et);
			final EditText ReNewPwdEt = (EditText) dialog.findViewById(R.id.changepsw_ReNewPwd_Et);
			ImageView yes = (ImageView) dialog.findViewById(R.id.changepsw_submit_Btn);
			ImageView cancel = (ImageView) dialog.findViewById(R.id.changepsw_cancel_Btn);
			yes.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Replaces the shared db field with a fresh connection on each submit.
					db = new DBConnection(HomePage.this);
					String oldPwd = oldPwdEt.getText().toString();

					db.open();

					String PPCID = db.getSingleValue("SELECT distinct UserID FROM PPC_MASTER");
					// The stored password is looked up for the first UserID and compared with the
					// typed old password using case-sensitive equals.
					String savedPassword = db.getSingleValue("select distinct password from PPC_MASTER where UserID='" + PPCID + "'");
					db.close();
					if (savedPassword.equals(oldPwd)) {
						String newPwd = newPwdEt.getText().toString();
						// The checks run in order and stop at the first failure: new password
						// non-empty, then different from the old one, then confirmation non-empty,
						// then confirmation identical.
						if (newPwd.trim().equalsIgnoreCase("")) {
							newPwdEt.requestFocus();
							newPwdEt.setError("Please Enter New Password");
						} else if (newPwd.trim().equalsIgnoreCase(oldPwd)) {
							newPwdEt.requestFocus();
							newPwdEt.setError("Please Enter different Password");
						} else {
							String reNewPwd = ReNewPwdEt.getText().toString().trim();
							if (reNewPwd.equalsIgnoreCase("")) {
								ReNewPwdEt.requestFocus();
								ReNewPwdEt.setError("Please Enter Re-Enter New Password");
							} else if (!ReNewPwdEt.getText().toString().equals(newPwd)) {
								ReNewPwdEt.requestFocus();
								ReNewPwdEt.setError("Please Enter Re-Enter Same New Password");
							} else {
								// The untrimmed entry is what gets sent and later saved.
								newPassword = newPwd;
								Loaddata("ChangePassword");
							}
						}

					} else {
						oldPwdEt.requestFocus();
						oldPwdEt.setError("Please Enter Correct Password");

					}

				}
			});
			cancel.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					dialog.dismiss();

				}
			});
			// Guards against showing the same dialog twice.
			if (!dialog.isShowing())
				dialog.show();

		} catch (Exception e) {
			CommonFunctions.writeLog("HomePage", "ChangePassword", e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * Four separate single-value queries fill the panel; it slides in with an animation and also
	 * serves as the back-button action.
	 */
	private void showUserInfo() {
		try {
			db.open();
			String PPCID = db.getSingleValue("SELECT PPCID FROM PPC_MASTER");
			String PPCNAME = db.getSingleValue("SELECT PPCNAME FROM PPC_MASTER");
			String CoordinatorName = db.getSingleValue("SELECT CoordinatorName FROM PPC_MASTER");
			String CoordinatorMobile = db.getSingleValue("SELECT CoordinatorMobile FROM PPC_MASTER");
			db.close();

			findViewById(R.id.homepage_userdetails_LL).setVisibility(View.VISIBLE);
			Animation slid = AnimationUtils.loadAnimation(HomePage.this, R.anim.slid_up_middle);
			findViewById(R.id.homepage_userdetails_LL).setAnimation(slid);

			((TextView) findViewById(R.id.homepage_userdetails_ppcNameTv)).setText(PPCNAME);
			((TextView) findViewById(R.id.homepage_userdetails_ppcIdTv)).setText(PPCID);
			((TextView) findViewById(R.id.homepage_userdetails_ppcOparatorName_Tv)).setText(CoordinatorName);
			((TextView) findViewById(R.id.homepage_userdetails_ppcOparatorMobile_Tv)).setText(CoordinatorMobile);

		} catch (Exception e) {
			CommonFunctions.writeLog("HomePage", "showUserInfo", e.getMessage());
			e.printStackTrace();
		}
	}

	protected void resetPPCData() {

		try {
			db.open();
			Cursor cursor = db.getTableDataCursor("Select * from PPC_MASTER");
			if (cursor.getCount() > 0) {
				if (cursor.moveToFirst()) {

				}
			}
			cursor.close();
			db.close();

		} catch (Exception e) {
			CommonFunctions.writeLog("HomePage", "resetPPCData", e.getMessage());
			e.printStackTrace();
		}

	}

	@Override
	protected void onStart() {
		super.onStart();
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
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {

		showUserInfo();

	}

	/**
	 * Request code matched in onActivityResult to recognise the answer to the Bluetooth enable
	 * prompt.
	 */
	private static final int REQUEST_ENABLE_BT = 1;
	BluetoothAdapter bluetoothAdapter;

	/**
	 * A null default adapter means the device has no Bluetooth; in that case only a toast is shown
	 * and no enable request is made.
	 */
	private void CheckBlueToothState() {
		// Get the Bluetooth adapter
		bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

		if (bluetoothAdapter == null) {
			Toast.makeText(getBaseContext(), "Bluetooth is NOT Enabled", Toast.LENGTH_LONG).show();
		} else if (bluetoothAdapter.isEnabled()) {

			if (bluetoothAdapter.isDiscovering()) {
				Toast.makeText(getBaseContext(), "Bluetooth is currently in device discovery process.", Toast.LENGTH_LONG).show();

			} else {
				Toast.makeText(getBaseContext(), "Bluetooth is Enabled.", Toast.LENGTH_LONG).show();

			}

		} else {
			Toast.makeText(getBaseContext(), "Bluetooth is NOT Enabled.", Toast.LENGTH_LONG).show();
			Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
			startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);

		}
	}

	/**
	 * Only the Bluetooth enable request is handled here; other results are ignored.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Asked again only once the user has switched Bluetooth on; a refusal is not asked again.
		if (requestCode == REQUEST_ENABLE_BT && resultCode == RESULT_OK) {
			CheckBlueToothState();

		}
	}

	/**
	 * Static, so it outlives this activity and keeps the last address read, even when a later file
	 * read fails.
	 */
	public static String address = null;
	public static Context activityContext = null;

}
