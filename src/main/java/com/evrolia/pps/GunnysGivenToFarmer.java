/*
 * Lets an operator look up a paddy token by number and record how many new and old gunny bags the
 * farmer was given for it, saving the counts to the token's transaction row and to the gunny stock
 * ledger. onClick sends the search view to searchDetails, which builds the full token id, checks
 * FAQ, rejection, procurement and prior-issue status, then shows the farmer details and a computed
 * bag figure. If bags were already given, a confirmation leads to updateData, which reloads the
 * same details plus the saved counts and relabels the submit button UPDATE. The submit button runs
 * validateDat, which checks the counts against stock and saves them; the tokenId field and the
 * button label carry state between these steps.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.evrolia.pps.database.DBConnection;
import com.evrolia.pps.database.SP;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class GunnysGivenToFarmer extends AppCompatActivity implements View.OnClickListener{
    /**
     * Shared connection that every method opens just before a query and closes right after, so no
     * cursor or connection is held between user actions.
     */
    DBConnection db;
    /**
     * Set only by searchDetails and read by updateData and validateDat; intializeViews does not
     * clear it, so it keeps the last searched token after the form is reset.
     */
    String tokenId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try{
            super.onCreate(savedInstanceState);
            setContentView(R.layout.gunnys_given_to_farmer);
            db= new DBConnection(this);
            // The details panel stays hidden until a search finds a token.
            findViewById(R.id.GtoF_main_LL).setVisibility(View.GONE);
            findViewById(R.id.GtoF_search_Tv).setOnClickListener(this);
            findViewById(R.id.GtoF_Submit_Btn).setOnClickListener(this);
            findViewById(R.id.GtoF_backBtn_Iv).setOnClickListener(this);

            db.open();
            // Reads the PPC_MASTER user id here only to log it; searchDetails and validateDat read
            // it again themselves.
            String PPCID = db.getSingleValue("SELECT distinct UserID FROM PPC_MASTER");
            db.close();
            Log.e("GunnysGivenToFarmer",PPCID);
        }catch (Exception e){
            // Any failure during setup, including the database read, ends with the re-login
            // message instead of a crash.
            CommonFunctions.writeLog("GunnysGivenToFarmer", "onCreate",e.getMessage());
            AlertDialogs("Information!!","Please Re-Login");
            e.printStackTrace();
        }

    }

    /**
     * Returns the screen to its starting state after a save or a failed lookup: panel hidden,
     * search box emptied and focused, and the button set back to SUBMIT so validateDat reports a
     * new submission.
     */
    private void intializeViews() {
        try{
            findViewById(R.id.GtoF_main_LL).setVisibility(View.GONE);
            ((EditText)findViewById(R.id.GtoF_searchData_Et)).setText("");
            ((EditText)findViewById(R.id.GtoF_searchData_Et)).requestFocus();
            ((Button)findViewById(R.id.GtoF_Submit_Btn)).setText("SUBMIT");
        }catch (Exception e){
            CommonFunctions.writeLog("GunnysGivenToFarmer", "intializeViews",e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Walks through the status checks in a fixed order and stops at the first that blocks the
     * token; only a token that passes all of them is shown for entry.
     */
    private void searchDetails() {
        Cursor cursor;
        try{
            db.open();
            String PPCID = db.getSingleValue("SELECT distinct UserID FROM PPC_MASTER");
            db.close();
            // Hides any earlier result first, so a blocked or failed search never leaves the
            // previous token's details on screen.
            findViewById(R.id.GtoF_main_LL).setVisibility(View.GONE);
            String search = ((EditText)findViewById(R.id.GtoF_searchData_Et)).getText().toString();
            // Blank input and a lone "0" are both treated as no token entered.
            if(!search.equalsIgnoreCase("")&&!search.equalsIgnoreCase("0")){
                // The stored token id is the PPC user id, the literal "162-", and whatever
                // CommonFunctions.getTokentId returns for the typed text, joined in that order.
                tokenId = PPCID+"162-"+CommonFunctions.getTokentId(search);

                db.open();
                List<String> FAQ_StatusList = db.getSingleColumnData("select distinct FAQ_Status from PADDY_TRANSACTION_DETAILS where TokenNo="+DatabaseUtils.sqlEscapeString(tokenId));
                db.close();
                // Any transaction row still marked "N" blocks the token, even if other rows have
                // other statuses.
                if(FAQ_StatusList.contains("N")){
                    AlertDialogs("Information!!","FAQ  not completed for this Token");
                    ((EditText)findViewById(R.id.GtoF_searchData_Et)).requestFocus();
                }else if(FAQ_StatusList.size() <=1 && FAQ_StatusList.contains("R")){
                    AlertDialogs("Information!!","Paddy Rejected for this Token");
                    ((EditText)findViewById(R.id.GtoF_searchData_Et)).requestFocus();
                }else {
                    db.open();
                    List<String> procurementStausList = db.getSingleColumnData("select distinct PaddyProcured_Status from PADDY_TRANSACTION_DETAILS where TokenNo="+DatabaseUtils.sqlEscapeString(tokenId));
                    db.close();
                    // A "Y" on any transaction row means procurement is finished and no bags may
                    // be recorded.
                    if(procurementStausList.contains("Y")){
                        AlertDialogs("Information!!","Paddy Procurement Completed for this Token");
                        ((EditText)findViewById(R.id.GtoF_searchData_Et)).requestFocus();
                    }else {
                        db.open();
                        String GunnysGiven_Status = db.getSingleValue("select GunnysGiven_Status from PADDY_TRANSACTION_DETAILS where TokenNo="+DatabaseUtils.sqlEscapeString(tokenId));
                        db.close();
                        // A token with bags already given is not shown straight away; the operator
                        // must confirm before updateData loads it for editing.
                        if(GunnysGiven_Status.equalsIgnoreCase("Y")){
                            AlertDialog.Builder adb = new AlertDialog.Builder(this);
                            adb.setTitle("Information!!");
                            adb.setMessage("Gunny Bags Already given for this Token " + "\n\n "+" Are you sure! do you want to continue?");
                            adb.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    updateData();
                                }
                            });
                            adb.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    ((EditText)findViewById(R.id.GtoF_searchData_Et)).requestFocus();
                                }
                            });
                            // The operator must pick Yes or Cancel; the dialog cannot be dismissed
                            // any other way.
                            adb.setCancelable(false);
                            adb.show();
                        }else {
                            db.open();
                            // The query text comes from SP.getFarmerDetailsWithTokenId; only the
                            // first row is shown.
                            cursor = db.getTableDataCursor(SP.getFarmerDetailsWithTokenId(tokenId));
                            if(cursor.getCount()>0){
                                if(cursor.moveToFirst()){
                                    findViewById(R.id.GtoF_main_LL).setVisibility(View.VISIBLE);
                                    ((TextView)findViewById(R.id.GtoF_tokenNo_Tv)).setText(cursor.getString(cursor.getColumnIndex("TokenNo")));
                                    ((TextView)findViewById(R.id.GtoF_farmerName_Tv)).setText(cursor.getString(cursor.getColumnIndex("FarmerName")));
                                    ((TextView)findViewById(R.id.GtoF_aadhaarNo_Tv)).setText(cursor.getString(cursor.getColumnIndex("AadhaarNo")));
                                    ((TextView)findViewById(R.id.GtoF_fatherName_Tv)).setText(cursor.getString(cursor.getColumnIndex("FarmerFatherName")));
                                    ((TextView)findViewById(R.id.GtoF_district_Tv)).setText(cursor.getString(cursor.getColumnIndex("DISTRICT_DESCRIPTION")));
                                    ((TextView)findViewById(R.id.GtoF_mandal_Tv)).setText(cursor.getString(cursor.getColumnIndex("MANDAL_DESCRIPTION")));
                                    ((TextView)findViewById(R.id.GtoF_village_Tv)).setText(cursor.getString(cursor.getColumnIndex("VILLAGE_NAME")));
                                    ((TextView)findViewById(R.id.GtoF_mobile_Tv)).setText(cursor.getString(cursor.getColumnIndex("FMobile")));
                                }
                                cursor.close();
                                db.close();

                                db.open();
                                // ifnull turns a token with no PADDY_TOKEN_DETAILS rows into "0",
                                // so the parse below still has a number.
                                String paddyQty =db.getSingleValue("select ifnull(sum(ApproxmateQuantity),'0') from PADDY_TOKEN_DETAILS where TokenNo="+DatabaseUtils.sqlEscapeString(tokenId));
                                db.close();
                                ((TextView)findViewById(R.id.GtoF_Qty_Tv)).setText(paddyQty);

                                // Bag figure is the quantity times 100 divided by 40, truncated;
                                // for example a quantity of 12.5 gives 1250 / 40 = 31.25, shown as
                                // 31.
                                int maxGunnies = (int) (Float.parseFloat(paddyQty) * 100.0F / 40.0F);
                                ((TextView)findViewById(R.id.GtoF_bagsReq_tv)).setText(Integer.toString(maxGunnies));
                            }else{
                                cursor.close();
                                db.close();
                                // No farmer row for the token: the form is reset so the user can
                                // search again.
                                AlertDialogs("Information!!","Data Not Found, Please check your entered data ");
                                intializeViews();
                                ((EditText)findViewById(R.id.GtoF_searchData_Et)).setFocusable(true);
                            }
                        }
                    }
                }
            }else {
                // Reached for blank or "0" input; no database status check is made.
                AlertDialogs("Information!!","Please Enter Token Number");
                ((EditText)findViewById(R.id.GtoF_searchData_Et)).setFocusable(true);
            }
        }catch (Exception e){
            // Any exception, including a failed number parse, is logged and answered with the
            // re-login message.
            CommonFunctions.writeLog("GunnysGivenToFarmer", "searchDetails",e.getMessage());
            AlertDialogs("Information!!","Please Re-Login");
            e.printStackTrace();
        }

    }

    /**
     * Called only from the confirmation dialog for a token whose bags were already given; it shows
     * the same details as searchDetails, then loads the saved counts into the input fields for
     * editing.
     */
    protected void updateData() {
        try{
            db.open();
            Cursor cursor = db.getTableDataCursor(SP.getFarmerDetailsWithTokenId(tokenId));
            if(cursor.getCount()>0){
                if(cursor.moveToFirst()){
                    findViewById(R.id.GtoF_main_LL).setVisibility(View.VISIBLE);
                    ((TextView)findViewById(R.id.GtoF_tokenNo_Tv)).setText(cursor.getString(cursor.getColumnIndex("TokenNo")));
                    ((TextView)findViewById(R.id.GtoF_farmerName_Tv)).setText(cursor.getString(cursor.getColumnIndex("FarmerName")));
                    ((TextView)findViewById(R.id.GtoF_aadhaarNo_Tv)).setText(cursor.getString(cursor.getColumnIndex("AadhaarNo")));
                    ((TextView)findViewById(R.id.GtoF_fatherName_Tv)).setText(cursor.getString(cursor.getColumnIndex("FarmerFatherName")));
                    ((TextView)findViewById(R.id.GtoF_district_Tv)).setText(cursor.getString(cursor.getColumnIndex("DISTRICT_DESCRIPTION")));
                    ((TextView)findViewById(R.id.GtoF_mandal_Tv)).setText(cursor.getString(cursor.getColumnIndex("MANDAL_DESCRIPTION")));
                    ((TextView)findViewById(R.id.GtoF_village_Tv)).setText(cursor.getString(cursor.getColumnIndex("VILLAGE_NAME")));
                    ((TextView)findViewById(R.id.GtoF_mobile_Tv)).setText(cursor.getString(cursor.getColumnIndex("FMobile")));
                }
                cursor.close();
                db.close();
                db.open();
                String paddyQty =db.getSingleValue("select ifnull(sum(ApproxmateQuantity),'0') from PADDY_TOKEN_DETAILS where TokenNo="+DatabaseUtils.sqlEscapeString(tokenId));
                db.close();
                ((TextView)findViewById(R.id.GtoF_Qty_Tv)).setText(paddyQty);

                int maxGunnies = (int) (Float.parseFloat(paddyQty) * 100.0F / 40.0F);
                ((TextView)findViewById(R.id.GtoF_bagsReq_tv)).setText(Integer.toString(maxGunnies));
                ((Button)findViewById(R.id.GtoF_Submit_Btn)).setText("UPDATE");

                // Reads the token back from the screen, so the query matches what was just
                // displayed.
                String token = ((TextView)findViewById(R.id.GtoF_tokenNo_Tv)).getText().toString();
                try{
                    db.open();
                    // Failures here are only printed to the stack trace; the details already shown
                    // stay on screen.
                    Cursor data =db.getTableDataCursor("select distinct NewBags,OldBags,TotalBags from PADDY_TRANSACTION_DETAILS where TokenNo="+DatabaseUtils.sqlEscapeString(token));
                    if (data.getCount()>0){
                        if (data.moveToFirst()){
                            // With several distinct rows each one overwrites the fields, so the
                            // last row's counts are the ones left for editing.
                            do {
                                ((EditText)findViewById(R.id.GtoF_newBags_Et)).setText(data.getString(data.getColumnIndex("NewBags")));
                                ((EditText)findViewById(R.id.GtoF_oldBags_Et)).setText(data.getString(data.getColumnIndex("OldBags")));
                            } while (data.moveToNext());
                        }
                    }
                    data.close();
                    db.close();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }else{
                cursor.close();
                db.close();
                AlertDialogs("Information!!","Data Not Found, Please check your entered data ");
                intializeViews();
                ((EditText)findViewById(R.id.GtoF_searchData_Et)).setFocusable(true);
            }
        }catch (Exception e){
            CommonFunctions.writeLog("GunnysGivenToFarmer", "updateData",e.getMessage());
            AlertDialogs("Information!!","Please Re-Login");
            e.printStackTrace();
        }

    }
    /**
     * Shows a custom, non-cancelable message dialog whose only way out is its OK button, which
     * plays the zoom_out animation when shown.
     */
    public void AlertDialogs(String title,String msg){
        final Dialog dialog = new Dialog(GunnysGivenToFarmer.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().getAttributes().windowAnimations = R.style.exitdialog_animation1;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.alertdialog1);

        dialog.setCancelable(false);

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

        if (!dialog.isShowing())
            dialog.show();
    }

    /**
     * Routes the screen's three clickable views: back, search and submit.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.GtoF_backBtn_Iv:
                super.onBackPressed();
                break;
            case R.id.GtoF_search_Tv:
                searchDetails();
                break;
            case R.id.GtoF_Submit_Btn:
                validateDat();
                break;
        }
    }

    /**
     * Saves the typed bag counts for the current token after a stock check, updating the
     * transaction row and inserting or updating its ledger entry in GUNNYS_MANAGEMENT.
     */
    private void validateDat() {
        try{
            db.open();
            String PPCID = db.getSingleValue("SELECT distinct UserID FROM PPC_MASTER");
            db.close();

            String maxGivenBags = ((TextView)findViewById(R.id.GtoF_bagsReq_tv)).getText().toString();
            ((TextView)findViewById(R.id.GtoF_aadhaarNo_Tv)).getText().toString();
            ((TextView)findViewById(R.id.GtoF_mobile_Tv)).getText().toString();
            ((TextView)findViewById(R.id.GtoF_farmerName_Tv)).getText().toString();
            if(!tokenId.equalsIgnoreCase("")&&!tokenId.equalsIgnoreCase("")) {
                String newBags = ((EditText) findViewById(R.id.GtoF_newBags_Et)).getText().toString();
                // Empty fields count as zero, so only one of the two counts needs entering.
                if (newBags.equalsIgnoreCase(""))
                    newBags = "0";

                String oldBags = ((EditText) findViewById(R.id.GtoF_oldBags_Et)).getText().toString();
                if (oldBags.equalsIgnoreCase(""))
                    oldBags = "0";
                // Sum of the two counts; non-numeric or negative text would fail or skew here, and
                // a parse failure lands in the catch below.
                String totalBags = Integer.toString(Integer.parseInt(oldBags) + Integer.parseInt(newBags));

                // A total of zero means nothing was entered, so both fields get an error.
                if (!totalBags.equalsIgnoreCase("")&&!totalBags.equalsIgnoreCase("0")) {
                    if(maxGivenBags.equalsIgnoreCase("")) {
                    }

                    Calendar c = Calendar.getInstance();
                    // The timestamp is used both as the stored given date and as the cut-off for
                    // the stock balance.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                    String createdDate = sdf.format(c.getTime());

                    db.open();
                    // Stock balance is all received ('R') new bags minus all given ('G') new bags
                    // dated up to now; the first ten characters of each stored date are compared
                    // as text with the timestamp. With 100 received and 60 given, 40 remain.
                    String GunnyClosingBlnc_Newbags=db.getSingleValue("select ifnull(sum(NEW_GUNNIES),'0')-(select ifnull(sum(NEW_GUNNIES),'0') from GUNNYS_MANAGEMENT where TRANS_TYPE='G' and " +
                            "substr(RECEIVED_GIVEN_DATE,1,10)<='"+createdDate+"') from GUNNYS_MANAGEMENT where TRANS_TYPE='R' and substr(RECEIVED_GIVEN_DATE,1,10)<='"+createdDate+"'");
                    // Same balance for old bags.
                    String GunnyClosingBlnc_Oldbags=db.getSingleValue("select ifnull(sum(OLD_GUNNIES),'0')-(select ifnull(sum(OLD_GUNNIES),'0') from GUNNYS_MANAGEMENT where TRANS_TYPE='G' and " +
                            "substr(RECEIVED_GIVEN_DATE,1,10)<='"+createdDate+"') from GUNNYS_MANAGEMENT where TRANS_TYPE='R' and substr(RECEIVED_GIVEN_DATE,1,10)<='"+createdDate+"'");
                    db.close();
                    String DBNewBags="0";
                    String DBOldBags="0";
                    db.open();
                    // Bags already recorded for this token; ifnull makes a token with no saved
                    // counts read as "0".
                    Cursor data = db.getTableDataCursor("select distinct ifnull(NewBags,'0') as NewBags,ifnull(OldBags,'0') as OldBags from PADDY_TRANSACTION_DETAILS where TokenNo="+DatabaseUtils.sqlEscapeString(tokenId));
                    if (data.getCount()>0){
                        if (data.moveToFirst()){
                            do {
                                DBNewBags=data.getString(data.getColumnIndex("NewBags"));
                                DBOldBags=data.getString(data.getColumnIndex("OldBags"));
                            } while (data.moveToNext());
                        }
                    }
                    data.close();
                    db.close();

                    // Bags already given for this token plus the current stock balance
                    if ((Integer.parseInt(newBags)>Integer.parseInt(DBNewBags)+Integer.parseInt(GunnyClosingBlnc_Newbags))){
                        ((EditText)findViewById(R.id.GtoF_newBags_Et)).requestFocus();
                        ((EditText)findViewById(R.id.GtoF_newBags_Et)).setError("Stock Not Available, Please Enter Available New Bags.");
                    }else if ((Integer.parseInt(oldBags)>Integer.parseInt(DBOldBags)+Integer.parseInt(GunnyClosingBlnc_Oldbags))){
                            ((EditText)findViewById(R.id.GtoF_oldBags_Et)).requestFocus();
                            ((EditText)findViewById(R.id.GtoF_oldBags_Et)).setError("Stock Not Available, Please Enter Available Old Bags.");
                    }else {
                        db.open();
                        // The transaction's TransID is the key for both writes below, tying the
                        // ledger row to this token.
                        String TransID = db.getSingleValue("select TransID from PADDY_TRANSACTION_DETAILS where TokenNo="+DatabaseUtils.sqlEscapeString(tokenId));
                        db.close();
                        // Marks the token's bags as given, so a later search takes the
                        // confirm-and-update route.
                        ContentValues contentValues=new ContentValues();
                        contentValues.put("NewBags",newBags);
                        contentValues.put("OldBags",oldBags);
                        contentValues.put("TotalBags",totalBags);
                        contentValues.put("GunnysGiven_Date",createdDate);
                        contentValues.put("GunnysGiven_Status","Y");

                        db.open();
                            db.updateTableData("PADDY_TRANSACTION_DETAILS",contentValues,"TransID='"+TransID+"'");
                            ContentValues contentValues1 =new ContentValues();
                            contentValues1.put("PPC_ID",PPCID);
                            contentValues1.put("NEW_GUNNIES",newBags);
                            contentValues1.put("OLD_GUNNIES",oldBags);
                            contentValues1.put("TOTAL_GUNNIES",totalBags);
                            contentValues1.put("AGENCY_TYPE","FARMER");
                            contentValues1.put("RECEIVED_GIVEN_ID",TransID);
                            contentValues1.put("TRANS_TYPE","G");
                        // At most one ledger row is written per TransID: a resubmission overwrites
                        // its counts, so the 'G' totals used for stock are not counted twice.
                        if (db.getRowCount("select count(RECEIVED_GIVEN_ID) from GUNNYS_MANAGEMENT where RECEIVED_GIVEN_ID='"+TransID+"'")>0){
                            db.updateTableData("GUNNYS_MANAGEMENT",contentValues1,"RECEIVED_GIVEN_ID='"+TransID+"'");
                        }else{
                            db.insertTableDate("GUNNYS_MANAGEMENT",contentValues1);
                        }
                        db.close();
                        ((EditText) findViewById(R.id.GtoF_newBags_Et)).setText("");
                        ((EditText)findViewById(R.id.GtoF_oldBags_Et)).setText("");
                        // The label set by updateData or intializeViews tells whether this save
                        // was an edit or a first submission.
                        String buttonText = ((Button)findViewById(R.id.GtoF_Submit_Btn)).getText().toString();

                        if(buttonText.equalsIgnoreCase("UPDATE")){
                            AlertDialogs("Information!!","Successfully Updated");
                        }else{
                            AlertDialogs("Information!!","Successfully Submited");
                        }
                        // Resets the screen only after a successful save; failed checks leave the
                        // entered values in place.
                        intializeViews();
                    }
                }else {
                    ((EditText) findViewById(R.id.GtoF_newBags_Et)).requestFocus();
                    ((EditText) findViewById(R.id.GtoF_newBags_Et)).setError("Enter New Bags");
                    ((EditText)findViewById(R.id.GtoF_oldBags_Et)).setError("Enter Old Bags");
                }
            }else {
                ((EditText) findViewById(R.id.GtoF_searchData_Et)).requestFocus();
                ((EditText) findViewById(R.id.GtoF_searchData_Et)).setError("Enter Token Number");
            }

        }catch (Exception e){
            // Errors from parsing or the database end here with the re-login message; the earlier
            // writes in this save are not undone.
            CommonFunctions.writeLog("GunnysGivenToFarmer", "validateDat",e.getMessage());
            AlertDialogs("Information!!","Please Re-Login");
            e.printStackTrace();
        }


    }
}
