/*
 * Looks up a previously issued token, paddy procurement transaction or truck sheet in the local
 * database and reprints its receipt on a Bluetooth thermal printer. The intent extra "CLASS" picks
 * one of three modes. onCreate sets the search field's hint and input type for that mode. The
 * search click builds the full id from the typed number, confirms a matching row exists, and then
 * calls checkDeviceStatus, which either opens printer setup or calls PrintData. PrintData shows a
 * blocking progress dialog and starts PrintThread, which runs the mode's print method off the UI
 * thread and posts its result code to mUIHandler. The click handler sets the shared fields
 * tokenId, TransId and truckChetId, and the print methods read them, so a successful search must
 * come before any printing.
 */
package com.evrolia.pps;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.alvevex.thermalAPI.Bluetooth_Printer_2inch_ThermalAPI;
import com.alvevex.thermalprinter.AlvevexThermalPrinter;
import com.evrolia.pps.database.DBConnection;
import com.evrolia.pps.database.SP;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class RePrintPage extends AppCompatActivity {
    /**
     * Shared database helper. Every method here opens it right before its queries and closes it
     * right after, so no handle stays open across the Bluetooth printing.
     */
    DBConnection db;

    /**
     * receiptType comes from the launching intent and fixes the mode for the whole screen. The
     * three id fields are filled by the search click and then read by the print methods on the
     * worker thread.
     */
    String receiptType, tokenId, truckChetId, TransId;
    /**
     * Printer connection reused for every print. Each print method opens it against
     * HomePage.address before sending lines.
     */
    AlvevexThermalPrinter conn = new AlvevexThermalPrinter();
    /**
     * Created fresh in PrintData on each print. mUIHandler dismisses it when the worker thread
     * reports back.
     */
    ProgressDialog progressDialog;
    /**
     * Built in PrintData on the UI thread, so the messages PrintThread sends are handled on that
     * thread.
     */
    Handler mUIHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reprintpage);
        db = new DBConnection(this);

        // The launching intent must carry a "CLASS" string. With no extras, getExtras() returns
        // null and this line throws before the screen is usable.
        receiptType = getIntent().getExtras().getString("CLASS");

        // The value is matched ignoring case. Anything other than the two checked values falls
        // through to truck-sheet mode, both here and in the click handler and PrintThread.
        if (receiptType.equalsIgnoreCase("TokkenIssuse")) {
            ((EditText) findViewById(R.id.reprint_searchData_Et)).setHint("Enter Token Number");
            ((EditText) findViewById(R.id.reprint_searchData_Et)).setInputType(InputType.TYPE_CLASS_NUMBER);
        } else if (receiptType.equalsIgnoreCase("PaddyProcurement")) {
            ((EditText) findViewById(R.id.reprint_searchData_Et)).setHint("Enter ACK.. Number");
            ((EditText) findViewById(R.id.reprint_searchData_Et)).setInputType(InputType.TYPE_CLASS_TEXT);
        } else {
            ((EditText) findViewById(R.id.reprint_searchData_Et)).setHint("Enter Truck Chet Number");
            ((EditText) findViewById(R.id.reprint_searchData_Et)).setInputType(InputType.TYPE_CLASS_TEXT);
        }


        // Validates the typed number, turns it into the stored id for the current mode, and checks
        // that a row with that id exists before printing.
        findViewById(R.id.reprint_search_Tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                db.open();
                // The centre's UserID is the prefix of every id built below, so it is read again
                // on each click.
                String PPCID = db.getSingleValue("SELECT distinct UserID FROM PPC_MASTER");
                db.close();
                String searchData = ((EditText) findViewById(R.id.reprint_searchData_Et)).getText().toString();
                int count = 0;
                // Only an exactly empty field is rejected here. Text made of spaces passes and
                // goes on to the database lookup.
                if (searchData.equalsIgnoreCase("")) {
                    ((EditText) findViewById(R.id.reprint_searchData_Et)).requestFocus();
                    if (receiptType.equalsIgnoreCase("TokkenIssuse")) {
                        ((EditText) findViewById(R.id.reprint_searchData_Et)).setError("Enter Token Number");
                    } else if (receiptType.equalsIgnoreCase("PaddyProcurement")) {
                        ((EditText) findViewById(R.id.reprint_searchData_Et)).setError("Enter ACK.. Number");
                    } else {
                        ((EditText) findViewById(R.id.reprint_searchData_Et)).setError("Enter Truck Chet Number");
                    }

                } else {
                    // Quotes in the typed number are escaped before it goes into the lookup query
                    if (receiptType.equalsIgnoreCase("TokkenIssuse")) {
                        db.open();

                        // Token ids put a hyphen after "162", while transaction and truck ids do
                        // not. For example, with PPCID "P01" and a converted number "17", the id
                        // is "P01162-17".
                        tokenId = PPCID + "162-" + CommonFunctions.getTokentId(searchData);
                        // The count query decides existence only. The receipt fields are read
                        // later by printToken, using the same tokenId.
                        count = db.getRowCount("select count(TokenNo) from PADDY_TOKEN_DETAILS  where  TokenNo='" + tokenId.replace("'", "''") + "'");
                        db.close();
                        // A zero count stops the click here with an alert, so PrintThread never
                        // runs for an unknown id.
                        if (count <= 0) {
                            CommonFunctions.AlertDialogs(RePrintPage.this, "Information!!",
                                    "Token Number Not Available,Please check the Number");
                            return;
                        }
                    } else if (receiptType.equalsIgnoreCase("PaddyProcurement")) {
                        db.open();

                        // With PPCID "P01" and a converted number "17", TransId becomes
                        // "P0116217". PrintPaddyProcurementReceipt later overwrites this field.
                        TransId = PPCID + "162" + CommonFunctions.getTranceitId(searchData);
                        count = db.getRowCount("select count(TransID) from PADDY_TRANSACTION_DETAILS  where  TransID='" + TransId.replace("'", "''") + "'");
                        db.close();
                        if (count <= 0) {
                            CommonFunctions.AlertDialogs(RePrintPage.this, "Information!!",
                                    "Paddy Procurement Not Completed,Please check the Number");
                            return;
                        }
                    } else {
                        db.open();
                        String TR = "TR";

                        // Truck sheet ids add a leading "TR" to the transaction-style id. For
                        // example, "P01" and "17" give "TRP0116217".
                        truckChetId = TR + PPCID + "162" + CommonFunctions.getTranceitId(searchData);
                        count = db.getRowCount("select count(TruckSheetID) from PADDY_DISPATCHASES_TO_MILLER  where  TruckSheetID='" + truckChetId.replace("'", "''") + "'");
                        db.close();
                        if (count <= 0) {
                            CommonFunctions.AlertDialogs(RePrintPage.this, "Information!!",
                                    "DATA not Found,Please check the TruckChitId");
                            return;
                        }
                    }
                    // Reached only after the lookup for the current mode found at least one row.
                    checkDeviceStatus();

                }
            }
        });

    }

    private void checkDeviceStatus() {
        // When no printer address is known yet, the printer configuration screen is started and
        // given the stored device name under the "ipaddress" key. This branch prints nothing
        // itself.
        if (HomePage.address == "") {
            Intent in = new Intent(RePrintPage.this, PrinterConfig.class);
            in.putExtra("ipaddress", HomePage.openDeviceName);
            startActivityForResult(in, 0);
        } else {
            PrintData();
        }
    }

    /**
     * Runs on the UI thread. The handler and dialog must both exist before the thread starts,
     * because the thread reports back through mUIHandler.
     */
    public void PrintData() {

        progressDialog = new ProgressDialog(this);
        // The Handler is bound to the calling thread's looper, so its callback runs on the UI
        // thread. It overrides dispatchMessage, so it sees every message sent to it.
        mUIHandler = new Handler() {
            @Override
            public void dispatchMessage(Message msg) {
                super.dispatchMessage(msg);
                // Any result code closes the dialog, including 98 from a failed thread, so the
                // screen never stays stuck behind it.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // 12 is the value every print method returns. Only that code shows the success
                // alert and clears the search field for the next number.
                if (msg.what == 12) {

                    CommonFunctions.AlertDialogs(RePrintPage.this, " Receipt!!",
                            "Successfully Generated");
                    ((EditText) findViewById(R.id.reprint_searchData_Et)).setText("");

                }
            }
        };

        // A non-cancelable dialog keeps the user from starting another search while the printer is
        // still busy.
        progressDialog.setCancelable(false); // set cancelable to false
        progressDialog.setMessage("Please Wait.......");
        progressDialog.show();
        // Thread Execution
        Thread mThread = new PrintThread();
        // The printing runs on this worker thread because the Bluetooth writes block.
        mThread.start();

    }

    /**
     * Prints a token receipt for the tokenId found by the search click. It returns 12 whether or
     * not the printing succeeded, because print errors are caught inside.
     */
    public int printToken() {

        db.open();
        String PPCID = db.getSingleValue("SELECT distinct UserID FROM PPC_MASTER");
        String FarmerName = "", Mobile = "", CreatedDate = "";
        String DistrictID = db.getSingleValue("SELECT DistrictID FROM PPC_MASTER");
        // The district name printed at the top comes from the DistrictID stored in PPC_MASTER.
        String dtName = db.getSingleValue("select distinct DISTRICT_DESCRIPTION from DISTRICT_MASTER where DISTRICT_ID='" + DistrictID + "'");

        // Only the first matching row is read. If no row matches, the three fields stay empty
        // strings.
        Cursor cr = db.getTableDataCursor("select FarmerName,Mobile,CreatedDate from PADDY_TOKEN_DETAILS where TokenNo='" + tokenId.replace("'", "''") + "'");
        if (cr.getCount() > 0) {
            if (cr.moveToFirst()) {

                FarmerName = cr.getString(cr.getColumnIndex("FarmerName"));
                Mobile = cr.getString(cr.getColumnIndex("Mobile"));
                CreatedDate = cr.getString(cr.getColumnIndex("CreatedDate"));
            }
        }
        cr.close();
        // The database is closed before any printer I/O, so a slow or failing print never holds it
        // open.
        db.close();
        new Bluetooth_Printer_2inch_ThermalAPI();
        try {
            String address = HomePage.address;
            // Opens the link once per token print. Every later call passes the same address.
            conn.openBT(HomePage.address);
            conn.multiLinguallinePrint(address, "    " + dtName, 25, Typeface.SANS_SERIF);
            conn.multiLinguallinePrint(address, "  (Token Receipt)", 25, Typeface.DEFAULT_BOLD);
            conn.multiLingualPrint(address, "         పిపిసి ఐడి      : " + PPCID, 25, Typeface.SANS_SERIF);
            // Keeps the first ten characters of the stored timestamp, for example yyyy-MM-dd out
            // of yyyy-MM-dd HH:mm:ss. An empty date makes substring throw, and the catch below
            // ends the print at this point.
            conn.multiLingualPrint(address, "         తేది             : " + CreatedDate.substring(0, 10), 25, Typeface.SANS_SERIF);
            conn.multiLingualPrint(address, "         రైతు పేరు      : " + FarmerName, 25, Typeface.SANS_SERIF);
            conn.multiLingualPrint(address, "         ఫోన్ నంబరు : " + Mobile, 25, Typeface.SANS_SERIF);
            conn.multiLingualPrint(address, "         టోకెన్ నంబరు:", 25, Typeface.DEFAULT_BOLD);
            // The token id is printed at size 30, larger than the other lines.
            conn.multiLingualPrint(address, "        " + tokenId, 30, Typeface.DEFAULT_BOLD);
            // These two blank lines feed paper past the printed token before the reset command.
            conn.multiLinguallinePrint(address, "            ", 22, Typeface.SANS_SERIF);
            conn.multiLinguallinePrint(address, "            ", 22, Typeface.SANS_SERIF);
            Bluetooth_Printer_2inch_ThermalAPI API = new Bluetooth_Printer_2inch_ThermalAPI();
            // The reset command bytes are sent last, after all the text lines.
            byte[] data = API.Reset();
            conn.printData(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 12;
    }

    /**
     * Prints a procurement receipt listing every transaction row recorded under the same token as
     * the searched TransId. It prints two copies and returns 12 whatever the printer does.
     */
    public int PrintPaddyProcurementReceipt() {
        String regId = "";
        String Fname = "", fatherName = "", mobile = "", village = "", accNo = "", CreatedDate = "";
        String bankName = "", bankBranchName = "", IFSCcode = "";
        String TotalAmount = "";
        db.open();
        String PPCNAME = "";
        String DistrictID = db.getSingleValue("SELECT distinct DistrictID FROM PPC_MASTER");
        String PPCId = db.getSingleValue("SELECT distinct PPCID FROM PPC_MASTER");
        PPCNAME = db.getSingleValue("SELECT distinct PPCNAME FROM PPC_MASTER");
        String dtName = db.getSingleValue("select distinct DISTRICT_DESCRIPTION from DISTRICT_MASTER where DISTRICT_ID='" + DistrictID + "'");

        // The token is looked up from the searched transaction. Both the farmer details and the
        // full transaction list are then keyed by that token, not by the single transaction.
        tokenId = db.getSingleValue("SELECT TokenNo FROM PADDY_TRANSACTION_DETAILS  where  TransID='" + TransId.replace("'", "''") + "'");
        // Farmer, village and bank details come from the first row of a query that SP builds for
        // this token. If no row comes back, these fields stay empty strings.
        Cursor cr = db.getTableDataCursor(SP.getFarmerAndPaddyDetailsAfterProcure_Sp(tokenId));
        if (cr.getCount() > 0) {
            if (cr.moveToFirst()) {
                cr.getString(cr.getColumnIndex("TokenNo"));
                regId = cr.getString(cr.getColumnIndex("RegistrationNo"));
                Fname = cr.getString(cr.getColumnIndex("FarmerName"));
                fatherName = cr.getString(cr.getColumnIndex("FarmerFatherName"));
                village = cr.getString(cr.getColumnIndex("VILLAGE_NAME"));
                mobile = cr.getString(cr.getColumnIndex("FMobile"));

                bankBranchName = cr.getString(cr.getColumnIndex("BranchName"));
                IFSCcode = cr.getString(cr.getColumnIndex("IFSCCode"));
                accNo = cr.getString(cr.getColumnIndex("BankAccountNo"));
                bankName = cr.getString(cr.getColumnIndex("BankName"));
            }
        }
        cr.close();

        db.close();

        ArrayList<ContentValues> paddyDetailsList = new ArrayList<ContentValues>();

        db.open();
        // getSingleValue can give null when no transaction matches. In that case the token filter
        // becomes an empty string and, in most cases, matches no rows.
        Cursor cr1 = db.getTableDataCursor("select * from PADDY_TRANSACTION_DETAILS where TokenNo='" + (tokenId == null ? "" : tokenId.replace("'", "''")) + "'");
        if (cr1.getCount() > 0) {
            if (cr1.moveToFirst()) {
                do {
                    // Each transaction row becomes one ContentValues entry. The print loop below
                    // walks these entries to print one paddy block per row.
                    ContentValues cv = new ContentValues();
                    // Each row overwrites CreatedDate and TransId, so the header date and the
                    // transaction number come from the last row; the total is summed below.
                    CreatedDate = cr1.getString(cr1.getColumnIndex("CreatedDate"));
                    TransId = cr1.getString(cr1.getColumnIndex("TransID"));


                    cv.put("TransID", cr1.getString(cr1.getColumnIndex("TransID")));
                    cv.put("PaddyType", cr1.getString(cr1.getColumnIndex("PaddyType")));
                    cv.put("NewBags", cr1.getString(cr1.getColumnIndex("NewBags")));
                    cv.put("OldBags", cr1.getString(cr1.getColumnIndex("OldBags")));
                    cv.put("TotalBags", cr1.getString(cr1.getColumnIndex("TotalBags")));
                    cv.put("MSPAmount", cr1.getString(cr1.getColumnIndex("MSPAmount")));
                    cv.put("TotalAmount", cr1.getString(cr1.getColumnIndex("TotalAmount")));
                    cv.put("Quantity", cr1.getString(cr1.getColumnIndex("Quantity")));
                    paddyDetailsList.add(cv);

                } while (cr1.moveToNext());
            }
            // With rows of 1000.00 and 1500.00 the receipt shows 2500.00.
            TotalAmount = db.getSingleValue("select printf('%.2f', sum(TotalAmount)) from PADDY_TRANSACTION_DETAILS where TransID=?", TransId);
        }
        cr1.close();
        db.close();

        new Bluetooth_Printer_2inch_ThermalAPI();
        Bitmap bmp = null;
        try {
            // The logo is decoded once and reused for both copies. If the asset fails to load, bmp
            // stays null and that is what gets passed to logoPrinting.
            InputStream ims = getAssets().open("telanganalogo.bmp");
            bmp = BitmapFactory.decodeStream(ims);
            ims.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Prints two copies, with i 0 giving the PPC copy and i 1 giving the Farmer copy. The
        // connection is reopened at the start of each copy.
        for (int i=0;i<2;i++){
            // Each copy has its own try, so a failure part way through the first copy still lets
            // the second copy be attempted.
            try {
                String address = HomePage.address;
                conn.openBT(HomePage.address);
                String printdata="";
                if (i==0) {
                    printdata="                       PPC Copy";
                } else {
                    printdata="                    Farmer Copy";
                }
                conn.multiLinguallinePrint(address, "    "+printdata, 25, Typeface.SANS_SERIF);
                conn.logoPrinting(address, bmp);
                conn.multiLinguallinePrint(address, "    " + dtName, 25, Typeface.SANS_SERIF);
                conn.multiLinguallinePrint(address, "  (వరి సేకరణ రసీదు)", 30, Typeface.DEFAULT_BOLD);
                conn.multiLinguallinePrint(address, "----------------------", 22, Typeface.SANS_SERIF);
                // Same ten-character date cut as the token receipt. With no transaction rows,
                // CreatedDate is empty, substring throws, and that copy stops after its header.
                conn.multiLinguallinePrint(address, "తేది              : " + CreatedDate.substring(0, 10), 22, Typeface.SANS_SERIF);
                conn.multiLinguallinePrint(address, "\u0c05\u0c2d\u0c4d\u0c2f\u0c30\u0c4d\u0c27\u0c28 \u0c38\u0c02\u0c16\u0c4d\u0c2f  : " + TransId, 22, Typeface.SANS_SERIF);
                conn.multiLinguallinePrint(address, "పిపిసిసెంటర్  నంబరు : " + PPCId, 22, Typeface.SANS_SERIF);
                conn.multiLinguallinePrint(address, "పిపిసిసెంటర్ పేరు : " + PPCNAME, 22, Typeface.SANS_SERIF);
                conn.multiLinguallinePrint(address, "రైతు వివరాలు ", 25, Typeface.DEFAULT_BOLD);
                conn.multiLinguallinePrint(address, "----------------------", 22, Typeface.SANS_SERIF);
                conn.multiLinguallinePrint(address, "నమోదు సంఖ్య : " + regId, 22, Typeface.SANS_SERIF);
                conn.multiLinguallinePrint(address, "రైతు పేరు       : " + Fname, 22, Typeface.SANS_SERIF);
                conn.multiLinguallinePrint(address, "తండ్రి పేరు       : " + fatherName, 22, Typeface.SANS_SERIF);
                conn.multiLinguallinePrint(address, "ఫోన్ నంబరు    : " + mobile, 22, Typeface.SANS_SERIF);
                conn.multiLinguallinePrint(address, "గ్రామము        : " + village, 22, Typeface.SANS_SERIF);

                conn.multiLinguallinePrint(address, "బ్యాంకు  వివరాలు  ", 25, Typeface.DEFAULT_BOLD);
                conn.multiLinguallinePrint(address, "----------------------", 22, Typeface.SANS_SERIF);
                conn.multiLinguallinePrint(address, "ఖాతా నంబరు  : " + accNo, 22, Typeface.SANS_SERIF);
                conn.multiLinguallinePrint(address, "బ్యాంక్ పేరు     : " + bankName + "", 22, Typeface.SANS_SERIF);
                conn.multiLinguallinePrint(address, "బ్రాంచ్ పేరు      : " + bankBranchName + "", 22, Typeface.SANS_SERIF);
                conn.multiLinguallinePrint(address, "\u0c10\u0c0e\u0c2b\u0c4d\u0c0e\u0c38\u0c4d\u0c38\u0c3f \u0c15\u0c4b\u0c21\u0c4d  : " + IFSCcode + "", 22, Typeface.SANS_SERIF);

                conn.multiLinguallinePrint(address, "వరి వివరాలు   ", 25, Typeface.DEFAULT_BOLD);
                conn.multiLinguallinePrint(address, "----------------------", 22, Typeface.SANS_SERIF);

                // Prints one block for each transaction row gathered above, in cursor order.
                for (int j = 0; j < paddyDetailsList.size(); j++) {
                    ContentValues cont = paddyDetailsList.get(j);
                    // A PaddyType of "1" prints as Grade A and every other value prints as Common.
                    // A null PaddyType throws here and ends that copy.
                    if (cont.getAsString("PaddyType").equalsIgnoreCase("1")) {
                        conn.multiLinguallinePrint(address, "వరి రకం : Grade A", 22, Typeface.DEFAULT_BOLD);
                    } else {
                        conn.multiLinguallinePrint(address, "వరి రకం : Common", 22, Typeface.DEFAULT_BOLD);
                    }
                    conn.multiLinguallinePrint(address, "కొత్త సంచులు    : " + cont.getAsString("NewBags"), 22, Typeface.SANS_SERIF);
                    conn.multiLinguallinePrint(address, "పాత సంచులు   : " + cont.getAsString("OldBags"), 22, Typeface.SANS_SERIF);
                    conn.multiLinguallinePrint(address, "మొత్తం సంచులు : " + cont.getAsString("TotalBags"), 22, Typeface.SANS_SERIF);
                    conn.multiLinguallinePrint(address, "పరిమాణం (క్వింటాల్లలో): " + cont.getAsString("Quantity"), 22, Typeface.SANS_SERIF);
                }
                conn.multiLinguallinePrint(address, "----------------------", 22, Typeface.SANS_SERIF);
                // Prints the two-decimal total computed before the loop, the same value on both
                // copies.
                conn.multiLinguallinePrint(address, "\u0c2e\u0c4a\u0c24\u0c4d\u0c24\u0c02 \u0c28\u0c17\u0c26\u0c41  : " + TotalAmount, 25, Typeface.DEFAULT_BOLD);
                conn.multiLinguallinePrint(address, "----------------------", 22, Typeface.SANS_SERIF);
                // The trailing newlines leave blank space for the signatures.
                conn.multiLinguallinePrint(address, "పిపిసి సంతకం \n\n", 22, Typeface.DEFAULT_BOLD);
                conn.multiLinguallinePrint(address, "రైతు సంతకం \n\n\n", 22, Typeface.DEFAULT_BOLD);

                // A reset is sent after each copy, so the second copy starts from the printer's
                // default state.
                Bluetooth_Printer_2inch_ThermalAPI API = new Bluetooth_Printer_2inch_ThermalAPI();
                byte[] data = API.Reset();
                conn.printData(data);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // Returns 12 even when some copies failed, because every exception inside the loop is
        // swallowed.
        return 12;
    }

    /**
     * Prints a truck sheet receipt with PPC, miller, transport and paddy details for truckChetId.
     * It prints three copies over one connection and returns 12.
     */
    public int PrintTruckCheit() {
        String MillerID = "";
        String MillerName = "";
        String TransportName = "", TransportDate = "", VehicleType = "";
        String VehicleNumber = "", DriverName = "", DriverMobileNumber = "";
        db.open();
        String DistrictID = db.getSingleValue("SELECT distinct DistrictID FROM PPC_MASTER");
        String PPCId = db.getSingleValue("SELECT distinct PPCID FROM PPC_MASTER");
        String PPCNAME = db.getSingleValue("SELECT distinct PPCNAME FROM PPC_MASTER");
        String dtName = db.getSingleValue("select distinct DISTRICT_DESCRIPTION from DISTRICT_MASTER where DISTRICT_ID='" + DistrictID + "'");

        // Joins house number, street, village and mandal with commas. ifnull blanks a missing
        // house number or street, so a null house number with street "Main", village "X" and
        // mandal "Y" gives ",Main,X,Y". In SQLite, a null village or mandal makes the whole
        // concatenation null.
        String ppcAddress = db.getSingleValue("Select distinct (ifnull(F.HouseNo,'')||','||ifnull(F.StreetName,'')||','||V.VILLAGE_NAME||','||M.MANDAL_DESCRIPTION) as Address from PPC_MASTER F,DISTRICT_MASTER D,MANDAL_MASTER M," +
                "VILLAGE_MASTER V where F.DistrictID=D.DISTRICT_ID and F.MandalID=M.MANDAL_ID and F.VillageID=V.VILLAGE_ID and M.DISTRICT_ID=D.DISTRICT_ID and " +
                "V.DISTRICT_ID=M.DISTRICT_ID and V.MANDAL_ID=M.MANDAL_ID and F.PPCID='" + PPCId + "'");

        ArrayList<ContentValues> paddyDetailsList = new ArrayList<ContentValues>();

        // All dispatch rows for the truck sheet are read. Miller, transport, vehicle and driver
        // fields are overwritten on each row, so the last row's values are the ones printed, while
        // every row adds its own paddy entry.
        Cursor cr1 = db.getTableDataCursor("select * from PADDY_DISPATCHASES_TO_MILLER where TruckSheetID='" + truckChetId.replace("'", "''") + "'");
        if (cr1.getCount() > 0) {
            if (cr1.moveToFirst()) {
                do {
                    ContentValues cv = new ContentValues();

                    cr1.getString(cr1.getColumnIndex("PPC_ID"));
                    MillerID = cr1.getString(cr1.getColumnIndex("MillerID"));
                    MillerName = cr1.getString(cr1.getColumnIndex("MillerName"));
                    cr1.getString(cr1.getColumnIndex("TransportID"));
                    TransportName = cr1.getString(cr1.getColumnIndex("TransportName"));
                    TransportDate = cr1.getString(cr1.getColumnIndex("TransportDate"));

                    VehicleType = cr1.getString(cr1.getColumnIndex("VehicleType"));
                    VehicleNumber = cr1.getString(cr1.getColumnIndex("VehicleNumber"));
                    DriverName = cr1.getString(cr1.getColumnIndex("DriverName"));
                    DriverMobileNumber = cr1.getString(cr1.getColumnIndex("DriverMobileNumber"));

                    cv.put("PaddyType", cr1.getString(cr1.getColumnIndex("PaddyType")));
                    cv.put("NewBags", cr1.getString(cr1.getColumnIndex("NewGags")));
                    cv.put("OldBags", cr1.getString(cr1.getColumnIndex("OldBags")));
                    cv.put("TotalBags", cr1.getString(cr1.getColumnIndex("TotalBags")));
                    // TotalQty is stored under the "Quantity" key, so the paddy block prints with
                    // the same keys as the procurement receipt.
                    cv.put("Quantity", cr1.getString(cr1.getColumnIndex("TotalQty")));

                    paddyDetailsList.add(cv);

                } while (cr1.moveToNext());
            }
        }
        cr1.close();
        db.close();
        db.open();
        // The miller address is matched on the trimmed MillerCode against the MillerID taken from
        // the last dispatch row. If no row was read, MillerID is empty.
        String Address = db.getSingleValue("Select distinct (ifnull(F.HouseNo,'')||','||ifnull(F.StreetName,'')||','||V.VILLAGE_NAME||','||M.MANDAL_DESCRIPTION) as Address from MILLER_MASTER F,DISTRICT_MASTER D,MANDAL_MASTER M," +
                "VILLAGE_MASTER V where F.DistrictID=D.DISTRICT_ID and F.MandalID=M.MANDAL_ID and F.VillageID=V.VILLAGE_ID and M.DISTRICT_ID=D.DISTRICT_ID and " +
                "V.DISTRICT_ID=M.DISTRICT_ID and V.MANDAL_ID=M.MANDAL_ID and trim(F.MillerCode)='" + MillerID + "'");
        db.close();
        try {
            // The connection is opened once for all three copies. If it fails, the error is only
            // logged and the copy loop still runs.
            conn.openBT(HomePage.address);
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        // Prints three copies, with k 0 for the PPC copy, 1 for the Transporter copy and 2 for the
        // Miller copy.
        for (int k=0;k<3;k++){
            // The logo is decoded again for every copy. If the load fails, bmp is null for that
            // copy.
            Bitmap bmp = null;
            try {
                InputStream ims = getAssets().open("telanganalogo.bmp");
                bmp = BitmapFactory.decodeStream(ims);
                ims.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Each copy has its own try, so an error in one copy does not prevent the next.
            try {
                String address = HomePage.address;
                String printdata="";
                if (k==0) {
                    printdata="                       PPC Copy";
                } else if(k==1){
                    printdata="               Transporter Copy";
                } else {
                    printdata="                    Miller Copy";
                }
                conn.multiLinguallinePrint(address, "   "+printdata, 25, Typeface.SANS_SERIF);
                conn.logoPrinting(address, bmp);
                conn.multiLinguallinePrint(address, "   " + dtName, 25, Typeface.SANS_SERIF);
                conn.multiLingualPrint(address, "   (ట్రక్ చిట్-పిపిసి రసీదు)", 30, Typeface.DEFAULT_BOLD);
                conn.multiLingualPrint(address, "--------------------------", 30, Typeface.DEFAULT_BOLD);
                // The transport date is printed exactly as stored, with no truncation, unlike the
                // receipt dates above.
                conn.multiLingualPrint(address, "\u0c30\u0c35\u0c3e\u0c23\u0c3e \u0c24\u0c47\u0c26\u0c40     : " + TransportDate, 25, Typeface.SANS_SERIF);
                conn.multiLingualPrint(address, "ట్రక్ స్లిప్ సంఖ్య  : " + truckChetId, 25, Typeface.SANS_SERIF);
                conn.multiLingualPrint(address, "పిపిసి వివరాలు ", 27, Typeface.DEFAULT_BOLD);
                conn.multiLingualPrint(address, "--------------------------", 30, Typeface.DEFAULT_BOLD);
                conn.multiLingualPrint(address, "పిపిసి పేరు        : " + PPCNAME, 25, Typeface.SANS_SERIF);
                conn.multiLingualPrint(address, "పిపిసి చిరునామా : " + ppcAddress, 25, Typeface.SANS_SERIF);
                conn.multiLingualPrint(address, "\u0c2e\u0c3f\u0c32\u0c4d\u0c32\u0c30\u0c4d \u0c35\u0c3f\u0c35\u0c30\u0c3e\u0c32\u0c41   ", 27, Typeface.DEFAULT_BOLD);
                conn.multiLingualPrint(address, "--------------------------", 30, Typeface.DEFAULT_BOLD);
                conn.multiLingualPrint(address, "\u0c2e\u0c3f\u0c32\u0c4d\u0c32\u0c30\u0c4d \u0c2a\u0c47\u0c30\u0c41        : " + MillerName, 25, Typeface.SANS_SERIF);
                conn.multiLingualPrint(address, "\u0c2e\u0c3f\u0c32\u0c4d\u0c32\u0c30\u0c4d \u0c1a\u0c3f\u0c30\u0c41\u0c28\u0c3e\u0c2e\u0c3e : " + Address, 25, Typeface.SANS_SERIF);
                conn.multiLingualPrint(address, "రవాణా వివరాలు  ", 27, Typeface.DEFAULT_BOLD);
                conn.multiLingualPrint(address, "--------------------------", 30, Typeface.DEFAULT_BOLD);
                conn.multiLingualPrint(address, "\u0c30\u0c35\u0c3e\u0c23\u0c3e\u0c26\u0c3e\u0c30\u0c41\u0c28\u0c3f \u0c2a\u0c47\u0c30\u0c41: " + TransportName, 25, Typeface.SANS_SERIF);
                conn.multiLingualPrint(address, "వాహనం రకము  : " + VehicleType, 25, Typeface.SANS_SERIF);
                conn.multiLingualPrint(address, "వాహనం సంఖ్య  : " + VehicleNumber, 25, Typeface.SANS_SERIF);
                conn.multiLingualPrint(address, "\u0c21\u0c4d\u0c30\u0c46\u0c56\u0c35\u0c30\u0c4d \u0c2a\u0c47\u0c30\u0c41    \t: " + DriverName, 25, Typeface.SANS_SERIF);
                conn.multiLingualPrint(address, "\u0c21\u0c4d\u0c30\u0c46\u0c56\u0c35\u0c30\u0c4d \u0c2b\u0c4b\u0c28\u0c41 \u0c28\u0c02.: " + DriverMobileNumber, 25, Typeface.SANS_SERIF);
                conn.multiLingualPrint(address, "వరి వివరాలు   ", 27, Typeface.DEFAULT_BOLD);
                conn.multiLingualPrint(address, "--------------------------", 30, Typeface.DEFAULT_BOLD);
                for (int j = 0; j < paddyDetailsList.size(); j++) {
                    ContentValues cont = paddyDetailsList.get(j);
                    // Uses the same rule as the procurement receipt: "1" prints as Grade A and
                    // anything else prints as Common. A null value throws and ends that copy.
                    if (cont.getAsString("PaddyType").equalsIgnoreCase("1")) {
                        conn.multiLinguallinePrint(address, "వరి రకం : Grade A", 25, Typeface.DEFAULT_BOLD);
                    } else {
                        conn.multiLinguallinePrint(address, "వరి రకం : Common", 25, Typeface.DEFAULT_BOLD);
                    }
                    conn.multiLinguallinePrint(address, "కొత్త సంచులు    : " + cont.getAsString("NewBags"), 22, Typeface.SANS_SERIF);
                    conn.multiLinguallinePrint(address, "పాత సంచులు   : " + cont.getAsString("OldBags"), 22, Typeface.SANS_SERIF);
                    conn.multiLinguallinePrint(address, "మొత్తం సంచులు : " + cont.getAsString("TotalBags"), 22, Typeface.SANS_SERIF);
                    conn.multiLinguallinePrint(address, "పరిమాణం (క్వింటాల్లలో): " + cont.getAsString("Quantity"), 22, Typeface.SANS_SERIF);
                }
                // The leading newline and trailing blank lines leave room for the two signatures.
                conn.multiLingualPrint(address, "\nపిపిసి సంతకం \n\n\n", 25, Typeface.DEFAULT_BOLD);
                conn.multiLingualPrint(address, "మిల్లర్ సంతకం \n\n\n", 25, Typeface.DEFAULT_BOLD);

                // The reset at the end of each copy returns the printer to its default state
                // before the next copy.
                Bluetooth_Printer_2inch_ThermalAPI API = new Bluetooth_Printer_2inch_ThermalAPI();
                byte[] data = API.Reset();
                conn.printData(data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Returns 12 no matter how many copies printed.
        return 12;
    }

    /**
     * Runs the print method for the current mode and posts its return code to mUIHandler.
     */
    private class PrintThread extends Thread {
        @Override
        public void run() {
            Message msg = new Message();
            try {
                // The three-way branch below always assigns i, so -2 is never sent.
                int i = -2;
                // Uses the same mode test as onCreate, so a value that is neither of the first two
                // prints a truck sheet.
                if (receiptType.equalsIgnoreCase("TokkenIssuse")) {
                    i = printToken();
                } else if (receiptType.equalsIgnoreCase("PaddyProcurement")) {
                    i = PrintPaddyProcurementReceipt();
                } else {
                    i = PrintTruckCheit();
                }

                // Normally 12. The handler shows the success alert only for that value.
                msg.what = i;
                System.out.println(i);
                // PrintData assigns mUIHandler before starting this thread, so in this flow the
                // message is always sent.
                if (mUIHandler != null) {
                    Log.d("cricbuzz", "JSON SENT");
                    mUIHandler.sendMessage(msg);
                    Log.d("cricbuzz", "JSON AFTER SENT");
                }

            } catch (Exception e) {
                e.printStackTrace();
                // 98 marks a failure that escaped the print method. The handler only dismisses the
                // progress dialog for it, with no alert.
                msg.what = 98;
                if (mUIHandler != null) {
                    mUIHandler.sendMessage(msg);
                }
            }
        }
    }


}
