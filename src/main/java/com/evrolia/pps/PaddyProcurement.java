/*
 * Runs the paddy procurement screen. An operator enters a token number, and searchDetails checks
 * the local database to confirm that quality testing and gunny issue are finished for that token.
 * It then fills in the farmer, bank, test-limit and per-grade bag rows. ValidateData turns the bag
 * counts typed into each row into a quantity and an amount, and checks them against the bags given
 * minus the bags returned. After the operator confirms, ConfirmPayment writes each row back to
 * PADDY_TRANSACTION_DETAILS, builds the receipt text, and either goes through the network check or
 * prints at once. The farmer strings, tokenId, TransID, paddyDetailsList and mspAmntMap are shared
 * fields, so a search must run before validation, and validation before payment and printing.
 */
package com.evrolia.pps;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TableLayout;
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
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * The activity handles its own button clicks through onClick. The item-selection callbacks at the
 * end change no state. Printing runs on a worker thread and reports back through Handlers that
 * live on the UI thread.
 */
public class PaddyProcurement extends AppCompatActivity implements View.OnClickListener,AdapterView.OnItemSelectedListener{

    /**
     * These farmer, bank and amount strings are captured from the screen by ValidateData and
     * ConfirmPayment. runPrintSequence then reads them from the worker thread, so they must be set
     * before printing starts. TransID is looked up in ConfirmPayment from the token shown on
     * screen.
     */
    String token,Fname,fatherName,dialogData,totalAmount,mobile,bankName,bankBranchName,IFSCcode,accNo,village,TransID;

    Boolean IsSubmited = false;
    /**
     * progressDialog is replaced by both Loaddata and PrintData. Each handler dismisses whichever
     * dialog is current when its message arrives.
     */
    CheckConnection conn_obj;
    Handler mHandler ;
    ProgressDialog progressDialog;
    public static StringBuilder FarmerTransactionXML = new StringBuilder();
    public static StringBuilder paddyDetailsXmlDoc = new StringBuilder();
    /**
     * Holds "Y" when any transaction row for the searched token already has PaddyProcured_Status
     * Y, otherwise "N". When it is "Y", the rebuilt table rows are prefilled with the stored bag
     * counts and quantity.
     */
    String procurementStaus = "N",regId;
    /**
     * Loaded in onCreate from the UserID column and stored as CreatedBy on each saved row.
     * ConfirmPayment, runPrintSequence and searchDetails use local PPCID variables read from the
     * PPCID column instead, so the receipt and the token prefix do not come from this field.
     */
    String PPCID;
    public static Context appContext = null,activityContext=null;
    DBConnection db;
    ArrayList<View> landDetailsTableRowsArrayList;
    /**
     * PaddyTaleRowList holds the inflated table rows for the current token, one per distinct
     * PaddyType and bag combination. ValidateData reads the entered counts from it, and
     * deleteAllRowsFromTable removes its rows from the table.
     */
    ArrayList<View> FAQTaleRowList,LandDetailsTaleRowList,PaddyTaleRowList;
    /**
     * Built fresh by each ValidateData call, with one ContentValues per table row. ConfirmPayment
     * uses it for the database updates and the receipt text, and runPrintSequence uses it for the
     * printed rows.
     */
    ArrayList<ContentValues>  paddyDetailsList;
    ContentValues  contentValues,TokencontentValues;
    /**
     * Maps a GradeName from PADDY_TEST_VALUES_MASTER to its MSPAmount text. Rows and receipts look
     * it up only by the exact keys "Grade A" and "Common", so a grade stored under another name
     * yields null.
     */
    HashMap<String, String> mspAmntMap;
    ArrayList<String> PaddyTypeList;
    /**
     * A single printer object is reused for both receipt copies. Its connection is opened with
     * HomePage.address at the start of each copy.
     */
    AlvevexThermalPrinter conn = new AlvevexThermalPrinter();
    TableLayout LandDetailsTable;
    /**
     * The full token key used in every PADDY_TRANSACTION_DETAILS lookup. searchDetails sets it,
     * and updateData reuses it.
     */
    String tokenId;
    /**
     * Set by PrintData before the print thread starts. PrintThread checks it for null before
     * sending its result.
     */
    Handler mUIHandler;
    /**
     * Root of external storage. onCreate looks here for BTaddress1.txt, which holds the printer
     * address.
     */
    protected String btAddressDir = Environment.getExternalStorageDirectory()+"";

