/*
 * Takes paddy through a purchase centre's steps under Robolectric: token issue, quality testing
 * (FAQ), gunny bags given to the farmer, procurement and reprints. Every test starts from the
 * state the @Before method sets up: a logged-in PPC user, a chosen printer, villages fetched from
 * the server, one registered farmer and 130 gunnies in stock. The steps depend on each other, with
 * FAQ before gunnies and gunnies before procurement. Each step is checked in the local database,
 * the server's tables and what the printer logged. The helpers issue and link a token and run a
 * full FAQ, so tests can start further along the chain.
 */
package com.evrolia.pps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TableLayout;
import android.widget.TextView;

import com.alvevex.thermalprinter.AlvevexThermalPrinter;
import com.evrolia.pps.server.WebserviceCall;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ProcurementTest extends AppTestSupport {

	/**
	 * These are the first token number and first transaction ID expected for this PPC. Tests
	 * compare against these exact strings, and a second token ends in 00002.
	 */
	static final String TOKEN = PPC + "162-00001", TRANS = PPC + "16200001";

	@Before
	public void registeredFarmerAndGunnyStock() throws Exception {
		loginPpc();
		printerChosen();
		new WebserviceCall(app).GetVillageMasterDetails();
		// The farmer is inserted directly, with the registration number that tokens are later
		// linked to.
		insert("FARMER_REGISTRATION_DETAILS", "RegistrationNo", "345678901238", "AadhaarNo", "345678901238",
				"FarmerName", "Anjaiah", "FarmerFatherName", "Ramaiah", "Gender", "1", "Age", "45",
				"FMobile", "9866011111", "FDistrictID", "1", "FMandalID", "11", "FVillageID", "1102",
				"BankName", "State Bank of India", "BranchName", "Huzurabad", "IFSCCode", "SBIN0000011",
				"BankAccountNo", "30011223344", "IsSync", "Y");
		// Stock received is 100 new and 30 old bags, 130 in all. Requests for more than the 100
		// new bags are refused later.
		insert("GUNNYS_MANAGEMENT", "NEW_GUNNIES", "100", "OLD_GUNNIES", "30", "TOTAL_GUNNIES", "130", "TRANS_TYPE", "R");
	}

	/**
	 * Joins every message logged under the printer's tag, one per line, so tests can search it for
	 * token and transaction numbers. ShadowLog keeps entries until cleared, so this holds every
	 * receipt printed so far in the test.
	 */
	static String printed() {
		StringBuilder out = new StringBuilder();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(AlvevexThermalPrinter.TAG)) {
			out.append(item.msg).append('\n');
		}
		return out.toString();
	}

	/** Issues a token through the screen and links it to the registered farmer, as farmer registration's paddy details do. */
	void tokenForTheFarmer(String paddyType, String quintals) {
		TokkenIssuse screen = Robolectric.buildActivity(TokkenIssuse.class).setup().get();
		setText(screen, R.id.tokenIssused_farmerName_Et, "Anjaiah");
		setText(screen, R.id.tokenIssused_mobileNo, "9866011111");
		click(screen, R.id.tokkenIssused_Submit_Btn);
		waitForAlert();
		ContentValues link = new ContentValues();
		link.put("RegistrationNo", "345678901238");
		link.put("PaddyType", paddyType);
		link.put("ApproxmateQuantity", quintals);
		// The token screen asks only for a name and mobile number. The registration, paddy type
		// and approximate quantity are therefore written straight into the token's row. Type 1
		// leads the later screens to show Grade A fields and type 2 Common ones, as the tests
		// check.
		db.updateTableData("PADDY_TOKEN_DETAILS", link, "TokenNo='" + TOKEN + "'");
	}


	/**
	 * Presses the latest alert's positive button, then idles the main looper so work posted by the
	 * click has run before the test reads the screen or the database.
	 */
	void yes() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
	}

	/** Grade A readings within their limits but for the given moisture. */
	static void gradeAReadings(Faq faq, String moisture) {
		setText(faq, R.id.faq_InOrganicMatter_GardeA_Et, "0.5");
		setText(faq, R.id.faq_OrganicMatter_GardeA_Et, "0.5");
		setText(faq, R.id.faq_ImmatturedGrains_GardeA_Et, "2");
		setText(faq, R.id.faq_DamegedGrains_GardeA_Et, "3");
		setText(faq, R.id.faq_LowerClassGrains_GardeA_Et, "4");
		setText(faq, R.id.faq_Moisture_GardeA_Et, moisture);
	}

	/** Common readings within their limits but for the given immature grains. */
	static void commonReadings(Faq faq, String immatureGrains) {
		setText(faq, R.id.faq_InOrganicMatter_Common_Et, "0.5");
		setText(faq, R.id.faq_OrganicMatter_Common_Et, "0.5");
		setText(faq, R.id.faq_ImmatturedGrains_Common_Et, immatureGrains);
		setText(faq, R.id.faq_DamegedGrains_Common_Et, "3");
		setText(faq, R.id.faq_Moisture_Common_Et, "16");
	}

	/**
	 * Runs a Grade A FAQ on the token found by "1". A null remarks value means the readings should
	 * pass and no remarks are asked for. A non-null value means a rejection: a submit without
	 * remarks must be refused once before the remarks are entered.
	 */
	void faq(String moisture, String remarks) {
		Faq faq = Robolectric.buildActivity(Faq.class).setup().get();
		setText(faq, R.id.faq_searchData_Et, "1");
		click(faq, R.id.faq_search_Tv);
		ShadowLooper.idleMainLooper();
		assertEquals("Anjaiah", ((TextView) faq.findViewById(R.id.faq_farmerName_Tv)).getText().toString());
		// The moisture limit loaded for the test is 17, so a reading of 16 passes and 18 rejects.
		assertEquals("17", ((TextView) faq.findViewById(R.id.MoistureContent_MaxTV)).getText().toString());
		gradeAReadings(faq, moisture);
		click(faq, R.id.faq_Submit_Btn);
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertReadableDialog(confirm);
		// Cancelling the confirmation must leave no transaction row for the token.
		confirm.findViewById(R.id.cancel_button).performClick();
		assertFalse(confirm.isShowing());
		assertEquals("0", db.getSingleValue("select count(*) from PADDY_TRANSACTION_DETAILS where TokenNo=?", TOKEN));
		click(faq, R.id.faq_Submit_Btn);
		confirm = ShadowDialog.getLatestDialog();
		EditText remarksEt = (EditText) confirm.findViewById(R.id.message_EntryData_Et);
		// The remarks field appears only when a reading is out of its limits.
		assertEquals(remarks == null ? View.GONE : View.VISIBLE, remarksEt.getVisibility());
		if (remarks != null) {
			confirm.findViewById(R.id.ok_button).performClick();
			assertEquals("Please Error Remarks for Rejecting the Paddy", remarksEt.getError().toString());
			remarksEt.setText(remarks);
		}
		confirm.findViewById(R.id.ok_button).performClick();
		assertEquals("FAQ Successfully Submited", latestDialogMessage());
	}

	@Test
	public void tokenIssueSavesUploadsAndPrintsTheReceipt() {
		TokkenIssuse screen = Robolectric.buildActivity(TokkenIssuse.class).setup().get();
		// A digit in the name, and the mobile number 5866011111, are each refused with a field
		// error before anything is saved.
		setText(screen, R.id.tokenIssused_farmerName_Et, "Anjaiah1");
		click(screen, R.id.tokkenIssused_Submit_Btn);
		assertEquals("Enter Only Alphbetical Characters", ((TextView) screen.findViewById(R.id.tokenIssused_farmerName_Et)).getError().toString());
		setText(screen, R.id.tokenIssused_farmerName_Et, "Anjaiah");
		setText(screen, R.id.tokenIssused_mobileNo, "5866011111");
		click(screen, R.id.tokkenIssused_Submit_Btn);
		assertEquals("Please Enter Valid Mobile Number", ((TextView) screen.findViewById(R.id.tokenIssused_mobileNo)).getError().toString());

		setText(screen, R.id.tokenIssused_mobileNo, "9866011111");
		click(screen, R.id.tokkenIssused_Submit_Btn);
		String receipt = waitForAlert();
		assertEquals("Token Receipt!!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		// The receipt alert's message ends with the new token number.
		assertTrue(receipt, receipt.endsWith(TOKEN));
		// Online, the token reaches the server's TOKENS table, is marked IsSync Y and is printed.
		assertEquals("Anjaiah", server.table("TOKENS").get(0).get("FarmerName"));
		assertEquals("Y", db.getSingleValue("select IsSync from PADDY_TOKEN_DETAILS where TokenNo=?", TOKEN));
		assertTrue(printed(), printed().contains(TOKEN));

		// Offline, the next token is still issued as 00002 and printed, but is kept with IsSync N.
		setNetwork(false);
		setText(screen, R.id.tokenIssused_farmerName_Et, "Komuraiah");
		setText(screen, R.id.tokenIssused_mobileNo, "9866022222");
		click(screen, R.id.tokkenIssused_Submit_Btn);
		assertTrue(waitForAlert().endsWith(PPC + "162-00002"));
		assertEquals("N", db.getSingleValue("select IsSync from PADDY_TOKEN_DETAILS where TokenNo=?", PPC + "162-00002"));
		assertTrue(printed().contains(PPC + "162-00002"));
	}

	@Test
	public void tokenToPrintedProcurementReceiptAndReprint() {
		tokenForTheFarmer("1", "20");

		// This screen is searched before the FAQ, when it finds nothing, and again after it, when
		// it asks for gunnies first; the steps must run in this order.
		PaddyProcurement early = Robolectric.buildActivity(PaddyProcurement.class).setup().get();
		setText(early, R.id.ppro_searchData_Et, "1");
		click(early, R.id.ppro_search_Tv);
		assertEquals("Data Not Found, Please check your entered data ", latestDialogMessage());

		faq("16", null);
		assertEquals("Y", db.getSingleValue("select FAQ_Status from PADDY_TRANSACTION_DETAILS where TokenNo=?", TOKEN));

		setText(early, R.id.ppro_searchData_Et, "1");
		click(early, R.id.ppro_search_Tv);
		assertEquals("Please Take Gunny's First", latestDialogMessage());

		GunnysGivenToFarmer gunnies = Robolectric.buildActivity(GunnysGivenToFarmer.class).setup().get();
		// Submit stays hidden until a token is found.
		assertFalse(gunnies.findViewById(R.id.GtoF_Submit_Btn).isShown());
		setText(gunnies, R.id.GtoF_searchData_Et, "1");
		click(gunnies, R.id.GtoF_search_Tv);
		// 50 bags are required for the 20 quintals linked to the token; 30 new and 20 old are
		// given.
		assertEquals("50", ((TextView) gunnies.findViewById(R.id.GtoF_bagsReq_tv)).getText().toString());
		setText(gunnies, R.id.GtoF_newBags_Et, "30");
		setText(gunnies, R.id.GtoF_oldBags_Et, "20");
		click(gunnies, R.id.GtoF_Submit_Btn);
		assertEquals("Successfully Submited", latestDialogMessage());
		assertEquals("50", db.getSingleValue("select TOTAL_GUNNIES from GUNNYS_MANAGEMENT where TRANS_TYPE='G' and RECEIVED_GIVEN_ID=?", TRANS));

		PaddyProcurement procurement = Robolectric.buildActivity(PaddyProcurement.class).setup().get();
		setText(procurement, R.id.ppro_searchData_Et, "1");
		click(procurement, R.id.ppro_search_Tv);
		assertEquals("30", ((TextView) procurement.findViewById(R.id.ppro_totalNewBagsGiven_Tv)).getText().toString());
		assertTrue(procurement.findViewById(R.id.ppro_Moisture_GardeA_Et).isShown());
		assertFalse(procurement.findViewById(R.id.ppro_Moisture_Common_Et).isShown());
		View row = ((TableLayout) procurement.findViewById(R.id.ppro_paddyDetailstable_Tl)).getChildAt(0);
		assertEquals("Grade A", ((TextView) row.findViewById(R.id.ppro_paddyGrade_tv)).getText().toString());
		// 2320 is the MSP shown for the Grade A row.
		assertEquals("2320", ((TextView) row.findViewById(R.id.ppro_mspamount_tv)).getText().toString());
		assertOnScreen(row);
		((TextView) row.findViewById(R.id.ppro_gunnynewbags_Et)).setText("28");
		((TextView) row.findViewById(R.id.ppro_gunnyoldbags_Et)).setText("20");
		// Using 28 of the 30 new bags given is refused until the 2 returned new bags are entered,
		// since 28 + 2 accounts for all 30.
		click(procurement, R.id.ppro_generateamount_Bt);
		assertEquals("Please Enter valid New Bags", latestDialogMessage());
		setText(procurement, R.id.ppro_returnedNewBags_Et, "2");
		click(procurement, R.id.ppro_generateamount_Bt);
		// 44544.00 is 19.2 quintals at 2320. 19.2 is the quantity stored below for the 28 + 20 =
		// 48 bags used.
		assertEquals("      Total Amount : 44544.00\n\n  Are you sure! do you want to continue?",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		yes();
		// Upload and printing can finish after the confirmation returns, so the test waits. It
		// needs one procurement on the server and TRANS printed exactly twice (split with limit -1
		// gives one more part than there are occurrences).
		waitFor(() -> server.table("PROCUREMENTS").size() == 1 && printed().split(TRANS, -1).length == 3);
		assertEquals("19.2", db.getSingleValue("select Quantity from PADDY_TRANSACTION_DETAILS where TransID=?", TRANS));
		assertEquals("44544.00", db.getSingleValue("select TotalAmount from PADDY_TRANSACTION_DETAILS where TransID=?", TRANS));
		assertEquals("Y", db.getSingleValue("select IsSync from PADDY_TRANSACTION_DETAILS where TransID=?", TRANS));
		// The gunny row for the transaction now reads 48, the bags actually used, rather than the
		// 50 given.
		assertEquals("48", db.getSingleValue("select TOTAL_GUNNIES from GUNNYS_MANAGEMENT where RECEIVED_GIVEN_ID=?", TRANS));

		// Cleared so the reprint checks see only what the reprints themselves print.
		ShadowLog.clear();
		// Each entry is the CLASS extra, the search text, and the number the reprint must print:
		// TRANS for a procurement receipt, TOKEN for a token receipt.
		for (String[] reprint : new String[][] {{"PaddyProcurement", "1", TRANS}, {"TokkenIssuse", "1", TOKEN}}) {
			RePrintPage page = Robolectric.buildActivity(RePrintPage.class, new Intent(app, RePrintPage.class).putExtra("CLASS", reprint[0])).setup().get();
			// A search for 9 matches nothing and ends in a message asking to check the number.
			setText(page, R.id.reprint_searchData_Et, "9");
			click(page, R.id.reprint_search_Tv);
			assertTrue(waitForAlert().endsWith("Please check the Number"));
			setText(page, R.id.reprint_searchData_Et, reprint[1]);
			click(page, R.id.reprint_search_Tv);
			assertEquals("Successfully Generated", waitForAlert());
			assertTrue(printed(), printed().contains(reprint[2]));
		}
	}

	@Test
	public void readingAboveItsMaximumRejectsTheLotWithRemarks() {
		tokenForTheFarmer("1", "20");
		faq("18", "Too wet");
		assertEquals("R", db.getSingleValue("select FAQ_Status from PADDY_TRANSACTION_DETAILS where TokenNo=?", TOKEN));
		assertEquals("Too wet", db.getSingleValue("select Remarks from PADDY_TRANSACTION_DETAILS where TokenNo=?", TOKEN));
		String url = HomeData.url;
		// Port 1 on the local host refuses the connection, and the upload then returns 11.
		// Restored, the URL gives 55, and the remarks reach the server's REJECTIONS table. The URL
		// must be restored before the second call and any later request.
		HomeData.url = "http://127.0.0.1:1/";
		assertEquals(11, new WebserviceCall(app).UploadPaddyRejectionDetails());
		HomeData.url = url;
		assertEquals(55, new WebserviceCall(app).UploadPaddyRejectionDetails());
		assertEquals("Too wet", server.table("REJECTIONS").get(0).get("Remarks"));

		GunnysGivenToFarmer gunnies = Robolectric.buildActivity(GunnysGivenToFarmer.class).setup().get();
		setText(gunnies, R.id.GtoF_searchData_Et, "1");
		click(gunnies, R.id.GtoF_search_Tv);
		// A rejected token cannot be given gunnies.
		assertEquals("Paddy Rejected for this Token", latestDialogMessage());
	}

	@Test
	public void commonLotOverItsImmatureGrainLimitIsRejected() {
		tokenForTheFarmer("2", "20");
		Faq faq = Robolectric.buildActivity(Faq.class).setup().get();
		// Submit is hidden until a token is found. Paddy type 2 then shows only the Common fields.
		assertFalse(faq.findViewById(R.id.faq_Submit_Btn).isShown());
		setText(faq, R.id.faq_searchData_Et, "1");
		click(faq, R.id.faq_search_Tv);
		assertFalse(faq.findViewById(R.id.faq_Moisture_GardeA_Et).isShown());
		assertTrue(faq.findViewById(R.id.faq_Moisture_Common_Et).isShown());
		// An immature-grain reading of 4.5 is over the Common limit here, so the summary ends with
		// Common rejected.
		commonReadings(faq, "4.5");
		click(faq, R.id.faq_Submit_Btn);
		assertTrue(latestDialogMessage().endsWith("Common  : Rejected"));
	}

	@Test
	public void oneFaqScreenJudgesEachTokenAfresh() {
		tokenForTheFarmer("1", "20");
		// A second token, of paddy type 2, is inserted directly so that one Faq screen can judge
		// both.
		insert("PADDY_TOKEN_DETAILS", "TokenNo", PPC + "162-00002", "PPCID", PPC, "FarmerName", "Anjaiah", "Mobile", "9866011111",
				"RegistrationNo", "345678901238", "PaddyType", "2", "ApproxmateQuantity", "20");
		Faq faq = Robolectric.buildActivity(Faq.class).setup().get();
		// ursTestRD selects the other test; the stored PaddyTestType of 2 shows that it was used.
		click(faq, R.id.ursTestRD);
		setText(faq, R.id.faq_searchData_Et, "1");
		click(faq, R.id.faq_search_Tv);
		gradeAReadings(faq, "18");
		click(faq, R.id.faq_Submit_Btn);
		Dialog confirm = ShadowDialog.getLatestDialog();
		((EditText) confirm.findViewById(R.id.message_EntryData_Et)).setText("Too wet");
		confirm.findViewById(R.id.ok_button).performClick();
		assertEquals("FAQ Successfully Submited", latestDialogMessage());
		assertEquals("2", db.getSingleValue("select PaddyTestType from PADDY_TRANSACTION_DETAILS where TokenNo=?", TOKEN));
		// After the submit the form resets to faqTest_RD. The second token is therefore judged
		// with that test's limits, not with the first token's choices.
		assertTrue("the reset form shows test 1, whose limits it loads", ((RadioButton) faq.findViewById(R.id.faqTest_RD)).isChecked());

		setText(faq, R.id.faq_searchData_Et, "2");
		click(faq, R.id.faq_search_Tv);
		commonReadings(faq, "2");
		click(faq, R.id.faq_Submit_Btn);
		confirm = ShadowDialog.getLatestDialog();
		assertEquals("nothing rejected, no remarks asked", View.GONE, confirm.findViewById(R.id.message_EntryData_Et).getVisibility());
		confirm.findViewById(R.id.ok_button).performClick();
		assertEquals("FAQ Successfully Submited", latestDialogMessage());
		assertEquals("Y", db.getSingleValue("select FAQ_Status from PADDY_TRANSACTION_DETAILS where TokenNo=?", PPC + "162-00002"));
		// The second token's remarks are stored empty; the first token's "Too wet" does not carry
		// over.
		assertEquals("", db.getSingleValue("select Remarks from PADDY_TRANSACTION_DETAILS where TokenNo=?", PPC + "162-00002"));
	}

	@Test
	public void reprintTotalsEveryRowOfTheTransaction() {
		tokenForTheFarmer("1", "40");
		// Two rows under one TransID, one Grade A and one Common. The reprint must print their sum
		// on its total line: 37120.00 + 30360.00 = 67480.00.
		for (String[] row : new String[][] {{"1", "37120.00"}, {"2", "30360.00"}}) {
			insert("PADDY_TRANSACTION_DETAILS", "TransID", TRANS, "TokenNo", TOKEN, "RegistrationNo", "345678901238", "PaddyType", row[0],
					"FAQ_Status", "Y", "PaddyProcured_Status", "Y", "TotalAmount", row[1]);
		}
		RePrintPage page = Robolectric.buildActivity(RePrintPage.class, new Intent(app, RePrintPage.class).putExtra("CLASS", "PaddyProcurement")).setup().get();
		setText(page, R.id.reprint_searchData_Et, "1");
		click(page, R.id.reprint_search_Tv);
		assertEquals("Successfully Generated", waitForAlert());
		assertTrue(printed(), printed().contains("నగదు  : 67480.00\n"));
	}

	@Test
	public void repeatSearchesOfferUpdatesAndGunniesStayWithinStock() {
		tokenForTheFarmer("1", "60");
		faq("16", null);

		Faq faq = Robolectric.buildActivity(Faq.class).setup().get();
		setText(faq, R.id.faq_searchData_Et, "1");
		click(faq, R.id.faq_search_Tv);
		// Searching a token whose FAQ is done asks whether to update it; answering yes turns
		// Submit into Update.
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("FAQ Completed for this Token"));
		yes();
		assertEquals("Update", ((TextView) faq.findViewById(R.id.faq_Submit_Btn)).getText().toString());

		GunnysGivenToFarmer gunnies = Robolectric.buildActivity(GunnysGivenToFarmer.class).setup().get();
		setText(gunnies, R.id.GtoF_searchData_Et, "1");
		click(gunnies, R.id.GtoF_search_Tv);
		// 120 new bags exceed the 100 in stock and are refused on the field. 100 new plus 30 old
		// takes the whole stock.
		setText(gunnies, R.id.GtoF_newBags_Et, "120");
		setText(gunnies, R.id.GtoF_oldBags_Et, "30");
		click(gunnies, R.id.GtoF_Submit_Btn);
		assertEquals("Stock Not Available, Please Enter Available New Bags.", ((TextView) gunnies.findViewById(R.id.GtoF_newBags_Et)).getError().toString());
		setText(gunnies, R.id.GtoF_newBags_Et, "100");
		click(gunnies, R.id.GtoF_Submit_Btn);
		assertEquals("Successfully Submited", latestDialogMessage());

		setText(gunnies, R.id.GtoF_searchData_Et, "1");
		click(gunnies, R.id.GtoF_search_Tv);
		// A repeat search offers to update the bags already given and loads the saved 100.
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("Gunny Bags Already given for this Token"));
		yes();
		assertEquals("100", ((TextView) gunnies.findViewById(R.id.GtoF_newBags_Et)).getText().toString());
		setText(gunnies, R.id.GtoF_newBags_Et, "90");
		click(gunnies, R.id.GtoF_Submit_Btn);
		assertEquals("Successfully Updated", latestDialogMessage());
		// After the update, the type G row totals 90 new + 30 old = 120.
		assertEquals("120", db.getSingleValue("select TOTAL_GUNNIES from GUNNYS_MANAGEMENT where TRANS_TYPE='G'"));

		// Offline, the procurement is still saved and printed but stays IsSync N.
		setNetwork(false);
		PaddyProcurement procurement = Robolectric.buildActivity(PaddyProcurement.class).setup().get();
		setText(procurement, R.id.ppro_searchData_Et, "1");
		click(procurement, R.id.ppro_search_Tv);
		View row = ((TableLayout) procurement.findViewById(R.id.ppro_paddyDetailstable_Tl)).getChildAt(0);
		((TextView) row.findViewById(R.id.ppro_gunnynewbags_Et)).setText("90");
		((TextView) row.findViewById(R.id.ppro_gunnyoldbags_Et)).setText("30");
		click(procurement, R.id.ppro_generateamount_Bt);
		yes();
		waitFor(() -> printed().contains(TRANS));
		assertEquals("N", db.getSingleValue("select IsSync from PADDY_TRANSACTION_DETAILS where TransID=?", TRANS));

		setText(procurement, R.id.ppro_searchData_Et, "1");
		click(procurement, R.id.ppro_search_Tv);
		// Searching a procured token offers to reopen it and reloads the 90 new bags saved.
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("Paddy Procurement Completed for this Token"));
		yes();
		row = ((TableLayout) procurement.findViewById(R.id.ppro_paddyDetailstable_Tl)).getChildAt(0);
		assertEquals("90", ((TextView) row.findViewById(R.id.ppro_gunnynewbags_Et)).getText().toString());
	}
}
