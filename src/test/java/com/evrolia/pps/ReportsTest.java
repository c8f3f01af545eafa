/*
 * Checks the Reports screen against one day of seeded data. The data holds a farmer with land and
 * two tokens, one token procured as Grade A and Common rows, one rejected token, a truck sheet to
 * a miller, and gunny receipts and issues. Each test opens the screen as a user would: it picks a
 * report by spinner position and fetches today's range where the report asks for one. It then
 * reads the list rows or totals from the container. Every expected figure is worked out from the
 * seeded rows, so a change to the seed means changing those figures.
 */
package com.evrolia.pps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.evrolia.pps.fragments.DeviceStatusReport;
import com.evrolia.pps.server.WebserviceCall;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class ReportsTest extends AppTestSupport {

	static final String REG = "345678901238", T1 = PPC + "162-00001", T2 = PPC + "162-00002";
	/**
	 * Formatted once, when the class loads, in the default time zone. Every seeded CreatedDate and
	 * the range the reports fetch must fall on this day.
	 */
	static final String TODAY = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

	@Before
	public void procurementDay() {
		loginPpc();
		WebserviceCall service = new WebserviceCall(app);
		service.GetVillageMasterDetails();
		service.GetTransporterDetils();
		insert("FARMER_REGISTRATION_DETAILS", "RegistrationNo", REG, "AadhaarNo", REG, "FarmerName", "Anjaiah", "FarmerFatherName", "Ramaiah",
				"FMobile", "9866011111", "FDistrictID", "1", "FMandalID", "11", "FVillageID", "1102", "BankName", "State Bank of India",
				"BranchName", "Huzurabad", "IFSCCode", "SBIN0000011", "BankAccountNo", "30011223344", "CreatedDate", TODAY + " 08:00:00");
		insert("FARMER_LAND_DETAILS", "RegistrationNo", REG, "OwnerName", "Anjaiah", "SurveyNo", "101/A", "LandInAcers", "2", "TotalExtent", "2");
		insert("PADDY_TOKEN_DETAILS", "TokenNo", T1, "RegistrationNo", REG, "FarmerName", "Anjaiah", "Mobile", "9866011111", "CreatedDate", TODAY + " 08:10:00");
		insert("PADDY_TOKEN_DETAILS", "TokenNo", T2, "RegistrationNo", REG, "FarmerName", "Anjaiah", "Mobile", "9866011111", "CreatedDate", TODAY + " 08:20:00");
		String[] readings = {"InOrganicForeignMatter", "0.5", "OrganicForeignMatter", "0.5", "ImmaturedGrains", "2", "DamagedGrains", "3", "LowGradeGrain", "4", "Moisture", "16"};
		// T1 is procured as 20 quintals of Grade A at 2320 (46400.00) and 8 of Common at 2300
		// (18400.00). T2 is rejected and carries no quantity.
		insert("PADDY_TRANSACTION_DETAILS", concat(readings, "TransID", PPC + "16200001", "TokenNo", T1, "RegistrationNo", REG, "PaddyType", "1",
				"FAQ_Status", "Y", "PaddyProcured_Status", "Y", "GunnysGiven_Status", "Y", "NewBags", "30", "OldBags", "20", "TotalBags", "50",
				"Quantity", "20", "MSPAmount", "2320", "TotalAmount", "46400.00", "CreatedDate", TODAY + " 09:00:00"));
		insert("PADDY_TRANSACTION_DETAILS", concat(readings, "TransID", PPC + "16200001", "TokenNo", T1, "RegistrationNo", REG, "PaddyType", "2",
				"FAQ_Status", "Y", "PaddyProcured_Status", "Y", "GunnysGiven_Status", "Y", "NewBags", "20", "OldBags", "0", "TotalBags", "20",
				"Quantity", "8", "MSPAmount", "2300", "TotalAmount", "18400.00", "CreatedDate", TODAY + " 09:00:00"));
		insert("PADDY_TRANSACTION_DETAILS", concat(readings, "TransID", PPC + "16200002", "TokenNo", T2, "RegistrationNo", REG, "PaddyType", "1",
				"FAQ_Status", "R", "PaddyProcured_Status", "R", "Remarks", "Too wet", "CreatedDate", TODAY + " 10:00:00"));
		// One truck sheet carries 6 quintals of Grade A in 15 bags.
		insert("PADDY_DISPATCHASES_TO_MILLER", "TruckSheetID", "TR" + PPC + "16200001", "PPC_ID", PPC, "MillerID", "M1001",
				"MillerName", "Sri Venkateswara Rice Mill", "TransportName", "Sai Transport", "VehicleNumber", "TS02UA1234", "PaddyType", "1",
				"NewGags", "10", "OldBags", "5", "TotalBags", "15", "TotalQty", "6", "CreatedDate", TODAY + " 11:00:00");
		// Order GO1001 is marked received: 500 new and 200 old bags, 700 in all.
		ContentValues received = new ContentValues();
		received.put("RECEIVED_NEW_GUNNIES", "500");
		received.put("RECEIVED_OLD_GUNNIES", "200");
		received.put("RECEIVED_TOTAL_GUNNIES", "700");
		received.put("RECEIVED_BY", PPC);
		received.put("RECEIVED_DATE", TODAY);
		db.updateTableData("GUNNYS_ORDERS_DETAILS", received, "ORDERID='GO1001'");
		// Gunny movements are 700 received (type R) and 70 given (type G) against the first
		// transaction.
		insert("GUNNYS_MANAGEMENT", "PPC_ID", PPC, "NEW_GUNNIES", "500", "OLD_GUNNIES", "200", "TOTAL_GUNNIES", "700", "TRANS_TYPE", "R",
				"RECEIVED_GIVEN_ID", "GO1001", "RECEIVED_GIVEN_DATE", TODAY + " 07:00:00");
		insert("GUNNYS_MANAGEMENT", "PPC_ID", PPC, "NEW_GUNNIES", "50", "OLD_GUNNIES", "20", "TOTAL_GUNNIES", "70", "TRANS_TYPE", "G",
				"RECEIVED_GIVEN_ID", PPC + "16200001", "RECEIVED_GIVEN_DATE", TODAY + " 08:30:00");
	}

	/**
	 * Returns a new array with a first and then b. This lets the shared readings lead each
	 * transaction insert's column and value pairs.
	 */
	static String[] concat(String[] a, String... b) {
		String[] all = new String[a.length + b.length];
		System.arraycopy(a, 0, all, 0, a.length);
		System.arraycopy(b, 0, all, a.length, b.length);
		return all;
	}

	/** Picks the report as a user does, with today as the date range where it asks for one. */
	Reports open(int position) {
		Reports reports = Robolectric.buildActivity(Reports.class).setup().get();
		((Spinner) reports.findViewById(R.id.Reports_ReportType_Sp)).setSelection(position);
		// Idles the looper so the spinner's selection listener has run before visibility is read.
		ShadowLooper.idleMainLooper();
		// action_LL shows only for reports that take a date range. Those need the fetch button,
		// while the others fill the container on selection.
		if (reports.findViewById(R.id.action_LL).getVisibility() == android.view.View.VISIBLE) {
			click(reports, R.id.reports_getDetails_btn);
			ShadowLooper.idleMainLooper();
		}
		return reports;
	}

	static int rows(Reports reports) {
		ListView list = (ListView) reports.findViewById(R.id.Reports_container).findViewById(R.id.Reports_listView);
		// Zero when no adapter is set. Otherwise every row must fit on screen and have no
		// placeholders left in it.
		int count = list.getAdapter() == null ? 0 : list.getAdapter().getCount();
		for (int i = 0; i < count; i++) {
			View row = listRow(list, i);
			assertOnScreen(row);
			assertNoPlaceholders(row);
		}
		return count;
	}

	static String shown(Reports reports, int id) {
		return ((TextView) reports.findViewById(R.id.Reports_container).findViewById(id)).getText().toString();
	}

	@Test
	public void everyReportListsItsRows() {
		// Expected row counts by spinner position. Index 0 is unused because position 0 hides the
		// report, and position 5 has one row for the single seeded truck sheet.
		int[] expected = {0, 1, 2, 1, 1, 1, 1, 1, 2, 1, 1, 1, 2, 2};
		for (int position = 1; position < expected.length; position++) {
			assertEquals("report " + position, expected[position], rows(open(position)));
		}
	}

	@Test
	public void reportFiguresAddUp() {
		// Purchases: 20 Grade A + 8 Common = 28 quintals.
		Reports purchases = open(3);
		assertEquals("20", shown(purchases, R.id.reports_AgradeTotal));
		assertEquals("8", shown(purchases, R.id.reports_commonTotal));
		assertEquals("28", shown(purchases, R.id.reports_Total));

		// Payments: 46400 + 18400 = 64800, shown in double form.
		Reports payments = open(4);
		assertEquals("64800.0", shown(payments, R.id.reports_paddyCost_total));

		// Stock: 20 Grade A bought less 6 dispatched leaves 14, and 28 - 6 leaves 22 in total.
		Reports stock = open(6);
		assertEquals("14", shown(stock, R.id.reports_closing_gradeA));
		assertEquals("22", shown(stock, R.id.reports_closing_total));

		Reports gunnyReceipts = open(8);
		assertEquals("700", shown(gunnyReceipts, R.id.reports_Total));
	}

	@Test
	public void dispatchTotalsAddEachSheetsGradeAAndCommonBags() {
		// Each row holds a sheet suffix, a paddy type, new bags and old bags. Rows sharing a truck
		// sheet merge, so with the seeded sheet the report shows 3 rows. Sheet 16200003 gives
		// Grade A 4 + 5 = 9 new and 1 old, Common 6 new and 2 old, and totals of 15 and 3.
		String[][] rows = {{"16200002", "2", "3", "2"}, {"16200003", "1", "4", "1"}, {"16200003", "1", "5", "0"}, {"16200003", "2", "6", "2"}};
		for (String[] row : rows) {
			insert("PADDY_DISPATCHASES_TO_MILLER", "TruckSheetID", "TR" + PPC + row[0], "PPC_ID", PPC, "MillerID", "M1001", "PaddyType", row[1],
					"NewGags", row[2], "OldBags", row[3], "CreatedDate", TODAY + " 12:00:00");
		}
		ListView list = (ListView) open(5).findViewById(R.id.Reports_listView);
		assertEquals(3, list.getAdapter().getCount());
		for (int i = 0; i < 3; i++) {
			View row = list.getAdapter().getView(i, null, list);
			// Columns 8-9 Grade A new and old bags, 11-12 Common, 14-15 the totals.
			assertEquals(value(row, R.id.Column8) + value(row, R.id.Column11), value(row, R.id.Column14));
			assertEquals(value(row, R.id.Column9) + value(row, R.id.Column12), value(row, R.id.Column15));
		}
	}

	/**
	 * Reads a cell as an int; an empty or non-numeric cell fails with NumberFormatException.
	 */
	static int value(View row, int id) {
		return Integer.parseInt(((TextView) row.findViewById(id)).getText().toString());
	}

	@Test
	public void aFromDateAfterTheToDateIsRefused() {
		Reports reports = open(3);
		assertTrue(reports.findViewById(R.id.Reports_container).isShown());
		setText(reports, R.id.reports_fromDate_tv, "2-1-2026");
		setText(reports, R.id.reports_toDate_tv, "1-1-2026");
		click(reports, R.id.reports_getDetails_btn);
		assertEquals("Please select valid date", latestDialogMessage());
		assertFalse(reports.findViewById(R.id.Reports_container).isShown());
	}

	@Test
	public void listsWithoutDatesHideTheDateFieldsAndSelectHidesTheReport() {
		// Positions 14 and 13 list without dates, so the fetch button stays hidden; 14 puts a
		// DeviceStatusReport in the container.
		Reports device = open(14);
		assertFalse(device.findViewById(R.id.reports_getDetails_btn).isShown());
		assertTrue(device.getSupportFragmentManager().findFragmentById(R.id.Reports_container) instanceof DeviceStatusReport);
		Reports reports = open(13);
		assertFalse(reports.findViewById(R.id.reports_getDetails_btn).isShown());
		assertTrue(reports.findViewById(R.id.Reports_container).isShown());
		((Spinner) reports.findViewById(R.id.Reports_ReportType_Sp)).setSelection(0);
		// Back at position 0 the container is hidden.
		ShadowLooper.idleMainLooper();
		assertFalse(reports.findViewById(R.id.Reports_container).isShown());
	}
}
