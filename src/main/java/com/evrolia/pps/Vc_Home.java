/*
 * Lists the paddy dispatches to mills in the local table that are still unsynced (Is_Sync='N'),
 * lets the user submit selected truck sheets, and then runs a server call that reports back
 * through a message code. onCreate wires the buttons and schedules loadReport, which fills
 * Vc_PaddyDispatchToMill_adapter and starts a new, empty, static selectedTRID list. Submit stamps
 * each selected TruckSheetID with Is_Sync='P' and the current user as VerifiedBy, then calls
 * Loaddata. Loaddata shows a blocking progress dialog and hands a Handler to CheckConnection; that
 * Handler closes the dialog, reports the outcome and, after a successful download or upload,
 * reloads the list.
 */
package com.evrolia.pps;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evrolia.pps.adapter.Vc_PaddyDispatchToMill_adapter;
import com.evrolia.pps.database.DBConnection;
import com.evrolia.pps.server.CheckConnection;
import com.evrolia.pps.server.WebserviceCall;

import java.util.ArrayList;

@SuppressLint("SimpleDateFormat")
public class Vc_Home extends AppCompatActivity implements View.OnClickListener {
    /**
     * Opened and closed around each query or update here rather than kept open for the activity's
     * lifetime.
     */
    DBConnection db;
    ListView Reports_listView;
    String userType;
    Handler mHandler;
    ProgressDialog progressDialog;
    CheckConnection conn_obj;
    int menu;
    public static String fromDate, toDate;
    ArrayList<ArrayList<String>> list;
    /**
     * Truck sheet IDs that Submit reads. It is public and static, so it can be reached from
     * outside this activity, and loadReport swaps in a new empty list on each reload.
     */
    public static ArrayList<String> selectedTRID;

    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.vc_home);
            Reports_listView = (ListView) findViewById(R.id.Reports_listView);
            db = new DBConnection(Vc_Home.this);
            findViewById(R.id.Reports_listView).setVisibility(View.GONE);
            findViewById(R.id.vohome_userdetails_LL).setVisibility(View.GONE);
            findViewById(R.id.vc_home_Submit_Btn).setOnClickListener(this);
            findViewById(R.id.vohome_user_Iv).setOnClickListener(this);
            findViewById(R.id.vohome_userDetails_backBtnIv).setOnClickListener(this);
            findViewById(R.id.vohome_userDetails_logoutBtn).setOnClickListener(this);
            Handler handler = new Handler();
            // loadReport runs 200 ms later on this thread's Handler rather than inline, after the
            // layout has been set.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadReport();
                }
            }, 200);
        } catch (Exception e) {
            // Any exception during setup is only printed; the activity stays open.
            e.printStackTrace();
        }
    }

    /**
     * Starts the server operation named by Methodname. The Handler must be built before
     * CheckConnection is made, because it is passed to its constructor and every result comes back
     * through it.
     */
    @SuppressLint("HandlerLeak")
    private void Loaddata(final String Methodname) {
        progressDialog = new ProgressDialog(Vc_Home.this);
        // Built on the UI thread, so dispatchMessage runs there and may show dialogs. Each call
        // replaces both mHandler and progressDialog.
        mHandler = new Handler() {
            @Override
            public void dispatchMessage(Message msg) {
                super.dispatchMessage(msg);
                // Checked before any code is handled, so even an unknown code closes the blocking
                // dialog.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // Codes 12 and 55 are the success paths. Both reload the list, which also empties
                // selectedTRID.
                if (msg.what == 12) {//if downloaded
                    Dialogs.AlertDialogs(Vc_Home.this, "Information!!", "Successfully downloaded");
                    System.out.println("inside Handler message.what=12 :::success::");
                    loadReport();
                } else if (msg.what == 55) {//if uploaded
                    Dialogs.AlertDialogs(Vc_Home.this, "Information!!", "Successfully uploaded");
                    System.out.println("inside Handler message.what=55 :::Successfully uploaded::");
                    loadReport();
                } else if (msg.what == 500) {// if this is New Version Available
                    AlertDialog.Builder adb = new AlertDialog.Builder(Vc_Home.this);
                    adb.setTitle("Information!!");
                    adb.setMessage("New Version Available,do you want to continue?");
                    adb.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            startActivity(new Intent(Vc_Home.this, AppUpdatePage.class));
                            finish();
                        }
                    });
                    adb.setCancelable(false);
                    adb.show();
                } else if (msg.what == 25)
                {
                    Dialogs.AlertDialogs(Vc_Home.this, "Information!!", WebserviceCall.Error);
                    System.out.println("inside Handler message.what=12 :::success::");
                } else if (msg.what == 13)
                {
                    Dialogs.AlertDialogs(Vc_Home.this, "Information!!", WebserviceCall.Error);
                    System.out.println("inside Handler message.what=12 :::success::");
                } else if (msg.what == 1) {
                    System.out.println("********No New Data************");
                    Dialogs.AlertDialogs(Vc_Home.this, "Information!!", "No New Data");
                } else if (msg.what == 100) {
                    System.out.println("********Error Occered************");
                    Dialogs.AlertDialogs(Vc_Home.this, "Information!!", WebserviceCall.Error);
                } else if ((msg.what == 11) || (msg.what == 98) || (msg.what == 21)) {
                    System.out.println("********Soap Fault or xml problem**********");
                } else if (msg.what == 10) {
                    Toast.makeText(Vc_Home.this, "NO NETWORK CONNECTION", Toast.LENGTH_LONG).show();
                    System.out.println("********No Network Connection************");
                }
            }
        };
        // Not cancellable, so the screen stays blocked until the Handler receives a message.
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please Wait.......");
        progressDialog.show();// show progressBar
        conn_obj = new CheckConnection(Vc_Home.this, mHandler, Methodname);
        conn_obj.checkNetworkAvailability(Methodname);
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.vohome_user_Iv:// when click user icon on top action bar
                showUserInfo();
                break;
            // Opens the login screen and finishes this one, so Back does not return here.
            case R.id.vohome_userDetails_logoutBtn:// when click the button Logout in User_Details View
                Intent i = new Intent(Vc_Home.this, LoginPage.class);
                startActivity(i);
                finish();
                break;
            case R.id.vohome_userDetails_backBtnIv:// when click the button Back in User_Details View
                // Hides the user details panel and attaches a slide animation to it.
                findViewById(R.id.vohome_userdetails_LL).setVisibility(View.GONE);
                Animation slid = AnimationUtils.loadAnimation(this, R.anim.slid_middle_up);
                findViewById(R.id.vohome_userdetails_LL).setAnimation(slid);
                break;
            case R.id.vc_home_Submit_Btn:
                System.out.println("---selectedTRID size---" + selectedTRID);
                // A null list or an empty list both fall through to the "No Data selected" alert.
                if (selectedTRID != null && !selectedTRID.isEmpty()) {
                    for (int i1 = 0; i1 < selectedTRID.size(); i1++) {
                        // Each ID is updated on its own, with the database opened and closed for
                        // every row.
                        ContentValues cv = new ContentValues();
                        cv.put("Is_Sync", "P");
                        cv.put("VerifiedBy", HomeData.VcHome_userID);
                        db.open();
                        // Single quotes are doubled so the ID stays inside the SQL string literal.
                        // For example, A'1 becomes 'A''1'.
                        db.updateTableData("PADDY_DISPATCHASES_TO_MILLER", cv, "TruckSheetID='" + String.valueOf(selectedTRID.get(i1)).replace("'", "''") + "'");
                        db.close();
                    }
                    // The upload starts only after every selected row has been stamped 'P'.
                    Loaddata("UploadPaddyDispatchDetails");
                } else {
                    Dialogs.AlertDialogs(Vc_Home.this, "Information!!", "No Data selected");
                }
                break;
        }
    }

    /**
     * Rebuilds list from the unsynced rows. A user ID starting with M or m sees only rows whose
     * MillerID equals that ID; any other user sees all rows. Each entry holds ten strings in this
     * order: date, truck sheet, vehicle, miller ID, miller name, paddy label, then four bag and
     * quantity columns.
     */
    protected void loadReport() {
        Reports_listView = (ListView) findViewById(R.id.Reports_listView);
        list = new ArrayList<>();
        String query = "";
        if (HomeData.VcHome_userID.startsWith("M") || HomeData.VcHome_userID.startsWith("m")) {
            query = "select * from PADDY_DISPATCHASES_TO_MILLER where Is_Sync='N' and  MillerID='" + HomeData.VcHome_userID.replace("'", "''") + "'";
        } else {
            query = "select * from PADDY_DISPATCHASES_TO_MILLER where Is_Sync='N'";
        }
        db.open();
        Cursor c = db.getTableDataCursor(query);
        // When there are no rows, a toast is shown, but the adapter is still set below with the
        // empty list, which clears any rows shown before.
        if (c.getCount() > 0) {
            findViewById(R.id.Reports_listView).setVisibility(View.VISIBLE);
            if (c.moveToFirst()) {
                do {
                    ArrayList<String> lst = new ArrayList<String>();
                    lst.add(c.getString(c.getColumnIndex("TransportDate")));
                    lst.add(c.getString(c.getColumnIndex("TruckSheetID")));
                    lst.add(c.getString(c.getColumnIndex("VehicleNumber")));
                    lst.add(c.getString(c.getColumnIndex("MillerID")));
                    lst.add(c.getString(c.getColumnIndex("MillerName")));
                    // A PaddyType of "1" is labelled Grade A; any other value is labelled Common.
                    if (c.getString(c.getColumnIndex("PaddyType")).equalsIgnoreCase("1")) {
                        lst.add("Grade A");
                    } else {
                        lst.add("Common");
                    }
                    lst.add(c.getString(c.getColumnIndex("NewGags")));
                    lst.add(c.getString(c.getColumnIndex("OldBags")));
                    lst.add(c.getString(c.getColumnIndex("TotalBags")));
                    lst.add(c.getString(c.getColumnIndex("TotalQty")));
                    list.add(lst);
                } while (c.moveToNext());
            }
        } else {
            Toast.makeText(Vc_Home.this, "No Data", Toast.LENGTH_LONG).show();
        }
        c.close();
        db.close();
        // Reset on every reload, so IDs from a previous list are not carried into the next Submit.
        selectedTRID = new ArrayList<>();
        Vc_PaddyDispatchToMill_adapter adapter = new Vc_PaddyDispatchToMill_adapter(Vc_Home.this, list);
        Reports_listView.setAdapter(adapter);
    }

    private void showUserInfo() { // shows the user details panel
        // User IDs starting with M or m read the miller user table; any other ID reads the VO
        // table. The PPC details come from PPC_MASTER in both cases.
        try {
            String VO_USERID = "", VO_MOBILENUMBER = "", PPCID = "", PPCNAME = "";

            db.open();
            if (HomeData.VcHome_userID.startsWith("M") || HomeData.VcHome_userID.startsWith("m")) {
                PPCID = db.getSingleValue("SELECT PPCID FROM PPC_MASTER");
                PPCNAME = db.getSingleValue("SELECT PPCName FROM PPC_MASTER");
                VO_USERID = db.getSingleValue("SELECT UserID FROM MILLERUSER_MASTER");
                VO_MOBILENUMBER = db.getSingleValue("SELECT MobileNo FROM MILLERUSER_MASTER");
            } else {
                PPCID = db.getSingleValue("SELECT PPCID FROM PPC_MASTER");
                PPCNAME = db.getSingleValue("SELECT PPCName FROM PPC_MASTER");
                VO_USERID = db.getSingleValue("SELECT UserID FROM VO_MASTER");
                VO_MOBILENUMBER = db.getSingleValue("SELECT MobileNo FROM VO_MASTER");
            }
            db.close();


            findViewById(R.id.vohome_userdetails_LL).setVisibility(View.VISIBLE);
            Animation slid = AnimationUtils.loadAnimation(this, R.anim.slid_up_middle);
            findViewById(R.id.vohome_userdetails_LL).setAnimation(slid);


            ((TextView) findViewById(R.id.vohome_userdetails_ppcNameTv)).setText(PPCNAME);
            ((TextView) findViewById(R.id.vohome_userdetails_ppcIdTv)).setText(PPCID);
            ((TextView) findViewById(R.id.vohome_userdetails_vouserID_Tv)).setText(VO_USERID);
            ((TextView) findViewById(R.id.vohome_userdetails_voMobile_Tv)).setText(VO_MOBILENUMBER);


        } catch (Exception e) {
            // On failure the error is written to the log file and the panel may stay hidden.
            CommonFunctions.writeLog("HomePage", "showUserInfo", e.getMessage());
            e.printStackTrace();
        }
    }


    @Override
    public void onBackPressed() {//when click Mobile back button
        showUserInfo();
    }

    @Override
    protected void onDestroy() {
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
}
