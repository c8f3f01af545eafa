/*
 * Drives the login screen of the app. It shows an auto-flipping, swipeable ViewFlipper, reveals a
 * credentials panel on demand, and picks a remote login method from the user name's prefix. When
 * the device is online, Loaddata shows a blocking progress dialog and hands a Handler to
 * CheckConnection, whose message code decides the next screen or alert. When the device is
 * offline, or several failure codes arrive, check_LocalDBData compares the typed credentials with
 * the first row of a local master table chosen by the same prefix. The UserName and Password
 * fields are filled by the login button and read by both paths, so they must be set before either
 * runs.
 */
package com.evrolia.pps;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.evrolia.pps.database.DBConnection;
import com.evrolia.pps.server.CheckConnection;
import com.evrolia.pps.server.WebserviceCall;

import java.io.IOException;

@SuppressLint("NewApi")
public class LoginPage extends AppCompatActivity implements View.OnClickListener {

	/**
	 * Created anew on each Loaddata call and dismissed by the handler as soon as any message
	 * arrives.
	 */
	ProgressDialog progressDialog;
	ImageView loginbtn;
	EditText userNameET, passwordET;
	Handler mHandler;
	CheckConnection conn_obj;
	/**
	 * Shared credentials: set by the login button's click handler, then read by Loaddata,
	 * check_LocalDBData and the three local checks; empty until the first submit.
	 */
	String UserName = "", Password = "";
	DBConnection db;
	public static CharSequence MacAddress;
	String printdata;
	int count = 0;

