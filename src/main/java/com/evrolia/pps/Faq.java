/*
 * Records a paddy quality check against a farmer token and saves it in the local database. A
 * search builds tokenId from PPCID and the typed text. It then loads the farmer and token details
 * for a first entry, reports that nothing was found, or, for a token that already has transaction
 * rows and is neither synced nor procured, reloads the earlier measurements through updateData.
 * The spinner position picks which measurement columns show, and the test-type radios pick which
 * PADDY_TEST_VALUES_MASTER row supplies the maximums kept in paddyTestActualValues. On submit,
 * validateDat compares each entered percentage with its maximum, builds one ContentValues per
 * checked paddy type and asks for confirmation; updateDatabaseTables then replaces the token's
 * transaction rows and updates the token row, so the maximums must be loaded before submit.
 */
package com.evrolia.pps;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.evrolia.pps.database.DBConnection;
import com.evrolia.pps.database.SP;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as its own click listener for the search text, submit button, back image and both test
 * radios, and as the item listener for the paddy-type spinner; both callbacks dispatch on the view
 * id.
 */
public class Faq extends AppCompatActivity implements View.OnClickListener,AdapterView.OnItemSelectedListener {

    /**
     * Every database access in this class opens this connection just before the query and closes
     * it just after, so no method leaves it open between calls.
     */
    DBConnection db;
    /**
     * tokenId is set only by searchDetails and is then used as the key in every later query and
     * write; PPCID is read from PPC_MASTER in onCreate and is the prefix of both tokenId and the
     * generated TransID.
     */
    String tokenId,PPCID,paddyTyp;
    /**
     * testType is stored as PaddyTestType and selects the TestID row of the maximums; its initial
     * text is replaced by "1" when onCreate calls intializeViews. remarks is filled only from the
     * confirmation dialog when some type is rejected.
     */
    String testType="--Select--",remarks="";
    /**
     * Acceptance result for the grade A sample: "Y" when every value is within its maximum, "R"
     * when any value exceeds it; reset to "Y" at the start of each validation so an unchecked type
     * never forces remarks.
     */
    String gradeAStatus="Y";
    /**
     * Same "Y"/"R" rule as gradeAStatus, for the common sample.
     */
    String commonStatus="Y";
    ArrayList<View> FAQTaleRowList;
    /**
     * Rows built by validateDat, one per checked paddy type (so zero, one or two), and completed
     * and inserted by updateDatabaseTables.
     */
    ArrayList<ContentValues> faqContentValuesList;
    /**
     * Maximum percentages keyed by the PADDY_TEST_VALUES_MASTER column names, which differ from
     * the transaction-table names (for example "DammagedGrains" here against "DamagedGrains"
     * there), so readers must use these exact keys.
     */
    HashMap<String, String> paddyTestActualValues;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Any failure during setup is logged and turned into a re-login message instead of closing
        // the screen.
        try {

            super.onCreate(savedInstanceState);
            setContentView(R.layout.faq);
            db = new DBConnection(this);
            // The details panel stays hidden until a search finds a token.
            findViewById(R.id.faq_main_LL).setVisibility(View.GONE);

            ((TextView) findViewById(R.id.faq_search_Tv)).setOnClickListener(this);
           ((Button) findViewById(R.id.faq_Submit_Btn)).setOnClickListener(this);
            findViewById(R.id.faq_backBtn_Iv).setOnClickListener(this);
            ((RadioButton) findViewById(R.id.faqTest_RD)).setOnClickListener(this);
            ((RadioButton) findViewById(R.id.ursTestRD)).setOnClickListener(this);
            ((Spinner) findViewById(R.id.faq_paddyType_Sp)).setOnItemSelectedListener(this);

            // Runs after the listeners are attached; its setChecked call does not fire the radio's
            // click listener, so it sets testType itself.
            intializeViews();

            db.open();
            // Read once here; searchDetails needs it to build tokenId, so a search before this
            // value is present produces a token that starts with "null".
            PPCID =db.getSingleValue("SELECT distinct UserID FROM PPC_MASTER");
            db.close();
            Log.e("FAQ",PPCID);

        } catch (Exception e) {
            CommonFunctions.writeLog("Faq", "onCreate", e.getMessage());
            AlertDialogs("Infromation!!", "Please Re-Login");
            e.printStackTrace();
        }
    }//onCreate
    /**
     * Puts the form back into its state for a new search: panel hidden, search box empty and
     * focused, maximums cleared, test type "1" with its radio checked, button labelled SUBMIT.
     */
    private void intializeViews()
    {
        try
        {
            ((LinearLayout) findViewById(R.id.faq_main_LL)).setVisibility(View.GONE);
            ((EditText) findViewById(R.id.faq_searchData_Et)).setText("");
            ((EditText) findViewById(R.id.faq_searchData_Et)).requestFocus();

            paddyTestActualValues= new HashMap<>();
            testType="1";
            ((RadioButton) findViewById(R.id.faqTest_RD)).setChecked(true);
            ((Button) findViewById(R.id.faq_Submit_Btn)).setText("SUBMIT");
        }
        catch (Exception e)
        {
            CommonFunctions.writeLog("Faq", "intializeViews", e.getMessage());
            e.printStackTrace();
        }
    }
    /**
     * Checks the form, grades each checked paddy type against the loaded maximums, fills
     * faqContentValuesList and shows a confirmation dialog; nothing is written until the dialog's
     * Yes runs updateDatabaseTables. Every early return leaves an error on the offending field and
     * saves nothing.
     */
    private void validateDat() {
        try {

            // Cleared on every attempt so rows, statuses and remarks from an abandoned or earlier
            // validation are never saved.
            faqContentValuesList=new ArrayList<>();
            gradeAStatus="Y";
            commonStatus="Y";
            remarks="";

            // Spinner positions are used as codes: 0 means nothing selected, 1 grade A, 2 common,
            // and any higher position checks both types.
            int paddyType=((Spinner) findViewById(R.id.faq_paddyType_Sp)).getSelectedItemPosition();

            if(paddyType==0)
            {
                CommonFunctions.AlertDialogs(this,"Information!!","Please Select the Paddy Type");
                ((Spinner) findViewById(R.id.faq_paddyType_Sp)).requestFocus();
            }
            else
            {
                String paddyQty = ((EditText) findViewById(R.id.faq_AproxQty_Et)).getText().toString();
                // Only the exact texts "" and "0" are refused; "00" or "0.5" pass, and the
                // quantity itself is not parsed here.
                if(!paddyQty.equalsIgnoreCase("") && !paddyQty.equalsIgnoreCase("0")) {

                    // For example, spinner position 3 sets both flags, so two rows are built and
                    // both results appear in the dialog message.
                    Boolean gradeA=false;
                    Boolean common=false;
                    if(paddyType==1)
                    {
                        gradeA=true;
                    }
                    else if(paddyType==2)
                    {
                        common=true;
                    }
                    else
                    {
                        gradeA=true;
                        common=true;
                    }

                    // Requires that getPaddyTestDetails has already filled the map, through a
                    // search or a test-type radio click; a missing key makes get return null,
                    // toString throws, and the catch shows the re-login message.
                    String actInOrganicMatter=paddyTestActualValues.get("InOrganicForeignMaster").toString();
                    String actOrganicMatter=paddyTestActualValues.get("OrganicForeignMaster").toString();
                    String actImmatturedGrains=paddyTestActualValues.get("ImmaturedGrains").toString();
                    String actDammegedGrains=paddyTestActualValues.get("DammagedGrains").toString();
                    String actLowerClassGrains=paddyTestActualValues.get("LowGradeGrains").toString();
                    String actMoisture=paddyTestActualValues.get("Moisture").toString();

                    // Each flag turns false when its entered value is strictly above the maximum;
                    // equal passes. For example, with a moisture maximum of "17", an entry of 17
                    // keeps the flag true and 17.5 turns it false.
                    Boolean InOrganicMatterStatus=true;
                    Boolean OrganicMatterStatus=true;
                    Boolean ImmatturedGrainsStatus=true;
                    Boolean DammegedGrainsStatus=true;
                    Boolean LowerClassGrainsStatus=true;
                    Boolean MoistureStatus=true;

                    // The message gains one Accepted or Rejected line for each checked type and is
                    // shown in the confirmation dialog.
                    StringBuilder msg=new StringBuilder();
                    msg.append("  Paddy Acceptance Status!!");
                    msg.append("\n------------------------------------------------");

                    if(gradeA)
                    {
                        String InOrganicMatter=((EditText) findViewById(R.id.faq_InOrganicMatter_GardeA_Et)).getText().toString();
                        // An empty field stops the whole validation; text that is not a number
                        // instead makes Float.parseFloat throw, which the catch turns into the
                        // re-login dialog.
                        if(InOrganicMatter.equalsIgnoreCase("")) {
                            ((EditText) findViewById(R.id.faq_InOrganicMatter_GardeA_Et)).requestFocus();
                            ((EditText) findViewById(R.id.faq_InOrganicMatter_GardeA_Et)).setError("Enter Valid InOrganic Foriegn Matter Percentage");
                            return;
                        }
                        if(Float.parseFloat(InOrganicMatter)>Float.parseFloat(actInOrganicMatter))
                        {
                            InOrganicMatterStatus=false;
                        }

                        String OrganicMatter=((EditText) findViewById(R.id.faq_OrganicMatter_GardeA_Et)).getText().toString();
                        if(OrganicMatter.equalsIgnoreCase("")) {
                            ((EditText) findViewById(R.id.faq_OrganicMatter_GardeA_Et)).requestFocus();
                            ((EditText) findViewById(R.id.faq_OrganicMatter_GardeA_Et)).setError("Enter Valid OrganicForiegn Matter Percentage");
                            return;
                        }
                        if(Float.parseFloat(OrganicMatter)>Float.parseFloat(actOrganicMatter))
                        {
                            OrganicMatterStatus=false;
                        }

                        String ImmatturedGrains=((EditText) findViewById(R.id.faq_ImmatturedGrains_GardeA_Et)).getText().toString();
                        if(ImmatturedGrains.equalsIgnoreCase("")) {
                            ((EditText) findViewById(R.id.faq_ImmatturedGrains_GardeA_Et)).requestFocus();
                            ((EditText) findViewById(R.id.faq_ImmatturedGrains_GardeA_Et)).setError("Please Enter Valid Immattured Grains Percentage");
                            return;
                        }
                        if(Float.parseFloat(ImmatturedGrains)>Float.parseFloat(actImmatturedGrains))
                        {
                            ImmatturedGrainsStatus=false;
                        }

                        String DammegedGrains=((EditText) findViewById(R.id.faq_DamegedGrains_GardeA_Et)).getText().toString();
                        if(DammegedGrains.equalsIgnoreCase("")) {
                            ((EditText) findViewById(R.id.faq_DamegedGrains_GardeA_Et)).requestFocus();
                            ((EditText) findViewById(R.id.faq_DamegedGrains_GardeA_Et)).setError("Enter Valid Dammeged Grains Percentage");
                            return;
                        }
                        if(Float.parseFloat(DammegedGrains)>Float.parseFloat(actDammegedGrains))
                        {
                            DammegedGrainsStatus=false;
                        }

                        String LowerClassGrains=((EditText) findViewById(R.id.faq_LowerClassGrains_GardeA_Et)).getText().toString();
                        if(LowerClassGrains.equalsIgnoreCase("")) {
                            ((EditText) findViewById(R.id.faq_LowerClassGrains_GardeA_Et)).requestFocus();
                            ((EditText) findViewById(R.id.faq_LowerClassGrains_GardeA_Et)).setError("Enter Valid Lower Class Grains Percentage");
                            return;
                        }
                        if(Float.parseFloat(LowerClassGrains)>Float.parseFloat(actLowerClassGrains))
                        {
                            LowerClassGrainsStatus=false;
                        }

                        String Moisture=((EditText) findViewById(R.id.faq_Moisture_GardeA_Et)).getText().toString();
                        if(Moisture.equalsIgnoreCase("")) {
                            ((EditText) findViewById(R.id.faq_Moisture_GardeA_Et)).requestFocus();
                            ((EditText) findViewById(R.id.faq_Moisture_GardeA_Et)).setError("Enter Valid Moisture Percentage");
                            return;
                        }
                        if(Float.parseFloat(Moisture)>Float.parseFloat(actMoisture))
                        {
                            MoistureStatus=false;
                        }

                        String procurement="";
                        // A single failing measure rejects the whole grade A sample; the
                        // procurement status is "N" when accepted and "R" when rejected.
                        if((InOrganicMatterStatus==true)&&(OrganicMatterStatus==true)&&(DammegedGrainsStatus==true)&&(ImmatturedGrainsStatus==true)&&(LowerClassGrainsStatus==true)&&(MoistureStatus==true))
                        {
                            gradeAStatus="Y";
                            procurement="N";
                            msg.append("\n GradeA : Accepted");

                        }
                        else
                        {
                            gradeAStatus="R";
                            procurement="R";

                            msg.append("\n Grade A : Rejected");
                        }

                        // PaddyType is stored as "1" for grade A; updateData relies on this code
                        // to find the row again.
                        ContentValues contentValues=new ContentValues();
                        contentValues.put("PaddyType","1");
                        contentValues.put("InOrganicForeignMatter",InOrganicMatter);
                        contentValues.put("OrganicForeignMatter",OrganicMatter);
                        contentValues.put("ImmaturedGrains",ImmatturedGrains);
                        contentValues.put("DamagedGrains",DammegedGrains);
                        contentValues.put("LowGradeGrain",LowerClassGrains);
                        contentValues.put("Moisture",Moisture);
                        contentValues.put("FAQ_Status",gradeAStatus);
                        contentValues.put("PaddyProcured_Status",procurement);
                        faqContentValuesList.add(contentValues);
                    }
                    // The common sample is graded on its own measurements, using the same maximums
                    // as grade A.
                    if(common)
                    {
                        // The flags are reset so a grade A failure does not carry over into the
                        // common result when both types are checked.
                        InOrganicMatterStatus=true;
                        OrganicMatterStatus=true;
                        ImmatturedGrainsStatus=true;
                        DammegedGrainsStatus=true;
                        LowerClassGrainsStatus=true;
                        MoistureStatus=true;

                        String InOrganicMatter=((EditText) findViewById(R.id.faq_InOrganicMatter_Common_Et)).getText().toString();
                        if(InOrganicMatter.equalsIgnoreCase("")) {
                            ((EditText) findViewById(R.id.faq_InOrganicMatter_Common_Et)).requestFocus();
                            ((EditText) findViewById(R.id.faq_InOrganicMatter_Common_Et)).setError("Enter Valid InOrganic Foriegn Matter Percentage");
                            return;
                        }
                        if(Float.parseFloat(InOrganicMatter)>Float.parseFloat(actInOrganicMatter))
                        {
                            InOrganicMatterStatus=false;
                        }

                        String OrganicMatter=((EditText) findViewById(R.id.faq_OrganicMatter_Common_Et)).getText().toString();
                        if(OrganicMatter.equalsIgnoreCase("")) {
                            ((EditText) findViewById(R.id.faq_OrganicMatter_Common_Et)).requestFocus();
                            ((EditText) findViewById(R.id.faq_OrganicMatter_Common_Et)).setError("Enter Valid OrganicForiegn Matter Percentage");
                            return;
                        }
                        if(Float.parseFloat(OrganicMatter)>Float.parseFloat(actOrganicMatter))
                        {
                            OrganicMatterStatus=false;
                        }

                        String ImmatturedGrains=((EditText) findViewById(R.id.faq_ImmatturedGrains_Common_Et)).getText().toString();
                        if(ImmatturedGrains.equalsIgnoreCase("")) {
                            ((EditText) findViewById(R.id.faq_ImmatturedGrains_Common_Et)).requestFocus();
                            ((EditText) findViewById(R.id.faq_ImmatturedGrains_Common_Et)).setError("Please Enter Valid Immattured Grains Percentage");
                            return;
                        }
                        if(Float.parseFloat(ImmatturedGrains)>Float.parseFloat(actImmatturedGrains))
                        {
                            ImmatturedGrainsStatus=false;
                        }

                        String DammegedGrains=((EditText) findViewById(R.id.faq_DamegedGrains_Common_Et)).getText().toString();
                        if(DammegedGrains.equalsIgnoreCase("")) {
                            ((EditText) findViewById(R.id.faq_DamegedGrains_Common_Et)).requestFocus();
                            ((EditText) findViewById(R.id.faq_DamegedGrains_Common_Et)).setError("Enter Valid Dammeged Grains Percentage");
                            return;
                        }
                        if(Float.parseFloat(DammegedGrains)>Float.parseFloat(actDammegedGrains))
                        {
                            DammegedGrainsStatus=false;
                        }

                        // The common lower-class grains value is read and stored as entered, with
                        // no empty check and no comparison, so it takes no part in the common
                        // result.
                        String LowerClassGrains=((EditText) findViewById(R.id.faq_LowerClassGrains_Common_Et)).getText().toString();
                        String Moisture=((EditText) findViewById(R.id.faq_Moisture_Common_Et)).getText().toString();
                        if(Moisture.equalsIgnoreCase("")) {
                            ((EditText) findViewById(R.id.faq_Moisture_Common_Et)).requestFocus();
                            ((EditText) findViewById(R.id.faq_Moisture_Common_Et)).setError("Enter Valid Moisture Percentage");
                            return;
                        }
                        if(Float.parseFloat(Moisture)>Float.parseFloat(actMoisture))
                        {
                            MoistureStatus=false;
                        }

                        String procurement="";
                        // Uses the same all-pass rule as grade A; the lower-class flag is still
                        // true from the reset above, so only the other five measures decide.
                        if((InOrganicMatterStatus==true)&&(OrganicMatterStatus==true)&&(DammegedGrainsStatus==true)&&(ImmatturedGrainsStatus==true)&&(LowerClassGrainsStatus==true)&&(MoistureStatus==true))
                        {
                            commonStatus="Y";
                            procurement="N";
                            msg.append("\n Common : Accepted");
                        }
                        else
                        {
                            commonStatus="R";
                            procurement="R";
                            msg.append("\n Common  : Rejected");
                        }
                        ContentValues contentValues=new ContentValues();
                        // PaddyType "2" marks the common row, matching the query in updateData.
                        contentValues.put("PaddyType","2");
                        contentValues.put("InOrganicForeignMatter",InOrganicMatter);
                        contentValues.put("OrganicForeignMatter",OrganicMatter);
                        contentValues.put("ImmaturedGrains",ImmatturedGrains);
                        contentValues.put("DamagedGrains",DammegedGrains);
                        contentValues.put("LowGradeGrain",LowerClassGrains);
                        contentValues.put("Moisture",Moisture);
                        contentValues.put("FAQ_Status",commonStatus);
                        contentValues.put("PaddyProcured_Status",procurement);
                        faqContentValuesList.add(contentValues);
                    }

                    // The confirmation dialog cannot be dismissed by back or an outside touch, so
                    // the only ways out are its Yes and Cancel buttons.
                    Dialog dialog = new Dialog(this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.getWindow().getAttributes().windowAnimations = R.style.exitdialog_animation1;
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.setContentView(R.layout.dataentry_dialog);
                    dialog.setCancelable(false);

                    TextView msgTv = (TextView) dialog.findViewById(R.id.message_textView);
                    TextView titleTv = (TextView) dialog.findViewById(R.id.alert_titleTv);
                    final EditText remarksEt = (EditText) dialog.findViewById(R.id.message_EntryData_Et);

                    // The remarks box is shown only when some checked type was rejected, matching
                    // the check done again in the Yes handler.
                    if(gradeAStatus.equals("R") || commonStatus.equals("R"))
                    {
                        remarksEt.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        remarksEt.setVisibility(View.GONE);
                    }
                    msgTv.setText(msg.toString());
                    titleTv.setText("Conformation!!");
                    Button yes = (Button) dialog.findViewById(R.id.ok_button);
                    Button cancel = (Button) dialog.findViewById(R.id.cancel_button);
                    yes.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Reads the shared status fields, which still hold this validation's
                            // results because the dialog blocks another submit while it is open.
                            if(gradeAStatus.equals("R") || commonStatus.equals("R")){
                                remarks=remarksEt.getText().toString().trim();

                                // Remarks are trimmed first, so whitespace alone counts as empty
                                // and keeps the dialog open.
                                if(remarks.equalsIgnoreCase("")) {
                                    remarksEt.requestFocus();
                                    remarksEt.setError("Please Error Remarks for Rejecting the Paddy");
                                    return;
                                }

                            }
                            // The dialog is dismissed before the save so that the result dialog
                            // from updateDatabaseTables appears on its own.
                            dialog.dismiss();
                            updateDatabaseTables();

                        }
                    });
                    // Cancel only closes the dialog; the built rows stay in faqContentValuesList
                    // until the next validation resets them.
                    cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    if (!dialog.isShowing()) {
                        dialog.show();
                    }
                }
                else
                {
                    ((EditText) findViewById(R.id.faq_AproxQty_Et)).requestFocus();
                    ((EditText) findViewById(R.id.faq_AproxQty_Et)).setError("Enter Paddy Aproximate Quantity");

                }
            }


        } catch (Exception e) {
            // Errors here include a missing maximum and a value that cannot be parsed as a number;
            // both end with the same re-login message.
            CommonFunctions.writeLog("Faq", "validateDat", e.getMessage());

            AlertDialogs("Information!!", "Please Re-Login");
            e.printStackTrace();
        }

    }
    /**
     * Saves the confirmed validation by giving every built row a shared TransID, token and farmer
     * fields, date, remarks and test type, inserting the rows into PADDY_TRANSACTION_DETAILS, and
     * storing the spinner position and quantity in PADDY_TOKEN_DETAILS. A token that already has
     * rows keeps its TransID and has those rows replaced.
     */
    private void updateDatabaseTables() {
        try {

            // Registration and Aadhaar numbers come from the labels filled by the search, not from
            // the database again.
            String regId = ((TextView) findViewById(R.id.faq_regId_Tv)).getText().toString();
            String  aadhaarNo=((TextView) findViewById(R.id.faq_aadhaarNo_Tv)).getText().toString();
            ((TextView) findViewById(R.id.faq_mobile_Tv)).getText().toString();

            Calendar c = Calendar.getInstance();
            // The pattern gives year/month/day with a 24-hour time, so stored dates sort correctly
            // as text.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            String createdDate = sdf.format(c.getTime());
            String auto="";
            String TransID="";
            db.open();
            // SQLite substr is 1-based, so this takes characters 13 to 17 of each TransID, which
            // line up with the five-digit sequence only when PPCID plus "162" is twelve characters
            // long. MAX compares text, which matches numeric order for equal-length, zero-padded
            // values, and an empty table yields '0'.
            auto = db.getSingleValue("Select ifnull(MAX(substr(TransID,13,5)),'0') from  PADDY_TRANSACTION_DETAILS");
            db.close();

            db.open();
            // This local copy hides the PPCID field for the rest of the method, and it is the one
            // used in TransID and in each row.
            String PPCID =db.getSingleValue("SELECT distinct UserID FROM PPC_MASTER");
            db.close();

            // The maximum sequence plus one, left-padded with zeros to five digits; for example
            // "00041" becomes 42 and then "00042", while an empty table gives "00001". A value of
            // 100000 or more is used without padding.
            auto = Integer.toString(Integer.parseInt(auto)+1);
            if(auto.length()==1)
            {
                auto="0000"+auto;
            }
            else if(auto.length()==2)
            {
                auto="000"+auto;
            }
            else if(auto.length()==3)
            {
                auto="00"+auto;
            }
            else if(auto.length()==4)
            {
                auto="0"+auto;
            }
            // For example, with a PPCID of "ABC123456" and sequence "00042", the TransID is
            // "ABC12345616200042".
            TransID=PPCID+"162"+auto;

            db.open();
            int rowCount=db.getRowCount("Select count(TokenNo) from PADDY_TRANSACTION_DETAILS where TokenNo="+DatabaseUtils.sqlEscapeString(tokenId));
            db.close();
            // A token that was saved before keeps its first TransID, and its old rows are deleted
            // before the new ones go in, so a resubmission never leaves stale rows.
            if(rowCount>0)
            {
                db.open();
                TransID =db.getSingleValue("select TransID from PADDY_TRANSACTION_DETAILS where TokenNo="+DatabaseUtils.sqlEscapeString(tokenId));
                db.deleteTableData("PADDY_TRANSACTION_DETAILS","TokenNo="+DatabaseUtils.sqlEscapeString(tokenId));
                db.close();
            }

            // An empty list inserts nothing, but the token row below is still updated.
            for(int i=0;i<faqContentValuesList.size();i++) {

                ContentValues faqContentValues=faqContentValuesList.get(i);
                faqContentValues.put("TransID",TransID);
                faqContentValues.put("TokenNo", tokenId);
                faqContentValues.put("RegistrationNo", regId);
                faqContentValues.put("AadhaarNo", aadhaarNo);
                faqContentValues.put("PPCID", PPCID);
                faqContentValues.put("FAQ_Date", createdDate);
                // Remarks are blank on every row when both types were accepted, and shared by all
                // rows when a remark was entered.
                faqContentValues.put("Remarks", remarks);
                faqContentValues.put("PaddyTestType", testType);

                db.open();
                db.insertTableDate("PADDY_TRANSACTION_DETAILS", faqContentValues);
                db.close();
            }

            int paddyType=((Spinner) findViewById(R.id.faq_paddyType_Sp)).getSelectedItemPosition();
            String paddyQty =((EditText) findViewById(R.id.faq_AproxQty_Et)).getText().toString();

            ContentValues contentValues=new ContentValues();
            // The spinner position is stored as the paddy type, and searchDetails and updateData
            // turn it back into a position with setSelection.
            contentValues.put("PaddyType",Integer.toString(paddyType));
            contentValues.put("ApproxmateQuantity",paddyQty);

            db.open();
            // Only the token row whose TokenNo equals tokenId is updated; sqlEscapeString quotes
            // the value inside the WHERE clause.
            db.updateTableData("PADDY_TOKEN_DETAILS",contentValues,"TokenNo="+DatabaseUtils.sqlEscapeString(tokenId));
            db.close();

            Button button=(Button) findViewById(R.id.faq_Submit_Btn);
            String buttonText=button.getText().toString();

            // updateData labels the button "Update", and the case-insensitive match also accepts
            // that spelling.
            if(buttonText.equalsIgnoreCase("UPDATE"))
            {
                AlertDialogs("Information!!", "FAQ Successfully Updated");
            }
            else
            {
                AlertDialogs("Information!!", "FAQ Successfully Submited");
            }

            // Resets the form for the next token, which also empties the loaded maximums, so
            // another search or radio click is needed before the next submit.
            intializeViews();

        } catch (Exception e) {
            CommonFunctions.writeLog("Faq", "updateDatabaseTables", e.getMessage());

            AlertDialogs("Information!!", "Please Re-Login");
            e.printStackTrace();
        }
    }//updateDatabaseTables

    /**
     * Reopens a token that already has transaction rows: it fills the farmer details, labels the
     * button as an update, restores the test type and its maximums, and shows and fills only the
     * columns whose paddy type has a stored row.
     */
    private void updateData()
    {
        try{

            db.open();
            // Uses the same farmer query as the first-entry path in searchDetails, so both paths
            // fill the labels from the same columns.
            String query= SP.getFarmerDetailsWithTokenId(tokenId);
            Cursor tokenDetails=db.getTableDataCursor(query);

            if(tokenDetails.getCount()>0)
            {
                if (tokenDetails.moveToFirst())
                {
                    findViewById(R.id.faq_main_LL).setVisibility(View.VISIBLE);
                    ((TextView) findViewById(R.id.faq_tokenNo_Tv)).setText(tokenDetails.getString(tokenDetails.getColumnIndex("TokenNo")));
                    ((TextView) findViewById(R.id.faq_regId_Tv)).setText(tokenDetails.getString(tokenDetails.getColumnIndex("RegistrationNo")));
                    ((TextView) findViewById(R.id.faq_farmerName_Tv)).setText(tokenDetails.getString(tokenDetails.getColumnIndex("FarmerName")));
                    ((TextView) findViewById(R.id.faq_aadhaarNo_Tv)).setText(tokenDetails.getString(tokenDetails.getColumnIndex("AadhaarNo")));
                    ((TextView) findViewById(R.id.faq_fatherName_Tv)).setText(tokenDetails.getString(tokenDetails.getColumnIndex("FarmerFatherName")));
                    ((TextView) findViewById(R.id.faq_district_Tv)).setText(tokenDetails.getString(tokenDetails.getColumnIndex("DISTRICT_DESCRIPTION")));
                    ((TextView) findViewById(R.id.faq_mandal_Tv)).setText(tokenDetails.getString(tokenDetails.getColumnIndex("MANDAL_DESCRIPTION")));
                    ((TextView) findViewById(R.id.faq_village_Tv)).setText(tokenDetails.getString(tokenDetails.getColumnIndex("VILLAGE_NAME")));
                    ((TextView) findViewById(R.id.faq_mobile_Tv)).setText(tokenDetails.getString(tokenDetails.getColumnIndex("FMobile")));
                    ((Spinner) findViewById(R.id.faq_paddyType_Sp)).setSelection(Integer.parseInt(tokenDetails.getString(tokenDetails.getColumnIndex("PaddyType"))));
                    ((TextView) findViewById(R.id.faq_AproxQty_Et)).setText(tokenDetails.getString(tokenDetails.getColumnIndex("ApproxmateQuantity")));

                }
            }
            // The labels keep their previous text when the token query returns no row, yet the
            // method still goes on in update mode.
            tokenDetails.close();
            db.close();

            ((Button) findViewById(R.id.faq_Submit_Btn)).setText("Update");

            // The later per-type queries use the token number as shown in the label, which was
            // filled from the query above.
            String token = ((TextView) findViewById(R.id.faq_tokenNo_Tv)).getText().toString();

            Boolean gradeA=false;
            Boolean common=false;

            db.open();
            // DISTINCT pairs of paddy type and test type; the loop keeps the last row's test type,
            // so rows with mixed test types restore only one of them.
            Cursor data=db.getTableDataCursor("Select distinct PaddyType,PaddyTestType from PADDY_TRANSACTION_DETAILS where TokenNo="+DatabaseUtils.sqlEscapeString(tokenId));
            if(data.getCount()>0)
            {
                if(data.moveToFirst())
                {
                    do {
                       String  paddyType=data.getString(data.getColumnIndex("PaddyType"));
                       testType=data.getString(data.getColumnIndex("PaddyTestType"));

                        if(paddyType.equalsIgnoreCase("1"))
                        {
                            gradeA=true;
                        }
                       else if(paddyType.equalsIgnoreCase("2"))
                        {
                            common=true;
                        }
                    }
                    while (data.moveToNext());
                }
            }

            data.close();
            db.close();

            // setChecked does not fire the radio click listener, so testType has already been set
            // from the database and the maximums are loaded explicitly below.
            if(testType.equalsIgnoreCase("1")){
                ((RadioButton) findViewById(R.id.faqTest_RD)).setChecked(true);
            }
            else
            {
                ((RadioButton) findViewById(R.id.ursTestRD)).setChecked(true);
            }

            // Loads the maximums for the restored test type, so a resubmission is graded against
            // the same test as before.
            getPaddyTestDetails();
            // Both columns are hidden first and then only the types with stored rows are shown,
            // which overrides whatever the spinner position alone would display.
            showFaqGradeAColoumn(false);
            showFaqCommonTypeColoumn(false);

            if(gradeA)
            {
                showFaqGradeAColoumn(true);

                db.open();
                // Reads the stored grade A measurements into the grade A fields; with no matching
                // row the fields keep their current text.
                Cursor cursor=db.getTableDataCursor("select distinct InOrganicForeignMatter,OrganicForeignMatter,ImmaturedGrains,DamagedGrains,LowGradeGrain,Moisture from PADDY_TRANSACTION_DETAILS where TokenNo="+DatabaseUtils.sqlEscapeString(token)+" and PaddyType='1'");
                if(cursor.getCount()>0)
                {
                    if(cursor.moveToFirst())
                    {
                        ((EditText) findViewById(R.id.faq_InOrganicMatter_GardeA_Et)).setText(cursor.getString(cursor.getColumnIndex("InOrganicForeignMatter")));
                        ((EditText) findViewById(R.id.faq_OrganicMatter_GardeA_Et)).setText(cursor.getString(cursor.getColumnIndex("OrganicForeignMatter")));
                        ((EditText) findViewById(R.id.faq_ImmatturedGrains_GardeA_Et)).setText(cursor.getString(cursor.getColumnIndex("ImmaturedGrains")));
                        ((EditText) findViewById(R.id.faq_DamegedGrains_GardeA_Et)).setText(cursor.getString(cursor.getColumnIndex("DamagedGrains")));
                        ((EditText) findViewById(R.id.faq_LowerClassGrains_GardeA_Et)).setText(cursor.getString(cursor.getColumnIndex("LowGradeGrain")));
                        ((EditText) findViewById(R.id.faq_Moisture_GardeA_Et)).setText(cursor.getString(cursor.getColumnIndex("Moisture")));
                    }
                }
                cursor.close();
                db.close();
            }

            if(common)
            {
                showFaqCommonTypeColoumn(true);
                db.open();
                // The common query leaves out LowGradeGrain, matching the common lower-class row,
                // which showFaqCommonTypeColoumn keeps INVISIBLE.
                Cursor cursor=db.getTableDataCursor("select distinct InOrganicForeignMatter,OrganicForeignMatter,ImmaturedGrains,DamagedGrains,Moisture from PADDY_TRANSACTION_DETAILS where TokenNo="+DatabaseUtils.sqlEscapeString(token)+" and PaddyType='2'");
                if(cursor.getCount()>0)
                {
                    if(cursor.moveToFirst())
                    {
                        ((EditText) findViewById(R.id.faq_InOrganicMatter_Common_Et)).setText(cursor.getString(cursor.getColumnIndex("InOrganicForeignMatter")));
                        ((EditText) findViewById(R.id.faq_OrganicMatter_Common_Et)).setText(cursor.getString(cursor.getColumnIndex("OrganicForeignMatter")));
                        ((EditText) findViewById(R.id.faq_ImmatturedGrains_Common_Et)).setText(cursor.getString(cursor.getColumnIndex("ImmaturedGrains")));
                        ((EditText) findViewById(R.id.faq_DamegedGrains_Common_Et)).setText(cursor.getString(cursor.getColumnIndex("DamagedGrains")));
                        ((EditText) findViewById(R.id.faq_Moisture_Common_Et)).setText(cursor.getString(cursor.getColumnIndex("Moisture")));
                    }
                }
                cursor.close();
                db.close();
            }

        }
        catch(Exception e)
        {
            CommonFunctions.writeLog("Faq", "updateData", e.getMessage());

            AlertDialogs("Information!!", "Please Re-Login");
            e.printStackTrace();
        }
    }
    /**
     * Starts each lookup: it loads the maximums for the current test type, builds tokenId, and
     * then picks one of three outcomes: edit refused (synced or procured), confirm and reopen
     * through updateData, or load the details for a first entry. An unknown token shows a
     * not-found message and resets the form.
     */
    private void searchDetails() {
        try {

            // The panel is hidden on every search so details from an earlier token are not shown
            // while this one is looked up.
            findViewById(R.id.faq_main_LL).setVisibility(View.GONE);
            String searchdata = ((EditText) findViewById(R.id.faq_searchData_Et)).getText().toString();

            // Empty input and the exact text "0" are refused in the same way as the quantity
            // check.
            if (!searchdata.equalsIgnoreCase("") && !searchdata.equalsIgnoreCase("0")) {

                // Loaded before any branch so the maximums are ready even when the search ends in
                // a first-entry form.
                getPaddyTestDetails();
                // The key is PPCID, then the literal "162-", then whatever
                // CommonFunctions.getTokentId returns for the typed text; every later query in
                // this class matches TokenNo against this value.
                tokenId=PPCID+"162-"+ CommonFunctions.getTokentId(searchdata);
                db.open();
                int rowCount=db.getRowCount("Select count(TokenNo) from PADDY_TRANSACTION_DETAILS where TokenNo="+DatabaseUtils.sqlEscapeString(tokenId));
                db.close();
                if(rowCount>0)
                {
                    db.open();
                    // Any stored row flagged "Y" for IsSync blocks the edit; this check comes
                    // before the procurement check.
                    List<String> IsSync =db.getSingleColumnData("select distinct IsSync from PADDY_TRANSACTION_DETAILS where TokenNo="+DatabaseUtils.sqlEscapeString(tokenId));
                    db.close();

                    if(IsSync.contains("Y"))
                    {
                        AlertDialogs("Information!!", "Data have been Uploaded,There is no provision to change");
                        ((EditText) findViewById(R.id.faq_searchData_Et)).requestFocus();
                    }
                    else
                    {
                        db.open();
                        List<String> procurementStausList =db.getSingleColumnData("select distinct PaddyProcured_Status from PADDY_TRANSACTION_DETAILS where TokenNo="+DatabaseUtils.sqlEscapeString(tokenId));
                        db.close();
                        // A "Y" procurement status on any row blocks the edit; validateDat itself
                        // only ever stores "N" or "R".
                        if(procurementStausList.contains("Y"))
                        {
                            AlertDialogs("Information!!", "Paddy Procurement Completed for this Token");
                            ((EditText) findViewById(R.id.faq_searchData_Et)).requestFocus();
                        }
                        else
                        {
                            // The prompt needs an explicit Yes before updateData overwrites the
                            // form; Cancel only returns focus to the search box.
                            AlertDialog.Builder adb = new AlertDialog.Builder(this);
                            adb.setTitle("Information!!");
                            adb.setMessage("FAQ Completed for this Token \n\n  Are you sure! do you want to continue?");
                            adb.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    updateData();
                                }
                            });
                            adb.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    ((EditText) findViewById(R.id.faq_searchData_Et)).requestFocus();
                                }
                            });
                            adb.setCancelable(false);
                            adb.show();
                        }
                    }
                }
                else
                {
                    db.open();
                    // First-entry path: no transaction rows exist yet, so only the farmer and
                    // token details are loaded, and the button keeps the label set by
                    // intializeViews.
                    Cursor tokenDetails=db.getTableDataCursor(SP.getFarmerDetailsWithTokenId(tokenId));
                    if(tokenDetails.getCount()>0){
                        if (tokenDetails.moveToFirst()) {
                            findViewById(R.id.faq_main_LL).setVisibility(View.VISIBLE);
                            ((TextView) findViewById(R.id.faq_tokenNo_Tv)).setText(tokenDetails.getString(tokenDetails.getColumnIndex("TokenNo")));
                            ((TextView) findViewById(R.id.faq_regId_Tv)).setText(tokenDetails.getString(tokenDetails.getColumnIndex("RegistrationNo")));
                            ((TextView) findViewById(R.id.faq_farmerName_Tv)).setText(tokenDetails.getString(tokenDetails.getColumnIndex("FarmerName")));
                            ((TextView) findViewById(R.id.faq_aadhaarNo_Tv)).setText(tokenDetails.getString(tokenDetails.getColumnIndex("AadhaarNo")));
                            ((TextView) findViewById(R.id.faq_fatherName_Tv)).setText(tokenDetails.getString(tokenDetails.getColumnIndex("FarmerFatherName")));
                            ((TextView) findViewById(R.id.faq_district_Tv)).setText(tokenDetails.getString(tokenDetails.getColumnIndex("DISTRICT_DESCRIPTION")));
                            ((TextView) findViewById(R.id.faq_mandal_Tv)).setText(tokenDetails.getString(tokenDetails.getColumnIndex("MANDAL_DESCRIPTION")));
                            ((TextView) findViewById(R.id.faq_village_Tv)).setText(tokenDetails.getString(tokenDetails.getColumnIndex("VILLAGE_NAME")));
                            ((TextView) findViewById(R.id.faq_mobile_Tv)).setText(tokenDetails.getString(tokenDetails.getColumnIndex("FMobile")));
                            ((Spinner) findViewById(R.id.faq_paddyType_Sp)).setSelection(Integer.parseInt(tokenDetails.getString(tokenDetails.getColumnIndex("PaddyType"))));
                            // Reads the item text of the restored spinner position, so it is taken
                            // after setSelection.
                            paddyTyp=((Spinner) findViewById(R.id.faq_paddyType_Sp)).getSelectedItem().toString();
                            ((TextView) findViewById(R.id.faq_AproxQty_Et)).setText(tokenDetails.getString(tokenDetails.getColumnIndex("ApproxmateQuantity")));
                        }
                        tokenDetails.close();
                        db.close();

                    }
                    else
                    {
                        // The cursor and connection are closed before the message and reset, since
                        // this branch does not reach the closing calls above.
                        tokenDetails.close();
                        db.close();
                        AlertDialogs("Information!!", "Data Not Found, Please check your entered data ");
                        intializeViews();
                        ((EditText) findViewById(R.id.faq_searchData_Et)).setFocusable(true);
                    }
                }

            }
            else
            {
                ((EditText) findViewById(R.id.faq_searchData_Et)).setFocusable(true);
                ((EditText) findViewById(R.id.faq_searchData_Et)).setError("Enter Token Number");
            }
        }
        catch(Exception e)
        {
            CommonFunctions.writeLog("Faq", "searchDetails", e.getMessage());

            AlertDialogs("Information!!", "Please Re-Login");
            e.printStackTrace();
        }
    }

    /**
     * Shows or hides the six grade A measurement rows and their header together, so the visible
     * fields always match the checks validateDat makes for grade A.
     */
    private void showFaqGradeAColoumn(boolean flag)
    {
        try
        {
            if(flag==false)
            {
                findViewById(R.id.faq_GardeAValuesHeader_Tv).setVisibility(View.GONE);
                findViewById(R.id.faq_InOrganicMatter_GardeA_ll).setVisibility(View.GONE);
                findViewById(R.id.faq_OrganicMatter_GardeA_ll).setVisibility(View.GONE);
                findViewById(R.id.faq_ImmatturedGrains_GardeA_ll).setVisibility(View.GONE);
                findViewById(R.id.faq_DamegedGrains_GardeA_ll).setVisibility(View.GONE);
                findViewById(R.id.faq_LowerClassGrains_GardeA_ll).setVisibility(View.GONE);
                findViewById(R.id.faq_Moisture_GardeA_ll).setVisibility(View.GONE);
            }
            else
            {
                findViewById(R.id.faq_GardeAValuesHeader_Tv).setVisibility(View.VISIBLE);
                findViewById(R.id.faq_InOrganicMatter_GardeA_ll).setVisibility(View.VISIBLE);
                findViewById(R.id.faq_OrganicMatter_GardeA_ll).setVisibility(View.VISIBLE);
                findViewById(R.id.faq_ImmatturedGrains_GardeA_ll).setVisibility(View.VISIBLE);
                findViewById(R.id.faq_DamegedGrains_GardeA_ll).setVisibility(View.VISIBLE);
                findViewById(R.id.faq_LowerClassGrains_GardeA_ll).setVisibility(View.VISIBLE);
                findViewById(R.id.faq_Moisture_GardeA_ll).setVisibility(View.VISIBLE);
            }
        }
        catch (Exception e) {
            CommonFunctions.writeLog("Faq", "showFaqGradeAColoumn", e.getMessage());
            e.printStackTrace();
        }
    }
    /**
     * Shows or hides the common measurement rows and their header; hiding uses GONE for every row.
     */
    private void showFaqCommonTypeColoumn(boolean flag)
    {
        try
        {
            if(flag==false)
            {
                findViewById(R.id.faq_CommonValuesHeader_Tv).setVisibility(View.GONE);
                findViewById(R.id.faq_InOrganicMatter_Common_ll).setVisibility(View.GONE);
                findViewById(R.id.faq_OrganicMatter_Common_ll).setVisibility(View.GONE);
                findViewById(R.id.faq_ImmatturedGrains_Common_ll).setVisibility(View.GONE);
                findViewById(R.id.faq_DamegedGrains_Common_ll).setVisibility(View.GONE);
                findViewById(R.id.faq_LowerClassGrains_Common_ll).setVisibility(View.GONE);
                findViewById(R.id.faq_Moisture_Common_ll).setVisibility(View.GONE);
            }
            else
            {
                findViewById(R.id.faq_CommonValuesHeader_Tv).setVisibility(View.VISIBLE);
                findViewById(R.id.faq_InOrganicMatter_Common_ll).setVisibility(View.VISIBLE);
                findViewById(R.id.faq_OrganicMatter_Common_ll).setVisibility(View.VISIBLE);
                findViewById(R.id.faq_ImmatturedGrains_Common_ll).setVisibility(View.VISIBLE);
                findViewById(R.id.faq_DamegedGrains_Common_ll).setVisibility(View.VISIBLE);
                // When shown, the common lower-class row is INVISIBLE rather than VISIBLE: its
                // field cannot be seen or edited but still takes space in the layout.
                findViewById(R.id.faq_LowerClassGrains_Common_ll).setVisibility(View.INVISIBLE);
                findViewById(R.id.faq_Moisture_Common_ll).setVisibility(View.VISIBLE);
            }
        }
        catch (Exception e) {
            CommonFunctions.writeLog("Faq", "showFaqCommonTypeColoumn", e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Shows a titled message in the app's own dialog layout; it can only be closed with its OK
     * button, and every call creates a new dialog.
     */
    public void AlertDialogs(String title,String msg) {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().getAttributes().windowAnimations = R.style.exitdialog_animation1;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.alertdialog1);
        dialog.setCancelable(false);

        // The zoom_out animation plays once on the OK button when the dialog is built.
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
    public void onClick(View v) {
        switch (v.getId()) {


            case R.id.faq_backBtn_Iv:
                // Uses the activity's standard back handling, which normally finishes this screen.
                super.onBackPressed();

                break;

            case R.id.faq_search_Tv:
                searchDetails();
                break;

            case R.id.faqTest_RD:
                // A radio click changes the test type and reloads its maximums right away; values
                // already typed are checked against them only at the next submit.
                testType="1";
                getPaddyTestDetails();
                break;
            case R.id.ursTestRD:
                testType="2";
                getPaddyTestDetails();
                break;
            // Submit always runs validation first; saving happens only from the confirmation
            // dialog that validateDat opens.
            case R.id.faq_Submit_Btn:

                validateDat();
                break;
            default:
                break;
        }// switch
    }

    /**
     * Fills paddyTestActualValues and the maximum labels from the PADDY_TEST_VALUES_MASTER row
     * whose TestID equals testType. When no row matches, the map keeps whatever it held before,
     * which is nothing after intializeViews.
     */
    private void getPaddyTestDetails() {
        try {
            db.open();
            // testType is passed through sqlEscapeString, so it is compared as a quoted text
            // value.
            Cursor data=db.getTableDataCursor("Select InOrganicForeignMaster,OrganicForeignMaster,ImmaturedGrains,DammagedGrains,LowGradeGrains,Moisture from PADDY_TEST_VALUES_MASTER where TestID="+DatabaseUtils.sqlEscapeString(testType));
            if(data.getCount()>0)
            {
                if(data.moveToFirst())
                {

                    // Values are kept as the database text and parsed only when validateDat
                    // compares them.
                    paddyTestActualValues.put("InOrganicForeignMaster",data.getString(data.getColumnIndex("InOrganicForeignMaster")));
                    paddyTestActualValues.put("OrganicForeignMaster",data.getString(data.getColumnIndex("OrganicForeignMaster")));
                    paddyTestActualValues.put("ImmaturedGrains",data.getString(data.getColumnIndex("ImmaturedGrains")));
                    paddyTestActualValues.put("DammagedGrains",data.getString(data.getColumnIndex("DammagedGrains")));
                    paddyTestActualValues.put("LowGradeGrains",data.getString(data.getColumnIndex("LowGradeGrains")));
                    paddyTestActualValues.put("Moisture",data.getString(data.getColumnIndex("Moisture")));
                }
            }

            // The cursor and connection are closed before the labels are updated, so the labels
            // only read from the map.
            data.close();
            db.close();

            ((TextView) findViewById(R.id.InorganicForeignMatter_MaxTV)).setText(paddyTestActualValues.get("InOrganicForeignMaster"));
            ((TextView) findViewById(R.id.OrganicForeignMatter_MaxTV)).setText(paddyTestActualValues.get("OrganicForeignMaster"));
            ((TextView) findViewById(R.id.ImmatureShrunkenandShrivelledGrains_MaxTV)).setText(paddyTestActualValues.get("ImmaturedGrains"));
            ((TextView) findViewById(R.id.DamagedDiscolouredSproutedandWeevilledGrains_MaxTV)).setText(paddyTestActualValues.get("DammagedGrains"));
            ((TextView) findViewById(R.id.faq_LowerClassGrains7_TV)).setText(paddyTestActualValues.get("LowGradeGrains"));
            ((TextView) findViewById(R.id.MoistureContent_MaxTV)).setText(paddyTestActualValues.get("Moisture"));
        }
        catch(Exception e)
        {
            CommonFunctions.writeLog("Faq","getPaddyTestDetails",e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Runs on user selections and also after setSelection calls in searchDetails and updateData,
     * so the visible columns follow the restored paddy type.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        switch (parent.getId()) {
            case R.id.faq_paddyType_Sp:
                int paddyType=((Spinner) findViewById(R.id.faq_paddyType_Sp)).getSelectedItemPosition();
                // Both columns are hidden first so a change of type never leaves the previous
                // type's fields visible.
                showFaqGradeAColoumn(false);
                showFaqCommonTypeColoumn(false);

                if(paddyType==0)
                {
                    // no paddy type selected: both columns stay hidden
                }
                else if(paddyType==1)
                {
                    // Grade A alone: the extra grade A lower-class layout is shown together with
                    // the grade A column.
                    LinearLayout faq_LowerClassGrains_GardeA_Llayout=(LinearLayout)findViewById(R.id.faq_LowerClassGrains_GardeA_Llayout);
                    faq_LowerClassGrains_GardeA_Llayout.setVisibility(View.VISIBLE);
                    showFaqGradeAColoumn(true);
                }
                else if(paddyType==2)
                {
                    // Common alone: the extra grade A lower-class layout is hidden along with the
                    // grade A column.
                    LinearLayout faq_LowerClassGrains_GardeA_Llayout=(LinearLayout)findViewById(R.id.faq_LowerClassGrains_GardeA_Llayout);
                    faq_LowerClassGrains_GardeA_Llayout.setVisibility(View.GONE);

                    showFaqCommonTypeColoumn(true);
                }
                else
                {
                    // Any position above 2 shows both columns, matching validateDat, which checks
                    // both types for these positions.
                    LinearLayout faq_LowerClassGrains_GardeA_Llayout=(LinearLayout)findViewById(R.id.faq_LowerClassGrains_GardeA_Llayout);
                    faq_LowerClassGrains_GardeA_Llayout.setVisibility(View.VISIBLE);
                    showFaqGradeAColoumn(true);
                    showFaqCommonTypeColoumn(true);
                }

                break;
           default:
                break;
        }

    }


    /**
     * Clearing the spinner needs no action; the columns stay as they were last set.
     */
    public void onNothingSelected(AdapterView<?> parent) {

    }




}//Class
