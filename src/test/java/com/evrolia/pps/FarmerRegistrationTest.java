/*
 * Drives the farmer registration screen under Robolectric against the test support's fake server
 * and local database. Each test starts from openScreen, which logs in a PPC and downloads
 * villages, banks and branches before the activity is built. The helpers fill the farmer form and
 * land rows, pick search results and submit through the confirmation dialog. Tests then read back
 * field errors, dialog or screen messages, the local tables and the rows the server received. The
 * paths covered are online and offline registration, field checks, paddy token limits, search and
 * update, gender carry-over and taking over a master farmer.
 */
package com.evrolia.pps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import com.evrolia.pps.server.WebserviceCall;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FarmerRegistrationTest extends AppTestSupport {

	/**
	 * The tests register successfully with this number; fieldChecksShowTheirMessages uses the same
	 * digits with a different last digit and expects a rejection.
	 */
	static final String AADHAAR = "345678901238";

	/**
	 * Built fresh for every test by openScreen; all helpers read and drive this one instance.
	 */
	FarmerRegistration screen;

	@Before
	public void openScreen() {
		// The master downloads run before the activity is built, so its spinners and bank lists
		// have data when they are set up.
		loginPpc();
		WebserviceCall service = new WebserviceCall(app);
		service.GetVillageMasterDetails();
		service.Get_Bank_Info();
		service.Get_Branch_Info();
		screen = Robolectric.buildActivity(FarmerRegistration.class).setup().get();
	}

	/**
	 * Chooses the first spinner item whose text equals item, searching under root so it works on
	 * the whole window or on a single land row. The main looper is idled after setSelection
	 * because Android posts the selection callback, so any listener reacting to the choice has run
	 * before the next call. An absent item fails the test and reports how many items were offered,
	 * which shows whether the list was empty or just lacked the value.
	 */
	static void select(View root, int id, String item) {
		Spinner spinner = (Spinner) root.findViewById(id);
		for (int i = 0; i < spinner.getCount(); i++) {
			if (spinner.getItemAtPosition(i).toString().equals(item)) {
				spinner.setSelection(i);
				ShadowLooper.idleMainLooper();
				return;
			}
		}
		throw new AssertionError(item + " not offered; " + spinner.getCount() + " items");
	}

	/**
	 * Rows of the land table in order; index 0 is the row present when the screen opens, and
	 * higher indices appear after Add Row.
	 */
	View landRow(int index) {
		return ((TableLayout) screen.findViewById(R.id.FR_LandDetails_Tl)).getChildAt(index);
	}

	/**
	 * Fills every farmer field the tests need, using fixed values except for name, number and
	 * mobile. Spinners are chosen district, then mandal, then village, since select fails unless
	 * the item is already offered. Each bank box gets its text, and then its item-click listener
	 * is called directly with position 0, acting as a tap on the first suggestion; the tests
	 * expect this to fill the IFSC code.
	 */
	void fillFarmer(String name, String aadhaar, String mobile) {
		setText(screen, R.id.FR_farmerName_Et, name);
		setText(screen, R.id.FR_aadhaarNo_Et, aadhaar);
		setText(screen, R.id.FR_fatherName_Et, "Ramaiah");
		((RadioButton) screen.findViewById(R.id.FR_genderMale_Rd)).setChecked(true);
		setText(screen, R.id.FR_age_Et, "45");
		setText(screen, R.id.FR_AddMobile_Et, mobile);
		select(screen.getWindow().getDecorView(), R.id.FR_AddDistrict_Sp, "Karimnagar");
		select(screen.getWindow().getDecorView(), R.id.FR_AddMandal_Sp, "Huzurabad");
		select(screen.getWindow().getDecorView(), R.id.FR_AddVillage_Sp, "Singapur");
		setText(screen, R.id.FR_doorNo_Et, "1-2");
		setText(screen, R.id.FR_landMark_Et, "Temple Street");
		setText(screen, R.id.FR_AddPincode_Et, "505468");
		AutoCompleteTextView bank = (AutoCompleteTextView) screen.findViewById(R.id.FR_BankName_Sp);
		bank.setText("State Bank of India");
		bank.getOnItemClickListener().onItemClick(null, null, 0, 0);
		AutoCompleteTextView branch = (AutoCompleteTextView) screen.findViewById(R.id.FR_BankBranchName_Sp);
		branch.setText("Jammikunta");
		branch.getOnItemClickListener().onItemClick(null, null, 0, 0);
		setText(screen, R.id.FR_BankACNo_Et, "30011223344");
		setText(screen, R.id.FR_FarmerNameAsPerBank_Et, name);
		((CheckBox) screen.findViewById(R.id.FR_BankPassBook_CB)).setChecked(true);
	}

	/**
	 * Fills one land row in place, using the row as root so its own spinners are found and not
	 * another row's; extent and cultivated area both get acres.
	 */
	void fillLand(View row, String acres) {
		select(row, R.id.FRLd_landEnjoyerNature_Sp, "Own Land");
		select(row, R.id.FRLd_district_Sp, "Karimnagar");
		select(row, R.id.FRLd_mandal_Sp, "Huzurabad");
		select(row, R.id.FRLd_village_Sp, "Singapur");
		((TextView) row.findViewById(R.id.FRLd_surveyNo_Et)).setText("101/A");
		((TextView) row.findViewById(R.id.FRLd_khattaNo_Et)).setText("12");
		((TextView) row.findViewById(R.id.FRLd_landAcers_Et)).setText(acres);
		select(row, R.id.FRLd_landType_Sp, "Wet");
		((TextView) row.findViewById(R.id.FRLd_cultivatedLand_Et)).setText(acres);
	}

	/**
	 * Requires the search to return exactly one row, shown and free of placeholder text, whose
	 * checkbox reads Select. Clicking it loads that farmer into the form, and idling lets the
	 * loading finish before the caller reads fields.
	 */
	void pickTheOnlySearchResult() {
		TableLayout found = (TableLayout) screen.findViewById(R.id.FR_searchResul_Tl);
		assertEquals(1, found.getChildCount());
		assertOnScreen(found.getChildAt(0));
		assertNoPlaceholders(found.getChildAt(0));
		assertEquals("Select", ((CheckBox) found.getChildAt(0).findViewById(R.id.fr_searchFarmer_check_Cb)).getText().toString());
		found.getChildAt(0).findViewById(R.id.fr_searchFarmer_check_Cb).performClick();
		ShadowLooper.idleMainLooper();
	}

	/**
	 * Every save goes through an "Are you sure?" dialog: the latest dialog must carry that
	 * message, and its positive button is pressed. Field checks are reported only after this
	 * confirmation, so tests that expect a field error still call submit.
	 */
	void submit() {
		click(screen, R.id.FR_Submit_Btn);
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Are you sure?", org.robolectric.Shadows.shadowOf(confirm).getMessage().toString());
		confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
	}


	@Test
	public void registerNewFarmerOnline() {
		fillFarmer("Anjaiah", AADHAAR, "9866011111");
		// The landmark carries angle brackets and an ampersand; the server row must hold them
		// unchanged.
		setText(screen, R.id.FR_landMark_Et, "Opp. <Temple> & Market");
		// Picking the bank and branch in fillFarmer must already have filled the IFSC code.
		assertEquals("SBIN0000012", ((TextView) screen.findViewById(R.id.FR_BankIFSCcode_Et)).getText().toString());
		// Two adds make three rows; the third is ticked and deleted, which leaves two.
		click(screen, R.id.FR_addNewRow_Btn);
		click(screen, R.id.FR_addNewRow_Btn);
		((CheckBox) landRow(2).findViewById(R.id.FRLd_check_Cb)).setChecked(true);
		click(screen, R.id.FR_delRow_Btn);
		assertEquals(2, ((TableLayout) screen.findViewById(R.id.FR_LandDetails_Tl)).getChildCount());
		fillLand(landRow(0), "2");
		assertOnScreen(landRow(0));
		// The land owner name comes from the farmer name without being typed.
		assertEquals("Anjaiah", ((TextView) landRow(0).findViewById(R.id.FRLd_ownerName_Et)).getText().toString());
		// The second row's survey field is not shown yet although the row exists; fillLand still
		// sets its fields directly.
		assertFalse(landRow(1).findViewById(R.id.FRLd_surveyNo_Et).isShown());
		fillLand(landRow(1), "1.5");
		submit();
		// The registration number reported is the Aadhaar number itself.
		assertEquals("Farmer Successfully Registered,\n\nRegistration Number is '" + AADHAAR + "'", waitForScreenMessage());

		Map<String, String> farmer = server.table("FARMERS").get(0);
		assertEquals(AADHAAR, farmer.get("RegistrationNo"));
		assertEquals("1102", farmer.get("FVillageID"));
		assertEquals("Opp. <Temple> & Market", farmer.get("FStreetName"));
		assertEquals(2, server.table("LANDS").size());
		assertEquals("Y", db.getSingleValue("select IsSync from FARMER_REGISTRATION_DETAILS where RegistrationNo=?", AADHAAR));
		assertEquals(2, db.getRowCount("select count(*) from FARMER_LAND_DETAILS where RegistrationNo='" + AADHAAR + "'"));

		// Logging in again must not duplicate or drop the farmer's land rows, and the local master
		// farmer list must match the server's count.
		loginPpc();
		assertEquals(2, db.getRowCount("select count(*) from FARMER_LAND_DETAILS"));
		assertEquals(server.table("MASTER_FARMERS").size(), db.getRowCount("select count(*) from MasterFarmer_Details"));
	}

	@Test
	public void registerWithoutAadhaarOfflineThenSyncs() {
		setNetwork(false);
		select(screen.getWindow().getDecorView(), R.id.FR_RegistratonType_Sp, "Without Aadhaar");
		String generated = ((TextView) screen.findViewById(R.id.FR_aadhaarNo_Et)).getText().toString();
		// A generated number is M followed by eleven characters from 1-9, A-F and O; the value
		// itself is the failure message, so a mismatch shows it.
		assertTrue(generated, generated.matches("M[1-9A-FO]{11}"));
		fillFarmer("Komuraiah", generated, "9866022222");
		fillLand(landRow(0), "3");
		submit();
		assertEquals("Farmer Successfully Registered,\n\nRegistration Number is '" + generated + "'", latestDialogMessage());
		// With the network off, the row stays at IsSync N until it is uploaded.
		assertEquals("N", db.getSingleValue("select IsSync from FARMER_REGISTRATION_DETAILS where RegistrationNo=?", generated));

		// The upload is called directly on a new WebserviceCall; it must pick up the unsynced row
		// and change it to Y.
		new WebserviceCall(app).UploadFarmerRegistrationDetails();
		assertEquals("Y", db.getSingleValue("select IsSync from FARMER_REGISTRATION_DETAILS where RegistrationNo=?", generated));
		assertEquals("Komuraiah", server.table("FARMERS").get(0).get("FarmerName"));
		// Extent on the server equals the acres typed into the land row.
		assertEquals("3", server.table("LANDS").get(0).get("Extent"));
	}

	@Test
	public void fieldChecksShowTheirMessages() {
		fillFarmer("Anjaiah", "345678901239", "9866011111");
		fillLand(landRow(0), "2");
		submit();
		// Expected messages keep their leading spaces because they are compared exactly.
		assertEquals(" Please Enter Valid Aadhaar Number", ((TextView) screen.findViewById(R.id.FR_aadhaarNo_Et)).getError().toString());

		setText(screen, R.id.FR_aadhaarNo_Et, AADHAAR);
		// Nine digits, one short of the ten-digit mobile used elsewhere.
		setText(screen, R.id.FR_AddMobile_Et, "986601111");
		submit();
		assertEquals("Please Enter Valid Mobile Number", ((TextView) screen.findViewById(R.id.FR_AddMobile_Et)).getError().toString());

		setText(screen, R.id.FR_AddMobile_Et, "9866011111");
		((Spinner) screen.findViewById(R.id.FR_AddVillage_Sp)).setSelection(0);
		submit();
		assertEquals(" Please Select Village Name", latestDialogMessage());

		select(screen.getWindow().getDecorView(), R.id.FR_AddVillage_Sp, "Singapur");
		((Spinner) landRow(0).findViewById(R.id.FRLd_landType_Sp)).setSelection(0);
		// The land type reset to position 0 in the land row must be caught from the land table,
		// not the farmer form.
		submit();
		assertEquals(" Please Select Land Type in Land Details ", latestDialogMessage());
		// None of the failed submits may have written a registration row.
		assertEquals(0, db.getRowCount("select count(*) from FARMER_REGISTRATION_DETAILS"));
	}

	@Test
	public void paddyDetailsNeedTheTokensFarmerAndFortyQuintalsAnAcre() {
		// The token row is inserted directly; the token number 7 typed on the screen is expected
		// to resolve to it, and the final RegistrationNo check confirms this.
		insert("PADDY_TOKEN_DETAILS", "TokenNo", PPC + "162-00007", "PPCID", PPC, "FarmerName", "Anjaiah", "Mobile", "9866011111");

		// Anjappa differs from the token's Anjaiah, so the first submit fails on the name.
		fillFarmer("Anjappa", AADHAAR, "9866011111");
		fillLand(landRow(0), "2");
		click(screen, R.id.FR_PaddyDetails_Cb);
		select(screen.getWindow().getDecorView(), R.id.FR_paddyType_Sp, "Grade A");
		// The land is 2 acres, so the cap is 2 × 40 = 80 quintals; 81 is one over and must be
		// refused, and 80 must be accepted.
		setText(screen, R.id.FR_AproxQty_Et, "81");
		setText(screen, R.id.FR_tokenNo_Et, "7");
		submit();
		assertEquals("Please Enter Farmer Name As per Token Issued", ((TextView) screen.findViewById(R.id.FR_farmerName_Et)).getError().toString());

		setText(screen, R.id.FR_farmerName_Et, "Anjaiah");
		submit();
		assertTrue(((TextView) screen.findViewById(R.id.FR_AproxQty_Et)).getError().toString().startsWith("As per Govt. GO,You can purches 40qtls/ 1 Accer."));

		setText(screen, R.id.FR_AproxQty_Et, "80");
		submit();
		assertEquals("Farmer Successfully Registered,\n\nRegistration Number is '" + AADHAAR + "'", waitForScreenMessage());
		// A successful save links the token to the new registration number and stores the
		// approximate quantity on it.
		assertEquals(AADHAAR, db.getSingleValue("select RegistrationNo from PADDY_TOKEN_DETAILS where TokenNo=?", PPC + "162-00007"));
		assertEquals("80", db.getSingleValue("select ApproxmateQuantity from PADDY_TOKEN_DETAILS"));
	}

	@Test
	public void findARegisteredFarmerByNumberAndByNameThenUpdate() {
		fillFarmer("Anjaiah", AADHAAR, "9866011111");
		fillLand(landRow(0), "2");
		submit();
		waitForScreenMessage();

		click(screen, R.id.FR_search_Cb);
		// Ticking Search hides the registration form and shows the search box.
		assertFalse(screen.findViewById(R.id.FR_farmerName_Et).isShown());
		assertTrue(screen.findViewById(R.id.FR_searchdata_Et).isShown());
		click(screen, R.id.FR_SearchWithIDNumber_Rd);
		setText(screen, R.id.FR_searchdata_Et, "111111111111");
		click(screen, R.id.FR_search_Tv);
		// An unknown number is reported in a dialog, with two spaces before "Is".
		assertEquals("111111111111  Is Not Registered", latestDialogMessage());
		setText(screen, R.id.FR_searchdata_Et, AADHAAR);
		click(screen, R.id.FR_search_Tv);
		// Idling lets the found farmer's details and spinner choices settle before they are read.
		ShadowLooper.idleMainLooper();
		assertTrue(screen.findViewById(R.id.FR_farmerName_Et).isShown());
		assertEquals("Anjaiah", ((TextView) screen.findViewById(R.id.FR_farmerName_Et)).getText().toString());
		assertEquals("Singapur", ((Spinner) screen.findViewById(R.id.FR_AddVillage_Sp)).getSelectedItem().toString());
		assertEquals("101/A", ((TextView) landRow(0).findViewById(R.id.FRLd_surveyNo_Et)).getText().toString());

		// Searching by name in the same village must find the same single farmer.
		pickRegistered("Anj");
		assertEquals("Ramaiah", ((TextView) screen.findViewById(R.id.FR_fatherName_Et)).getText().toString());

		setText(screen, R.id.FR_fatherName_Et, "Ramappa");
		submit();
		// Submitting a loaded farmer is an update, not a second registration; both the local row
		// and the server row change.
		assertEquals("Farmer Successfully Updated", waitForScreenMessage());
		assertEquals("Ramappa", db.getSingleValue("select FarmerFatherName from FARMER_REGISTRATION_DETAILS"));
		assertEquals("Ramappa", server.table("FARMERS").get(0).get("FarmerFatherName"));
	}

	/** With Search ticked, finds the registered farmer by name in Singapur and picks it. */
	void pickRegistered(String name) {
		click(screen, R.id.FR_SearchWithName_Rd);
		select(screen.getWindow().getDecorView(), R.id.FR_SAddDistrict_Sp, "Karimnagar");
		select(screen.getWindow().getDecorView(), R.id.FR_SAddMandal_Sp, "Huzurabad");
		select(screen.getWindow().getDecorView(), R.id.FR_SAddVillage_Sp, "Singapur");
		setText(screen, R.id.FR_searchdata_Et, name);
		click(screen, R.id.FR_search_Tv);
		pickTheOnlySearchResult();
	}

	/**
	 * Checks both buttons separately, so a state with neither checked can also be asserted.
	 */
	void assertGender(boolean male, boolean female) {
		assertEquals(male, ((RadioButton) screen.findViewById(R.id.FR_genderMale_Rd)).isChecked());
		assertEquals(female, ((RadioButton) screen.findViewById(R.id.FR_genderFemale_Rd)).isChecked());
	}

	/**
	 * Changes only the mobile and saves. Each call uses a new mobile, so the Gender lookup by
	 * FMobile finds exactly the farmer just updated.
	 */
	void updateMobile(String mobile, String gender) {
		setText(screen, R.id.FR_AddMobile_Et, mobile);
		submit();
		assertEquals("Farmer Successfully Updated", waitForScreenMessage());
		assertEquals(gender, db.getSingleValue("select Gender from FARMER_REGISTRATION_DETAILS where FMobile=?", mobile));
	}

	@Test
	public void aPickedFarmersGenderShowsAndTakesAfterTheFormIsCleared() {
		fillFarmer("Lakshmi", AADHAAR, "9866011111");
		screen.findViewById(R.id.FR_genderFemale_Rd).performClick();
		fillLand(landRow(0), "2");
		submit();
		waitForScreenMessage();
		fillFarmer("Venkaiah", "456789012341", "9866022222");
		fillLand(landRow(0), "1");
		submit();
		waitForScreenMessage();

		click(screen, R.id.FR_search_Cb);
		pickRegistered("Lak");
		assertGender(false, true);
		updateMobile("9866033333", "2");
		click(screen, R.id.FR_search_Cb);
		pickRegistered("Lak");
		assertGender(false, true);
		updateMobile("9866044444", "2");
		for (Map<String, String> farmer : server.table("FARMERS")) {
			assertEquals(farmer.get("FarmerName").equals("Lakshmi") ? "2" : "1", farmer.get("Gender"));
		}
		// After an update clears the form, a fresh click on Female must take effect again.
		screen.findViewById(R.id.FR_genderFemale_Rd).performClick();
		assertGender(false, true);

		click(screen, R.id.FR_search_Cb);
		pickRegistered("Ven");
		assertGender(true, false);
		updateMobile("9866055555", "1");
		click(screen, R.id.FR_search_Cb);
		pickRegistered("Ven");
		assertGender(true, false);

		// The farmer found for "Anj" must clear the previous male pick and leave both buttons
		// unchecked.
		click(screen, R.id.FR_search_Cb);
		setText(screen, R.id.FR_searchdata_Et, "Anj");
		click(screen, R.id.FR_search_Tv);
		pickTheOnlySearchResult();
		assertGender(false, false);
	}

	@Test
	public void newRegistrationTakesOverAMasterFarmer() {
		// Login provides exactly two master farmers, of which "Anj" is expected to match one.
		assertEquals(2, db.getRowCount("select count(*) from MasterFarmer_Details"));
		assertOnScreen(screen.findViewById(R.id.FR_searchdata_Et), screen.findViewById(R.id.FR_search_Tv));
		setText(screen, R.id.FR_searchdata_Et, "Anj");
		click(screen, R.id.FR_search_Tv);
		pickTheOnlySearchResult();
		assertEquals("Anjaiah", ((TextView) screen.findViewById(R.id.FR_farmerName_Et)).getText().toString());
		assertEquals("234567890124", ((TextView) screen.findViewById(R.id.FR_aadhaarNo_Et)).getText().toString());
		assertEquals("SBIN0000011", ((TextView) screen.findViewById(R.id.FR_BankIFSCcode_Et)).getText().toString());
		assertEquals("Karimnagar", ((Spinner) screen.findViewById(R.id.FR_AddDistrict_Sp)).getSelectedItem().toString());
		assertEquals("Huzurabad", ((Spinner) screen.findViewById(R.id.FR_AddMandal_Sp)).getSelectedItem().toString());
		assertEquals("Huzurabad", ((Spinner) screen.findViewById(R.id.FR_AddVillage_Sp)).getSelectedItem().toString());
	}
}
