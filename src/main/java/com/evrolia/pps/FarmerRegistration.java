/*
 * Runs the farmer registration screen: it collects a farmer's personal, address and bank details
 * plus a table of land rows, fills them from the local database when an existing farmer is found
 * by number or by name, checks them, and saves them. District, mandal and village spinners cascade
 * through onItemSelected and per-row listeners, each choice querying the local master tables to
 * fill the next list. On submit, validateFarmerData checks the fields in a fixed order. Offline,
 * it writes the local tables directly with IsSync 'N'. Online, it builds the static FarmerXmlDoc
 * and LandXmlDoc strings and starts an upload through Loaddata, whose handler calls UpdateTables
 * to store the same form with IsSync 'Y'. The land table and landDetailsTableRowsArrayList must
 * stay in step, and intializeViews resets the form to one blank land row after each save or mode
 * change.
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
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.InputFilter;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.evrolia.pps.database.DBConnection;
import com.evrolia.pps.database.SP;
import com.evrolia.pps.server.CheckConnection;
import com.evrolia.pps.server.WebserviceCall;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.UUID;

/**
 * The activity is its own click and spinner-selection listener, so onClick and onItemSelected
 * switch on the view id to route the form's buttons, check boxes and spinners.
 */
@SuppressLint("ResourceAsColor")
public class FarmerRegistration extends AppCompatActivity implements
		View.OnClickListener, AdapterView.OnItemSelectedListener {

	/**
	 * Local database helper; each use in this class brackets its queries with open() and close()
	 * instead of keeping a connection open across methods.
	 */
	DBConnection db;
	/**
	 * CheckConnection is a class for checking network connection, if Network
	 * Connection available means it access the webservice call class to get or
	 * update data related to web
	 */
	CheckConnection conn_obj;
	/** ProgressDialog it is a dialog which displays loading or any process. ***/
	ProgressDialog progressDialog;
	/** Handler is for updating UI, based on the message */

	Handler mHandler;
	/**
	 * Set back to false by intializeViews and set to true when an offline submission is written to
	 * the local tables.
	 */
	Boolean isSubmited = false;
	/**
	 * Upload payload strings, rebuilt from new builders in validateFarmerData just before Loaddata
	 * is called; being public static, they belong to the class rather than to one activity
	 * instance.
	 */
	public static StringBuilder FarmerXmlDoc = new StringBuilder();
	public static StringBuilder LandXmlDoc = new StringBuilder();
	/**
	 * Set to 'U' when the registration number already exists in FARMER_REGISTRATION_DETAILS and to
	 * 'I' otherwise, just before each online upload.
	 */
	public static String IsUpdate = "I";

	/**
	 * f_district, f_mandal and f_village are filled from a loaded record by loadDetails and
	 * loadDetailsFromFarmerMaster. onItemSelected hands f_mandal and f_village to the address
	 * cascade. intializeViews does not reset them, so a later district choice still passes the
	 * last loaded farmer's mandal and village.
	 */
	String f_district = "--Select--";
	String f_mandal = "--Select--";
	String f_name = "--Select--";
	String f_village = "--Select--";
	String gender = "--Select--";
	String logender = "--Select--";

	/**
	 * Written as IsEnjoymentNature on the farmer record by both the offline save and UpdateTables;
	 * it starts at 0.
	 */
	int is_enjoyer = 0;

	String lois_enjoyer = "--Select--";
	/**
	 * Holds 'NAME' or 'ID'. The two search radio buttons set it, and a click on FR_search_Tv reads
	 * it to choose between searchDetailsWithName and searchDetails.
	 */
	String searchType = "NAME";

	/**
	 * Reassigned to each land row's nature spinner while validateFarmerData walks the rows, and
	 * read again when the farmer XML is built.
	 */
	Spinner FarmerNatureSp;

	/**
	 * Holds one inflated fr_landdetails_tablerow per land entry, in the same order as
	 * landDetailsTableRowsArrayList.
	 */
	TableLayout FR_LandDetails_Tl;

	/**
	 * Parallel list of the land rows shown in the table. Validation, UpdateTables and row deletion
	 * walk this list rather than the table, so each addView or removeView on the table must be
	 * matched here.
	 */
	ArrayList<View> landDetailsTableRowsArrayList;

	/**
	 * this method is used for updating UI based message received from the call
	 * of back method
	 */
	@SuppressLint("HandlerLeak")
	private void Loaddata(String methodName) {
		// Shows a non-cancelable progress dialog and asks CheckConnection to check the network and
		// run the UploadFarmerRegistrationDetails_Online request, with results coming back through
		// mHandler. While the dialog is up the form cannot be edited, so the values UpdateTables
		// later reads back are the ones that were checked and sent.
		progressDialog = new ProgressDialog(FarmerRegistration.this);
		// Built with the no-argument constructor while on the UI thread, so its messages are
		// handled on that thread and the branches below can touch views directly.
		mHandler = new Handler() {
			@Override
			public void dispatchMessage(Message message) {
				super.dispatchMessage(message);
				// The progress dialog is closed first whatever the code is, so the result dialog,
				// toast or reset form is visible.
				if (progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				// Codes 12 and 55 both lead to UpdateTables, which stores the form locally with
				// IsSync 'Y', shows the outcome and resets the screen.
				if (message.what == 12) {
					UpdateTables();
					System.out
							.println("inside Handler message.what=12 :::success::");

				} else if (message.what == 55) {
					UpdateTables();
					System.out
							.println("inside Handler message.what=55 :::Successfully uploaded::");

				} else if (message.what == 500) {
					// Code 500 shows a prompt that cannot be cancelled; its one button opens
					// AppUpdatePage and finishes this activity, so the filled form is abandoned.
					AlertDialog.Builder adb = new AlertDialog.Builder(FarmerRegistration.this);
					adb.setTitle("Information!!");
					adb.setMessage("New Version Available,do you wnat to continue?");
					adb.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) 
						  {
			                startActivity(new Intent(FarmerRegistration.this,AppUpdatePage.class));
			                finish();
						   } 
						});
					adb.setCancelable(false);
					adb.show();
				}
				else if (message.what == 25) {
					// Codes 25, 13 and 100 show the text held in WebserviceCall.Error, and code 1
					// shows a fixed message; in these cases the form keeps its values and nothing
					// is stored locally.
					Dialogs.AlertDialogs(FarmerRegistration.this, "Information!!",
							WebserviceCall.Error);
					System.out
							.println("inside Handler message.what=12 :::success::");
				} else if (message.what == 13) {
					Dialogs.AlertDialogs(FarmerRegistration.this, "Information!!",
							WebserviceCall.Error);
					System.out
							.println("inside Handler message.what=12 :::success::");
				} else if (message.what == 1) {
					System.out.println("********No New Data************");
					Dialogs.AlertDialogs(FarmerRegistration.this, "Information!!",
							"No New Data");

				} else if (message.what == 100) {
					System.out.println("********Error Occered************");
					Dialogs.AlertDialogs(FarmerRegistration.this, "Information!!",
							WebserviceCall.Error);

				} else if (message.what == 11 || message.what == 98
						|| message.what == 21) {
					// Codes 11, 98 and 21 only print to standard output; the dialog was already
					// dismissed above, so the user sees the unchanged form.
					System.out.println("********Soap Fault or xml problem**********");
				} else if (message.what == 10) {
					// Code 10 shows a toast and leaves the form filled, so the user can submit
					// again. A code not listed in this chain only dismisses the progress dialog.
					Toast.makeText(FarmerRegistration.this,
							"NO NETWORK CONNECTION", Toast.LENGTH_LONG).show();
					System.out.println("********No Network Connection************");
				}
			}
		};
		// Non-cancelable, so back cannot close it while the request runs; it closes in
		// dispatchMessage when a result arrives.
		progressDialog.setCancelable(false);
		progressDialog.setMessage("Please Wait.......");
		progressDialog.show();
		// CheckConnection is given the handler built above, so its result messages are handled by
		// the branch chain in dispatchMessage.
		conn_obj = new CheckConnection(FarmerRegistration.this, mHandler,
				"UploadFarmerRegistrationDetails_Online");
		conn_obj.checkNetworkAvailability("UploadFarmerRegistrationDetails_Online");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Inflates the layout, wires the search radios, back button and search check box to
		// onClick, and leaves the rest of the setup to intializeViews. Any exception here is
		// logged and an alert asks for a new login, then LoginPage is started and this activity
		// finishes.
		try {

			super.onCreate(savedInstanceState);
			setContentView(R.layout.farmer_registration);
			db = new DBConnection(this);
			findViewById(R.id.FR_SearchWithIDNumber_Rd)
					.setOnClickListener(this);

			findViewById(R.id.FR_SearchWithName_Rd).setOnClickListener(this);

			findViewById(R.id.Fr_backBtn_Iv).setOnClickListener(this);

			// The search-by-ID radio starts hidden; onClick shows it only when the search check
			// box is ticked.
			findViewById(R.id.FR_SearchWithIDNumber_Rd).setVisibility(View.GONE);

			((CheckBox) findViewById(R.id.FR_search_Cb)).setChecked(false);
			// The search check box starts unticked, so intializeViews below takes the
			// new-registration branch and leaves the Aadhaar field and registration type editable.
			findViewById(R.id.FR_search_Cb).setOnClickListener(this);
			// PPCID is read here only to be logged; validateFarmerData and UpdateTables read it
			// again for themselves.
			db.open();
			String PPCID = db.getSingleValue("SELECT distinct PPCID FROM PPC_MASTER");
			db.close();
			Log.e("FARMERREG", PPCID);
			intializeViews();

		} catch (Exception e) {
			CommonFunctions.writeLog("FarmerRegistration","onCreate",e.getMessage());
			e.printStackTrace();
			CommonFunctions.AlertDialogs(FarmerRegistration.this, "Information!!", "Please Re-Login");
			startActivity(new Intent(FarmerRegistration.this , LoginPage.class));
			finish();
		}
	}

	/**
	 * Resets the form to an empty state and reattaches its listeners. It runs at start-up,
	 * whenever search mode or search type changes, after a failed lookup and after each save. The
	 * search check box decides the result: ticked shows the search panel and locks the Aadhaar
	 * field and registration type, unticked hides the search controls. It ends by emptying the
	 * land table and adding one blank row.
	 */
	private void intializeViews() {
		try {

			// A fresh form has not been submitted yet.
			isSubmited = false;

			// Hides the land-owner block, the search results and the search panel, and shows the
			// land details; in search mode the panel is shown again a few lines below.
			findViewById(R.id.land_owner_LL).setVisibility(View.GONE);
			findViewById(R.id.FR_searchResulList_LL).setVisibility(View.GONE);
			findViewById(R.id.FR_LandDetails_LL).setVisibility(View.VISIBLE);
			findViewById(R.id.FR_Search_LL).setVisibility(View.GONE);

			((EditText) findViewById(R.id.FR_BankIFSCcode_Et))
					.setEnabled(false);

			// In new-registration mode the name radio is made unclickable and invisible and the ID
			// radio is removed from the layout.
			if (!((CheckBox) findViewById(R.id.FR_search_Cb)).isChecked()) {
				findViewById(R.id.FR_SearchWithName_Rd).setClickable(false);
				findViewById(R.id.FR_SearchWithIDNumber_Rd).setVisibility(View.GONE);
				((CheckBox) findViewById(R.id.FR_search_Cb)).setChecked(false);
				findViewById(R.id.FR_SearchWithName_Rd).setVisibility(View.INVISIBLE);
			}

			if (((CheckBox) findViewById(R.id.FR_search_Cb)).isChecked()) {

				findViewById(R.id.FR_Search_LL).setVisibility(View.VISIBLE);
				findViewById(R.id.FR_SearchWithName_Rd).setVisibility(View.VISIBLE);
			}

			// The paddy section is hidden and its box unticked, so the next submit skips the token
			// checks and the PADDY_TOKEN_DETAILS update unless the user ticks it again.
			findViewById(R.id.FR_paddyDetails_LL).setVisibility(View.GONE);
			((CheckBox) findViewById(R.id.FR_PaddyDetails_Cb)).setChecked(false);
			((CheckBox) findViewById(R.id.FR_PaddyDetails_Cb)).setOnClickListener(this);

			((EditText) findViewById(R.id.FR_searchdata_Et)).setText("");
			((EditText) findViewById(R.id.FR_farmerName_Et)).setText("");
			((TextView) findViewById(R.id.FR_aadhaarNo_Et)).setText("");
			((Spinner) findViewById(R.id.FR_RegistratonType_Sp)).setOnItemSelectedListener(this);

			// While editing a found farmer, the Aadhaar number is what both save paths write as
			// RegistrationNo, so the field and the registration type are disabled to keep that key
			// from changing.
			if(((CheckBox)findViewById(R.id.FR_search_Cb)).isChecked())
			{
				((EditText) findViewById(R.id.FR_aadhaarNo_Et)).setEnabled(false);
				((Spinner) findViewById(R.id.FR_RegistratonType_Sp)).setEnabled(false);
			}
			else
			{
				((EditText) findViewById(R.id.FR_aadhaarNo_Et)).setEnabled(true);
				((Spinner) findViewById(R.id.FR_RegistratonType_Sp)).setEnabled(true);
			}

			((EditText) findViewById(R.id.FR_fatherName_Et)).setText("");
			((EditText) findViewById(R.id.FR_age_Et)).setText("");
			((EditText) findViewById(R.id.FR_doorNo_Et)).setText("");
			((EditText) findViewById(R.id.FR_landMark_Et)).setText("");
			((EditText) findViewById(R.id.FR_AddMobile_Et)).setText("");
			((EditText) findViewById(R.id.FR_AddPincode_Et)).setText("");
			((EditText) findViewById(R.id.FR_lofarmerName_Et)).setText("");
			((TextView) findViewById(R.id.FR_loaadhaarNo_Et)).setText("");
			((EditText) findViewById(R.id.FR_lofatherName_Et)).setText("");
			((EditText) findViewById(R.id.FR_loage_Et)).setText("");
			((EditText) findViewById(R.id.FR_lodoorNo_Et)).setText("");
			((EditText) findViewById(R.id.FR_lolandMark_Et)).setText("");
			((EditText) findViewById(R.id.FR_loeMail_Et)).setText("");
			((EditText) findViewById(R.id.FR_loAddMobile_Et)).setText("");
			((EditText) findViewById(R.id.FR_loAddPincode_Et)).setText("");

			((RadioGroup) findViewById(R.id.FR_logenderMale_Rd).getParent()).clearCheck();

			((AutoCompleteTextView) findViewById(R.id.FR_BankName_Sp)).setText("");
			// Bank names come from BANK_INFO. Picking one fills the branch suggestions, and
			// picking a branch fills the disabled IFSC field, so the IFSC comes from this lookup
			// or from a loaded record.
			loadAutoCompleteTestviewData("Select distinct BANK_NAME from BANK_INFO",((AutoCompleteTextView) findViewById(R.id.FR_BankName_Sp)));
			((AutoCompleteTextView) findViewById(R.id.FR_BankName_Sp)).setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
					// The bank name is read back from the field text, not the adapter position,
					// and passed through sqlText before it goes into the branch query.
					String BankName = ((AutoCompleteTextView) findViewById(R.id.FR_BankName_Sp)).getText().toString();
					loadAutoCompleteTestviewData("Select distinct BI.BRANCH_NAME from BANK_BRANCHES_INFO BI,BANK_INFO B where B.BANK_CODE=BI.BANK_CODE and B.BANK_NAME='"+sqlText(BankName)+"'",((AutoCompleteTextView) findViewById(R.id.FR_BankBranchName_Sp)));
				}
			});

			((AutoCompleteTextView) findViewById(R.id.FR_BankBranchName_Sp)).setText("");

			((AutoCompleteTextView) findViewById(R.id.FR_BankBranchName_Sp)).setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
                    String bank = ((AutoCompleteTextView) findViewById(R.id.FR_BankName_Sp)).getText().toString();
				   String BranchName = ((AutoCompleteTextView) findViewById(R.id.FR_BankBranchName_Sp)).getText().toString();
				   // A branch of '--Select--' clears the IFSC field instead of looking one up.
				   if(!BranchName.equalsIgnoreCase("--Select--"))
				   {
					   db.open();
					   // The IFSC is matched on bank name and branch name together, both
					   // quote-escaped.
					   String ifsc = db.getSingleValue("Select distinct BI.IFSC from BANK_BRANCHES_INFO BI,BANK_INFO B where B.BANK_CODE=BI.BANK_CODE and B.BANK_NAME='"+sqlText(bank)+"' and BI.BRANCH_NAME='"+sqlText(BranchName)+"'");
					   db.close();
					   ((EditText) findViewById(R.id.FR_BankIFSCcode_Et)).setText(ifsc);
				   }
				   else
					   ((EditText) findViewById(R.id.FR_BankIFSCcode_Et)).setText("");
				}
			});

			((EditText) findViewById(R.id.FR_BankACNo_Et)).setText("");
			((EditText) findViewById(R.id.FR_BankIFSCcode_Et)).setText("");
			((EditText) findViewById(R.id.FR_FarmerNameAsPerBank_Et)).setText("");
			((RadioGroup) findViewById(R.id.FR_genderMale_Rd).getParent()).clearCheck();

			((CheckBox) findViewById(R.id.FR_BankPassBook_CB)).setChecked(false);
			((CheckBox) findViewById(R.id.FR_PattadharPassBook_CB)).setChecked(false);
			((CheckBox) findViewById(R.id.FR_VROCertified_CB)).setChecked(false);

			((Spinner) findViewById(R.id.FR_AddDistrict_Sp))
					.setSelection(0);
			((Spinner) findViewById(R.id.FR_AddMandal_Sp))
					.setSelection(0);
			((Spinner) findViewById(R.id.FR_AddVillage_Sp))
					.setSelection(0);

			((Spinner) findViewById(R.id.FR_SAddDistrict_Sp))
					.setSelection(0);
			((Spinner) findViewById(R.id.FR_SAddMandal_Sp))
					.setSelection(0);
			((Spinner) findViewById(R.id.FR_SAddVillage_Sp))
					.setSelection(0);

			// Only the address district list is loaded here; the mandal and village lists are
			// filled later by onItemSelected as each level is chosen.
			loadSpinnerData(
					"select distinct DISTRICT_DESCRIPTION from  DISTRICT_MASTER",
					(Spinner) findViewById(R.id.FR_AddDistrict_Sp));


			((Spinner) findViewById(R.id.FR_AddDistrict_Sp)).setOnItemSelectedListener(FarmerRegistration.this);
			((Spinner) findViewById(R.id.FR_AddMandal_Sp)).setOnItemSelectedListener(FarmerRegistration.this);

			((Spinner) findViewById(R.id.FR_SAddDistrict_Sp)).setOnItemSelectedListener(FarmerRegistration.this);
			((Spinner) findViewById(R.id.FR_SAddMandal_Sp)).setOnItemSelectedListener(FarmerRegistration.this);
			((Spinner) findViewById(R.id.FR_SAddVillage_Sp)).setOnItemSelectedListener(FarmerRegistration.this);

			((Spinner) findViewById(R.id.FR_loAddDistrict_Sp)).setOnItemSelectedListener(FarmerRegistration.this);
			((Spinner) findViewById(R.id.FR_loAddMandal_Sp)).setOnItemSelectedListener(FarmerRegistration.this);

			// Search trigger and submit button; FR_Submit_Btn goes through a confirmation dialog
			// in onClick before validateFarmerData runs.
			findViewById(R.id.FR_search_Tv).setOnClickListener(this);
			findViewById(R.id.FR_Submit_Btn).setOnClickListener(this);

			findViewById(R.id.FR_addNewRow_Btn).setOnClickListener(this);
			findViewById(R.id.FR_delRow_Btn).setOnClickListener(this);

			((EditText) findViewById(R.id.FR_searchdata_Et)).requestFocus();


			// The land table is emptied and its row list replaced, then one blank row is added so
			// the form starts with a land row to fill.
			FR_LandDetails_Tl = (TableLayout)findViewById(R.id.FR_LandDetails_Tl);
			FR_LandDetails_Tl.removeAllViews();
			landDetailsTableRowsArrayList = new ArrayList<View>();
			addNewRowToLandDetailsTable();

		} catch (Exception e) {
			CommonFunctions.writeLog("FarmerRegistration","intializeViews",e.getMessage());
			e.printStackTrace();
		}

	}


	/**
	 * Inflates one land row, wires its nature spinner and its own district, mandal and village
	 * cascade, then adds it to both the table and landDetailsTableRowsArrayList. Each listener
	 * captures that row's own views, so choices in one row do not change another row's spinners.
	 */
	private void addNewRowToLandDetailsTable() {
		try
		{
			// With an empty list the table is cleared as well, dropping views the list does not
			// track.
			if(landDetailsTableRowsArrayList.size() == 0)
				FR_LandDetails_Tl.removeAllViews();

			LayoutInflater mInflater = LayoutInflater.from(FarmerRegistration.this);
			final TableRow row = (TableRow) mInflater.inflate(R.layout.fr_landdetails_tablerow, null);
			
			final Spinner farmerNatureSp = (Spinner)row.findViewById(R.id.FRLd_landEnjoyerNature_Sp);
			final LinearLayout FRLd_landDetails_LL = (LinearLayout)row.findViewById(R.id.FRLd_landDetails_LL);
			// The land details stay hidden until a nature other than position 0 is chosen.
			FRLd_landDetails_LL.setVisibility(View.GONE);
			final EditText ownerNameEt = (EditText)row.findViewById(R.id.FRLd_ownerName_Et);
			final EditText onwerAadhaarNoEt = (EditText)row.findViewById(R.id.FRLd_ownerAadhaar_Et);
			final Spinner districtSpinner = (Spinner)row.findViewById(R.id.FRLd_district_Sp);
			final Spinner mandalSpinner = (Spinner)row.findViewById(R.id.FRLd_mandal_Sp);
			final Spinner villageSpinner = (Spinner)row.findViewById(R.id.FRLd_village_Sp);

			farmerNatureSp.setOnItemSelectedListener(new OnItemSelectedListener() {
				public void onItemSelected(AdapterView<?> parent, View view,int position, long id) {
					// Nature positions: 0 hides the details; 1 copies the farmer's name and
					// Aadhaar number from the main form into the owner fields; 2 and 3 clear those
					// fields, and 3 alone shows the relationship spinner.
					int nature = parent.getSelectedItemPosition();
					if(nature != 0)
					{
						FRLd_landDetails_LL.setVisibility(View.VISIBLE);
					if(nature == 1)
					{
						// The copy is taken when the nature is chosen, so later edits to the
						// farmer's name are not carried into this row.
						ownerNameEt.setText(((EditText)findViewById(R.id.FR_farmerName_Et)).getText().toString());
						onwerAadhaarNoEt.setText(((EditText)findViewById(R.id.FR_aadhaarNo_Et)).getText().toString());
						((Spinner)row.findViewById(R.id.FRLd_relationship_Sp)).setVisibility(View.INVISIBLE);

					}
					else if(nature == 2)
					{
						ownerNameEt.setText("");
						onwerAadhaarNoEt.setText("");
						((Spinner)row.findViewById(R.id.FRLd_relationship_Sp)).setVisibility(View.INVISIBLE);
					}
					else if(nature == 3)
					{
						ownerNameEt.setText("");
						onwerAadhaarNoEt.setText("");
						((Spinner)row.findViewById(R.id.FRLd_relationship_Sp)).setVisibility(View.VISIBLE);
					}
					}
					else
					{
						FRLd_landDetails_LL.setVisibility(View.GONE);
					}
				}

				public void onNothingSelected(AdapterView<?> parent) {
				} });

			// Each row loads its own district list. Choosing a district refills this row's mandal
			// spinner, and choosing a mandal refills this row's village spinner.
			loadSpinnerData("select distinct DISTRICT_DESCRIPTION from  DISTRICT_MASTER",districtSpinner);
			districtSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
				public void onItemSelected(AdapterView<?> parent, View view,
						int position, long id) {
					String districtName = parent.getSelectedItem().toString();
					// '--Select--' leaves the mandal list as it was.
					if (!districtName.equalsIgnoreCase("--Select--")) {
						loadSpinnerData(
								"select distinct M.MANDAL_DESCRIPTION from  MANDAL_MASTER M,DISTRICT_MASTER D where M.DISTRICT_ID=D.DISTRICT_ID and D.DISTRICT_DESCRIPTION='"
										+ sqlText(districtName) + "'", mandalSpinner);
					} else {

					}
				}

				public void onNothingSelected(AdapterView<?> arg0) {

				}

			});

			mandalSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
				public void onItemSelected(AdapterView<?> parent, View view,
						int position, long id) {
					String mandalName = parent.getSelectedItem().toString();
					// The village query filters on both district and mandal names, so the district
					// is read from this row's spinner at the moment the mandal is chosen.
					String districtName = districtSpinner.getSelectedItem().toString();
					if (!mandalName.equalsIgnoreCase("--Select--")) {
						loadSpinnerData(
								"select distinct V.VILLAGE_NAME from VILLAGE_MASTER V,MANDAL_MASTER M,DISTRICT_MASTER D where V.DISTRICT_ID=D.DISTRICT_ID and V.MANDAL_ID=M.MANDAL_ID and M.DISTRICT_ID=D.DISTRICT_ID and D.DISTRICT_DESCRIPTION='"
										+ sqlText(districtName)
										+ "' and M.MANDAL_DESCRIPTION='"
										+ sqlText(mandalName) + "'", villageSpinner);
					} else {

					}
				}

				public void onNothingSelected(AdapterView<?> arg0) {

				}

			});

			// Added to the table and the list together, so index i in the list is the i-th row
			// shown.
			FR_LandDetails_Tl.addView(row);
			landDetailsTableRowsArrayList.add(row);

		}catch (Exception e){
			CommonFunctions.writeLog("FarmerRegistration","addNewRowToLandDetailsTable",e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * Removes each land row whose check box is ticked, from the table and the list together. If
	 * none is ticked an alert asks the user to select a row; with an empty list nothing happens.
	 */
	private void deleteRowFromLandDetailsTable() {
		try
		{
			// Deleting every row is allowed; the land loop in validateFarmerData then has nothing
			// to check.
			if(landDetailsTableRowsArrayList.size() > 0)
			{
				Boolean isChecked = false;
				// Example with rows A, B and C where A and B are ticked: at i=0 A is removed and i
				// steps back, so B, now at index 0, is checked and removed next; C then sits at
				// index 0 unticked and stays.
				for (int i = 0; i < landDetailsTableRowsArrayList.size(); i++) {
					TableRow tb = (TableRow) landDetailsTableRowsArrayList.get(i);
					CheckBox check = (CheckBox) tb.findViewById(R.id.FRLd_check_Cb);
					if (check.isChecked()) {
						isChecked = true;
						FR_LandDetails_Tl.removeView(tb);
						landDetailsTableRowsArrayList.remove(i);
						// the next row has moved into index i
						i--;
					}
				}
				// The alert appears only when no row was ticked; after a successful delete there
				// is no message.
				if (!isChecked)
					Dialogs.AlertDialogs(FarmerRegistration.this,
							"Information!!",
							"You Want to delete? Please Select the row");
			}
		}catch (Exception e){
			CommonFunctions.writeLog("FarmerRegistration","deleteRowFromLandDetailsTable",e.getMessage());
			e.printStackTrace();
		}
	}



	/**
	 * Routes click events by view id.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.Fr_backBtn_Iv:

				// Runs the superclass back behaviour, which by default finishes the activity.
				super.onBackPressed();

				break;
			case R.id.FR_search_Cb:
				// Ticking switches to edit mode: the form is hidden, name search is preselected
				// with a 30-character limit, and the search district list is loaded. Unticking
				// resets to a blank new-registration form.
				if (((CheckBox) v).isChecked()) {

					findViewById(R.id.FR_Search_LL).setVisibility(View.VISIBLE);
					findViewById(R.id.FR_SearchWithName_Rd).setClickable(true);
					findViewById(R.id.FR_SearchWithIDNumber_Rd).setVisibility(View.VISIBLE);
					findViewById(R.id.FR_main_ll).setVisibility(View.GONE);
					findViewById(R.id.FR_searchResulList_LL).setVisibility(View.GONE);
					findViewById(R.id.FR_SearchWithName_LL).setVisibility(View.VISIBLE);
					((TextView) findViewById(R.id.FR_search_Tv)).setText(R.string.Search);
					searchType = "NAME";
					findViewById(R.id.FR_SearchWithName_LL).setVisibility(View.VISIBLE);
					findViewById(R.id.land_owner_LL).setVisibility(View.GONE);
					// intializeViews runs with the box already ticked, so it locks the Aadhaar
					// field and registration type; the visibility changes after it override the
					// ones it made.
					intializeViews();
					findViewById(R.id.FR_searchResulList_LL).setVisibility(View.GONE);
					((EditText) findViewById(R.id.FR_searchdata_Et)).setHint(R.string.SearchWithName);
					((EditText) findViewById(R.id.FR_searchdata_Et))
							.setInputType(InputType.TYPE_CLASS_TEXT);
					findViewById(R.id.FR_SearchWithName_Rd).requestFocus();
					// Name searches are capped at 30 characters; the ID radio replaces this filter
					// with a 12-character one.
					InputFilter[] fArray1 = new InputFilter[1];
					fArray1[0] = new InputFilter.LengthFilter(30);
					((EditText) findViewById(R.id.FR_searchdata_Et)).setFilters(fArray1);

					// The search district list is loaded through CommonFunctions; onItemSelected
					// then fills the search mandal and village spinners from it.
					CommonFunctions.loadSpinnerData(FarmerRegistration.this, "select distinct DISTRICT_DESCRIPTION from DISTRICT_MASTER", (Spinner) findViewById(R.id.FR_SAddDistrict_Sp));
				} else {
					intializeViews();

						findViewById(R.id.FR_SearchWithName_Rd).setClickable(false);
					findViewById(R.id.FR_searchResulList_LL).setVisibility(View.GONE);
					findViewById(R.id.FR_SearchWithIDNumber_Rd).setVisibility(View.GONE);
					findViewById(R.id.FR_main_ll).setVisibility(View.VISIBLE);
					findViewById(R.id.FR_SearchWithName_LL).setVisibility(View.GONE);

				}
				break;
			case R.id.FR_SearchWithName_Rd:

				((TextView) findViewById(R.id.FR_search_Tv))
						.setText(R.string.Search);
				// Same setup as the name branch of the check box, without changing whether edit
				// mode is on.
				searchType = "NAME";

				findViewById(R.id.FR_SearchWithName_LL).setVisibility(View.VISIBLE);
				findViewById(R.id.land_owner_LL).setVisibility(View.GONE);
				intializeViews();
				findViewById(R.id.FR_searchResulList_LL).setVisibility(View.GONE);
				((EditText) findViewById(R.id.FR_searchdata_Et))
						.setHint(R.string.SearchWithName);
				((EditText) findViewById(R.id.FR_searchdata_Et))
						.setInputType(InputType.TYPE_CLASS_TEXT);
				InputFilter[] fArray1 = new InputFilter[1];
				fArray1[0] = new InputFilter.LengthFilter(30);
				((EditText) findViewById(R.id.FR_searchdata_Et)).setFilters(fArray1);

				CommonFunctions.loadSpinnerData(FarmerRegistration.this,
						"select distinct DISTRICT_DESCRIPTION from DISTRICT_MASTER",
						(Spinner) findViewById(R.id.FR_SAddDistrict_Sp));

				break;
			case R.id.FR_SearchWithIDNumber_Rd:
				((TextView) findViewById(R.id.FR_search_Tv))
						.setText(R.string.getDetails);
				// ID search relabels the search button and hides the location panel, because
				// searchDetails matches by number alone.
				searchType = "ID";
				findViewById(R.id.FR_SearchWithName_LL).setVisibility(View.GONE);
				((EditText) findViewById(R.id.FR_searchdata_Et))
						.setHint(R.string.SearchWithIDNumber);
				InputFilter[] fArray = new InputFilter[1];
				fArray[0] = new InputFilter.LengthFilter(12);
				((EditText) findViewById(R.id.FR_searchdata_Et)).setFilters(fArray);
				findViewById(R.id.land_owner_LL).setVisibility(View.GONE);
				intializeViews();
				findViewById(R.id.FR_searchResulList_LL).setVisibility(View.GONE);

				break;
			case R.id.FR_search_Tv:

				// searchType picks the lookup: 'ID' matches RegistrationNo or AadhaarNo; any other
				// value searches by name and location.
				if (searchType.equalsIgnoreCase("ID"))
					searchDetails();
				else {
					searchDetailsWithName();
				}
				break;

			case R.id.FR_addNewRow_Btn:

				// Adds a blank row at the end of the table.
				addNewRowToLandDetailsTable();

				break;
			case R.id.FR_delRow_Btn:

				deleteRowFromLandDetailsTable();

				break;

			// The paddy section's visibility follows this box. validateFarmerData and UpdateTables
			// also read the box to decide whether the token checks and the PADDY_TOKEN_DETAILS
			// update run.
			case R.id.FR_PaddyDetails_Cb:
				if (((CheckBox) v).isChecked())
					findViewById(R.id.FR_paddyDetails_LL).setVisibility(View.VISIBLE);
				else
					findViewById(R.id.FR_paddyDetails_LL).setVisibility(View.GONE);

				break;

			case R.id.FR_Submit_Btn:

				// Submit asks for confirmation. YES runs validateFarmerData; NO closes the dialog,
				// which cannot be dismissed another way.
				AlertDialog.Builder adb = new AlertDialog.Builder(FarmerRegistration.this);
				adb.setTitle("Confirmation!!");
				adb.setMessage("Are you sure?");
				adb.setPositiveButton("YES", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						validateFarmerData();
					}
				});

				adb.setNegativeButton("NO", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

					}
				});
				adb.setCancelable(false);
				adb.show();

				break;

			default:
		}
	}

	/**
	 * Looks up a farmer by registration or Aadhaar number. An empty entry marks the search field;
	 * a number with no match shows an alert and resets the form; a match loads the record through
	 * loadDetails.
	 */
	private void searchDetails() {
		try {
			String searchdata;

			findViewById(R.id.FR_searchResulList_LL).setVisibility(View.GONE);

			searchdata = ((EditText) findViewById(R.id.FR_searchdata_Et))
					.getText().toString();

			if (searchdata.equalsIgnoreCase("")) {

				// The keyboard is hidden on both paths so the field error or the loaded form can
				// be seen.
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(((EditText) findViewById(R.id.FR_searchdata_Et)).getWindowToken(), 0);

				findViewById(R.id.FR_main_ll).setVisibility(View.GONE);

				((EditText) findViewById(R.id.FR_searchdata_Et)).requestFocus();
				((EditText) findViewById(R.id.FR_searchdata_Et))
						.setError("Enter Aadhar Number");

			} else {

				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(((EditText) findViewById(R.id.FR_searchdata_Et)).getWindowToken(), 0);

				findViewById(R.id.FR_main_ll).setVisibility(View.VISIBLE);

				// quotes are doubled so the typed text stays a literal
				String searchValue = searchdata.replace("'", "''");
				db.open();
				// The count only decides whether the record exists; loadDetails fetches the row
				// data with its own query.
				int rowCount = db
						.getRowCount("Select count(RegistrationNo) from FARMER_REGISTRATION_DETAILS where (RegistrationNo='"
								+ searchValue + "' OR AadhaarNo='"+searchValue+"')");
				db.close();

				if (rowCount > 0) {

					// SP.FarmerRegistrationSearch_SP builds the record query from the typed
					// number.
					loadDetails(SP.FarmerRegistrationSearch_SP(searchdata));

				} else {
					AlertDialogs("Information!!", searchdata
							+ "  Is Not Registered");
					// After a miss the form is reset and hidden again, so no partial data stays on
					// screen.
					intializeViews();
					findViewById(R.id.FR_main_ll).setVisibility(View.GONE);
					findViewById(R.id.FR_searchResulList_LL)
							.setVisibility(View.GONE);
					((EditText) findViewById(R.id.FR_searchdata_Et))
							.requestFocus();
				}

			}
		}catch (Exception e){
			CommonFunctions.writeLog("FarmerRegistration","searchDetails",e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * Fills the form from the first row of the given query, then loads that farmer's land rows by
	 * the Aadhaar number just written into the form and rebuilds the land table from them. When
	 * the first query returns nothing, an alert is shown and the form is reset and hidden. Each
	 * cursor is closed and the database closed before the next query reopens it.
	 */
	private void loadDetails(String sp) {
		try
		{
			db.open();
			Cursor cursor = db.getTableDataCursor(sp);
			// A count of zero falls to the else branch at the end, which reports that no data was
			// found.
			if (cursor.getCount() > 0) {

				if (cursor.moveToFirst()) {

					((EditText) findViewById(R.id.FR_farmerName_Et))
							.setText(cursor.getString(cursor
									.getColumnIndex("FarmerName")));
					((EditText) findViewById(R.id.FR_aadhaarNo_Et))
							.setText(cursor.getString(cursor
									.getColumnIndex("AadhaarNo")));
					((EditText) findViewById(R.id.FR_fatherName_Et))
							.setText(cursor.getString(cursor
									.getColumnIndex("FarmerFatherName")));

					// Gender is stored as '1' or '2'; any other value, null included, leaves both
					// radio buttons clear.
					String gender = cursor.getString(cursor
							.getColumnIndex("Gender"));
					if(gender != null && gender.equalsIgnoreCase("1"))
					{
						((RadioButton)findViewById(R.id.FR_genderMale_Rd)).setChecked(true);
					}
					else if(gender != null && gender.equalsIgnoreCase("2"))
					{
						((RadioButton)findViewById(R.id.FR_genderFemale_Rd)).setChecked(true);
					}
					else
					{
						((RadioGroup) findViewById(R.id.FR_genderMale_Rd).getParent()).clearCheck();
					}


					((EditText) findViewById(R.id.FR_age_Et))
							.setText(cursor.getString(cursor
									.getColumnIndex("Age")));

					cursor.getString(cursor
							.getColumnIndex("IsEnjoymentNature"));

					((EditText) findViewById(R.id.FR_AddMobile_Et))
							.setText(cursor.getString(cursor
									.getColumnIndex("FMobile")));
					((EditText) findViewById(R.id.FR_landMark_Et))
							.setText(cursor.getString(cursor
									.getColumnIndex("FStreetName")));
					((EditText) findViewById(R.id.FR_doorNo_Et))
							.setText(cursor.getString(cursor
									.getColumnIndex("FHouseNo")));
					((EditText) findViewById(R.id.FR_AddPincode_Et))
							.setText(cursor.getString(cursor
									.getColumnIndex("FPincode")));
					((AutoCompleteTextView) findViewById(R.id.FR_BankName_Sp))
							.setText(cursor.getString(cursor
									.getColumnIndex("BankName")));

					((AutoCompleteTextView) findViewById(R.id.FR_BankBranchName_Sp))
							.setText(cursor.getString(cursor
									.getColumnIndex("BranchName")));

					((EditText) findViewById(R.id.FR_BankIFSCcode_Et))
							.setText(cursor.getString(cursor
									.getColumnIndex("IFSCCode")));
					((EditText) findViewById(R.id.FR_BankACNo_Et))
							.setText(cursor.getString(cursor
									.getColumnIndex("BankAccountNo")));
					((EditText) findViewById(R.id.FR_FarmerNameAsPerBank_Et))
							.setText(cursor.getString(cursor
									.getColumnIndex("NameasperBank")));

					String BankPassBook = cursor.getString(cursor
							.getColumnIndex("BankPassBook"));

					String PattadharPassBook = cursor.getString(cursor
							.getColumnIndex("PattadharPassbook"));

					String VROCertificate=	cursor.getString(cursor
							.getColumnIndex("VROCertificate"));

					// Kept in fields so that onItemSelected can pass the stored mandal and village
					// on when the address spinners cascade.
					f_district = cursor.getString(cursor.getColumnIndex("DISTRICT_DESCRIPTION"));
					f_mandal = cursor.getString(cursor.getColumnIndex("MANDAL_DESCRIPTION"));
					f_village = cursor.getString(cursor.getColumnIndex("VILLAGE_NAME"));

					// Each document flag ticks its box when stored as 'Y'; any other value, null
					// included, unticks it.
					if(BankPassBook != null && BankPassBook.equalsIgnoreCase("Y"))
						((CheckBox)findViewById(R.id.FR_BankPassBook_CB)).setChecked(true);
					else
						((CheckBox)findViewById(R.id.FR_BankPassBook_CB)).setChecked(false);

					if(PattadharPassBook != null && PattadharPassBook.equalsIgnoreCase("Y"))
						((CheckBox)findViewById(R.id.FR_PattadharPassBook_CB)).setChecked(true);
					else
						((CheckBox)findViewById(R.id.FR_PattadharPassBook_CB)).setChecked(false);

					if(VROCertificate != null && VROCertificate.equalsIgnoreCase("Y"))
						((CheckBox)findViewById(R.id.FR_VROCertified_CB)).setChecked(true);
					else
						((CheckBox)findViewById(R.id.FR_VROCertified_CB)).setChecked(false);

					// The district list is loaded with the record's district passed in; the mandal
					// and village levels are loaded by onItemSelected, which passes f_mandal and
					// f_village along as the district and mandal selections arrive.
					CommonFunctions.loadSpinnerSetSelectedItem(FarmerRegistration.this,"select distinct DISTRICT_DESCRIPTION from  DISTRICT_MASTER", (Spinner) findViewById(R.id.FR_AddDistrict_Sp),f_district);
				}
				// The farmer cursor and connection are closed before the land query reopens the
				// database.
				cursor.close();
				db.close();

				db.open();
				// Land rows are keyed by the Aadhaar number now in the form, so this query must
				// run after the field is filled above.
				Cursor landDetailsData = db.getTableDataCursor(SP.FarmerLanddetails_Sp(((EditText)findViewById(R.id.FR_aadhaarNo_Et)).getText().toString()));
				// With no land rows in the database, the table keeps whatever rows it already had.
				if(landDetailsData.getCount() > 0)
				{

					if (landDetailsData.moveToFirst()) {
						// The old rows are dropped from both the table and the list before the
						// loaded ones are added.
						FR_LandDetails_Tl.removeAllViews();
						landDetailsTableRowsArrayList = new ArrayList<View>();
						do {
							// Each row has its own try: a null or non-numeric IsEnjoymentNature,
							// RelationWithOwner or LandType throws before addView, so that row is
							// left out and the loop goes on to the next.
							try {
								LayoutInflater mInflater = LayoutInflater.from(FarmerRegistration.this);
								final TableRow row = (TableRow) mInflater.inflate(R.layout.fr_landdetails_tablerow, null);

								((EditText) row.findViewById(R.id.FRLd_ownerName_Et)).setText(landDetailsData.getString(landDetailsData.getColumnIndex("OwnerName")));
								((EditText) row.findViewById(R.id.FRLd_ownerAadhaar_Et)).setText(landDetailsData.getString(landDetailsData.getColumnIndex("OwnerAadhaarNo")));

								final Spinner farmerNatureSp = (Spinner) row.findViewById(R.id.FRLd_landEnjoyerNature_Sp);
								// The stored codes are spinner positions and are applied by index,
								// the reverse of validateFarmerData, which saves
								// getSelectedItemPosition as text.
								farmerNatureSp.setSelection(Integer.parseInt(landDetailsData.getString(landDetailsData.getColumnIndex("IsEnjoymentNature"))));
								((Spinner) row.findViewById(R.id.FRLd_relationship_Sp)).setSelection(Integer.parseInt(landDetailsData.getString(landDetailsData.getColumnIndex("RelationWithOwner"))));

								final Spinner districtSpinner = (Spinner) row.findViewById(R.id.FRLd_district_Sp);
								final Spinner mandalSpinner = (Spinner) row.findViewById(R.id.FRLd_mandal_Sp);
								final Spinner villageSpinner = (Spinner) row.findViewById(R.id.FRLd_village_Sp);

								((EditText) row.findViewById(R.id.FRLd_surveyNo_Et)).setText(landDetailsData.getString(landDetailsData.getColumnIndex("SurveyNo")));
								((EditText) row.findViewById(R.id.FRLd_khattaNo_Et)).setText(landDetailsData.getString(landDetailsData.getColumnIndex("KhattaNo")));
								((EditText) row.findViewById(R.id.FRLd_landAcers_Et)).setText(landDetailsData.getString(landDetailsData.getColumnIndex("LandInAcers")));

								((EditText)row.findViewById(R.id.FRLd_cultivatedLand_Et)).setText(landDetailsData.getString(landDetailsData.getColumnIndex("TotalExtent")));
								((EditText)row.findViewById(R.id.FRLd_LeasedExtent_Et)).setText(landDetailsData.getString(landDetailsData.getColumnIndex("TotalLeaseExtent")));

								// Land type is also stored as a position in its spinner.
								int landType = Integer.parseInt(landDetailsData.getString(landDetailsData.getColumnIndex("LandType")));
								Spinner landTypeSp = (Spinner)row.findViewById(R.id.FRLd_landType_Sp);
								landTypeSp.setSelection(landType);

								String district = landDetailsData.getString(landDetailsData.getColumnIndex("DISTRICT_DESCRIPTION"));
								final String mandal = landDetailsData.getString(landDetailsData.getColumnIndex("MANDAL_DESCRIPTION"));
								final String Village = landDetailsData.getString(landDetailsData.getColumnIndex("VILLAGE_NAME"));

								// Unlike rows added by addNewRowToLandDetailsTable, loaded rows
								// pass their stored mandal and village names to
								// loadSpinnerSetSelectedItem at each level of the cascade.
								CommonFunctions.loadSpinnerSetSelectedItem(FarmerRegistration.this, "select distinct DISTRICT_DESCRIPTION from  DISTRICT_MASTER",districtSpinner, district);
								districtSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
									public void onItemSelected(AdapterView<?> parent, View view,
															   int position, long id) {
										String districtName = parent.getSelectedItem().toString();
										if (!districtName.equalsIgnoreCase("--Select--")) {
											CommonFunctions.loadSpinnerSetSelectedItem(FarmerRegistration.this,
													"select distinct M.MANDAL_DESCRIPTION from  MANDAL_MASTER M,DISTRICT_MASTER D where M.DISTRICT_ID=D.DISTRICT_ID and D.DISTRICT_DESCRIPTION='"
															+ sqlText(districtName) + "'", mandalSpinner, mandal);
										} else {

										}
									}

									public void onNothingSelected(AdapterView<?> arg0) {

									}

								});

								mandalSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
									public void onItemSelected(AdapterView<?> parent, View view,
															   int position, long id) {
										String mandalName = parent.getSelectedItem().toString();
										String districtName = districtSpinner.getSelectedItem().toString();
										if (!mandalName.equalsIgnoreCase("--Select--")) {
											CommonFunctions.loadSpinnerSetSelectedItem(FarmerRegistration.this,
													"select distinct V.VILLAGE_NAME from VILLAGE_MASTER V,MANDAL_MASTER M,DISTRICT_MASTER D where V.DISTRICT_ID=D.DISTRICT_ID and V.MANDAL_ID=M.MANDAL_ID and M.DISTRICT_ID=D.DISTRICT_ID and D.DISTRICT_DESCRIPTION='"
															+ sqlText(districtName)
															+ "' and M.MANDAL_DESCRIPTION='"
															+ sqlText(mandalName) + "'", villageSpinner, Village);
										} else {

										}
									}

									public void onNothingSelected(AdapterView<?> arg0) {

									}

								});

								// The details start hidden; the nature listener below shows them
								// for any nature other than position 0.
								final LinearLayout FRLd_landDetails_LL = (LinearLayout)row.findViewById(R.id.FRLd_landDetails_LL);
								FRLd_landDetails_LL.setVisibility(View.GONE);


								// This listener only toggles visibility and the relationship
								// spinner; it neither copies nor clears the owner fields, so the
								// owner name and Aadhaar number loaded above are kept.
								farmerNatureSp.setOnItemSelectedListener(new OnItemSelectedListener() {
									public void onItemSelected(AdapterView<?> parent, View view,int position, long id) {
										int nature = parent.getSelectedItemPosition();
										if(nature != 0) {
											FRLd_landDetails_LL.setVisibility(View.VISIBLE);
											if (nature == 1) {
												((Spinner)row.findViewById(R.id.FRLd_relationship_Sp)).setVisibility(View.INVISIBLE);

											} else if (nature == 2) {
												((Spinner)row.findViewById(R.id.FRLd_relationship_Sp)).setVisibility(View.INVISIBLE);
											} else if (nature == 3) {
												((Spinner)row.findViewById(R.id.FRLd_relationship_Sp)).setVisibility(View.VISIBLE);
											}
										}
										else
										{
											FRLd_landDetails_LL.setVisibility(View.GONE);
										}
									}

									public void onNothingSelected(AdapterView<?> parent) {
									} });

								FR_LandDetails_Tl.addView(row);
								landDetailsTableRowsArrayList.add(row);
							}catch (NumberFormatException e) {
								e.printStackTrace();
							}
							catch (Exception e) {
								e.printStackTrace();
							}

						} while (landDetailsData.moveToNext());
					}
				}
				landDetailsData.close();
				db.close();
			}
			else
			{
				// Empty result: the cursor and database are closed, an alert is shown, and the
				// form is reset and hidden so that only the search panel remains.
				cursor.close();
				db.close();
				AlertDialogs("Information!!", "Data Not Found, Please check your entered data ");
				intializeViews();
				findViewById(R.id.FR_main_ll).setVisibility(View.GONE);
				findViewById(R.id.FR_searchResulList_LL).setVisibility(View.GONE);
				((EditText) findViewById(R.id.FR_searchdata_Et)).requestFocus();
			}
		}catch (Exception e){
			CommonFunctions.writeLog("FarmerRegistration","loadDetails",e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * Fills the form the same way as loadDetails; it is used when a name-search result is picked
	 * outside edit mode. Its land rows get the district, mandal and village cascade, but no nature
	 * listener is attached, so their details section keeps its inflated visibility and the
	 * relationship spinner is not toggled.
	 */
	private void loadDetailsFromFarmerMaster(String sp) {
		try
		{
			db.open();
			Cursor cursor = db.getTableDataCursor(sp);
			if (cursor.getCount() > 0) {

				if (cursor.moveToFirst()) {

					((EditText) findViewById(R.id.FR_farmerName_Et))
							.setText(cursor.getString(cursor
									.getColumnIndex("FarmerName")));
					((EditText) findViewById(R.id.FR_aadhaarNo_Et))
							.setText(cursor.getString(cursor
									.getColumnIndex("AadhaarNo")));
					((EditText) findViewById(R.id.FR_fatherName_Et))
							.setText(cursor.getString(cursor
									.getColumnIndex("FarmerFatherName")));

					String gender = cursor.getString(cursor
							.getColumnIndex("Gender"));
					if(gender != null && gender.equalsIgnoreCase("1"))
					{
						((RadioButton)findViewById(R.id.FR_genderMale_Rd)).setChecked(true);
					}
					else if(gender != null && gender.equalsIgnoreCase("2"))
					{
						((RadioButton)findViewById(R.id.FR_genderFemale_Rd)).setChecked(true);
					}
					else
					{
						((RadioGroup) findViewById(R.id.FR_genderMale_Rd).getParent()).clearCheck();
					}


					((EditText) findViewById(R.id.FR_age_Et))
							.setText(cursor.getString(cursor
									.getColumnIndex("Age")));

					cursor.getString(cursor
							.getColumnIndex("IsEnjoymentNature"));

					((EditText) findViewById(R.id.FR_AddMobile_Et))
							.setText(cursor.getString(cursor
									.getColumnIndex("FMobile")));
					((EditText) findViewById(R.id.FR_landMark_Et))
							.setText(cursor.getString(cursor
									.getColumnIndex("FStreetName")));
					((EditText) findViewById(R.id.FR_doorNo_Et))
							.setText(cursor.getString(cursor
									.getColumnIndex("FHouseNo")));
					((EditText) findViewById(R.id.FR_AddPincode_Et))
							.setText(cursor.getString(cursor
									.getColumnIndex("FPincode")));
					((AutoCompleteTextView) findViewById(R.id.FR_BankName_Sp))
							.setText(cursor.getString(cursor
									.getColumnIndex("BankName")));

					((AutoCompleteTextView) findViewById(R.id.FR_BankBranchName_Sp))
							.setText(cursor.getString(cursor
									.getColumnIndex("BranchName")));

					((EditText) findViewById(R.id.FR_BankIFSCcode_Et))
							.setText(cursor.getString(cursor
									.getColumnIndex("IFSCCode")));
					((EditText) findViewById(R.id.FR_BankACNo_Et))
							.setText(cursor.getString(cursor
									.getColumnIndex("BankAccountNo")));
					((EditText) findViewById(R.id.FR_FarmerNameAsPerBank_Et))
							.setText(cursor.getString(cursor
									.getColumnIndex("NameasperBank")));

					String BankPassBook = cursor.getString(cursor
							.getColumnIndex("BankPassBook"));

					String PattadharPassBook = cursor.getString(cursor
							.getColumnIndex("PattadharPassbook"));

					String VROCertificate=	cursor.getString(cursor
							.getColumnIndex("VROCertificate"));

					f_district = cursor.getString(cursor.getColumnIndex("DISTRICT_DESCRIPTION"));
					f_mandal = cursor.getString(cursor.getColumnIndex("MANDAL_DESCRIPTION"));
					f_village = cursor.getString(cursor.getColumnIndex("VILLAGE_NAME"));

					if(BankPassBook != null && BankPassBook.equalsIgnoreCase("Y"))
						((CheckBox)findViewById(R.id.FR_BankPassBook_CB)).setChecked(true);
					else
						((CheckBox)findViewById(R.id.FR_BankPassBook_CB)).setChecked(false);

					if(PattadharPassBook != null && PattadharPassBook.equalsIgnoreCase("Y"))
						((CheckBox)findViewById(R.id.FR_PattadharPassBook_CB)).setChecked(true);
					else
						((CheckBox)findViewById(R.id.FR_PattadharPassBook_CB)).setChecked(false);

					if(VROCertificate != null && VROCertificate.equalsIgnoreCase("Y"))
						((CheckBox)findViewById(R.id.FR_VROCertified_CB)).setChecked(true);
					else
						((CheckBox)findViewById(R.id.FR_VROCertified_CB)).setChecked(false);

					// As in loadDetails, the district is loaded with the record's value passed in,
					// and the address cascade in onItemSelected follows from f_mandal and
					// f_village.
					CommonFunctions.loadSpinnerSetSelectedItem(FarmerRegistration.this,"select distinct DISTRICT_DESCRIPTION from  DISTRICT_MASTER", (Spinner) findViewById(R.id.FR_AddDistrict_Sp),f_district);
				}
				cursor.close();
				db.close();

				db.open();
				// Land rows again come from the Aadhaar number just written into the form.
				Cursor landDetailsData = db.getTableDataCursor(SP.FarmerLanddetails_Sp(((EditText)findViewById(R.id.FR_aadhaarNo_Et)).getText().toString()));
				if(landDetailsData.getCount() > 0)
				{

					if (landDetailsData.moveToFirst()) {
						FR_LandDetails_Tl.removeAllViews();
						landDetailsTableRowsArrayList = new ArrayList<View>();
						do {
							try {
								LayoutInflater mInflater = LayoutInflater.from(FarmerRegistration.this);
								final TableRow row = (TableRow) mInflater.inflate(R.layout.fr_landdetails_tablerow, null);

								((EditText) row.findViewById(R.id.FRLd_ownerName_Et)).setText(landDetailsData.getString(landDetailsData.getColumnIndex("OwnerName")));
								((EditText) row.findViewById(R.id.FRLd_ownerAadhaar_Et)).setText(landDetailsData.getString(landDetailsData.getColumnIndex("OwnerAadhaarNo")));

								((Spinner) row.findViewById(R.id.FRLd_landEnjoyerNature_Sp)).setSelection(Integer.parseInt(landDetailsData.getString(landDetailsData.getColumnIndex("IsEnjoymentNature"))));
								((Spinner) row.findViewById(R.id.FRLd_relationship_Sp)).setSelection(Integer.parseInt(landDetailsData.getString(landDetailsData.getColumnIndex("RelationWithOwner"))));


								// Loaded rows get per-row cascading spinners like the rows in
								// loadDetails, with the stored names passed down to each level.
								final Spinner districtSpinner = (Spinner) row.findViewById(R.id.FRLd_district_Sp);
								final Spinner mandalSpinner = (Spinner) row.findViewById(R.id.FRLd_mandal_Sp);
								final Spinner villageSpinner = (Spinner) row.findViewById(R.id.FRLd_village_Sp);

								((EditText) row.findViewById(R.id.FRLd_surveyNo_Et)).setText(landDetailsData.getString(landDetailsData.getColumnIndex("SurveyNo")));
								((EditText) row.findViewById(R.id.FRLd_khattaNo_Et)).setText(landDetailsData.getString(landDetailsData.getColumnIndex("KhattaNo")));
								((EditText) row.findViewById(R.id.FRLd_landAcers_Et)).setText(landDetailsData.getString(landDetailsData.getColumnIndex("LandInAcers")));

								((EditText)row.findViewById(R.id.FRLd_cultivatedLand_Et)).setText(landDetailsData.getString(landDetailsData.getColumnIndex("TotalExtent")));
								((EditText)row.findViewById(R.id.FRLd_LeasedExtent_Et)).setText(landDetailsData.getString(landDetailsData.getColumnIndex("TotalLeaseExtent")));

								int landType = Integer.parseInt(landDetailsData.getString(landDetailsData.getColumnIndex("LandType")));
								Spinner landTypeSp = (Spinner)row.findViewById(R.id.FRLd_landType_Sp);
								landTypeSp.setSelection(landType);

								String district = landDetailsData.getString(landDetailsData.getColumnIndex("DISTRICT_DESCRIPTION"));
								final String mandal = landDetailsData.getString(landDetailsData.getColumnIndex("MANDAL_DESCRIPTION"));
								final String Village = landDetailsData.getString(landDetailsData.getColumnIndex("VILLAGE_NAME"));

								// A row whose numeric columns fail to parse is skipped by the
								// per-row catch before it reaches the table.
								CommonFunctions.loadSpinnerSetSelectedItem(FarmerRegistration.this, "select distinct DISTRICT_DESCRIPTION from  DISTRICT_MASTER",districtSpinner, district);
								districtSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
									public void onItemSelected(AdapterView<?> parent, View view,
															   int position, long id) {
										String districtName = parent.getSelectedItem().toString();
										if (!districtName.equalsIgnoreCase("--Select--")) {
											CommonFunctions.loadSpinnerSetSelectedItem(FarmerRegistration.this,
													"select distinct M.MANDAL_DESCRIPTION from  MANDAL_MASTER M,DISTRICT_MASTER D where M.DISTRICT_ID=D.DISTRICT_ID and D.DISTRICT_DESCRIPTION='"
															+ sqlText(districtName) + "'", mandalSpinner, mandal);
										} else {

										}
									}

									public void onNothingSelected(AdapterView<?> arg0) {

									}

								});

								mandalSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
									public void onItemSelected(AdapterView<?> parent, View view,
															   int position, long id) {
										String mandalName = parent.getSelectedItem().toString();
										String districtName = districtSpinner.getSelectedItem().toString();
										if (!mandalName.equalsIgnoreCase("--Select--")) {
											CommonFunctions.loadSpinnerSetSelectedItem(FarmerRegistration.this,
													"select distinct V.VILLAGE_NAME from VILLAGE_MASTER V,MANDAL_MASTER M,DISTRICT_MASTER D where V.DISTRICT_ID=D.DISTRICT_ID and V.MANDAL_ID=M.MANDAL_ID and M.DISTRICT_ID=D.DISTRICT_ID and D.DISTRICT_DESCRIPTION='"
															+ sqlText(districtName)
															+ "' and M.MANDAL_DESCRIPTION='"
															+ sqlText(mandalName) + "'", villageSpinner, Village);
										} else {

										}
									}

									public void onNothingSelected(AdapterView<?> arg0) {

									}

								});

								FR_LandDetails_Tl.addView(row);
								landDetailsTableRowsArrayList.add(row);
							}catch (NumberFormatException e) {
								e.printStackTrace();
							}
							catch (Exception e) {
								e.printStackTrace();
							}

						} while (landDetailsData.moveToNext());
					}
				}
				landDetailsData.close();
				db.close();
			}
			else
			{
				cursor.close();
				db.close();
				AlertDialogs("Information!!", "Data Not Found, Please check your entered data ");
				intializeViews();
				findViewById(R.id.FR_main_ll).setVisibility(View.GONE);
				findViewById(R.id.FR_searchResulList_LL).setVisibility(View.GONE);
				((EditText) findViewById(R.id.FR_searchdata_Et)).requestFocus();
			}
		}catch (Exception e){
			CommonFunctions.writeLog("FarmerRegistration","loadDetailsFromFarmerMaster",e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * Location chosen for a name search. Set only when the search check box is ticked, and read
	 * later by each result row's check listener, so a row uses whatever these fields hold when it
	 * is clicked; they start as empty strings.
	 */
	String districtName = "";
	String mandalName = "";
	String villageName = "";

	/**
	 * Searches by the typed name, optionally narrowed by location. In edit mode the district,
	 * mandal and village must each be chosen first, and each missing one stops the search with an
	 * alert. Matches are listed as rows with a check box, and checking one loads that farmer into
	 * the form.
	 */
	private void searchDetailsWithName() {
		try
		{
			// Outside edit mode the location is not read from the spinners, so the fields keep the
			// values of an earlier search or their empty starting values.
			if(((CheckBox)findViewById(R.id.FR_search_Cb)).isChecked())
			{
				districtName = ((Spinner)findViewById(R.id.FR_SAddDistrict_Sp)).getSelectedItem().toString();

				if(districtName.equalsIgnoreCase("--Select--"))
				{
					AlertDialogs("Information!!", "Please select District Name");
					return;
				}

				mandalName = ((Spinner)findViewById(R.id.FR_SAddMandal_Sp)).getSelectedItem().toString();

				if(mandalName.equalsIgnoreCase("--Select--"))
				{
					AlertDialogs("Information!!", "Please select mandal Name");
					return;
				}

				villageName = ((Spinner)findViewById(R.id.FR_SAddVillage_Sp)).getSelectedItem().toString();

				if(villageName.equalsIgnoreCase("--Select--"))
				{
					AlertDialogs("Information!!", "Please select Village Name");
					return;
				}

			}

			String farmerRfatherName = ((EditText)findViewById(R.id.FR_searchdata_Et)).getText().toString();
			// An empty search text only marks the field; no query runs.
			if(farmerRfatherName.equalsIgnoreCase(""))
			{
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(((EditText)findViewById(R.id.FR_searchdata_Et)).getWindowToken(), 0);
				((EditText)findViewById(R.id.FR_searchdata_Et)).requestFocus();
				((EditText)findViewById(R.id.FR_searchdata_Et)).setError("FIELD CAN NOT BE EMPTY");
			}
			else
			{
				db.open();

				TableLayout farmerLisTable = (TableLayout)findViewById(R.id.FR_searchResul_Tl);
				// Earlier results are cleared so the list shows only this search's matches.
				farmerLisTable.removeAllViews();

				Cursor cursor;

				// Outside edit mode the matches come from SP.getFarmerMaster_SP, in edit mode from
				// SP.FarmerNameSearch_SP; the picked row is later loaded by the loader for the
				// same mode.
				if(!((CheckBox)findViewById(R.id.FR_search_Cb)).isChecked())
				cursor=db.getTableDataCursor(SP.getFarmerMaster_SP(farmerRfatherName,districtName,mandalName,villageName));
				else
				cursor = db.getTableDataCursor(SP.FarmerNameSearch_SP(farmerRfatherName,districtName,mandalName,villageName));

				// An empty result closes the cursor and database and shows an alert in the else
				// branch below.
				if(cursor.getCount() > 0)
				{
					findViewById(R.id.FR_searchResulList_LL).setVisibility(View.VISIBLE);

					// Shared by each row's listener; it is filled as rows are added, so by the
					// time a box is clicked it holds all the result rows.
					final ArrayList<View> farmerRowList = new ArrayList<View>();

					if (cursor.moveToFirst()) {
						do {

							LayoutInflater layoutInflater = LayoutInflater.from(FarmerRegistration.this);

							final TableRow row = (TableRow)layoutInflater.inflate(R.layout.search_farmerslist_rw,null);

							TableRow mainLL = (TableRow)row.findViewById(R.id.search_farmerslist_mainLL);

							TableLayout.LayoutParams layoutParams = new TableLayout.LayoutParams(
									TableLayout.LayoutParams.MATCH_PARENT,
									TableLayout.LayoutParams.WRAP_CONTENT);
							// Leaves a 5-pixel gap under each result row.
							layoutParams.bottomMargin = 5;
							mainLL.setLayoutParams(layoutParams);

							((TextView)row.findViewById(R.id.fr_searchFarmer_name_tv)).setText(cursor.getString(cursor.getColumnIndex("FarmerName")));

							((TextView)row.findViewById(R.id.fr_searchFarmer_fatherName_tv)).setText(cursor.getString(cursor.getColumnIndex("FarmerFatherName")));

							((TextView)row.findViewById(R.id.fr_searchFarmer_aadhaarNo_tv)).setText(cursor.getString(cursor.getColumnIndex("AadhaarNo")));

							((TextView)row.findViewById(R.id.fr_searchFarmer_phoneNo_tv)).setText(cursor.getString(cursor.getColumnIndex("FMobile")));

							CheckBox edit = (CheckBox)row.findViewById(R.id.fr_searchFarmer_check_Cb);
					        edit.setOnCheckedChangeListener(new OnCheckedChangeListener() {
								@Override
								public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
							    	if(isChecked)
							    	{

							    		for( int i=0; i < farmerRowList.size(); i++ ){

							    		      TableRow tb = (TableRow)farmerRowList.get(i);

							    		      CheckBox cb = (CheckBox)tb.findViewById(R.id.fr_searchFarmer_check_Cb);

							    		      cb.setChecked(false);

							    		    }

									        ((CheckBox)row.findViewById(R.id.fr_searchFarmer_check_Cb)).setChecked(true);

											// The values shown in the row's text views, together
											// with the location fields, identify the full record
											// to load.
											String farmerName =	((TextView)row.findViewById(R.id.fr_searchFarmer_name_tv)).getText().toString();
											String fatherName = ((TextView)row.findViewById(R.id.fr_searchFarmer_fatherName_tv)).getText().toString();
											String aadhaarNo= ((TextView)row.findViewById(R.id.fr_searchFarmer_aadhaarNo_tv)).getText().toString();
											String mobileNo		= ((TextView)row.findViewById(R.id.fr_searchFarmer_phoneNo_tv)).getText().toString();
											
											findViewById(R.id.FR_main_ll).setVisibility(View.VISIBLE);
											// In edit mode the full record comes from
											// SP.FarmerDeatils_SP through loadDetails; otherwise
											// loadDetailsFromFarmerMaster runs
											// SP.getFarmerMaster_SP with the picked name and the
											// location fields.
											if(((CheckBox)findViewById(R.id.FR_search_Cb)).isChecked())
											loadDetails(SP.FarmerDeatils_SP(districtName, mandalName, villageName, farmerName, fatherName, aadhaarNo, mobileNo));
											else
											loadDetailsFromFarmerMaster(SP.getFarmerMaster_SP(farmerName,districtName,mandalName,villageName));
								        }
								        else
								        {
								        	// Unticking a result hides the form again.
								        	findViewById(R.id.FR_main_ll).setVisibility(View.GONE);
							        }
							    	
								}
							});
							
							farmerLisTable.addView(row);

							farmerRowList.add(row);

						} while (cursor.moveToNext());
					}

					cursor.close();
					db.close();
				}
				else
				{
					cursor.close();
					db.close();

					// No matches: an alert is shown and the result list is hidden, but the form is
					// not reset.
					AlertDialogs("Information!!", "Data Not Found, Please check your entered data ");

					findViewById(R.id.FR_searchResulList_LL).setVisibility(View.GONE);
					((EditText)findViewById(R.id.FR_searchdata_Et)).requestFocus();
				}
			}
		}catch (Exception e){
			CommonFunctions.writeLog("FarmerRegistration","searchDetailsWithName",e.getMessage());
			e.printStackTrace();
		}
	}


	/***
	 * * In this validateFarmerData() is used to validate  Farmer details.
	*/
	private void validateFarmerData() {
		try
		{
			// Checks run in a fixed order, and the first failure marks its field or shows an alert
			// and stops, so one problem is reported per submit. Passing every check leads to one
			// of two saves: online builds the XML payloads and calls Loaddata, offline writes the
			// local tables directly. Exceptions, such as a non-numeric account number, acreage or
			// extent, are caught at the end, logged through CommonFunctions.writeLog and printed,
			// with no alert. PPCID serves as creator, updater and token prefix below.
			db.open();
			String PPCID = db.getSingleValue("SELECT distinct PPCID FROM PPC_MASTER");
			db.close();

			String farmerName = ((EditText)findViewById(R.id.FR_farmerName_Et)).getText().toString().trim();
			if(farmerName.equalsIgnoreCase(""))
			{
				((EditText)findViewById(R.id.FR_farmerName_Et)).requestFocus();
				((EditText)findViewById(R.id.FR_farmerName_Et)).setError("FIELD CAN NOT BE EMPTY");
			}
			else
			{
				// The farmer name must be letters, hyphens and spaces: 'Ab-Cd' passes and 'Ab1'
				// fails.
				if (farmerName.matches("[\\p{L}- ]+") && !farmerName.startsWith(" "))
				{

					// Stored in the aadhaarNo field; both save paths use it as RegistrationNo and
					// as AadhaarNo.
					aadhaarNo = ((EditText)findViewById(R.id.FR_aadhaarNo_Et)).getText().toString().trim();

					int regType = ((Spinner)findViewById(R.id.FR_RegistratonType_Sp)).getSelectedItemPosition();

					// Only registration type 0 with a number not starting with 'M' is checked for
					// emptiness and by CommonFunctions.validateAadharNumber; IDs made by
					// GenerateUniqueID start with 'M' and skip this check.
					if(regType == 0 && !aadhaarNo.startsWith("M"))
					{

						if(aadhaarNo.equalsIgnoreCase(""))
						{
							((EditText)findViewById(R.id.FR_aadhaarNo_Et)).requestFocus();
							((EditText)findViewById(R.id.FR_aadhaarNo_Et)).setError("FIELD CAN NOT BE EMPTY");
							return;
						}
						else if(!CommonFunctions.validateAadharNumber(aadhaarNo))
						{
							((EditText)findViewById(R.id.FR_aadhaarNo_Et)).requestFocus();
							((EditText)findViewById(R.id.FR_aadhaarNo_Et)).setError(" Please Enter Valid Aadhaar Number");
							return;
						}
					}

					// For a new registration (search unticked), a number already present as
					// RegistrationNo is rejected. In edit mode the existing row is expected and is
					// updated later.
					if(!((CheckBox)findViewById(R.id.FR_search_Cb)).isChecked())
					{
						db.open();
						int rowCount = db	.getRowCount("Select count(RegistrationNo) from FARMER_REGISTRATION_DETAILS where RegistrationNo='"+sqlText(aadhaarNo)+"'");
						db.close();
						if(rowCount > 0)
						{
							((EditText)findViewById(R.id.FR_aadhaarNo_Et)).requestFocus();
							((EditText)findViewById(R.id.FR_aadhaarNo_Et)).setError("Aadhaar Number Already Registered, Enter Other Aadhaar Number");
							return;
						}
					}


					// The father's name follows the same letters, hyphens and spaces rule as the
					// farmer's name.
					String fatherName = ((EditText)findViewById(R.id.FR_fatherName_Et)).getText().toString().trim();

					if(fatherName.equalsIgnoreCase(""))
					{
						((EditText)findViewById(R.id.FR_fatherName_Et)).requestFocus();
						((EditText)findViewById(R.id.FR_fatherName_Et)).setError("Please Enter the Farmer Father Name");
					}
					else if (fatherName.matches("[\\p{L}- ]+") && !fatherName.startsWith(" "))
					{
						// Gender defaults to '1' when neither radio button is checked.
						gender = "1";
						if(((RadioButton)findViewById(R.id.FR_genderMale_Rd)).isChecked())
						{
							gender = "1";
						}
						else if(((RadioButton)findViewById(R.id.FR_genderFemale_Rd)).isChecked())
						{
							gender = "2";
						}

						String age = ((EditText)findViewById(R.id.FR_age_Et)).getText().toString().trim();


						// Age may be blank; otherwise it must be exactly two digits not starting
						// with 0, so '45' passes while '7', '05' and '100' fail.
						if(age.equalsIgnoreCase("") || (age.matches("[0-9]{2}") && !age.startsWith("0") && !age.equalsIgnoreCase("00")))
						{

								String mobile = ((EditText)findViewById(R.id.FR_AddMobile_Et)).getText().toString().trim();

								// Blank or '0' asks for a number. Otherwise the number must be 10
								// digits starting with 7, 8 or 9: '9876543210' passes, while
								// '6876543210' and '987654321' fail.
								if(mobile.equalsIgnoreCase("") || mobile.equalsIgnoreCase("0"))
								{
									((EditText)findViewById(R.id.FR_AddMobile_Et)).requestFocus();
									((EditText)findViewById(R.id.FR_AddMobile_Et)).setError("Please Enter Mobile Number");
								}
								else if (mobile.matches("[7-9]{1}+[0-9]+") && mobile.length() == 10)
								{
									String district = ((Spinner)findViewById(R.id.FR_AddDistrict_Sp)).getSelectedItem().toString();

									// The address district, mandal and village must each be
									// chosen, and each missing one raises an alert.
									if(district.equalsIgnoreCase("--Select--"))
									{
										AlertDialogs("Information!!", " Please Select District Name");
										((Spinner)findViewById(R.id.FR_AddDistrict_Sp)).requestFocus();
									}
									else
									{
										String mandal = ((Spinner)findViewById(R.id.FR_AddMandal_Sp)).getSelectedItem().toString();

										if(mandal.equalsIgnoreCase("--Select--"))
										{
											AlertDialogs("Information!!", " Please Select Mandal Name");
											((Spinner)findViewById(R.id.FR_AddDistrict_Sp)).requestFocus();
										}
										else
										{
											String village = ((Spinner)findViewById(R.id.FR_AddVillage_Sp)).getSelectedItem().toString();

											if(village.equalsIgnoreCase("--Select--"))
											{
												AlertDialogs("Information!!", " Please Select Village Name");
												((Spinner)findViewById(R.id.FR_AddDistrict_Sp)).requestFocus();
											}
											else
											{
												String landmark = ((EditText)findViewById(R.id.FR_landMark_Et)).getText().toString().trim();

												// The landmark and door number may be blank, but a
												// value starting with '0' is rejected.
												if(!landmark.equalsIgnoreCase("") && landmark.trim().startsWith("0"))
												{
													((EditText)findViewById(R.id.FR_landMark_Et)).requestFocus();
													((EditText)findViewById(R.id.FR_landMark_Et)).setError("Please Enter Land Mark");
												}
												else
												{
													String doorNo = ((EditText)findViewById(R.id.FR_doorNo_Et)).getText().toString().trim();

													if(!doorNo.equalsIgnoreCase("") && doorNo.trim().startsWith("0"))
													{
														((EditText)findViewById(R.id.FR_doorNo_Et)).requestFocus();
														((EditText)findViewById(R.id.FR_doorNo_Et)).setError("Please Enter Door Number");
													}
													else
													{
														String pincode = ((EditText)findViewById(R.id.FR_AddPincode_Et)).getText().toString().trim();

														// The pincode may be blank; otherwise it must be six
														// digits starting with 5, so '500001' passes while
														// '400001' and '50001' fail.
														if(!pincode.equalsIgnoreCase("") && (!pincode.matches("[0-9]{6}") || !pincode.trim().startsWith("5")))
														{
															((EditText)findViewById(R.id.FR_AddPincode_Et)).requestFocus();
															((EditText)findViewById(R.id.FR_AddPincode_Et)).setError("Please Enter Valid Pincode");
														}
														else
														{
														    // The bank name must match letters, hyphens and
														    // spaces; an empty name fails that pattern because
														    // it needs at least one character.
														    String bankName = ((AutoCompleteTextView)findViewById(R.id.FR_BankName_Sp)).getText().toString().trim();

														    if(bankName.equalsIgnoreCase(" "))
														    {
														    	((AutoCompleteTextView)findViewById(R.id.FR_BankName_Sp)).requestFocus();
														    	((AutoCompleteTextView)findViewById(R.id.FR_BankName_Sp)).setError("Enter Bank Name");
														    }
														    else if (!bankName.matches("[\\p{L}- ]+"))
														    {
														    	((AutoCompleteTextView)findViewById(R.id.FR_BankName_Sp)).requestFocus();
														    	((AutoCompleteTextView)findViewById(R.id.FR_BankName_Sp)).setError("Enter Valid Bank Name");
														    }
														    else
														    {
														    	String branch = ((AutoCompleteTextView)findViewById(R.id.FR_BankBranchName_Sp)).getText().toString().trim();

														    	// The branch is rejected when blank, '--Select--' or
														    	// starting with '0'.
														    	if(branch.equalsIgnoreCase("--Select--") || branch.equalsIgnoreCase("") || branch.startsWith("0"))
														    	{
														    		((AutoCompleteTextView)findViewById(R.id.FR_BankBranchName_Sp)).requestFocus();
														    		((AutoCompleteTextView)findViewById(R.id.FR_BankBranchName_Sp)).setError("Enter Bank Branch Name");
														    	}
														    	else
														    	{
														    		String ifsc = ((EditText)findViewById(R.id.FR_BankIFSCcode_Et)).getText().toString().trim();

														    		// The IFSC field is disabled and filled by the
														    		// branch lookup; it is rejected when blank or
														    		// starting with '0'.
														    		if(ifsc.equalsIgnoreCase("") || ifsc.startsWith("0"))
														    		{
																		((EditText)findViewById(R.id.FR_BankIFSCcode_Et)).setFocusable(false);
														    			((EditText)findViewById(R.id.FR_BankIFSCcode_Et)).requestFocus();
														    			((EditText)findViewById(R.id.FR_BankIFSCcode_Et)).setError("Enter Bank IFSC Code");
														    		}
														    		else
														    		{

														    			String bankACCNo = ((EditText)findViewById(R.id.FR_BankACNo_Et)).getText().toString().trim();

																		if(bankACCNo.trim().equalsIgnoreCase(""))
																		{
																			((EditText)findViewById(R.id.FR_BankACNo_Et)).requestFocus();
																			((EditText)findViewById(R.id.FR_BankACNo_Et)).setError("Enter Bank A/C Number");
																		}
																		else
																		{
																			// The account number is parsed as a long. All-zero
																			// input such as '0000' is rejected here, while
																			// non-digits or values beyond the long range throw
																			// and end validation in the catch at the bottom.
																			if(Long.parseLong(bankACCNo) == 0)
																			{
																				((EditText)findViewById(R.id.FR_BankACNo_Et)).requestFocus();
																				((EditText)findViewById(R.id.FR_BankACNo_Et)).setError(" Bank A/C Number Should Not Be All Zeros");
																			}
																			else
																			{
																				String FarmerNameAsPerBank = ((EditText)findViewById(R.id.FR_FarmerNameAsPerBank_Et)).getText().toString().trim();

																				// The name as per bank must be present and then pass
																				// the letters, hyphens and spaces pattern.
																				if(FarmerNameAsPerBank.equalsIgnoreCase(""))
																				{
																					((EditText)findViewById(R.id.FR_FarmerNameAsPerBank_Et)).requestFocus();
																					((EditText)findViewById(R.id.FR_FarmerNameAsPerBank_Et)).setError("Enter Farmer Name as per Bank record");
																				}
																				else{

																					if(FarmerNameAsPerBank.matches("[\\p{L}- ]+"))
																					{
																						// Each land row becomes one ContentValues, and
																						// totalCultivatedExtent adds up the rows' cultivated
																						// extents for the paddy quantity limit further down.
																						ArrayList<ContentValues> landDetailsArrayList = new ArrayList<ContentValues>();
																						float totalCultivatedExtent = 0;
																						// Rows are checked top to bottom and the first bad
																						// row stops validation; with no land rows the loop
																						// is skipped and the farmer can be saved without
																						// land.
																						for (int i = 0; i < landDetailsTableRowsArrayList.size(); i++) {
																							TableRow row = (TableRow)landDetailsTableRowsArrayList.get(i);

																							FarmerNatureSp = (Spinner)row.findViewById(R.id.FRLd_landEnjoyerNature_Sp);

																							// Position 0 of the nature spinner means nothing was
																							// chosen.
																							if(FarmerNatureSp.getSelectedItemPosition() == 0)
																							{
																								AlertDialogs("Information!!", " Please Select Farmer Type");
																								FarmerNatureSp.requestFocus();
																								return;
																							}

																							EditText ownerNameEt = (EditText)row.findViewById(R.id.FRLd_ownerName_Et);
																							EditText ownerAadhaarEt = (EditText)row.findViewById(R.id.FRLd_ownerAadhaar_Et);
																							Spinner relationSp = (Spinner)row.findViewById(R.id.FRLd_relationship_Sp);

																							Spinner districtSp = (Spinner)row.findViewById(R.id.FRLd_district_Sp);
																							Spinner mandalSpinner = (Spinner)row.findViewById(R.id.FRLd_mandal_Sp);
																							Spinner villageSpinner = (Spinner)row.findViewById(R.id.FRLd_village_Sp);

																							EditText serveyNoEt = (EditText)row.findViewById(R.id.FRLd_surveyNo_Et);
																							EditText khattaNoEt = (EditText)row.findViewById(R.id.FRLd_khattaNo_Et);
																							EditText landAcersEt = (EditText)row.findViewById(R.id.FRLd_landAcers_Et);
																							Spinner landTypeSp = (Spinner)row.findViewById(R.id.FRLd_landType_Sp);
																							EditText totalExtentEt = (EditText)row.findViewById(R.id.FRLd_cultivatedLand_Et);
																							EditText leasedExtentEt= (EditText)row.findViewById(R.id.FRLd_LeasedExtent_Et);

																							String ownerName = ownerNameEt.getText().toString().trim();
																							// The owner name is required and must pass the same
																							// letters, hyphens and spaces pattern.
																							if(ownerName.equalsIgnoreCase(""))
																							{
																								ownerNameEt.requestFocus();
																								ownerNameEt.setError("Enter the Owner Name");
																								return;
																							}
																							if (!ownerName.matches("[\\p{L}- ]+"))
																							{
																								ownerNameEt.requestFocus();
																								ownerNameEt.setError("ENTER ONLY ALPHABETICAL CHARACTER");
																								return;
																							}

																							// The owner Aadhaar number is stored as typed, with
																							// no format check.
																							String ownerAadhaarNo = ownerAadhaarEt.getText().toString().trim();

																							// The row's district, mandal and village must each
																							// be chosen.
																							if(districtSp.getSelectedItem().toString().equalsIgnoreCase("--Select--"))
																							{
																								AlertDialogs("Information!!", " Please Select District Name in Land Details ");
																								return;
																							}
																							if(mandalSpinner.getSelectedItem().toString().equalsIgnoreCase("--Select--"))
																							{
																								AlertDialogs("Information!!", " Please Select Mandal Name in Land Details ");
																								return;
																							}

																							if(villageSpinner.getSelectedItem().toString().equalsIgnoreCase("--Select--"))
																							{
																								AlertDialogs("Information!!", " Please Select Village Name in Land Details");
																								return;
																							}
																							// The survey number is rejected when blank or
																							// exactly '0'.
																							if(serveyNoEt.getText().toString().trim().equalsIgnoreCase("")|| serveyNoEt.getText().toString().trim().equalsIgnoreCase("0"))
																							{
																								serveyNoEt.requestFocus();
																								serveyNoEt.setError("Enter Survey Number");
																								return;
																							}


																							// The khatta number must be digits with a value
																							// above 0, so '0' and '000' are rejected; a value
																							// past the int range throws and ends in the catch.
																							if(khattaNoEt.getText().toString().trim().equalsIgnoreCase("") || khattaNoEt.getText().toString().trim().equalsIgnoreCase("0"))
																							{
																								khattaNoEt.requestFocus();
																								khattaNoEt.setError("Enter Passbook Number");
																								return;
																							}
																							else
																							{
																								String khattaNo = khattaNoEt.getText().toString().trim();
																								if(khattaNo.matches("[0-9]+"))
																								{
																									if(Integer.parseInt(khattaNo.trim()) > 0)
																									{

																									}
																									else
																									{
																										khattaNoEt.requestFocus();
																										khattaNoEt.setError("Enter Valid Khatta Number");
																										return;
																									}
																								}
																								else
																								{
																									khattaNoEt.requestFocus();
																									khattaNoEt.setError("Enter Valid Passbook Number");
																									return;
																								}
																							}
																							// The acreage must parse to a float other than 0:
																							// '0' is caught as text, '0.0' by the parsed value,
																							// and non-numeric text throws into the catch.
																							if(landAcersEt.getText().toString().trim().equalsIgnoreCase("") || landAcersEt.getText().toString().trim().equalsIgnoreCase("0"))
																							{
																								landAcersEt.requestFocus();
																								landAcersEt.setError("Enter Land Acers");
																								return;
																							}
																							else
																							{
																								float LandInAcers = Float.parseFloat(landAcersEt.getText().toString().trim());
																								if(LandInAcers == 0) {
																									landAcersEt.requestFocus();
																									landAcersEt.setError("Enter Valid  Land Acers");
																									return;
																								}
																							}

																							// The land type must be chosen; its position is what
																							// gets stored.
																							if(landTypeSp.getSelectedItem().toString().equalsIgnoreCase("--Select--"))
																							{
																								AlertDialogs("Information!!", " Please Select Land Type in Land Details ");
																								return;
																							}

																							// The cultivated extent is required and must parse
																							// to a non-zero float; it is added to the running
																							// total, so rows of 2.5 and 1.5 give 4.0.
																							if(totalExtentEt.getText().toString().trim().equalsIgnoreCase(""))
																							{
																								totalExtentEt.requestFocus();
																								totalExtentEt.setError("Enter Paddy Cultivated Extent");
																								return;
																							}
																							else
																							{
																								float cultivatedextent = Float.parseFloat(totalExtentEt.getText().toString().trim());
																								if(cultivatedextent == 0)
																								{
																									totalExtentEt.requestFocus();
																									totalExtentEt.setError(" Enter Valid Paddy Cultivated Extent");
																									return;
																								}
																								totalCultivatedExtent = totalCultivatedExtent+cultivatedextent;
																							}

																							// The leased extent may be blank; the one value
																							// rejected here is exactly '0'.
																							if(!leasedExtentEt.getText().toString().trim().equalsIgnoreCase("") && (leasedExtentEt.getText().toString().trim().equalsIgnoreCase("")|| leasedExtentEt.getText().toString().trim().equalsIgnoreCase("0")))
																							{
																								leasedExtentEt.requestFocus();
																								leasedExtentEt.setError("Please Enter leased  Extent in Land Details");
																								return;
																							}


																							Calendar c = Calendar.getInstance();
																							SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
																							sdf.format(c.getTime());


																							// Spinner choices are stored as positions and
																							// locations as IDs looked up from the chosen names;
																							// CreatedBy is the PPCID.
																							ContentValues contentValues  = new ContentValues();
																							contentValues.put("PPCID", PPCID);
																							contentValues.put("IsEnjoymentNature", Integer.toString(FarmerNatureSp.getSelectedItemPosition()));
																							contentValues.put("OwnerAadhaarNo", ownerAadhaarNo);
																							contentValues.put("OwnerName", ownerName);
																							contentValues.put("RelationWithOwner", Integer.toString(relationSp.getSelectedItemPosition()));
																							contentValues.put("OwnerDistrictID", CommonFunctions.getDistrictID(this , districtSp.getSelectedItem().toString()));
																							contentValues.put("OwnerMandalID", CommonFunctions.getMandalID(this,districtSp.getSelectedItem().toString(),mandalSpinner.getSelectedItem().toString()));
																							contentValues.put("OwnerVillageID", CommonFunctions.getVillageID(this, districtSp.getSelectedItem().toString(),mandalSpinner.getSelectedItem().toString(),villageSpinner.getSelectedItem().toString()));
																							contentValues.put("SurveyNo", serveyNoEt.getText().toString().trim());
																							contentValues.put("KhattaNo", khattaNoEt.getText().toString().trim());
																							contentValues.put("LandInAcers", landAcersEt.getText().toString().trim());
																							contentValues.put("LandType", Integer.toString(landTypeSp.getSelectedItemPosition()));
																							contentValues.put("TotalLeaseExtent", leasedExtentEt.getText().toString().trim());
																							contentValues.put("TotalExtent", totalExtentEt.getText().toString().trim());
																							contentValues.put("CreatedBy", PPCID);

																							landDetailsArrayList.add(contentValues);
																						}

																						// Each document check box becomes 'Y' or 'N'.
																						String bankpassbook_IsSubmited = "N";
																						if(((CheckBox)findViewById(R.id.FR_BankPassBook_CB)).isChecked())
																							bankpassbook_IsSubmited = "Y";

																						String PattadharPassBook_IsSubmited = "N";
																						if(((CheckBox)findViewById(R.id.FR_PattadharPassBook_CB)).isChecked())
																							PattadharPassBook_IsSubmited = "Y";

																						String VROCertified_IsSubmited=	"N";
																						if(((CheckBox)findViewById(R.id.FR_VROCertified_CB)).isChecked())
																							VROCertified_IsSubmited = "Y";

																						// tokenNo stays empty unless the paddy section is
																						// ticked; the offline save reuses it as the key of
																						// the token row.
																						String tokenNo = "";
																						if(((CheckBox)findViewById(R.id.FR_PaddyDetails_Cb)).isChecked())
																						{
																							// Paddy type, approximate quantity and token number
																							// are each required once the paddy section is
																							// ticked.
																							String PaddyType = ((Spinner)findViewById(R.id.FR_paddyType_Sp)).getSelectedItem().toString();
																							if(PaddyType.equalsIgnoreCase("--Select--"))
																							{
																								AlertDialogs("Information!!", " Please Select Paddy type");
																								return;
																							}

																							String paddyQty = ((EditText)findViewById(R.id.FR_AproxQty_Et)).getText().toString().trim();

																							if(paddyQty.equalsIgnoreCase("") || paddyQty.equalsIgnoreCase("0"))
																							{
																								((EditText)findViewById(R.id.FR_AproxQty_Et)).requestFocus();
																								((EditText)findViewById(R.id.FR_AproxQty_Et)).setError("Enter Paddy Approximate Quantity");
																								return;
																							}

																							tokenNo = ((EditText)findViewById(R.id.FR_tokenNo_Et)).getText().toString().trim();
																							if(tokenNo.equalsIgnoreCase("") || tokenNo.equalsIgnoreCase("0"))
																							{
																								((EditText)findViewById(R.id.FR_tokenNo_Et)).requestFocus();
																								((EditText)findViewById(R.id.FR_tokenNo_Et)).setError("Enter Token Number");
																								return;
																							}

																							// The typed token is turned into the stored key by
																							// prefixing PPCID and the fixed text '162-' to the
																							// result of CommonFunctions.getTokentId; the lookups
																							// below use this full key.
																							tokenNo = PPCID+"162-"+CommonFunctions.getTokentId(tokenNo);


																							db.open();
																							String farmerNameInToken = db.getSingleValue("select FarmerName from PADDY_TOKEN_DETAILS where TokenNo='"+sqlText(tokenNo)+"'");
																							db.close();
																							// The token must belong to this farmer: the farmer
																							// name and then the mobile number in
																							// PADDY_TOKEN_DETAILS must match the form, ignoring
																							// case.
																							if(!farmerNameInToken.equalsIgnoreCase(farmerName))
																							{
																								((EditText)findViewById(R.id.FR_farmerName_Et)).requestFocus();
																								((EditText)findViewById(R.id.FR_farmerName_Et)).setError("Please Enter Farmer Name As per Token Issued");
																								return;
																							}

																							db.open();
																							String mobileNameInToken = db.getSingleValue("select Mobile from PADDY_TOKEN_DETAILS where TokenNo='"+sqlText(tokenNo)+"'");
																							db.close();
																							if(!mobileNameInToken.equalsIgnoreCase(mobile))
																							{
																								((EditText)findViewById(R.id.FR_AddMobile_Et)).requestFocus();
																								((EditText)findViewById(R.id.FR_AddMobile_Et)).setError("Please Enter Mobile As per Token Issued");
																								return;
																							}


																							db.open();
																							// A token already present in
																							// PADDY_TRANSACTION_DETAILS cannot be used again.
																							int count = db.getRowCount("select count(TokenNo) from PADDY_TRANSACTION_DETAILS where TokenNo='"+sqlText(tokenNo)+"'");
																							db.close();
																							if(count > 0)
																							{
																								((EditText)findViewById(R.id.FR_tokenNo_Et)).requestFocus();
																								((EditText)findViewById(R.id.FR_tokenNo_Et)).setError("This token Already Registered,Please Enter another Token number");
																								return;
																							}

																							// A total of 0 or less stops here with an error on
																							// the quantity field.
																							if(totalCultivatedExtent <= 0)
																							{
																								((EditText)findViewById(R.id.FR_AproxQty_Et)).requestFocus();
																								((EditText)findViewById(R.id.FR_AproxQty_Et)).setError("Cultivated Land Not Available,Please Add Land details");
																								return;
																							}

																							// The cap is 40 per acre of cultivated extent,
																							// counting paddy already recorded for this
																							// registration (ifnull gives '0' when there is
																							// none). With 4 acres the cap is 160; if 100 is
																							// already procured and 70 is entered, 170 exceeds it
																							// and the error reports 60 as still eligible.
																							float maxPurchesableQty = totalCultivatedExtent*40;
																							db.open();
																							String procuredQty = db.getSingleValue("select distinct ifnull(sum(Quantity),'0')  from PADDY_TRANSACTION_DETAILS where RegistrationNo='"+sqlText(aadhaarNo)+"'");
																							db.close();
																							if(maxPurchesableQty >= (Float.parseFloat(procuredQty)+Float.parseFloat(paddyQty)) )
																							{

																							}
																							else
																							{
																								float eligible = maxPurchesableQty - Float.parseFloat(procuredQty);
																								((EditText)findViewById(R.id.FR_AproxQty_Et)).requestFocus();
																								((EditText)findViewById(R.id.FR_AproxQty_Et)).setError("As per Govt. GO,You can purches 40qtls/ 1 Accer.From this person you already procured "+procuredQty+" Qtls Paddy. This person Eligible for procuring "+eligible+" Qtls of Paddy.");
																								return;
																							}
																						}


																						// Address spinners for the farmer record; both save
																						// paths turn their names into IDs.
																						Spinner districtSp = (Spinner)findViewById(R.id.FR_AddDistrict_Sp);
																						Spinner mandalSpinner = (Spinner)findViewById(R.id.FR_AddMandal_Sp);
																						Spinner villageSpinner = (Spinner)findViewById(R.id.FR_AddVillage_Sp);

																						// With a network the record is uploaded first and
																						// saved locally afterwards by UpdateTables; without
																						// one it is saved locally now with IsSync 'N'.
																						if(CheckConnection.isNetworkAvailable(this))
																						{
																							Calendar c = Calendar.getInstance();
																							SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
																							String  createdDate = sdf.format(c.getTime());

																							// Both payloads are rebuilt from new builders on
																							// each submit, so nothing from an earlier attempt is
																							// carried over.
																							FarmerXmlDoc = new StringBuilder();
																							FarmerXmlDoc.append("<FARMER_REGISTRATION_DETAILS>");
																							// Enjoyer_Nature comes from FarmerNatureSp, which
																							// the land loop leaves pointing at the last row's
																							// spinner; with no land rows it is is_enjoyer, as
																							// stored locally. Free text is escaped for XML.
																							FarmerXmlDoc.append("<RegistrationNo>"+ aadhaarNo +"</RegistrationNo>"+
																								"<Enjoyer_Nature>"+Integer.toString(landDetailsArrayList.isEmpty() ? is_enjoyer : FarmerNatureSp.getSelectedItemPosition())+"</Enjoyer_Nature>"+
																								"<FarmerName>"+farmerName+"</FarmerName>"+
																								"<Gender>"+gender+"</Gender>"+
																								"<Age>"+age+"</Age>"+
																								"<AadhaarNo>"+ aadhaarNo +"</AadhaarNo>"+
																								"<FarmerFatherName>"+fatherName+"</FarmerFatherName>"+
																								"<FDoorNo>"+WebserviceCall.escapeXmlText(doorNo)+"</FDoorNo>"+
																								"<FLandMark>"+WebserviceCall.escapeXmlText(landmark)+"</FLandMark>"+
																								"<FDistrictName>"+CommonFunctions.getDistrictID(this,districtSp.getSelectedItem().toString())+"</FDistrictName>"+
																								"<FMandalName>"+CommonFunctions.getMandalID(this,districtSp.getSelectedItem().toString(),mandalSpinner.getSelectedItem().toString())+"</FMandalName>"+
																								"<FVillageName>"+CommonFunctions.getVillageID(this, districtSp.getSelectedItem().toString(),mandalSpinner.getSelectedItem().toString(),villageSpinner.getSelectedItem().toString())+"</FVillageName>"+
																								"<FPincode>"+pincode+"</FPincode>"+
																								"<FMobile>"+mobile+"</FMobile>"+
																								"<FEmail></FEmail>"+
																								"<BankName>"+bankName+"</BankName>"+
																								"<BranchName>"+WebserviceCall.escapeXmlText(branch)+"</BranchName>"+
																								"<IFSCCode>"+ifsc+"</IFSCCode>"+
																								"<NameasperBank>"+FarmerNameAsPerBank+"</NameasperBank>"+
																								"<BankAccountNo>"+bankACCNo+"</BankAccountNo>"+
																								"<CreatedBy>"+PPCID+"</CreatedBy>"+
																								"<CreatedDate>"+createdDate+"</CreatedDate>"+
																								"<BankPassBook>"+bankpassbook_IsSubmited+"</BankPassBook>"+
																								"<PattadharPassbook>"+PattadharPassBook_IsSubmited+"</PattadharPassbook>"+
																								"<VROCertificate>"+VROCertified_IsSubmited+"</VROCertificate>"+
																								"<PPCID>"+PPCID+"</PPCID>"+
																								"<UpdatedBy>"+PPCID+"</UpdatedBy>"+
																								"<UpdatedDate>"+createdDate+"</UpdatedDate>"+
																								"");

																							FarmerXmlDoc.append("</FARMER_REGISTRATION_DETAILS>");

																							// One FARMER_LANDOWNER_DETAILS element per validated
																							// land row, in table order; PassbookNo is sent as 0
																							// and the acreage goes into Extent.
																							LandXmlDoc = new StringBuilder();
																							LandXmlDoc.append("<LANDOWNER_DETAILS>");
																							for (int i = 0; i < landDetailsArrayList.size(); i++) {
																								LandXmlDoc.append("<FARMER_LANDOWNER_DETAILS>");
																								LandXmlDoc.append("<RegistrationNo>"+aadhaarNo+"</RegistrationNo>"+
																										"<OwnerName>"+landDetailsArrayList.get(i).getAsString("OwnerName")+"</OwnerName>"+
																										"<OwnerAadhaarNo>"+landDetailsArrayList.get(i).getAsString("OwnerAadhaarNo")+"</OwnerAadhaarNo>"+
																										"<OwnerDistrictName>"+landDetailsArrayList.get(i).getAsString("OwnerDistrictID")+"</OwnerDistrictName>"+
																										"<OwnerMandalName>"+landDetailsArrayList.get(i).getAsString("OwnerMandalID")+"</OwnerMandalName>"+
																										"<OwnerVillageName>"+landDetailsArrayList.get(i).getAsString("OwnerVillageID")+"</OwnerVillageName>"+
																										"<IsEnjoymentNature>"+landDetailsArrayList.get(i).getAsString("IsEnjoymentNature")+"</IsEnjoymentNature>"+
																										"<RelationWithOwner>"+landDetailsArrayList.get(i).getAsString("RelationWithOwner")+"</RelationWithOwner>"+
																										"<SurveyNo>"+WebserviceCall.escapeXmlText(landDetailsArrayList.get(i).getAsString("SurveyNo"))+"</SurveyNo>"+
																										"<PassbookNo>0</PassbookNo>"+
																										"<KhattaNo>"+landDetailsArrayList.get(i).getAsString("KhattaNo")+"</KhattaNo>"+
																										"<Extent>"+landDetailsArrayList.get(i).getAsString("LandInAcers")+"</Extent>"+
																										"<TotalLeaseExtent>"+landDetailsArrayList.get(i).getAsString("TotalLeaseExtent")+"</TotalLeaseExtent>"+
																										"<TotalExtent>"+landDetailsArrayList.get(i).getAsString("TotalExtent")+"</TotalExtent>"+
																										"<LandType>"+landDetailsArrayList.get(i).getAsString("LandType")+"</LandType>"+
																										"<CreatedBy>"+landDetailsArrayList.get(i).getAsString("CreatedBy")+"</CreatedBy>"+
																										"<CreatedDate>"+createdDate+"</CreatedDate>"+
																										"");
																								LandXmlDoc.append("</FARMER_LANDOWNER_DETAILS>");
																							}
																							LandXmlDoc.append("</LANDOWNER_DETAILS>");
																							db.open();
																							// IsUpdate records whether this registration number
																							// already exists locally: 'U' if so, 'I' if not.
																							int rowCount = db.getRowCount("Select count(RegistrationNo) from FARMER_REGISTRATION_DETAILS where RegistrationNo='"+sqlText(aadhaarNo)+"'");
																							if(rowCount > 0)
																								IsUpdate = "U";
																							else
																								IsUpdate = "I";
																							db.close();

																							// The save finishes later: the handler built in
																							// Loaddata calls UpdateTables on code 12 or 55, and
																							// UpdateTables reads this same form back.
																							Loaddata("INSERT_UPDATE_FarmerDetails");
																						}
																						else
																						{
																							// Offline path: writes the farmer row with IsSync
																							// 'N', replaces its land rows, updates the token row
																							// when paddy is ticked, then reports the result and
																							// resets the form.
																							isSubmited = true;
																							ContentValues contentValues  = new ContentValues();
																							contentValues.put("RegistrationNo", aadhaarNo);
																							contentValues.put("FarmerName", farmerName);
																							contentValues.put("AadhaarNo", aadhaarNo);
																							contentValues.put("FarmerFatherName", fatherName);
																							contentValues.put("Gender", gender);
																							contentValues.put("Age", age);
																							contentValues.put("IsEnjoymentNature", Integer.toString(is_enjoyer));
																							contentValues.put("FMobile", mobile);
																							contentValues.put("FDistrictID", CommonFunctions.getDistrictID(this , districtSp.getSelectedItem().toString()));
																							contentValues.put("FMandalID", CommonFunctions.getMandalID(this,districtSp.getSelectedItem().toString(),mandalSpinner.getSelectedItem().toString()));
																							contentValues.put("FVillageID", CommonFunctions.getVillageID(this, districtSp.getSelectedItem().toString(),mandalSpinner.getSelectedItem().toString(),villageSpinner.getSelectedItem().toString()));
																							contentValues.put("FStreetName", landmark);
																							contentValues.put("FHouseNo", doorNo);
																							contentValues.put("FPincode", pincode);
																							contentValues.put("BankName", bankName);
																							contentValues.put("BankAccountNo", bankACCNo);
																							contentValues.put("BranchName", branch);
																							contentValues.put("IFSCCode", ifsc);
																							contentValues.put("NameasperBank", FarmerNameAsPerBank);

																							contentValues.put("BankPassBook", bankpassbook_IsSubmited);
																							contentValues.put("PattadharPassbook", PattadharPassBook_IsSubmited);
																							contentValues.put("VROCertificate", VROCertified_IsSubmited);

																							contentValues.put("CreatedBy", PPCID);
																							contentValues.put("IsSync", "N");
																							db.open();
																							int rowCount = db	.getRowCount("Select count(RegistrationNo) from FARMER_REGISTRATION_DETAILS where RegistrationNo='"+sqlText(aadhaarNo)+"'");
																							// An existing registration is updated in place with
																							// IsUpdate 'U' and update stamps; a new one is
																							// inserted with IsUpdate 'I'.
																							if(rowCount > 0)
																							{
																								Calendar cal = Calendar.getInstance();
																							    SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
																							    String  UpdatedDate = sdf1.format(cal.getTime());
																							    contentValues.put("IsUpdate", "U");
																							    contentValues.put("UpdatedBy", PPCID);
																							    contentValues.put("UpdatedDate", UpdatedDate);
																								db.updateTableData("FARMER_REGISTRATION_DETAILS",contentValues,"RegistrationNo='"+sqlText(aadhaarNo)+"'");
																							}
																							else
																							{
																								contentValues.put("IsUpdate", "I");
																								db.insertTableDate("FARMER_REGISTRATION_DETAILS",contentValues);
																							}
																							// Land rows are replaced, not merged: this
																							// registration's rows are deleted and the current
																							// table rows inserted, so a row removed on screen
																							// also leaves the database.
																							db.deleteTableData("FARMER_LAND_DETAILS","RegistrationNo='"+sqlText(aadhaarNo)+"'");
																							for (int i = 0; i < landDetailsArrayList.size(); i++) {
																								ContentValues cv = landDetailsArrayList.get(i);
																								cv.put("RegistrationNo", aadhaarNo);
																								db.insertTableDate("FARMER_LAND_DETAILS",cv);
																							}
																							db.close();

																							// The token row is updated only when the paddy
																							// section is ticked, using the full key built during
																							// validation.
																							if(((CheckBox)findViewById(R.id.FR_PaddyDetails_Cb)).isChecked())
																							{
																								ContentValues tokenValues = new ContentValues();
																								tokenValues.put("RegistrationNo", aadhaarNo);
																								tokenValues.put("AadhaarNo", aadhaarNo);
																								tokenValues.put("Mobile", mobile);
																								tokenValues.put("PPCID", PPCID);
																								tokenValues.put("PaddyType", Integer.toString(((Spinner)findViewById(R.id.FR_paddyType_Sp)).getSelectedItemPosition()));
																								tokenValues.put("ApproxmateQuantity", ((EditText)findViewById(R.id.FR_AproxQty_Et)).getText().toString());

																								db.open();
																								// The token row gets the registration, Aadhaar
																								// number, mobile, paddy type position and quantity.
																								db.updateTableData("PADDY_TOKEN_DETAILS", tokenValues, "TokenNo='"+sqlText(tokenNo)+"'");
																								db.close();

																							}

																							// rowCount, taken before the write, picks between
																							// the update message and the registration message.
																							if(rowCount > 0)
																								AlertDialogs("Information!!", "Farmer Successfully Updated");
																							else
																							AlertDialogs("Information!!", "Farmer Successfully Registered,\n\nRegistration Number is '"+aadhaarNo+"'");
																							((CheckBox)findViewById(R.id.FR_search_Cb)).setChecked(false);
																							// The search box is unticked first so that
																							// intializeViews resets to a blank new-registration
																							// form.
																							intializeViews();
																						}
																					}
																					else
																					{
																						((EditText)findViewById(R.id.FR_FarmerNameAsPerBank_Et)).requestFocus();
																						((EditText)findViewById(R.id.FR_FarmerNameAsPerBank_Et)).setError("Enter only Alphabetical characters");
																					}
																				}
																			}
																		}
														    		}
														    	}
														    }
														}
													}
												}
											}
										}
									}
								}
								else
								{
									((EditText)findViewById(R.id.FR_AddMobile_Et)).requestFocus();
									((EditText)findViewById(R.id.FR_AddMobile_Et)).setError("Please Enter Valid Mobile Number");
								}
						}
						else
						{
							((EditText)findViewById(R.id.FR_age_Et)).requestFocus();
							((EditText)findViewById(R.id.FR_age_Et)).setError("Please Enter Valid Age");
						}
					}
					else
					{
						((EditText)findViewById(R.id.FR_fatherName_Et)).requestFocus();
						((EditText)findViewById(R.id.FR_fatherName_Et)).setError("Enter only Alaphabetical charaters");
					}
				}
				else
				{
					((EditText)findViewById(R.id.FR_farmerName_Et)).requestFocus();
					((EditText)findViewById(R.id.FR_farmerName_Et)).setError("ENTER ONLY ALPHABETICAL CHARACTER");
				}
			}
		}catch (Exception e){
			CommonFunctions.writeLog("FarmerRegistration","validateFarmerData",e.getMessage());
			e.printStackTrace();
		}
	}


	String aadhaarNo;
	/**
	 * Repeats the Aadhaar emptiness and CommonFunctions.validateAadharNumber check on the
	 * aadhaarNo field, marking the Aadhaar input on failure; the field holds null until
	 * validateFarmerData has run once.
	 */
	private void validateaadharno() {
		if(aadhaarNo.equalsIgnoreCase(""))
		{
			((EditText)findViewById(R.id.FR_aadhaarNo_Et)).requestFocus();
			((EditText)findViewById(R.id.FR_aadhaarNo_Et)).setError("FIELD CAN NOT BE EMPTY");
		}
		else
		{
			if(CommonFunctions.validateAadharNumber(aadhaarNo))
			{

			}
			else
			{
				((EditText)findViewById(R.id.FR_aadhaarNo_Et)).requestFocus();
				((EditText)findViewById(R.id.FR_aadhaarNo_Et)).setError(" Please Enter Valid Aadhaar Number");
			}
		}
	}

	/**
	 * Saves the form to the local tables after the upload handler receives code 12 or 55, in the
	 * same way as the offline save but with IsSync 'Y'. It rereads the fields without trimming or
	 * checking them, relying on the form being unchanged since validateFarmerData; the
	 * non-cancelable progress dialog covers the form meanwhile. New records also get CreatedBy and
	 * CreatedDate, and existing ones get UpdatedBy and UpdatedDate.
	 */
	private void UpdateTables() {
		try
		{
			db.open();
			// PPCID is read again here because the upload may finish long after validation.
			String PPCID = db.getSingleValue("SELECT distinct PPCID FROM PPC_MASTER");
			db.close();

			// The key is taken from the Aadhaar field as shown, which validation required to be
			// present.
			String farmerName =	((EditText)findViewById(R.id.FR_farmerName_Et)).getText().toString();
			String aadhaarNo = ((EditText)findViewById(R.id.FR_aadhaarNo_Et)).getText().toString();
			String fatherName =	((EditText)findViewById(R.id.FR_fatherName_Et)).getText().toString();
			// Same gender rule as validateFarmerData: '2' when female is checked, otherwise '1'.
			gender = "1";
			if(((RadioButton)findViewById(R.id.FR_genderMale_Rd)).isChecked())
			{
				gender = "1";
			}
			else if(((RadioButton)findViewById(R.id.FR_genderFemale_Rd)).isChecked())
			{
				gender = "2";
			}
			String age = ((EditText)findViewById(R.id.FR_age_Et)).getText().toString();

			String mobile =	((EditText)findViewById(R.id.FR_AddMobile_Et)).getText().toString();
			Spinner districtSpFR = (Spinner)findViewById(R.id.FR_AddDistrict_Sp);
			Spinner mandalSpinnerFR = (Spinner)findViewById(R.id.FR_AddMandal_Sp);
			Spinner villageSpinnerFR = (Spinner)findViewById(R.id.FR_AddVillage_Sp);
			String landmark =	((EditText)findViewById(R.id.FR_landMark_Et)).getText().toString();
			String doorNo =	((EditText)findViewById(R.id.FR_doorNo_Et)).getText().toString();
			String pincode = ((EditText)findViewById(R.id.FR_AddPincode_Et)).getText().toString();
			String bankName = ((AutoCompleteTextView)findViewById(R.id.FR_BankName_Sp)).getText().toString();
			String branch = ((AutoCompleteTextView)findViewById(R.id.FR_BankBranchName_Sp)).getText().toString();
			String ifsc = ((EditText)findViewById(R.id.FR_BankIFSCcode_Et)).getText().toString();
			String bankACCNo = ((EditText)findViewById(R.id.FR_BankACNo_Et)).getText().toString();
			String FarmerNameAsPerBank = ((EditText)findViewById(R.id.FR_FarmerNameAsPerBank_Et)).getText().toString();

			ArrayList<ContentValues> landDetailsArrayList = new ArrayList<ContentValues>();
			// Land rows are read again from landDetailsTableRowsArrayList in table order; they
			// were checked before the upload started.
			for (int i = 0; i < landDetailsTableRowsArrayList.size(); i++) {
				TableRow row = (TableRow)landDetailsTableRowsArrayList.get(i);

				Spinner FarmerNatureSp = (Spinner)row.findViewById(R.id.FRLd_landEnjoyerNature_Sp);
				EditText ownerNameEt = (EditText)row.findViewById(R.id.FRLd_ownerName_Et);
				EditText ownerAadhaarEt = (EditText)row.findViewById(R.id.FRLd_ownerAadhaar_Et);
				Spinner relationSp = (Spinner)row.findViewById(R.id.FRLd_relationship_Sp);
				Spinner districtSp = (Spinner)row.findViewById(R.id.FRLd_district_Sp);
				Spinner mandalSpinner = (Spinner)row.findViewById(R.id.FRLd_mandal_Sp);
				Spinner villageSpinner = (Spinner)row.findViewById(R.id.FRLd_village_Sp);
				EditText serveyNoEt = (EditText)row.findViewById(R.id.FRLd_surveyNo_Et);
				EditText khattaNoEt = (EditText)row.findViewById(R.id.FRLd_khattaNo_Et);
				EditText landAcersEt = (EditText)row.findViewById(R.id.FRLd_landAcers_Et);
				Spinner landTypeSp = (Spinner)row.findViewById(R.id.FRLd_landType_Sp);
				EditText totalExtentEt = (EditText)row.findViewById(R.id.FRLd_cultivatedLand_Et);
				EditText leasedExtentEt= (EditText)row.findViewById(R.id.FRLd_LeasedExtent_Et);

				String ownerName = ownerNameEt.getText().toString();
				String ownerAadhaarNo = ownerAadhaarEt.getText().toString();



				Calendar c = Calendar.getInstance();
				SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
				sdf.format(c.getTime());


				ContentValues contentValues  = new ContentValues();
				contentValues.put("PPCID", PPCID);
				contentValues.put("IsEnjoymentNature", Integer.toString(FarmerNatureSp.getSelectedItemPosition()));
				contentValues.put("OwnerAadhaarNo", ownerAadhaarNo);
				contentValues.put("OwnerName", ownerName);
				contentValues.put("RelationWithOwner", Integer.toString(relationSp.getSelectedItemPosition()));
				contentValues.put("OwnerDistrictID", CommonFunctions.getDistrictID(this , districtSp.getSelectedItem().toString()));
				contentValues.put("OwnerMandalID", CommonFunctions.getMandalID(this,districtSp.getSelectedItem().toString(),mandalSpinner.getSelectedItem().toString()));
				contentValues.put("OwnerVillageID", CommonFunctions.getVillageID(this, districtSp.getSelectedItem().toString(),mandalSpinner.getSelectedItem().toString(),villageSpinner.getSelectedItem().toString()));
				contentValues.put("SurveyNo", serveyNoEt.getText().toString());
				contentValues.put("KhattaNo", khattaNoEt.getText().toString());
				contentValues.put("LandInAcers", landAcersEt.getText().toString());
				contentValues.put("LandType", Integer.toString(landTypeSp.getSelectedItemPosition()));
				contentValues.put("TotalLeaseExtent", leasedExtentEt.getText().toString());
				contentValues.put("TotalExtent", totalExtentEt.getText().toString());
				contentValues.put("CreatedBy", PPCID);

				landDetailsArrayList.add(contentValues);
			}

			String bankpassbook_IsSubmited = "N";
			if(((CheckBox)findViewById(R.id.FR_BankPassBook_CB)).isChecked())
				bankpassbook_IsSubmited = "Y";

			String PattadharPassBook_IsSubmited = "N";
			if(((CheckBox)findViewById(R.id.FR_PattadharPassBook_CB)).isChecked())
				PattadharPassBook_IsSubmited = "Y";

			String VROCertified_IsSubmited=	"N";
			if(((CheckBox)findViewById(R.id.FR_VROCertified_CB)).isChecked())
				VROCertified_IsSubmited = "Y";

			// Only a newly inserted record gets this creation stamp; an update gets its own stamp
			// below.
			Calendar c = Calendar.getInstance();
			SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
			String  createdDate = sdf.format(c.getTime());
			// The farmer row carries the same columns as the offline save, with the address IDs
			// looked up from the form's spinners.
			ContentValues contentValues  = new ContentValues();
			contentValues.put("RegistrationNo", aadhaarNo);
			contentValues.put("FarmerName", farmerName);
			contentValues.put("AadhaarNo", aadhaarNo);
			contentValues.put("FarmerFatherName", fatherName);
			contentValues.put("Gender", gender);
			contentValues.put("Age", age);
			contentValues.put("IsEnjoymentNature", Integer.toString(is_enjoyer));
			contentValues.put("FMobile", mobile);
			contentValues.put("FDistrictID", CommonFunctions.getDistrictID(this , districtSpFR.getSelectedItem().toString()));
			contentValues.put("FMandalID", CommonFunctions.getMandalID(this,districtSpFR.getSelectedItem().toString(),mandalSpinnerFR.getSelectedItem().toString()));
			contentValues.put("FVillageID", CommonFunctions.getVillageID(this, districtSpFR.getSelectedItem().toString(),mandalSpinnerFR.getSelectedItem().toString(),villageSpinnerFR.getSelectedItem().toString()));
			contentValues.put("FStreetName", landmark);
			contentValues.put("FHouseNo", doorNo);
			contentValues.put("FPincode", pincode);
			contentValues.put("BankName", bankName);
			contentValues.put("BankAccountNo", bankACCNo);
			contentValues.put("BranchName", branch);
			contentValues.put("IFSCCode", ifsc);
			contentValues.put("NameasperBank", FarmerNameAsPerBank);

			contentValues.put("BankPassBook", bankpassbook_IsSubmited);
			contentValues.put("PattadharPassbook", PattadharPassBook_IsSubmited);
			contentValues.put("VROCertificate", VROCertified_IsSubmited);

			// Unlike the 'N' written by the offline save in validateFarmerData.
			contentValues.put("IsSync", "Y");
			db.open();
			// The existing-row count decides between an update with IsUpdate 'U' and an insert
			// with IsUpdate 'I'.
			int rowCount = db	.getRowCount("Select count(RegistrationNo) from FARMER_REGISTRATION_DETAILS where RegistrationNo='"+sqlText(aadhaarNo)+"'");
			if(rowCount > 0)
			{
				Calendar cal = Calendar.getInstance();
			    SimpleDateFormat sdf1 = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
			    String  UpdatedDate = sdf1.format(cal.getTime());
			    contentValues.put("IsUpdate", "U");
			    contentValues.put("UpdatedBy", PPCID);
			    contentValues.put("UpdatedDate", UpdatedDate);
				db.updateTableData("FARMER_REGISTRATION_DETAILS",contentValues,"RegistrationNo='"+sqlText(aadhaarNo)+"'");
			}
			else
			{
				contentValues.put("CreatedBy", PPCID);
				contentValues.put("CreatedDate", createdDate);
				contentValues.put("IsUpdate", "I");
				db.insertTableDate("FARMER_REGISTRATION_DETAILS",contentValues);
			}

			// Same delete-then-insert replacement of land rows as the offline path.
			db.deleteTableData("FARMER_LAND_DETAILS","RegistrationNo='"+sqlText(aadhaarNo)+"'");

			for (int i = 0; i < landDetailsArrayList.size(); i++) {
				ContentValues cv = landDetailsArrayList.get(i);
				cv.put("RegistrationNo", aadhaarNo);
				db.insertTableDate("FARMER_LAND_DETAILS",cv);
			}


			db.close();



			// The paddy check box still shows the state it had at submit, so the token update
			// matches what was validated.
			if(((CheckBox)findViewById(R.id.FR_PaddyDetails_Cb)).isChecked())
			{
				ContentValues tokenValues = new ContentValues();
				tokenValues.put("RegistrationNo", aadhaarNo);
				tokenValues.put("AadhaarNo", aadhaarNo);
				tokenValues.put("Mobile", mobile);
				tokenValues.put("PPCID", PPCID);
				tokenValues.put("PaddyType", Integer.toString(((Spinner)findViewById(R.id.FR_paddyType_Sp)).getSelectedItemPosition()));
				tokenValues.put("ApproxmateQuantity", ((EditText)findViewById(R.id.FR_AproxQty_Et)).getText().toString());


				String tokenNo = ((EditText)findViewById(R.id.FR_tokenNo_Et)).getText().toString();
				// The token key is rebuilt from the typed number in the same way as in
				// validateFarmerData, so both address the same PADDY_TOKEN_DETAILS row.
				tokenNo = PPCID+"162-"+CommonFunctions.getTokentId(tokenNo);

				db.open();
				db.updateTableData("PADDY_TOKEN_DETAILS", tokenValues, "TokenNo='"+sqlText(tokenNo)+"'");
				db.close();

			}


			// Here the message follows the search check box, where edit mode means update, rather
			// than a row count.
			if(((CheckBox)findViewById(R.id.FR_search_Cb)).isChecked())
				AlertDialogs("Information!!", "Farmer Successfully Updated");
			else
				AlertDialogs("Information!!", "Farmer Successfully Registered,\n\nRegistration Number is '"+aadhaarNo+"'");

			((CheckBox)findViewById(R.id.FR_search_Cb)).setChecked(false);
			intializeViews();
		}catch (Exception e){
			CommonFunctions.writeLog("FarmerRegistration","UpdateTables",e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * Replaces the spinner's adapter with the strings returned by the query. Callers build the
	 * query with sqlText-escaped names. On an exception the spinner keeps its previous adapter and
	 * the error is logged.
	 */
	public void loadSpinnerData(String query,Spinner spinner){
		try
		{
			db.open();
			ArrayList<String> lables = db.getSpinnerData(query);
			db.close();
			ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, lables);
			spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinner.setAdapter(spinnerArrayAdapter);
		}catch (Exception e){
			CommonFunctions.writeLog("FarmerRegistration","loadSpinnerData",e.getMessage());
			e.printStackTrace();
		}
	}

//	AutoCompleteTextview@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@
public void loadAutoCompleteTestviewData(String query,AutoCompleteTextView spinner) {
	// Same loading as loadSpinnerData but for an auto-complete field, which suggests from the list
	// instead of offering a fixed choice.
	try
	{
		db.open();
		ArrayList<String> lables = db.getSpinnerData(query);
		db.close();
		// A threshold of 1 makes suggestions appear after the first typed character.
		ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(this, android.R.layout.select_dialog_item, lables);
		spinner.setThreshold(1);
		spinner.setAdapter(spinnerArrayAdapter);
	}catch (Exception e){
		CommonFunctions.writeLog("FarmerRegistration","loadAutoCompleteTestviewData",e.getMessage());
		e.printStackTrace();
	}
	}

	 /*******************************************************************************************************************
	       		               Spinner Item Selection Listener
	 * *******************************************************************************************************************
	 * **/
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, final int position, long id) {
		// Handles selections from the spinners registered with this activity, dispatching on the
		// spinner's id. A district choice reloads the matching mandal list and a mandal choice the
		// village list, for the search, address and land-owner groups; choosing '--Select--'
		// leaves the next level unchanged.
		db.open();
		db.getSingleValue("SELECT distinct PPCID FROM PPC_MASTER");
		db.close();

		switch (parent.getId()) {
		
		/*** Search Details With Name Location Details  Start***/
		case R.id.FR_SAddDistrict_Sp:

			// Search location spinners load through CommonFunctions.loadSpinnerData with no value
			// passed in.
			String sdistrictName = parent.getSelectedItem().toString();
			if (!sdistrictName.equalsIgnoreCase("--Select--")) {

				CommonFunctions
						.loadSpinnerData(
								this,
								"select distinct M.MANDAL_DESCRIPTION from  MANDAL_MASTER M,DISTRICT_MASTER D where M.DISTRICT_ID=D.DISTRICT_ID and D.DISTRICT_DESCRIPTION='"
										+ sqlText(sdistrictName) + "'",
								(Spinner) findViewById(R.id.FR_SAddMandal_Sp));
			}
			break;
		case R.id.FR_SAddMandal_Sp:

			String smandalName = parent.getSelectedItem().toString();
			String sdistrictName1 = ((Spinner) findViewById(R.id.FR_SAddDistrict_Sp)).getSelectedItem().toString();
			if (!smandalName.equalsIgnoreCase("--Select--")) {

				CommonFunctions
						.loadSpinnerData(
								this,
								"select distinct V.VILLAGE_NAME from VILLAGE_MASTER V,MANDAL_MASTER M,DISTRICT_MASTER D where V.DISTRICT_ID=D.DISTRICT_ID and V.MANDAL_ID=M.MANDAL_ID and M.DISTRICT_ID=D.DISTRICT_ID and D.DISTRICT_DESCRIPTION='"
										+ sqlText(sdistrictName1)
										+ "' and M.MANDAL_DESCRIPTION='"
										+ sqlText(smandalName) + "'",
								(Spinner) findViewById(R.id.FR_SAddVillage_Sp));
			}
			break;
		/*** Search Details With Name Location Details  End***/		
		
		case R.id.FR_RegistratonType_Sp:

			// Registration type 1 fills the Aadhaar field with a GenerateUniqueID value and locks
			// it; any other position clears and unlocks the field, so a selection event at
			// position 0 empties it.
			int regType = ((Spinner)findViewById(R.id.FR_RegistratonType_Sp)).getSelectedItemPosition();
			if(regType == 1)
			{
				String reg = GenerateUniqueID();
				((TextView) findViewById(R.id.FR_aadhaarNo_Et)).setText(reg);
				((EditText) findViewById(R.id.FR_aadhaarNo_Et)).setEnabled(false);
			}
			else
			{
				((TextView) findViewById(R.id.FR_aadhaarNo_Et)).setText("");
				((EditText) findViewById(R.id.FR_aadhaarNo_Et)).setEnabled(true);
			}

			break;

		case R.id.FR_AddDistrict_Sp:

			// Address spinners pass f_mandal and f_village so that a loaded farmer's mandal and
			// village can be restored; for a new farmer these hold '--Select--' unless an earlier
			// load changed them.
			String districtName = parent.getSelectedItem().toString();
			if (!districtName.equalsIgnoreCase("--Select--")) {

				CommonFunctions
						.loadSpinnerSetSelectedItem(
								this,
								"select distinct M.MANDAL_DESCRIPTION from  MANDAL_MASTER M,DISTRICT_MASTER D where M.DISTRICT_ID=D.DISTRICT_ID and D.DISTRICT_DESCRIPTION='"
										+ sqlText(districtName) + "'",
								(Spinner) findViewById(R.id.FR_AddMandal_Sp),f_mandal);
			} else {

			}
			break;
		case R.id.FR_AddMandal_Sp:

			String mandalName = parent.getSelectedItem().toString();
			String districtName1 = ((Spinner) findViewById(R.id.FR_AddDistrict_Sp)).getSelectedItem().toString();
			if (!mandalName.equalsIgnoreCase("--Select--")) {

				CommonFunctions
						.loadSpinnerSetSelectedItem(
								this,
								"select distinct V.VILLAGE_NAME from VILLAGE_MASTER V,MANDAL_MASTER M,DISTRICT_MASTER D where V.DISTRICT_ID=D.DISTRICT_ID and V.MANDAL_ID=M.MANDAL_ID and M.DISTRICT_ID=D.DISTRICT_ID and D.DISTRICT_DESCRIPTION='"
										+ sqlText(districtName1)
										+ "' and M.MANDAL_DESCRIPTION='"
										+ sqlText(mandalName) + "'",
								(Spinner) findViewById(R.id.FR_AddVillage_Sp),f_village);
			}
			break;
			
			
			
		case R.id.FR_loAddDistrict_Sp:

			// The land-owner group loads through this class's own loadSpinnerData, with no value
			// passed in.
			String lodistrictName = parent.getSelectedItem().toString();
			if (!lodistrictName.equalsIgnoreCase("--Select--")) {

				loadSpinnerData(
						"select distinct M.MANDAL_DESCRIPTION from  MANDAL_MASTER M,DISTRICT_MASTER D where M.DISTRICT_ID=D.DISTRICT_ID and D.DISTRICT_DESCRIPTION='"
								+ sqlText(lodistrictName) + "'", (Spinner) findViewById(R.id.FR_loAddMandal_Sp));
			} else {

			}
			break;
		case R.id.FR_loAddMandal_Sp:

			String lomandalName = parent.getSelectedItem().toString();
			String lodistrictName1 = ((Spinner) findViewById(R.id.FR_loAddDistrict_Sp)).getSelectedItem().toString();
			if (!lomandalName.equalsIgnoreCase("--Select--")) {

				loadSpinnerData(
						"select distinct V.VILLAGE_NAME from VILLAGE_MASTER V,MANDAL_MASTER M,DISTRICT_MASTER D where V.DISTRICT_ID=D.DISTRICT_ID and V.MANDAL_ID=M.MANDAL_ID and M.DISTRICT_ID=D.DISTRICT_ID and D.DISTRICT_DESCRIPTION='"
								+ sqlText(lodistrictName1)
								+ "' and M.MANDAL_DESCRIPTION='"
								+ sqlText(lomandalName) + "'",
						(Spinner) findViewById(R.id.FR_loAddVillage_Sp));
			}
			break;

		case R.id.FR_BankName_Sp:
			String BankName = parent.getSelectedItem().toString();
			if (!BankName.equalsIgnoreCase("--Select--")) {

				loadAutoCompleteTestviewData(
						"Select distinct BI.BRANCH_NAME from BANK_BRANCHES_INFO BI,BANK_INFO B where B.BANK_CODE=BI.BANK_CODE and B.BANK_NAME='"
								+ sqlText(BankName) + "'",
						(AutoCompleteTextView) findViewById(R.id.FR_BankBranchName_Sp));
			}
			break;

		case R.id.FR_BankBranchName_Sp:
			String bank = ((AutoCompleteTextView) findViewById(R.id.FR_BankBranchName_Sp)).getText().toString();
			String BranchName = parent.getSelectedItem().toString();
			if (!BranchName.equalsIgnoreCase("--Select--")) {

				 db.getSingleValue("Select distinct BI.IFSC from BANK_BRANCHES_INFO BI,BANK_INFO B where B.BANK_CODE=BI.BANK_CODE and B.BANK_NAME='"+sqlText(bank)+"' and BI.BRANCH_NAME='"+sqlText(BranchName)+"'");

			}
			break;
		}
	}
	@Override
	public void onNothingSelected(AdapterView<?> arg0) {

	}

	/**
	 * AlertDialog for display the alert with msg. 2)Tittle: display the title
	 * of the alert dialog.
	 * 
	 * */
	public void AlertDialogs(String title, String msg) {

		// Shows a custom dialog without a title and with a transparent window background, laid out
		// from alertdialog1 and filled with the given title and message.
		final Dialog dialog = new Dialog(FarmerRegistration.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().getAttributes().windowAnimations = R.style.exitdialog_animation1;
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.setContentView(R.layout.alertdialog1);
		// Not cancelable, so back and outside touches do nothing; the animated OK button is the
		// way to close it.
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
		if (!dialog.isShowing()) {
			dialog.show();
		}
	}

	/** Doubles single quotes so the value stays inside an SQL string literal. */
	private static String sqlText(String value) {
		// String.valueOf turns null into the text 'null' instead of failing; as an example, it's
		// becomes it''s.
		return String.valueOf(value).replace("'", "''");
	}

	@SuppressLint("DefaultLocale")
	private String GenerateUniqueID() {
		String strSecretCode = "";
		try {
			try {
				UUID uuid = UUID.randomUUID();
				String strguid = uuid.toString();
				strSecretCode = strguid
						.substring(strguid.lastIndexOf("-") + 1);
				strSecretCode = strSecretCode.toUpperCase().replace('0', 'O');
				strSecretCode = strSecretCode.substring(0, 12);
				strSecretCode = "M" + strSecretCode.substring(1, 12);

			} catch (Exception ex) {
				ex.printStackTrace();
			}
			return strSecretCode;
		} finally {
		}
	}
}