	/**
	 * Builds a Handler that maps the result codes sent by CheckConnection to navigation, alerts or
	 * the offline fallback. It then shows a non-cancelable progress dialog and starts the network
	 * check for methodName, passing the current credentials.
	 */
	@SuppressLint("HandlerLeak")
	private void Loaddata(final String methodName) {
		progressDialog = new ProgressDialog(this);
		mHandler = new Handler() {

			@Override
			public void dispatchMessage(Message msg) {
				// Runs the normal Handler dispatch first, then handles msg.what directly here
				// rather than in handleMessage.
				super.dispatchMessage(msg);
				// Every result code closes the progress dialog, so the user is never left behind a
				// non-cancelable spinner.
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				// Codes 12 and 20 both open DataSyncPage and finish this activity, differing only
				// in the USER extra ("PPC" versus "Vc_Home").
				if (msg.what == 12) {

					Intent i = new Intent(LoginPage.this, DataSyncPage.class);
					i.putExtra("USER", "PPC");
					startActivity(i);
					finish();
					System.out.println("inside Handler message.what=12 :::success::");

				} else if (msg.what == 13) {

					// Shows the error text that WebserviceCall left in its static Error field.
					Dialogs.AlertDialogs(LoginPage.this, "Information!!", WebserviceCall.Error);
					System.out.println("inside Handler message.what=12 :::success::");
				} else if (msg.what == 500) {
					// Code 500 forces an update: the dialog cannot be dismissed, and its only
					// button leads to AppUpdatePage.
					AlertDialog.Builder adb = new AlertDialog.Builder(LoginPage.this);
					adb.setTitle("Information!!");
					adb.setMessage("New Version Available,do you wnat to continue?");
					adb.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {

							startActivity(new Intent(LoginPage.this, AppUpdatePage.class));
							finish();
						}
					});
					adb.setCancelable(false);
					adb.show();
				}

				else if (msg.what == 20) {

					Intent i = new Intent(LoginPage.this, DataSyncPage.class);
					i.putExtra("USER", "Vc_Home");
					startActivity(i);
					finish();
					System.out.println("inside Handler message.what=12 :::success::");

				}

				else if (msg.what == 1) {
					// Code 1 shows an alert and also falls back to checking the typed credentials
					// against the local tables.
					System.out.println("********No New Data************");
					Dialogs.AlertDialogs(LoginPage.this, "Information!!", "Exception In result");
					check_LocalDBData();

				} else if (msg.what == 100) {
					System.out.println("********Error Occered************");
					Dialogs.AlertDialogs(LoginPage.this, "Information!!", WebserviceCall.Error);
				}

				else if (msg.what == 11 || msg.what == 98 || msg.what == 21) {
					System.out.println("********Soap Fault or xml problem**********");
					check_LocalDBData();

				} else if (msg.what == 10) {
					Toast.makeText(LoginPage.this, "NO NETWORK CONNECTION", Toast.LENGTH_LONG).show();
					System.out.println("********No Network Connection************");
					check_LocalDBData();
				} else if (msg.what == 1000) {
					System.out.println("********Bank Details Successfully loaded************");
				} else if (msg.what == 1001) {
					System.out.println("********Failed to load the bank details************");
				} else {
					check_LocalDBData();
				}

			}
		};
		progressDialog.setCancelable(false);
		progressDialog.setMessage("Please Wait.......");
		progressDialog.show();
		// The credentials are passed in at this moment, so later edits to the text fields do not
		// affect this request.
		conn_obj = new CheckConnection(LoginPage.this, mHandler, methodName, UserName, Password);
		conn_obj.checkNetworkAvailability(methodName);
	}

	/**
	 * Validates against PPC_MASTER and opens HomePage on a match; used for user names that match
	 * neither the VO nor the M prefix.
	 */
	protected void CheckWithLocalDbData() {
		try {
			db.open();

			Cursor cursor = db.getTableDataCursor("Select * from PPC_MASTER");
			if (cursor.getCount() > 0) {

				// Only the first row is compared, so the table is expected to hold a single stored
				// user.
				cursor.moveToFirst();
				String _userID = cursor.getString(cursor.getColumnIndex("UserID"));
				String _Password = cursor.getString(cursor.getColumnIndex("Password"));
				// The comparison is exact and case-sensitive, while the typed user name was
				// uppercased on submit, so the stored UserID must be uppercase to match.
				if (_userID.equals(UserName) && _Password.equals(Password)) {
					cursor.close();
					db.close();
					Intent i = new Intent(LoginPage.this, HomePage.class);
					startActivity(i);
					finish();
				} else {
					cursor.close();
					db.close();
					CommonFunctions.AlertDialogs(LoginPage.this, "Information!!", "Invalid UserName And Password");
				}
			} else {
				cursor.close();
				db.close();
				CommonFunctions.AlertDialogs(LoginPage.this, "Information!!", "Data Not Found");
			}
		} catch (Exception e) {
			e.printStackTrace();
			CommonFunctions.writeLog("LoginPage", "CheckWithLocalDbData", e.getMessage());
		}
	}

	/**
	 * vo_CheckWithLocalDbData() This method is used for checking if vc
	 * data found in local db checking with UserName and Password
	 */
	protected void vo_CheckWithLocalDbData() {
		try {
			db.open();

			// Same flow as CheckWithLocalDbData, but it reads VO_MASTER and opens Vc_Home on a
			// match.
			Cursor cursor = db.getTableDataCursor("Select * from VO_MASTER");
			if (cursor.getCount() > 0) {

				cursor.moveToFirst();
				String _userID = cursor.getString(cursor.getColumnIndex("UserID"));
				String _Password = cursor.getString(cursor.getColumnIndex("Password"));
				if (_userID.equals(UserName) && _Password.equals(Password)) {
					cursor.close();
					db.close();
					Intent i = new Intent(LoginPage.this, Vc_Home.class);
					startActivity(i);
					finish();

				} else {
					cursor.close();
					db.close();
					CommonFunctions.AlertDialogs(LoginPage.this, "Information!!", "Invalid UserName And Password");
				}
			} else {
				cursor.close();
				db.close();
				CommonFunctions.AlertDialogs(LoginPage.this, "Information!!", "Data Not Found");
			}
		} catch (Exception e) {
			e.printStackTrace();
			CommonFunctions.writeLog("LoginPage", "VO_CheckWithLocalDbData", e.getMessage());
		}
	}

	/**
	 * MillerLogin_CheckWithLocalDbData() This method is used for checking if
	 * miller data found in local db checking with UserName and Password
	 */

	protected void MillerLogin_CheckWithLocalDbData() {
		// Reads MILLERUSER_MASTER and, on a match, opens Vc_Home, the same destination as the VO
		// path.
		try {
			db.open();

			Cursor cursor = db.getTableDataCursor("Select * from MILLERUSER_MASTER");
			if (cursor.getCount() > 0) {

				cursor.moveToFirst();
				String _userID = cursor.getString(cursor.getColumnIndex("UserID"));
				String _Password = cursor.getString(cursor.getColumnIndex("Password"));
				if (_userID.equals(UserName) && _Password.equals(Password)) {
					cursor.close();
					db.close();
					Intent i = new Intent(LoginPage.this, Vc_Home.class);
					startActivity(i);
					finish();

				} else {
					cursor.close();
					db.close();
					CommonFunctions.AlertDialogs(LoginPage.this, "Information!!", "Invalid UserName And Password");
				}
			} else {
				cursor.close();
				db.close();
				CommonFunctions.AlertDialogs(LoginPage.this, "Information!!", "Data Not Found");
			}
		} catch (Exception e) {
			e.printStackTrace();
			CommonFunctions.writeLog("LoginPage", "MILLERUSER_MASTER_CheckWithLocalDbData", e.getMessage());
		}
	}

	/**
	 * Prepares the database, hides the credentials panel and wires the two buttons and the swipe
	 * handling. It also shows the app version and the device id from HomeData.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.login);

			db = new DBConnection(this);
			try {
				// The IOException handler still closes the connection, so the later open() in this
				// method starts from a closed state either way.
				db.createDataBase();
				db.close();
			} catch (IOException e) {
				CommonFunctions.writeLog("LoginPage", "createDataBase", e.getMessage());
				e.printStackTrace();
				db.close();
			}
			// mContext must be set before any fling, because SwipeGestureDetector loads its
			// animations with it.
			mContext = this;

			// The database must be opened here for createNewTable and closed again right away;
			// each local check reopens it on its own.
			db.open();
			db.createNewTable();
			db.close();
			// The panel stays hidden until the Login button calls ShowLoginFrame.
			findViewById(R.id.loginpage_loginDetails_LL).setVisibility(View.GONE);

			findViewById(R.id.loginpage_Login_Btn).setOnClickListener(this);
			findViewById(R.id.loginpage_LoginBack_Btn).setOnClickListener(this);

			mViewFlipper = (ViewFlipper) findViewById(R.id.view_flipper);
			mViewFlipper.setOnTouchListener(new View.OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event) {
					detector.onTouchEvent(event);
					// Returning true consumes every touch, so the flipper's children never receive
					// touches directly.
					return true;
				}
			});
			TextView versiontv = (TextView) findViewById(R.id.login_versionTv);
			versiontv.setText("V" + HomeData.sAppVersion);
			// Html.fromHtml renders the heading and the blue bold device id as styled text in the
			// note view.
			Spanned sp = Html.fromHtml("<H1>DeviceID : <font color=\"blue\"><B>" + HomeData.sDeviceId + "</B></font></H1>");
			TextView deviceIDTv = (TextView) findViewById(R.id.loginpage_noteTv);
			deviceIDTv.setText(sp);

		} catch (Exception e) {
			e.printStackTrace();
			CommonFunctions.writeLog("LoginPage", "OnCreate", e.getMessage());
		}
	}

	// GESTURE CODE
	private Context mContext;
	private ViewFlipper mViewFlipper;

	/**
	 * A swipe needs more than 120 px of horizontal travel and more than 200 px per second of
	 * horizontal speed.
	 */
	private static final int SWIPE_MIN_DISTANCE = 120;
	private static final int SWIPE_THRESHOLD_VELOCITY = 200;

	private Animation.AnimationListener mAnimationListener;

	/**
	 * Turns horizontal flings into page changes on mViewFlipper, choosing the slide animation by
	 * direction.
	 */
	class SwipeGestureDetector extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			try {
				// Example: a move from x=400 to x=250 with velocityX -800 gives 150 > 120 and 800
				// > 200, so the next page slides in from the left animations.
				if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
					mViewFlipper.setInAnimation(AnimationUtils.loadAnimation(mContext, R.anim.left_in));
					mViewFlipper.setOutAnimation(AnimationUtils.loadAnimation(mContext, R.anim.left_out));
					// mAnimationListener is never assigned in this class, so a null listener is
					// set here.
					mViewFlipper.getInAnimation().setAnimationListener(mAnimationListener);
					mViewFlipper.showNext();
					return true;
				} else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
					mViewFlipper.setInAnimation(AnimationUtils.loadAnimation(mContext, R.anim.right_in));
					mViewFlipper.setOutAnimation(AnimationUtils.loadAnimation(mContext, R.anim.right_out));
					mViewFlipper.getInAnimation().setAnimationListener(mAnimationListener);
					mViewFlipper.showPrevious();
					return true;
				}
			} catch (Exception e) {
				CommonFunctions.writeLog("LoginPage", "onFling", e.getMessage());
				e.printStackTrace();
			}
			// Reached for short or slow flings, and after a caught exception, so the gesture is
			// reported as not handled.
			return false;
		}

	}

	/**
	 * Created during construction, before onCreate, and fed every touch event by the flipper's
	 * touch listener.
	 */
	private final GestureDetector detector = new GestureDetector(new SwipeGestureDetector());

	/**
	 * ShowLoginFrame() This Method used for showing the Login Page
	 */
	protected void ShowLoginFrame() {
		// Reveals the credentials panel with a slide-in and attaches the submit listener. Each
		// call replaces the previous listener, so repeated presses do not stack handlers.
		try {
			findViewById(R.id.loginpage_loginDetails_LL).setVisibility(View.VISIBLE);
			Animation slide = AnimationUtils.loadAnimation(LoginPage.this, R.anim.slid_right_middle);
			findViewById(R.id.loginpage_loginDetails_LL).setAnimation(slide);

			userNameET = (EditText) findViewById(R.id.loginpage_userEt);
			passwordET = (EditText) findViewById(R.id.loginpage_pswEt);
			Button logBtn = (Button) findViewById(R.id.loginpage_loginBtn);

			logBtn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// The user name is uppercased and the password is kept as typed; both fields
					// are overwritten on every submit.
					UserName = userNameET.getText().toString().toUpperCase();
					Password = passwordET.getText().toString();
					// Both fields must be non-empty; otherwise only a toast is shown and no
					// validation runs.
					if (!UserName.equalsIgnoreCase("") && !Password.equalsIgnoreCase("")) {
						InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(passwordET.getWindowToken(), 0);
						// The uppercased user name is published to HomeData before any network or
						// local check, so later screens can read it.
						HomeData.VcHome_userID = UserName;
						// Example: with a connection, "M101" calls Loaddata("MILLER_LOGIN"), "VO7"
						// calls Loaddata("VO_LOGIN") and "ABC" calls Loaddata("ValidateUser"). The
						// M test runs first, so any name starting with M takes the miller route.
						if (isNetworkAvailable()) {

							// Checking Miller have to start with M
							if (UserName.startsWith("M") || UserName.startsWith("m"))
								Loaddata("MILLER_LOGIN");
							else if (UserName.startsWith("VO") || UserName.startsWith("vo"))
								Loaddata("VO_LOGIN");
							else
								Loaddata("ValidateUser");
						} else {
							// Without a connection, validation goes straight to the local tables
							// and no progress dialog is shown.
							check_LocalDBData();
						}

					} else {
						Toast.makeText(LoginPage.this, "Please Enter UserName & Password", Toast.LENGTH_LONG).show();
					}

				}
			});

		} catch (Exception e) {
			e.printStackTrace();
			CommonFunctions.writeLog("LoginPage", "ShowLoginFrame", e.getMessage());
		}
	}

	/**
	 * check_LocalDBData() This method is used to call respective User Data in
	 * local DB
	 */

	protected void check_LocalDBData() {

		// Checking Miller have to start with M
		if (UserName.startsWith("VO"))
			vo_CheckWithLocalDbData();
		else if (UserName.startsWith("M") || UserName.startsWith("m"))
			MillerLogin_CheckWithLocalDbData();
		else
			CheckWithLocalDbData();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The flipper starts flipping on every resume and advances every 2000 ms.
		mViewFlipper.setAutoStart(true);
		mViewFlipper.setFlipInterval(2000);
		mViewFlipper.startFlipping();

	}

	/**
	 * isNetworkAvailable() This Method checks for Network connectivity
	 */
	public boolean isNetworkAvailable() {
		// Reports true only when there is an active network and it is connected; a null
		// NetworkInfo means offline.
		boolean status = false;
		final String TAG = "network";
		Log.d(TAG, "checking if network available");
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo net = connectivityManager.getActiveNetworkInfo();

		Log.d(TAG, "net object is............." + net);
		if (net == null)
			return false;

		status = net.isConnected();
		return status;
	}

	@Override
	public void onClick(View v) {
		// Login reveals the credentials panel; Back hides it with the reverse slide animation and
		// leaves the typed values in the fields.
		switch (v.getId()) {
		case R.id.loginpage_Login_Btn:
			ShowLoginFrame();
			break;

		case R.id.loginpage_LoginBack_Btn:
			findViewById(R.id.loginpage_loginDetails_LL).setVisibility(View.GONE);
			Animation slide1 = AnimationUtils.loadAnimation(LoginPage.this, R.anim.slid_middle_right);
			findViewById(R.id.loginpage_loginDetails_LL).setAnimation(slide1);
			break;
		}
	}
}