    /**
     * Sets up the layout and listeners, reads the user ID from PPC_MASTER, and loads the printer
     * address. The main panel stays hidden until a token search succeeds. If the address file is
     * missing, the screen hands over to PrinterConfig and closes itself.
     */
    @SuppressLint("HandlerLeak")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.paddyprocurement);
            db = new DBConnection(this);
            // The details panel is hidden here. Only intializeViews, which runs after a search
            // finds data, makes it visible again, so Submit cannot be pressed before a token is
            // loaded.
            findViewById(R.id.ppro_main_Ll).setVisibility(View.GONE);
            findViewById(R.id.ppro_search_Tv).setOnClickListener(this);
            findViewById(R.id.ppro_backBtn_Iv).setOnClickListener(this);
            findViewById(R.id.tokenIssued_PrintIv).setOnClickListener(this);


            // Each database read in this class is wrapped in its own open and close pair on the
            // shared DBConnection.
            db.open();
            PPCID=db.getSingleValue("SELECT distinct UserID FROM PPC_MASTER");
            db.close();
            Log.e("PaddyProcurement",PPCID);


            // The printer address is kept in a plain text file at the storage root.
            File f= new File(btAddressDir + "/BTaddress1.txt");
            if (f.exists()){
                //file exists
                try
                {
                    FileInputStream fstream = new FileInputStream(btAddressDir + "/BTaddress1.txt");

                    // Convert our input stream to a DataInputStream
                    DataInputStream in = new DataInputStream(fstream);

                    // Continue to read lines while there are still some left to read
                    BufferedReader br =
                            new BufferedReader(new InputStreamReader(in));

                    String strLine;
                    // Every line read overwrites HomePage.address, so the last line of the file
                    // wins. An empty file leaves the previous address unchanged.
                    while ((strLine = br.readLine()) != null) {
                        HomePage.address = strLine;
                    }
                    // Close the input stream
                    in.close();
                } catch (Exception e) {                 // Catch any exception
                    // A read failure is only printed. The activity stays open and uses whatever
                    // address HomePage already held.
                    System.err.println("Error: " + e.getMessage());
                }

            }
            else
            {
                //file didn't exist
                Intent  intent = new Intent(this, PrinterConfig.class);
                // With no address file, the user is sent to PrinterConfig. The finish call removes
                // this screen, so pressing back does not return to an unconfigured procurement
                // screen.
                startActivity(intent);
                finish();

            }
        } catch (Exception e) {
            CommonFunctions.writeLog("PaddyProcurement", "onCreate", e.getMessage());
            // Any setup failure, such as a database error, is logged and shown as a dialog asking
            // the user to log in again.
            AlertDialogs("Information!!", "Please Re-Login");
            e.printStackTrace();
        }
    }


    @Override
    public void onStart() {
        super.onStart();
    }


    /**
     * Makes the details panel visible and attaches the Submit/Update button listener. It is called
     * only after a token query returns rows, so validation cannot run on an empty screen.
     */
    private void intializeViews() {
        findViewById(R.id.ppro_main_Ll).setVisibility(View.VISIBLE);
        findViewById(R.id.ppro_generateamount_Bt).setOnClickListener(this);
        IsSubmited = false;
    }


    /**
     * Detaches every row listed in PaddyTaleRowList from the paddy table. The list itself is not
     * cleared; the next search or update replaces it with a new list.
     */
    private void deleteAllRowsFromTable() {
        try {
            int i;
            TableRow Rw;
            for (i = 0; i < PaddyTaleRowList.size(); i++) {
                Rw = (TableRow) PaddyTaleRowList.get(i);
                // The table view is looked up on each pass. Its lookup does not depend on the loop
                // index.
                TableLayout paddyDetailsTable = (TableLayout) findViewById(R.id.ppro_paddyDetailstable_Tl);
                paddyDetailsTable.removeView(Rw);
            }
        } catch (Exception e) {
            CommonFunctions.writeLog("PaddyProcurement", "deleteAllRowsFromTable", e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * The view ids are distinct, so at most one branch runs per click. Back goes through
     * super.onBackPressed, and search, submit and reprint each start their own flow.
     */
    public void onClick(final View v) {
        if (v.getId() == R.id.ppro_backBtn_Iv) {
            super.onBackPressed();
        }
        if (v.getId() == R.id.ppro_search_Tv) {
            searchDetails();
        }
        if (v.getId() == R.id.ppro_generateamount_Bt) {
            ValidateData();
        }
        if (v.getId() == R.id.tokenIssued_PrintIv) {
            // The CLASS extra tells RePrintPage which screen opened it.
            Intent i = new Intent(this, RePrintPage.class);
            i.putExtra("CLASS", "PaddyProcurement");
            startActivity(i);
        }
    }


    /**
     * Shows or hides the Grade A header and its six test-value rows together. searchDetails and
     * updateData first hide both grade columns, then show only the grades found among the token's
     * FAQ-complete rows.
     */
    private void showFaqGradeAColoumn(boolean gradeA) {
        try {
            if (!gradeA) {
                findViewById(R.id.ppro_GardeAValuesHeader_Tv).setVisibility(View.GONE);
                findViewById(R.id.ppro_InOrganicMatter_GardeA_ll).setVisibility(View.GONE);
                findViewById(R.id.ppro_OrganicMatter_GardeA_ll).setVisibility(View.GONE);
                findViewById(R.id.ppro_ImmatturedGrains_GardeA_ll).setVisibility(View.GONE);
                findViewById(R.id.ppro_DamegedGrains_GardeA_ll).setVisibility(View.GONE);
                findViewById(R.id.ppro_LowerClassGrains_GardeA_ll).setVisibility(View.GONE);
                findViewById(R.id.ppro_Moisture_GardeA_ll).setVisibility(View.GONE);
            } else {
                findViewById(R.id.ppro_GardeAValuesHeader_Tv).setVisibility(View.VISIBLE);
                findViewById(R.id.ppro_InOrganicMatter_GardeA_ll).setVisibility(View.VISIBLE);
                findViewById(R.id.ppro_OrganicMatter_GardeA_ll).setVisibility(View.VISIBLE);
                findViewById(R.id.ppro_ImmatturedGrains_GardeA_ll).setVisibility(View.VISIBLE);
                findViewById(R.id.ppro_DamegedGrains_GardeA_ll).setVisibility(View.VISIBLE);
                findViewById(R.id.ppro_LowerClassGrains_GardeA_ll).setVisibility(View.VISIBLE);
                findViewById(R.id.ppro_Moisture_GardeA_ll).setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            CommonFunctions.writeLog("PaddyProcurement", "showFaqGradeAColoumn", e.getMessage());
            e.printStackTrace();
        }
    }



    /**
     * Shows or hides the Common header and its six test-value rows together. Hiding a column does
     * not clear the values it showed for a previous token.
     */
    private void showFaqCommonTypeColoumn(boolean Common) {
        try {
            if (!Common) {
                findViewById(R.id.ppro_CommonValuesHeader_Tv).setVisibility(View.GONE);
                findViewById(R.id.ppro_InOrganicMatter_Common_ll).setVisibility(View.GONE);
                findViewById(R.id.ppro_OrganicMatter_Common_ll).setVisibility(View.GONE);
                findViewById(R.id.ppro_ImmatturedGrains_Common_ll).setVisibility(View.GONE);
                findViewById(R.id.ppro_DamegedGrains_Common_ll).setVisibility(View.GONE);
                findViewById(R.id.ppro_LowerClassGrains_Common_ll).setVisibility(View.GONE);
                findViewById(R.id.ppro_Moisture_Common_ll).setVisibility(View.GONE);
            } else {
                findViewById(R.id.ppro_CommonValuesHeader_Tv).setVisibility(View.VISIBLE);
                findViewById(R.id.ppro_InOrganicMatter_Common_ll).setVisibility(View.VISIBLE);
                findViewById(R.id.ppro_OrganicMatter_Common_ll).setVisibility(View.VISIBLE);
                findViewById(R.id.ppro_ImmatturedGrains_Common_ll).setVisibility(View.VISIBLE);
                findViewById(R.id.ppro_DamegedGrains_Common_ll).setVisibility(View.VISIBLE);
                findViewById(R.id.ppro_LowerClassGrains_Common_ll).setVisibility(View.VISIBLE);
                findViewById(R.id.ppro_Moisture_Common_ll).setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            CommonFunctions.writeLog("PaddyProcurement", "showFaqCommonTypeColoumn", e.getMessage());
            e.printStackTrace();
        }
    }



    /**
     * Reads the loaded token and farmer fields and checks the returned bag counts against the bags
     * given. For each table row it computes the quantity and amount and builds paddyDetailsList.
     * It then checks that the row totals match the net bags issued, and shows a confirmation with
     * the rounded total. Any parse failure, such as non-numeric text in a given-bags field, is
     * logged with no dialog.
     */
    private void ValidateData() {
        try {

            token = ((TextView) findViewById(R.id.ppro_tokenNo_Tv)).getText().toString();
            regId = ((TextView) findViewById(R.id.ppro_regId_Tv)).getText().toString();
            ((TextView) findViewById(R.id.ppro_aadhaarNo_Tv)).getText().toString();
            mobile = ((TextView) findViewById(R.id.ppro_mobile_Tv)).getText().toString();
            Fname = ((TextView) findViewById(R.id.ppro_farmerName_Tv)).getText().toString();
            fatherName = ((TextView) findViewById(R.id.ppro_fatherName_Tv)).getText().toString();
            village = ((TextView) findViewById(R.id.ppro_village_Tv)).getText().toString();




            // An empty token or registration number means no search has filled the panel yet.
            if (token.equalsIgnoreCase("") || regId.equalsIgnoreCase("")) {
                AlertDialogs("Information!!", "Please Select Token Id");
                ((EditText) findViewById(R.id.ppro_searchData_Et)).requestFocus();
            } else {
                // The given counts come from TextViews filled by the token query. They are parsed
                // as integers here and again in the later checks.
                String givenNewBags = ((TextView) findViewById(R.id.ppro_totalNewBagsGiven_Tv)).getText().toString();
                String givenOldBags = ((TextView) findViewById(R.id.ppro_totalOldBagsGiven_Tv)).getText().toString();


                String returnedNewBags = ((EditText) findViewById(R.id.ppro_returnedNewBags_Et)).getText().toString();
                // A blank returned field counts as zero returned bags.
                if (returnedNewBags.equalsIgnoreCase(""))
                    returnedNewBags = "0";


                // Returned bags cannot exceed bags given. For example, 50 given and 60 returned is
                // rejected before any row is read.
                if (Integer.parseInt(givenNewBags) < Integer.parseInt(returnedNewBags)) {
                    AlertDialogs("Information!!", "Please Enter valid New Bags to return");
                    ((EditText) findViewById(R.id.ppro_returnedNewBags_Et)).requestFocus();
                } else {

                    String returnedOldBags = ((EditText) findViewById(R.id.ppro_returnedOldBags_Et)).getText().toString();
                    if (returnedOldBags.equalsIgnoreCase(""))
                        returnedOldBags = "0";


                    if (Integer.parseInt(givenOldBags) < Integer.parseInt(returnedOldBags)) {
                        AlertDialogs("Information!!", "Please Enter valid Old Bags to return");
                        ((EditText) findViewById(R.id.ppro_returnedOldBags_Et)).requestFocus();
                    } else {

                        String TotalBags = "0", paddytype;
                        String createdDate;
                        double paddyQuantity = 0, TotalAmount = 0, Amount = 0, totalBagsQty = 0;
                        int TotalOldBags = 0, TotalNewBags = 0;

                        // Each press rebuilds the list from the current screen values, so a
                        // cancelled confirmation and a later edit leave nothing stale behind.
                        paddyDetailsList = new ArrayList<ContentValues>();
                        for (int i = 0; i < PaddyTaleRowList.size(); i++) {
                            TableRow tr = (TableRow) PaddyTaleRowList.get(i);
                            paddytype = ((TextView) tr.findViewById(R.id.ppro_paddyGrade_tv)).getText().toString();
                            String mspAmount = ((TextView) tr.findViewById(R.id.ppro_mspamount_tv)).getText().toString();
                            String paddynewbags = ((EditText) tr.findViewById(R.id.ppro_gunnynewbags_Et)).getText().toString();

                            if (paddynewbags.equalsIgnoreCase(""))
                                paddynewbags = "0";

                            String paddyoldbags = ((EditText) tr.findViewById(R.id.ppro_gunnyoldbags_Et)).getText().toString();

                            if (paddyoldbags.equalsIgnoreCase(""))
                                paddyoldbags = "0";

                            // A row with zero new and zero old bags stops validation early. The
                            // list then holds only the rows checked before it, and nothing is
                            // saved.
                            TotalBags = Integer.toString(Integer.parseInt(paddyoldbags) + Integer.parseInt(paddynewbags));
                            if (TotalBags.equalsIgnoreCase("") || TotalBags.equalsIgnoreCase("0")) {
                                AlertDialogs("Information!!", "Please Enter New /Old Bags");
                                ((EditText) tr.findViewById(R.id.ppro_gunnynewbags_Et)).requestFocus();
                                return;
                            }


                            // Running totals across all rows are compared after the loop with the
                            // given-minus-returned figures.
                            TotalNewBags = TotalNewBags + Integer.parseInt(paddynewbags);
                            TotalOldBags = TotalOldBags + Integer.parseInt(paddyoldbags);

                            // bags of this paddy type only
                            int totalBags = Integer.parseInt(paddynewbags) + Integer.parseInt(paddyoldbags);

                            // each bag holds 0.4 quintal
                            totalBagsQty = totalBags*0.4;

                            // Example: 30 new and 20 old bags make 50 bags, or 20.0 quintal. At an
                            // MSP text of 1500, the row amount is 20.0 × 1500 = 30000.0, added to
                            // TotalAmount.
                            paddyQuantity = totalBagsQty ;
                            Amount = paddyQuantity * Float.parseFloat(mspAmount);
                            TotalAmount = TotalAmount + Amount;

                            // The timestamp is taken separately for each row. Rows saved in one
                            // submission can therefore differ by a second.
                            Calendar c = Calendar.getInstance();
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            createdDate = sdf.format(c.getTime());

                            // The grade label becomes the type code: "Common" maps to "2" and
                            // anything else to "1". This mirrors searchDetails, which labels type
                            // "2" as Common and every other type as Grade A.
                            if (paddytype.equalsIgnoreCase("Common"))
                                paddytype = "2";
                            else
                                paddytype = "1";


                            // The keys are PADDY_TRANSACTION_DETAILS column names, because
                            // ConfirmPayment passes this object straight to updateTableData.
                            // TotalAmount is stored as two-decimal text, and Quantity as a double.
                            contentValues = new ContentValues();
                            contentValues.put("PaddyType", paddytype);
                            contentValues.put("NewBags", paddynewbags);
                            contentValues.put("OldBags", paddyoldbags);
                            contentValues.put("TotalBags", TotalBags);
                            contentValues.put("MSPAmount", mspAmount);
                            contentValues.put("TotalAmount", String.format("%.2f", Amount));
                            contentValues.put("Quantity", totalBagsQty);
                            contentValues.put("PaddyProcured_Date", createdDate);
                            contentValues.put("PaddyProcured_Status", "Y");
                            contentValues.put("CreatedBy", PPCID);
                            contentValues.put("CreatedDate", createdDate);

                            // The list follows table-row order, which is also the order the
                            // receipt and printout use.
                            paddyDetailsList.add(contentValues);

                        }

                        // The new bags across all rows must equal given minus returned. For
                        // example, 50 given and 5 returned means the rows must sum to exactly 45.
                        if (TotalNewBags != (Integer.parseInt(givenNewBags) - Integer.parseInt(returnedNewBags))) {
                            AlertDialogs("Information!!", "Please Enter valid New Bags");
                            return;
                        }
                        // The same net rule applies to old bags, checked only after the new-bag
                        // totals match.
                        if (TotalOldBags != (Integer.parseInt(givenOldBags) - Integer.parseInt(returnedOldBags))) {
                            AlertDialogs("Information!!", "Please Enter valid Old Bags");
                            return;
                        }


                        // Dividing by 100 and multiplying back gives the same total within
                        // floating error. round then fixes it at two decimals half-up, so 30000.0
                        // becomes the text 30000.00 shown and printed as the total.
                        double d = TotalAmount/100;
                        double v = d*100;
                        totalAmount = ""+round(v, 2);


                        // The dialog cannot be cancelled by tapping outside it. Only Yes continues
                        // to ConfirmPayment; Check Again just closes it so the operator can edit
                        // the rows and press the button again.
                        AlertDialog.Builder adb = new AlertDialog.Builder(this);
                        adb.setTitle("Information!!");
                        adb.setMessage("      Total Amount : " + totalAmount + "\n\n  Are you sure! do you want to continue?");

                        adb.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                ConfirmPayment();
                            }
                        });

                        adb.setNegativeButton("Check Again", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {


                            }
                        });
                        adb.setCancelable(false);
                        adb.show();

                    }//returned old bags

                }//returned new bags

            }
        } catch (Exception e) {
            CommonFunctions.writeLog("PaddyProcurement", "ValidateData", e.getMessage());
            e.printStackTrace();
        }

    }//valid data

    /**
     * Rounds through the decimal text that Float.toString prints rather than the binary value. For
     * example, 2.675f becomes "2.675" and then 2.68 with HALF_UP.
     */
    public static BigDecimal round(float d, int decimalPlace) {

        BigDecimal bd = new BigDecimal(Float.toString(d));
        bd = bd.setScale(decimalPlace, BigDecimal.ROUND_HALF_UP);

        return bd;
    }

    /**
     * The double overload works the same way. Double.toString(2.675) gives "2.675", which rounds
     * half-up to 2.68; ValidateData uses this overload for the total.
     */
    public static BigDecimal round(double d, int decimalPlace) {

        BigDecimal bd = new BigDecimal(Double.toString(d));
        bd = bd.setScale(decimalPlace, BigDecimal.ROUND_HALF_UP);

        return bd;
    }


    /**
     * Saves the validated rows and builds the receipt. It reads PPC master values, updates each
     * grade's transaction row and, when bags were returned, the gunny record, all in one open
     * database session. It then closes the database, captures the bank fields and composes
     * dialogData. Finally it either starts the network check or prints directly. It depends on
     * token and paddyDetailsList from ValidateData.
     */
    protected void ConfirmPayment() {
        try {
            db.open();

            int ProcuredNewGunnies,ProcuredOldGunnies,ProcuredTotalGunnies;
            String DistrictID = db.getSingleValue("SELECT distinct DistrictID FROM PPC_MASTER");
            // This local PPCID comes from the PPCID column and hides the field read from UserID.
            // The receipt text shows this value.
            String PPCID = db.getSingleValue("SELECT distinct PPCID FROM PPC_MASTER");
            String PPCNAME = db.getSingleValue("SELECT distinct PPCNAME FROM PPC_MASTER");

            String dtName=db.getSingleValue("select distinct DISTRICT_DESCRIPTION from DISTRICT_MASTER where DISTRICT_ID='"+DistrictID+"'");




            // Returned counts are read again from the screen, with blank treated as zero, only to
            // decide whether the gunny record needs updating.
            String returnedNewBags = ((EditText) findViewById(R.id.ppro_returnedNewBags_Et)).getText().toString();
            if (returnedNewBags.equalsIgnoreCase(""))
                returnedNewBags = "0";

            String returnedOldBags = ((EditText) findViewById(R.id.ppro_returnedOldBags_Et)).getText().toString();
            if (returnedOldBags.equalsIgnoreCase(""))
                returnedOldBags = "0";

            String returnedTotalBags = Integer.toString(Integer.parseInt(returnedNewBags) + Integer.parseInt(returnedOldBags));


            // The transaction id is looked up by the token text shown on screen. Every update
            // below and the receipt are keyed by this TransID.
            TransID = db.getSingleValue("select TransID from PADDY_TRANSACTION_DETAILS where TokenNo=" + DatabaseUtils.sqlEscapeString(token));
            Log.d("token to update gunny details",token);
            ProcuredNewGunnies=0;
            ProcuredOldGunnies=0;
            ProcuredTotalGunnies=0;

            for (int i = 0; i < paddyDetailsList.size(); i++) {

                ContentValues paddyDetails = paddyDetailsList.get(i);
                // The counts are summed over all rows, and the total is refreshed on each pass.
                // After the loop the three values hold the new, old and combined bags actually
                // used.
                ProcuredNewGunnies=ProcuredNewGunnies+Integer.parseInt(paddyDetails.getAsString("NewBags"));
                ProcuredOldGunnies=ProcuredOldGunnies+Integer.parseInt(paddyDetails.getAsString("OldBags"));

                ProcuredTotalGunnies = ProcuredNewGunnies + ProcuredOldGunnies;

                // The update is filtered on both TransID and PaddyType, so each ContentValues
                // changes only its own grade's row.
                db.updateTableData("PADDY_TRANSACTION_DETAILS", paddyDetails, "TransID='" + TransID + "' and PaddyType='" + paddyDetails.getAsString("PaddyType") + "'");

            }//table data records




            // The gunny record is rewritten only when some bags were returned. For example, 50 new
            // given, 5 returned and rows summing to 45 sets NEW_GUNNIES to 45.
            if (Integer.parseInt(returnedTotalBags) > 0) {

                ContentValues cv = new ContentValues();

                cv.put("NEW_GUNNIES", ProcuredNewGunnies);
                cv.put("OLD_GUNNIES", ProcuredOldGunnies);
                cv.put("TOTAL_GUNNIES", ProcuredTotalGunnies);

                db.updateTableData("GUNNYS_MANAGEMENT", cv, "RECEIVED_GIVEN_ID='" + TransID + "'");
            }


            // The database is closed here, before the UI reads and the print path, which opens it
            // again on its own.
            db.close();

            bankName = ((TextView) findViewById(R.id.ppro_bankName_Tv)).getText().toString();
            bankBranchName = ((TextView) findViewById(R.id.ppro_BrnachName_Tv)).getText().toString();
            IFSCcode = ((TextView) findViewById(R.id.ppro_IFSCcode_Tv)).getText().toString();
            accNo = ((TextView) findViewById(R.id.ppro_Accno_Tv)).getText().toString();



            // substring(0,10) keeps only the dd/MM/yyyy part of this timestamp for the receipt.
            Calendar c = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
            String createdDate = sdf.format(c.getTime());

            // The Telugu receipt text built here mirrors what runPrintSequence prints. It is kept
            // in dialogData and shown in a dialog once printing reports success.
            StringBuilder textData = new StringBuilder();


            textData.append("వరి సేకరణ రసీదు\n");
            textData.append("----------------------\n");
            textData.append(" తేది                             : " +createdDate.substring(0,10) + "\n");
            textData.append(" అభ్యర్ధన సంఖ్య        : " + TransID + "\n");
            textData.append(" పిపిసిసెంటర్  నంబరు  : " + PPCID + "\n");
            textData.append(" పిపిసిసెంటర్ పేరు   : " + PPCNAME + "\n");
            textData.append("\nరైతు వివరాలు \n");
            textData.append("----------------------\n");
            textData.append(" నమోదు సంఖ్య   : " + regId + "\n");
            textData.append(" రైతు పేరు            : " + Fname + "\n");
            textData.append(" తండ్రి పేరు         : "+fatherName+"\n");
            textData.append(" ఫోన్ నంబరు        : " + mobile + "\n");
            textData.append(" గ్రామము               : " + village + "\n");
            textData.append("\nబ్యాంకు  వివరాలు  \n");
            textData.append("----------------------\n");
            textData.append(" ఖాతా నంబరు     : " + accNo + "\n");
            textData.append(" బ్యాంక్ పేరు        : " + bankName + "\n");
            textData.append(" బ్రాంచ్ పేరు       : " + bankBranchName + "\n");
            textData.append(" ఐఎఫ్ఎస్సి కోడ్   : " + IFSCcode + "\n");
            textData.append("\nవరి వివరాలు   \n");
            textData.append("----------------------\n");


            for (int i = 0; i < paddyDetailsList.size(); i++) {

                ContentValues paddyDetails = paddyDetailsList.get(i);

                // Type code "1" takes the Grade A MSP from mspAmntMap, and any other code takes
                // the Common MSP, matching the mapping in ValidateData.
                if(paddyDetails.getAsString("PaddyType").equalsIgnoreCase("1")){
                    textData.append("\nవరి రకం : Grade A\n");
                    textData.append("\nMSP నగదు  : " + mspAmntMap.get("Grade A") + "\n");
                } else {
                    textData.append("\n వరి రకం : Common");
                    textData.append("\n MSP నగదు  : " + mspAmntMap.get("Common") + "\n");
                }



                textData.append(" కొత్త సంచులు    : " + paddyDetails.getAsString("NewBags") + "\n");
                textData.append(" పాత సంచులు   : " + paddyDetails.getAsString("OldBags") + "\n");
                textData.append(" మొత్తం సంచులు : " + paddyDetails.getAsString("TotalBags") + "\n");
                textData.append("పరిమాణం (క్వింటాల్లలో): "+paddyDetails.getAsString("Quantity")+"\n");


            }

            textData.append("----------------------\n");
            textData.append(" మొత్తం నగదు  : " + totalAmount + "\n");
            textData.append("----------------------\n");

            textData.append("PPC Signature \n\n\n");
            textData.append("Farmer Signature \n\n\n");


            // dialogData must be set before PrintData runs, because its success handler calls
            // toString on it.
            dialogData = textData.toString();


            // The rows are already updated locally at this point. With a network, Loaddata runs
            // the INSERT_PaddyProcured flow, and its handler prints on result 55. Without a
            // network, printing starts at once.
            if (CheckConnection.isNetworkAvailable(PaddyProcurement.this)) {
                Loaddata("INSERT_PaddyProcured");
            } else {
                checkDeviceStatus();
                IsSubmited = false;
            }

        } catch (Exception e) {
            CommonFunctions.writeLog("PaddyProcurement", "ConfirmPayment", e.getMessage());
            e.printStackTrace();

        }//Exception

    }

    /**
     * Shows a non-cancellable progress dialog and installs mHandler. It then lets CheckConnection
     * run methodName and post a result code back. The handler overrides dispatchMessage, first
     * dismissing the progress dialog, then reacting to the code.
     */
    @SuppressLint("HandlerLeak")
    private void Loaddata(final String methodName) {
        progressDialog = new ProgressDialog(this);
        mHandler = new Handler(){
            public void dispatchMessage(Message msg) {
                super.dispatchMessage(msg);
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                // Code 12 clears the paddy rows, hides the panel and empties the search box
                // without printing.
                if(msg.what==12){

                    deleteAllRowsFromTable();
                    findViewById(R.id.ppro_main_Ll).setVisibility(View.GONE);
                    ((EditText)findViewById(R.id.ppro_searchData_Et)).requestFocus();
                    ((EditText)findViewById(R.id.ppro_searchData_Et)).setText("");
                    IsSubmited = false;
                    System.out.println("inside Handler message.what=12 :::success::");

                }
                else if(msg.what==55){
                    checkDeviceStatus();
                    deleteAllRowsFromTable();
                    findViewById(R.id.ppro_main_Ll).setVisibility(View.GONE);
                    ((EditText)findViewById(R.id.ppro_searchData_Et)).requestFocus();
                    ((EditText)findViewById(R.id.ppro_searchData_Et)).setText("");
                    IsSubmited = false;
                    System.out.println("inside Handler message.what=12 :::success::");
                    System.out.println("inside Handler message.what=55 :::Successfully uploaded::");

                }
                else if(msg.what==500){
                    AlertDialog.Builder adb=new AlertDialog.Builder(PaddyProcurement.this);
                    adb.setTitle("Information!!");
                    adb.setMessage("New Version Available,do you wnat to continue?");
                    adb.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            startActivity(new Intent(PaddyProcurement.this, AppUpdatePage.class));
                            finish();

                        }
                    });
                    adb.setCancelable(false);
                    adb.show();
                }//new Version end
                else if(msg.what==25){
                    Dialogs.AlertDialogs(PaddyProcurement.this, "Information!!", WebserviceCall.Error);
                    System.out.println("inside Handler message.what=12 :::success::");
                }
                else if(msg.what==13){
                    Dialogs.AlertDialogs(PaddyProcurement.this, "Information!!", WebserviceCall.Error);
                    System.out.println("inside Handler message.what=12 :::success::");
                }
                else if(msg.what==1){
                    System.out.println("********No New Data************");
                    Dialogs.AlertDialogs(PaddyProcurement.this, "Information!!", "No New Data");
                }
                else if(msg.what==100){
                    System.out.println("********Error Occered************");
                    Dialogs.AlertDialogs(PaddyProcurement.this, "Information!!", WebserviceCall.Error);

                }
                else if(msg.what==11||msg.what==98||msg.what==21){
                    System.out.println("********Soap Fault or xml problem**********");

                }
                else if(msg.what==10){
                    Toast.makeText(PaddyProcurement.this, "NO NETWORK CONNECTION", Toast.LENGTH_LONG).show();
                    System.out.println("********No Network Connection************");

                }
            };

        };
        // The handler is built before CheckConnection so that it is ready to receive the result as
        // soon as the check posts one.
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please Wait.......");
        progressDialog.show();
        conn_obj = new CheckConnection(this, mHandler, methodName);
        conn_obj.checkNetworkAvailability(methodName);
    }


    /**
     * Goes to PrinterConfig when HomePage.address is the empty string, and prints otherwise. A
     * null address does not equal "" and so also leads to PrintData.
     */
    private void checkDeviceStatus() {
        try {

            if ("".equals(HomePage.address)) {
                Intent intent = new Intent(this, PrinterConfig.class);
                intent.putExtra("ipaddress", HomePage.openDeviceName);
                startActivityForResult(intent, 0);
            } else {
                PrintData();
            }
        } catch (Exception e) {
            CommonFunctions.writeLog("PaddyProcurement", "checkDeviceStatus", e.getMessage());
            e.printStackTrace();
        }
    }


    /**
     * Runs the blocking printer work off the UI thread. It then posts the result code to
     * mUIHandler, whose handler runs on the UI thread and updates the views.
     */
    private class PrintThread extends Thread{

        @Override
        public void run() {
            Message msg=new Message();
            try {
                int  print = runPrintSequence();
                // The code is 12 once both copies have been attempted, or 1 if the setup before
                // the copies failed.
                msg.what=print;
                System.out.println(print);
                if (mUIHandler != null) {

                    Log.d("cricbuzz", "JSON SENT");
                    mUIHandler.sendMessage(msg);
                    Log.d("cricbuzz", "JSON AFTER SENT");
                }
            } catch (Exception e) {
                e.printStackTrace();
                msg.what=98;

            }

        }

    }

    /**
     * Shows a non-cancellable printing dialog, installs mUIHandler and starts PrintThread. Every
     * result dismisses the dialog. Only code 12 clears the screen and shows the saved receipt
     * text.
     */
    public void PrintData(){
        progressDialog = new ProgressDialog(this);
        mUIHandler = new Handler(){
            public void dispatchMessage(Message msg) {
                super.dispatchMessage(msg);
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                if(msg.what==12){

                    deleteAllRowsFromTable();
                    findViewById(R.id.ppro_main_Ll).setVisibility(View.GONE);
                    ((EditText)findViewById(R.id.ppro_searchData_Et)).requestFocus();
                    ((EditText)findViewById(R.id.ppro_searchData_Et)).setText("");
                    // The receipt is shown on screen as well as printed, using the text
                    // ConfirmPayment prepared.
                    CommonFunctions.AlertDialogs(PaddyProcurement.this, "Paddy Procurement Receipt!!", dialogData.toString());

                }
            };

        };

        progressDialog.setCancelable(false);

        progressDialog.setMessage("Printing, Please Wait.......");
        progressDialog.show();
        new PrintThread().start();

    }

    /**
     * Reads PPC and district details, loads the logo and prints two receipt copies over Bluetooth.
     * Each copy has its own try block, so a failed first copy still lets the second be attempted.
     * The method still returns 12 in that case; only a failure outside the loop returns 1.
     */
    public int runPrintSequence(){
        int Success = 1, i, j;
        try {


            // These reads use the same DBConnection as the UI thread, from the worker thread.
            db.open();
            String PPCID = db.getSingleValue("SELECT distinct PPCID FROM PPC_MASTER");
            String PPCNAME = db.getSingleValue("SELECT distinct PPCNAME FROM PPC_MASTER");
            String DistrictID = db.getSingleValue("select DistrictID FROM PPC_MASTER");

            String dtName = db.getSingleValue("select distinct DISTRICT_DESCRIPTION from DISTRICT_MASTER where DISTRICT_ID='" + DistrictID + "'");
            db.close();
            Bluetooth_Printer_2inch_ThermalAPI api = new Bluetooth_Printer_2inch_ThermalAPI();


            Bitmap bmp = null;
            try
            {
                // If the logo asset cannot be read, bmp stays null and is still passed to
                // logoPrinting.
                InputStream is = getAssets().open("telanganalogo.bmp");
                bmp = BitmapFactory.decodeStream(is);
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }



            String printdata = null;
            // one copy for the PPC, one for the farmer
            for (j = 0; j < 2; j++) {

                try {

                    Calendar c = Calendar.getInstance();
                    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
                    String createdDate = sdf.format(c.getTime());
                    String address = HomePage.address;

                    // The connection is opened again for each copy using the shared
                    // HomePage.address.
                    conn.openBT(address);
                    if(j==0)
                        printdata = "                       PPC Copy";
                    else
                        printdata = "                    Farmer Copy";



                    // The numeric argument is the font size: 30 for the title, 25 for section
                    // headings and the total, and 22 for detail lines.
                    conn.multiLinguallinePrint(address, "    "+printdata, 25, Typeface.SANS_SERIF);
                    conn.logoPrinting(address, bmp);

                    conn.multiLinguallinePrint(address, "    " + dtName, 25, Typeface.SANS_SERIF);

                    conn.multiLinguallinePrint(address, "  (వరి సేకరణ రసీదు)", 30, Typeface.DEFAULT_BOLD);



                    conn.multiLinguallinePrint(address, "----------------------", 22, Typeface.SANS_SERIF);

                    // Only the date part of the timestamp is printed, the same as on the on-screen
                    // receipt.
                    conn.multiLinguallinePrint(address, "తేది              : " + createdDate.substring(0,10), 22, Typeface.SANS_SERIF);
                    conn.multiLinguallinePrint(address, "అభ్యర్ధన సంఖ్య : " + TransID, 22, Typeface.SANS_SERIF);
                    conn.multiLinguallinePrint(address, "పిపిసిసెంటర్  నంబరు : " + PPCID, 22, Typeface.SANS_SERIF);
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
                    conn.multiLinguallinePrint(address, "బ్యాంక్ పేరు     : " + bankName, 22, Typeface.SANS_SERIF);
                    conn.multiLinguallinePrint(address, "బ్రాంచ్ పేరు      : " + bankBranchName, 22, Typeface.SANS_SERIF);
                    conn.multiLinguallinePrint(address, "ఐఎఫ్ఎస్సి కోడ్  : " + IFSCcode, 22, Typeface.SANS_SERIF);
                    conn.multiLinguallinePrint(address, "వరి వివరాలు   ", 25, Typeface.DEFAULT_BOLD);
                    conn.multiLinguallinePrint(address, "----------------------", 22, Typeface.SANS_SERIF);


                    // One block is printed per entry in paddyDetailsList. The grade code decides
                    // which MSP from mspAmntMap is shown.
                    for (i = 0; i < paddyDetailsList.size(); i++) {
                        ContentValues paddyDetails = paddyDetailsList.get(i);

                        if (paddyDetails.getAsString("PaddyType").equalsIgnoreCase("1")) {
                            conn.multiLinguallinePrint(address, "వరి రకం : Grade A", 22, Typeface.DEFAULT_BOLD);
                            conn.multiLinguallinePrint(address, "MSP నగదు  : " + mspAmntMap.get("Grade A"), 22, Typeface.DEFAULT_BOLD);
                        } else {
                            conn.multiLinguallinePrint(address, "వరి రకం : Common", 22, Typeface.DEFAULT_BOLD);
                            conn.multiLinguallinePrint(address, "MSP నగదు  : " + mspAmntMap.get("Common"), 22, Typeface.DEFAULT_BOLD);
                        }


                        conn.multiLinguallinePrint(address, "కొత్త సంచులు    : " + paddyDetails.getAsString("NewBags"), 22, Typeface.SANS_SERIF);
                        conn.multiLinguallinePrint(address, "పాత సంచులు   : " + paddyDetails.getAsString("OldBags"), 22, Typeface.SANS_SERIF);
                        conn.multiLinguallinePrint(address, "మొత్తం సంచులు : " + paddyDetails.getAsString("TotalBags"), 22, Typeface.SANS_SERIF);
                        conn.multiLinguallinePrint(address, "పరిమాణం (క్వింటాల్లలో): " + paddyDetails.getAsString("Quantity"), 22, Typeface.SANS_SERIF);
                    }

                    conn.multiLinguallinePrint(address, "----------------------", 22, Typeface.SANS_SERIF);
                    conn.multiLinguallinePrint(address, "మొత్తం నగదు  : " + totalAmount, 25, Typeface.DEFAULT_BOLD);
                    conn.multiLinguallinePrint(address, "----------------------", 22, Typeface.SANS_SERIF);
                    conn.multiLinguallinePrint(address, "పిపిసి సంతకం \n\n", 22, Typeface.DEFAULT_BOLD);
                    conn.multiLinguallinePrint(address, "రైతు సంతకం \n\n\n", 22, Typeface.DEFAULT_BOLD);
                    Bluetooth_Printer_2inch_ThermalAPI api1 = new Bluetooth_Printer_2inch_ThermalAPI();
                    // A reset command is sent after each copy, before the next copy opens the
                    // connection again.
                    conn.printData(api1.Reset());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            Success = 12;

        } catch (Exception e) {
            Success=1;
            CommonFunctions.writeLog("PaddyProcurement", "runPrintSequence", e.getMessage());
            e.printStackTrace();
        }
        return Success;

    }

    /**
     * Looks up a token and fills the screen if procurement can start. The token is rejected when
     * any FAQ row is still N or any gunny row is still N. An already procured and synced token is
     * reported as complete. An already procured but unsynced token can be reopened through
     * updateData. Otherwise the farmer details, test values, MSP map and one editable row per
     * paddy type are loaded.
     */
    @SuppressLint("InflateParams") private void searchDetails() {
        try {

            String PPCID, IsSync = "";
            db.open();
            PPCID = db.getSingleValue("SELECT distinct PPCID FROM PPC_MASTER");
            db.close();

            findViewById(R.id.ppro_main_Ll).setVisibility(View.GONE);
            String search = ((EditText) findViewById(R.id.ppro_searchData_Et)).getText().toString();
            // A blank entry or a bare "0" is refused before any lookup.
            if (search.equalsIgnoreCase("") || search.equalsIgnoreCase("0")) {
                AlertDialogs("Information!!", "Please Enter Token Number");
                ((EditText) findViewById(R.id.ppro_searchData_Et)).requestFocus();
            } else {
                // The key is PPCID, then the fixed "162-", then whatever getTokentId returns for
                // the typed text. For example, PPCID 45 with a result of 0009 gives 45162-0009.
                String sub = PPCID + "162-";
                String finalstr = CommonFunctions.getTokentId(search);

                tokenId = sub + finalstr;
                db.open();
                // Each gate reads the distinct status values over all rows of the token. One N row
                // is enough to block. An unknown token returns empty lists, passes these gates and
                // ends at "Data Not Found".
                List<String> FAQ_StatusList =db.getSingleColumnData("select distinct FAQ_Status from PADDY_TRANSACTION_DETAILS where TokenNo=" + DatabaseUtils.sqlEscapeString(tokenId));
                db.close();

                if (FAQ_StatusList.contains("N")) {
                    AlertDialogs("Information!!", "FAQ  not completed for this Token");
                    ((EditText) findViewById(R.id.ppro_searchData_Et)).requestFocus();

                } else {


                    db.open();
                    List<String> GunnysGiven_StatusList =db.getSingleColumnData("select distinct GunnysGiven_Status from PADDY_TRANSACTION_DETAILS where TokenNo=" + DatabaseUtils.sqlEscapeString(tokenId));
                    db.close();

                    if (GunnysGiven_StatusList.contains("N")) {
                        AlertDialogs("Information!!", "Please Take Gunny's First");
                        ((EditText) findViewById(R.id.ppro_searchData_Et)).requestFocus();
                    } else {

                        db.open();
                        // Procured status becomes Y if any of the token's rows is Y, even if
                        // others are not.
                        List<String> procurementStausList=db.getSingleColumnData("select distinct PaddyProcured_Status from PADDY_TRANSACTION_DETAILS where TokenNo="+DatabaseUtils.sqlEscapeString(tokenId));
                        db.close();


                        if(procurementStausList.contains("Y"))
                        {
                            procurementStaus ="Y";
                        }
                        else
                        {
                            procurementStaus ="N";
                        }


                        if (procurementStaus.equalsIgnoreCase("Y")) {

                            db.open();
                            IsSync =db.getSingleValue("select IsSync from PADDY_TRANSACTION_DETAILS where TokenNo=" + DatabaseUtils.sqlEscapeString(tokenId));
                            db.close();

                            // IsSync Y means the record has already been synced, so no further
                            // change is offered. Any other value asks whether to reopen it for
                            // update.
                            if (IsSync.equalsIgnoreCase("Y")) {
                                AlertDialogs("Information!!", "Paddy Procurement Completed for this Token");
                                ((EditText) findViewById(R.id.ppro_searchData_Et)).requestFocus();
                            } else {
                                AlertDialog.Builder adb = new AlertDialog.Builder(this);
                                adb.setTitle("Information!!");
                                adb.setMessage("Paddy Procurement Completed for this Token \n\n  Are you sure! do you want to continue?");

                                adb.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        updateData();
                                    }
                                });

                                adb.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        ((EditText) findViewById(R.id.ppro_searchData_Et)).requestFocus();
                                    }
                                });
                                adb.setCancelable(false);
                                adb.show();

                            }
                        } else {

                            db.open();
                            // The farmer and paddy query text comes from SP for this token. No
                            // rows means the token is unknown.
                            Cursor cursor = db.getTableDataCursor(SP.getFarmerAndPaddyDetails_Sp(tokenId));
                            if (cursor.getCount() > 0) {
                                intializeViews();

                                if (cursor.moveToFirst()) {
                                    ((TextView) findViewById(R.id.ppro_tokenNo_Tv)).setText(cursor.getString(cursor.getColumnIndex("TokenNo")));
                                    ((TextView) findViewById(R.id.ppro_regId_Tv)).setText(cursor.getString(cursor.getColumnIndex("RegistrationNo")));
                                    ((TextView) findViewById(R.id.ppro_farmerName_Tv)).setText(cursor.getString(cursor.getColumnIndex("FarmerName")));
                                    ((TextView) findViewById(R.id.ppro_age_Tv)).setText(cursor.getString(cursor.getColumnIndex("Age")));
                                    ((TextView) findViewById(R.id.ppro_aadhaarNo_Tv)).setText(cursor.getString(cursor.getColumnIndex("AadhaarNo")));
                                    ((TextView) findViewById(R.id.ppro_fatherName_Tv)).setText(cursor.getString(cursor.getColumnIndex("FarmerFatherName")));
                                    ((TextView) findViewById(R.id.ppro_district_Tv)).setText(cursor.getString(cursor.getColumnIndex("DISTRICT_DESCRIPTION")));
                                    ((TextView) findViewById(R.id.ppro_mandal_Tv)).setText(cursor.getString(cursor.getColumnIndex("MANDAL_DESCRIPTION")));
                                    ((TextView) findViewById(R.id.ppro_village_Tv)).setText(cursor.getString(cursor.getColumnIndex("VILLAGE_NAME")));
                                    ((TextView) findViewById(R.id.ppro_mobile_Tv)).setText(cursor.getString(cursor.getColumnIndex("FMobile")));
                                    ((TextView) findViewById(R.id.ppro_bankName_Tv)).setText(cursor.getString(cursor.getColumnIndex("BankName")));
                                    ((TextView) findViewById(R.id.ppro_BrnachName_Tv)).setText(cursor.getString(cursor.getColumnIndex("BranchName")));
                                    ((TextView) findViewById(R.id.ppro_IFSCcode_Tv)).setText(cursor.getString(cursor.getColumnIndex("IFSCCode")));
                                    ((TextView) findViewById(R.id.ppro_Accno_Tv)).setText(cursor.getString(cursor.getColumnIndex("BankAccountNo")));
                                    ((TextView) findViewById(R.id.ppro_totalBagsGiventoFarmer_tv)).setText(cursor.getString(cursor.getColumnIndex("TotalBags")));
                                    ((TextView) findViewById(R.id.ppro_totalNewBagsGiven_Tv)).setText(cursor.getString(cursor.getColumnIndex("NewBags")));
                                    ((TextView) findViewById(R.id.ppro_totalOldBagsGiven_Tv)).setText(cursor.getString(cursor.getColumnIndex("OldBags")));
                                    // Gender code "1" shows Male, and any other value shows
                                    // Female.
                                    String gender = cursor.getString(cursor.getColumnIndex("Gender"));
                                    if (gender.equalsIgnoreCase("1"))
                                        ((TextView) findViewById(R.id.ppro_gender_Tv)).setText(R.string.Male);
                                    else
                                        ((TextView) findViewById(R.id.ppro_gender_Tv)).setText(R.string.Female);

                                }//cursor.moveToFirst()

                                cursor.close();
                                db.close();

                                // Both grade columns are hidden first, so a grade missing from
                                // this token does not keep the previous token's test values on
                                // screen.
                                showFaqGradeAColoumn(false);
                                showFaqCommonTypeColoumn(false);

                                PaddyTypeList = new ArrayList<String>();
                                db.open();
                                // PaddyTestType starts at "1" and is overwritten by each FAQ row.
                                // getPaddyTestDetails therefore receives the last row's test type,
                                // or "1" if there are no rows.
                                String PaddyTestType = "1";
                                // Only rows whose FAQ is complete are shown or counted.
                                Cursor tokenData = db.getTableDataCursor("select PaddyTestType,PaddyType,InOrganicForeignMatter,OrganicForeignMatter,ImmaturedGrains,DamagedGrains,LowGradeGrain,Moisture  from PADDY_TRANSACTION_DETAILS where TokenNo=" + DatabaseUtils.sqlEscapeString(tokenId) + " and FAQ_Status='Y'");
                                if (tokenData.getCount() > 0) {
                                    if (tokenData.moveToFirst()) {
                                        do {

                                            PaddyTestType = tokenData.getString(tokenData.getColumnIndex("PaddyTestType"));
                                            String paddyType = tokenData.getString(tokenData.getColumnIndex("PaddyType"));

                                            if (paddyType.equalsIgnoreCase("1")) {

                                                showFaqGradeAColoumn(true);

                                                ((TextView) findViewById(R.id.ppro_InOrganicMatter_GardeA_Et)).setText(tokenData.getString(tokenData.getColumnIndex("InOrganicForeignMatter")));
                                                ((TextView) findViewById(R.id.ppro_OrganicMatter_GardeA_Et)).setText(tokenData.getString(tokenData.getColumnIndex("OrganicForeignMatter")));
                                                ((TextView) findViewById(R.id.ppro_ImmatturedGrains_GardeA_Et)).setText(tokenData.getString(tokenData.getColumnIndex("ImmaturedGrains")));
                                                ((TextView) findViewById(R.id.ppro_DamegedGrains_GardeA_Et)).setText(tokenData.getString(tokenData.getColumnIndex("DamagedGrains")));
                                                ((TextView) findViewById(R.id.ppro_LowerClassGrains_GardeA_Et)).setText(tokenData.getString(tokenData.getColumnIndex("LowGradeGrain")));
                                                ((TextView) findViewById(R.id.ppro_Moisture_GardeA_Et)).setText(tokenData.getString(tokenData.getColumnIndex("Moisture")));

                                            } else if (paddyType.equalsIgnoreCase("2")) {

                                                showFaqCommonTypeColoumn(true);

                                                ((TextView) findViewById(R.id.ppro_InOrganicMatter_Common_Et)).setText(tokenData.getString(tokenData.getColumnIndex("InOrganicForeignMatter")));
                                                ((TextView) findViewById(R.id.ppro_OrganicMatter_Common_Et)).setText(tokenData.getString(tokenData.getColumnIndex("OrganicForeignMatter")));
                                                ((TextView) findViewById(R.id.ppro_ImmatturedGrains_Common_Et)).setText(tokenData.getString(tokenData.getColumnIndex("ImmaturedGrains")));
                                                ((TextView) findViewById(R.id.ppro_DamegedGrains_Common_Et)).setText(tokenData.getString(tokenData.getColumnIndex("DamagedGrains")));
                                                ((TextView) findViewById(R.id.ppro_LowerClassGrains_Common_Et)).setText(tokenData.getString(tokenData.getColumnIndex("LowGradeGrain")));
                                                ((TextView) findViewById(R.id.ppro_Moisture_Common_Et)).setText(tokenData.getString(tokenData.getColumnIndex("Moisture")));


                                            }

                                            PaddyTypeList.add(paddyType);
                                        } while (tokenData.moveToNext());
                                    }

                                }//tokenData list

                                tokenData.close();
                                db.close();

                                db.open();
                                // The MSP lookup uses this DISTINCT query's test type, while the
                                // limit display uses the value left by the loop above. With a
                                // single test type per token the two agree.
                                String testType = db.getSingleValue("Select distinct PaddyTestType from PADDY_TRANSACTION_DETAILS where TokenNo="+DatabaseUtils.sqlEscapeString(tokenId));
                                db.close();


                                mspAmntMap = new HashMap<String, String>();
                                db.open();
                                // Each master row adds its grade and MSP. A grade listed twice
                                // keeps the MSP of the later row.
                                Cursor paddyMSP = db.getTableDataCursor("select distinct GradeName,MSPAmount from PADDY_TEST_VALUES_MASTER where TestID='"+testType+"'");
                                if (paddyMSP.getCount() > 0) {
                                    if (paddyMSP.moveToFirst()) {
                                        do {

                                            mspAmntMap.put(paddyMSP.getString(paddyMSP.getColumnIndex("GradeName")),paddyMSP.getString(paddyMSP.getColumnIndex("MSPAmount")));

                                        } while (paddyMSP.moveToNext());
                                    }

                                }
                                paddyMSP.close();
                                db.close();


                                getPaddyTestDetails(PaddyTestType);


                                //DISPLAYING PADDY DETAILS TABLE
                                TableLayout paddyDetailsTable = (TableLayout) findViewById(R.id.ppro_paddyDetailstable_Tl);
                                // The table and its row list are reset together, so rows from an
                                // earlier search neither stay visible nor feed into validation.
                                paddyDetailsTable.removeAllViews();

                                PaddyTaleRowList = new ArrayList<View>();

                                db.open();
                                // Rows are distinct on type and bag counts, so one type stored
                                // with two different count sets produces two table rows.
                                Cursor paddyDetailsData = db.getTableDataCursor("select distinct PaddyType,NewBags,OldBags,Quantity from PADDY_TRANSACTION_DETAILS where TokenNo=" + DatabaseUtils.sqlEscapeString(tokenId) + " and FAQ_Status='Y'");
                                if (paddyDetailsData.getCount() > 0) {
                                    if (paddyDetailsData.moveToFirst()) {
                                        do {
                                            LayoutInflater mInflater = LayoutInflater.from(this);

                                            String paddyType;
                                            // The row is inflated without a parent. Margins come
                                            // from the TableLayout params set on its inner row,
                                            // which leaves a 5-pixel gap below each row.
                                            TableRow paddyRow = (TableRow) mInflater.inflate(R.layout.ppro_paddydetails_tablerow, null);
                                            TableRow mainLL = (TableRow) paddyRow.findViewById(R.id.ppro_PaddyMain_ll);
                                            TableLayout.LayoutParams layoutParams = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);
                                            layoutParams.bottomMargin = 5;
                                            mainLL.setLayoutParams(layoutParams);

                                            paddyType = paddyDetailsData.getString(paddyDetailsData.getColumnIndex("PaddyType"));
                                            // Type "2" is labelled Common and every other type
                                            // Grade A. The label and its MSP are what ValidateData
                                            // reads back.
                                            if (paddyType.equalsIgnoreCase("2")) {
                                                ((TextView) paddyRow.findViewById(R.id.ppro_paddyGrade_tv)).setText("Common");
                                                ((TextView) paddyRow.findViewById(R.id.ppro_mspamount_tv)).setText(mspAmntMap.get("Common"));
                                            } else {
                                                ((TextView) paddyRow.findViewById(R.id.ppro_paddyGrade_tv)).setText("Grade A");
                                                ((TextView) paddyRow.findViewById(R.id.ppro_mspamount_tv)).setText(mspAmntMap.get("Grade A"));
                                            }

                                            // This branch only runs when procurementStaus is N, so
                                            // the bag fields start empty for the operator to fill.
                                            if (procurementStaus.equalsIgnoreCase("Y")) {

                                                ((TextView) paddyRow.findViewById(R.id.ppro_gunnynewbags_Et)).setText(paddyDetailsData.getString(paddyDetailsData.getColumnIndex("NewBags")));
                                                ((TextView) paddyRow.findViewById(R.id.ppro_gunnyoldbags_Et)).setText(paddyDetailsData.getString(paddyDetailsData.getColumnIndex("OldBags")));


                                                ((TextView) paddyRow.findViewById(R.id.ppro_gunnybagsqty_Et)).setText(paddyDetailsData.getString(paddyDetailsData.getColumnIndex("Quantity")));

                                            }


                                            paddyDetailsTable.addView(paddyRow);
                                            // The list keeps the same order as the table, and
                                            // ValidateData walks it in that order.
                                            PaddyTaleRowList.add(paddyRow);

                                        } while (paddyDetailsData.moveToNext());
                                    }
                                }

                                paddyDetailsData.close();
                                db.close();


                                ((Button) findViewById(R.id.ppro_generateamount_Bt)).setText("Submit");

                                ((EditText) findViewById(R.id.ppro_returnedNewBags_Et)).setText("");
                                ((EditText) findViewById(R.id.ppro_returnedOldBags_Et)).setText("");


                            } else {
                                cursor.close();
                                db.close();
                                AlertDialogs("Information!!", "Data Not Found, Please check your entered data ");
                                ((EditText) findViewById(R.id.ppro_searchData_Et)).requestFocus();

                            }
                        }

                    }

                }

            }
        } catch (Exception e) {
            CommonFunctions.writeLog("PaddyProcurement", "searchDetails", e.getMessage());
            e.printStackTrace();
        }

    }



    /**
     * Reads the limit values for one test ID from the first matching PADDY_TEST_VALUES_MASTER row
     * and shows them in the six max columns. The map keys repeat the master column names as
     * written. A database error returns early, leaving the previous limits on screen.
     */
    private void getPaddyTestDetails(String testID) {

        try {

            HashMap<String, String> paddyTestActualValues = new HashMap<String, String>();


            try {
                db.open();
                Cursor data = db.getTableDataCursor("Select InOrganicForeignMaster,OrganicForeignMaster,ImmaturedGrains,DammagedGrains,LowGradeGrains,Moisture from PADDY_TEST_VALUES_MASTER where TestID='" + testID + "'");
                if (data.getCount() > 0) {
                    // Only the first matching row is used, even if the test ID matches more than
                    // one.
                    if (data.moveToFirst()) {
                        paddyTestActualValues.put("InOrganicForeignMaster", data.getString(data.getColumnIndex("InOrganicForeignMaster")));
                        paddyTestActualValues.put("OrganicForeignMaster", data.getString(data.getColumnIndex("OrganicForeignMaster")));
                        paddyTestActualValues.put("ImmaturedGrains", data.getString(data.getColumnIndex("ImmaturedGrains")));
                        paddyTestActualValues.put("DammagedGrains", data.getString(data.getColumnIndex("DammagedGrains")));
                        paddyTestActualValues.put("LowGradeGrains", data.getString(data.getColumnIndex("LowGradeGrains")));
                        paddyTestActualValues.put("Moisture", data.getString(data.getColumnIndex("Moisture")));
                    }
                }

                data.close();
                db.close();
            } catch (Exception e) {
                CommonFunctions.writeLog("PaddyProcurement", "getPaddyTestDetails", e.getMessage());
                e.printStackTrace();
                return;
            }


            ((TextView) findViewById(R.id.InorganicForeignMatter_MaxTV)).setText(paddyTestActualValues.get("InOrganicForeignMaster"));
            ((TextView) findViewById(R.id.OrganicForeignMatter_MaxTV)).setText(paddyTestActualValues.get("OrganicForeignMaster"));
            ((TextView) findViewById(R.id.ImmatureShrunkenandShrivelledGrains_MaxTV)).setText(paddyTestActualValues.get("ImmaturedGrains"));
            ((TextView) findViewById(R.id.DamagedDiscolouredSproutedandWeevilledGrains_MaxTV)).setText(paddyTestActualValues.get("DammagedGrains"));
            ((TextView) findViewById(R.id.faq_LowerClassGrains7_TV)).setText(paddyTestActualValues.get("LowGradeGrains"));
            ((TextView) findViewById(R.id.MoistureContent_MaxTV)).setText(paddyTestActualValues.get("Moisture"));




        } catch (Exception e) {
            CommonFunctions.writeLog("PaddyProcurement", "getPaddyTestDetails", e.getMessage());
            e.printStackTrace();
        }
    }


    /**
     * Reopens an already procured token. It runs the same steps as the search load path, but with
     * the after-procure query from SP. Because procurementStaus is Y here, each row is prefilled
     * with its stored bag counts and quantity. The button then reads Update, and pressing it runs
     * the same ValidateData and ConfirmPayment path, which rewrites the rows.
     */
    protected void updateData(){
        try {
            db.open();
            Cursor cursor = db.getTableDataCursor(SP.getFarmerAndPaddyDetailsAfterProcure_Sp(tokenId));
            if (cursor.getCount() > 0) {
                intializeViews();

                if (cursor.moveToFirst()) {
                    ((TextView) findViewById(R.id.ppro_tokenNo_Tv)).setText(cursor.getString(cursor.getColumnIndex("TokenNo")));
                    ((TextView) findViewById(R.id.ppro_regId_Tv)).setText(cursor.getString(cursor.getColumnIndex("RegistrationNo")));
                    ((TextView) findViewById(R.id.ppro_farmerName_Tv)).setText(cursor.getString(cursor.getColumnIndex("FarmerName")));
                    ((TextView) findViewById(R.id.ppro_age_Tv)).setText(cursor.getString(cursor.getColumnIndex("Age")));
                    ((TextView) findViewById(R.id.ppro_aadhaarNo_Tv)).setText(cursor.getString(cursor.getColumnIndex("AadhaarNo")));
                    ((TextView) findViewById(R.id.ppro_fatherName_Tv)).setText(cursor.getString(cursor.getColumnIndex("FarmerFatherName")));
                    ((TextView) findViewById(R.id.ppro_district_Tv)).setText(cursor.getString(cursor.getColumnIndex("DISTRICT_DESCRIPTION")));
                    ((TextView) findViewById(R.id.ppro_mandal_Tv)).setText(cursor.getString(cursor.getColumnIndex("MANDAL_DESCRIPTION")));
                    ((TextView) findViewById(R.id.ppro_village_Tv)).setText(cursor.getString(cursor.getColumnIndex("VILLAGE_NAME")));
                    ((TextView) findViewById(R.id.ppro_mobile_Tv)).setText(cursor.getString(cursor.getColumnIndex("FMobile")));
                    ((TextView) findViewById(R.id.ppro_bankName_Tv)).setText(cursor.getString(cursor.getColumnIndex("BankName")));
                    ((TextView) findViewById(R.id.ppro_BrnachName_Tv)).setText(cursor.getString(cursor.getColumnIndex("BranchName")));
                    ((TextView) findViewById(R.id.ppro_IFSCcode_Tv)).setText(cursor.getString(cursor.getColumnIndex("IFSCCode")));
                    ((TextView) findViewById(R.id.ppro_Accno_Tv)).setText(cursor.getString(cursor.getColumnIndex("BankAccountNo")));
                    ((TextView) findViewById(R.id.ppro_totalBagsGiventoFarmer_tv)).setText(cursor.getString(cursor.getColumnIndex("TotalBags")));
                    ((TextView) findViewById(R.id.ppro_totalNewBagsGiven_Tv)).setText(cursor.getString(cursor.getColumnIndex("NewBags")));
                    ((TextView) findViewById(R.id.ppro_totalOldBagsGiven_Tv)).setText(cursor.getString(cursor.getColumnIndex("OldBags")));
                    String gender = cursor.getString(cursor.getColumnIndex("Gender"));
                    if (gender.equalsIgnoreCase("1"))
                        ((TextView) findViewById(R.id.ppro_gender_Tv)).setText(R.string.Male);
                    else
                        ((TextView) findViewById(R.id.ppro_gender_Tv)).setText(R.string.Female);

                }//cursor.moveToFirst()

                cursor.close();
                db.close();

                // Both grade columns are hidden first, then shown only for the grades present
                // among the FAQ-complete rows.
                showFaqGradeAColoumn(false);
                showFaqCommonTypeColoumn(false);

                PaddyTypeList = new ArrayList<String>();
                db.open();
                Cursor tokenData = db.getTableDataCursor("select PaddyType,InOrganicForeignMatter,OrganicForeignMatter,ImmaturedGrains,DamagedGrains,LowGradeGrain,Moisture  from PADDY_TRANSACTION_DETAILS where TokenNo=" + DatabaseUtils.sqlEscapeString(tokenId) + " and FAQ_Status='Y'");
                if (tokenData.getCount() > 0) {
                    if (tokenData.moveToFirst()) {
                        do {

                            String paddyType = tokenData.getString(tokenData.getColumnIndex("PaddyType"));

                            if (paddyType.equalsIgnoreCase("1")) {

                                showFaqGradeAColoumn(true);

                                ((TextView) findViewById(R.id.ppro_InOrganicMatter_GardeA_Et)).setText(tokenData.getString(tokenData.getColumnIndex("InOrganicForeignMatter")));
                                ((TextView) findViewById(R.id.ppro_OrganicMatter_GardeA_Et)).setText(tokenData.getString(tokenData.getColumnIndex("OrganicForeignMatter")));
                                ((TextView) findViewById(R.id.ppro_ImmatturedGrains_GardeA_Et)).setText(tokenData.getString(tokenData.getColumnIndex("ImmaturedGrains")));
                                ((TextView) findViewById(R.id.ppro_DamegedGrains_GardeA_Et)).setText(tokenData.getString(tokenData.getColumnIndex("DamagedGrains")));
                                ((TextView) findViewById(R.id.ppro_LowerClassGrains_GardeA_Et)).setText(tokenData.getString(tokenData.getColumnIndex("LowGradeGrain")));
                                ((TextView) findViewById(R.id.ppro_Moisture_GardeA_Et)).setText(tokenData.getString(tokenData.getColumnIndex("Moisture")));

                            } else if (paddyType.equalsIgnoreCase("2")) {

                                showFaqCommonTypeColoumn(true);

                                ((TextView) findViewById(R.id.ppro_InOrganicMatter_Common_Et)).setText(tokenData.getString(tokenData.getColumnIndex("InOrganicForeignMatter")));
                                ((TextView) findViewById(R.id.ppro_OrganicMatter_Common_Et)).setText(tokenData.getString(tokenData.getColumnIndex("OrganicForeignMatter")));
                                ((TextView) findViewById(R.id.ppro_ImmatturedGrains_Common_Et)).setText(tokenData.getString(tokenData.getColumnIndex("ImmaturedGrains")));
                                ((TextView) findViewById(R.id.ppro_DamegedGrains_Common_Et)).setText(tokenData.getString(tokenData.getColumnIndex("DamagedGrains")));
                                ((TextView) findViewById(R.id.ppro_LowerClassGrains_Common_Et)).setText(tokenData.getString(tokenData.getColumnIndex("LowGradeGrain")));
                                ((TextView) findViewById(R.id.ppro_Moisture_Common_Et)).setText(tokenData.getString(tokenData.getColumnIndex("Moisture")));


                            }

                            PaddyTypeList.add(paddyType);
                        } while (tokenData.moveToNext());
                    }

                }//tokenData list

                tokenData.close();
                db.close();


                db.open();
                // Here the test type comes from the DISTINCT query and drives both the limit
                // display and the MSP map, unlike the search path, which uses the loop's last
                // value for the limits.
                String testType = db.getSingleValue("Select distinct PaddyTestType from PADDY_TRANSACTION_DETAILS where TokenNo="+DatabaseUtils.sqlEscapeString(tokenId));
                db.close();
                getPaddyTestDetails(testType);


                mspAmntMap = new HashMap<String, String>();
                db.open();
                Cursor paddyMSP = db.getTableDataCursor("select distinct GradeName,MSPAmount from PADDY_TEST_VALUES_MASTER where TestID='"+testType+"'");
                if (paddyMSP.getCount() > 0) {
                    if (paddyMSP.moveToFirst()) {
                        do {

                            mspAmntMap.put(paddyMSP.getString(paddyMSP.getColumnIndex("GradeName")),paddyMSP.getString(paddyMSP.getColumnIndex("MSPAmount")));

                        } while (paddyMSP.moveToNext());
                    }

                }
                paddyMSP.close();
                db.close();

                //DISPLAYING PADDY DETAILS TABLE
                TableLayout paddyDetailsTable = (TableLayout) findViewById(R.id.ppro_paddyDetailstable_Tl);
                // The table and its row list are cleared, so only this token's rows remain for
                // validation.
                paddyDetailsTable.removeAllViews();

                PaddyTaleRowList = new ArrayList<View>();

                db.open();
                Cursor paddyDetailsData = db.getTableDataCursor("select distinct PaddyType,NewBags,OldBags,Quantity from PADDY_TRANSACTION_DETAILS where TokenNo=" + DatabaseUtils.sqlEscapeString(tokenId) + " and FAQ_Status='Y'");
                if (paddyDetailsData.getCount() > 0) {
                    if (paddyDetailsData.moveToFirst()) {
                        do {
                            LayoutInflater mInflater = LayoutInflater.from(this);

                            String paddyType;
                            TableRow paddyRow = (TableRow) mInflater.inflate(R.layout.ppro_paddydetails_tablerow, null);
                            TableRow mainLL = (TableRow) paddyRow.findViewById(R.id.ppro_PaddyMain_ll);
                            TableLayout.LayoutParams layoutParams = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);
                            layoutParams.bottomMargin = 5;
                            mainLL.setLayoutParams(layoutParams);

                            paddyType = paddyDetailsData.getString(paddyDetailsData.getColumnIndex("PaddyType"));
                            if (paddyType.equalsIgnoreCase("2")) {
                                ((TextView) paddyRow.findViewById(R.id.ppro_paddyGrade_tv)).setText("Common");
                                ((TextView) paddyRow.findViewById(R.id.ppro_mspamount_tv)).setText(mspAmntMap.get("Common"));
                            } else {
                                ((TextView) paddyRow.findViewById(R.id.ppro_paddyGrade_tv)).setText("Grade A");
                                ((TextView) paddyRow.findViewById(R.id.ppro_mspamount_tv)).setText(mspAmntMap.get("Grade A"));
                            }

                            // Stored counts and quantity are filled in, so the operator edits the
                            // saved values instead of starting from blank fields.
                            if (procurementStaus.equalsIgnoreCase("Y")) {

                                ((TextView) paddyRow.findViewById(R.id.ppro_gunnynewbags_Et)).setText(paddyDetailsData.getString(paddyDetailsData.getColumnIndex("NewBags")));
                                ((TextView) paddyRow.findViewById(R.id.ppro_gunnyoldbags_Et)).setText(paddyDetailsData.getString(paddyDetailsData.getColumnIndex("OldBags")));


                                ((TextView) paddyRow.findViewById(R.id.ppro_gunnybagsqty_Et)).setText(paddyDetailsData.getString(paddyDetailsData.getColumnIndex("Quantity")));

                            }


                            paddyDetailsTable.addView(paddyRow);
                            PaddyTaleRowList.add(paddyRow);

                        } while (paddyDetailsData.moveToNext());
                    }
                }

                paddyDetailsData.close();
                db.close();


                ((Button) findViewById(R.id.ppro_generateamount_Bt)).setText("Update");

                ((EditText) findViewById(R.id.ppro_returnedNewBags_Et)).setText("");
                ((EditText) findViewById(R.id.ppro_returnedOldBags_Et)).setText("");


            } else {
                cursor.close();
                db.close();
                AlertDialogs("Information!!", "Data Not Found, Please check your entered data ");
                ((EditText) findViewById(R.id.ppro_searchData_Et)).requestFocus();

            }
        } catch (Exception e) {
            CommonFunctions.writeLog("PaddyProcurement", "updateData", e.getMessage());
            e.printStackTrace();
        }

    }//update data


    /**
     * Shows a custom dialog with no title bar and a transparent background. It cannot be cancelled
     * by touching outside, so only the OK button closes it. Every validation and search message in
     * this class goes through it.
     */
    public void AlertDialogs(String title, String msg) {
        final Dialog dialog = new Dialog(PaddyProcurement.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().getAttributes().windowAnimations = R.style.exitdialog_animation1;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.alertdialog1);
        dialog.setCancelable(false);
        Animation shake = AnimationUtils.loadAnimation(PaddyProcurement.this,R.anim.zoom_out);
        TextView msgTv = (TextView) dialog.findViewById(R.id.message_textView);
        TextView titleTv = (TextView) dialog.findViewById(R.id.alert_titleTv);
        msgTv.setText(msg);
        titleTv.setText(title);
        Button yes = (Button) dialog.findViewById(R.id.ok_button);
        yes.startAnimation(shake);
        yes.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The dialog is always new, so this check passes and the dialog is shown on every call.
        if (!dialog.isShowing())
            dialog.show();

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The selected item is ignored; this callback changes no state.
        parent.getId();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
