package com.evrolia.pps.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.Cursor;

import com.evrolia.pps.LoginPage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

	DBConnection db;

	@Before
	public void startApp() {
		Robolectric.buildActivity(LoginPage.class).setup();
		db = new DBConnection(RuntimeEnvironment.getApplication());
		db.open();
	}

	@Test
	public void freshStartCreatesEveryTableWithTheShippedLocations() {
		assertTrue(RuntimeEnvironment.getApplication().getDatabasePath("PPS_FINAL.db").exists());
		List<String> tables = db.getSingleColumnData("select name from sqlite_master where type='table'");
		for (String table : Arrays.asList("PPC_MASTER", "DISTRICT_MASTER", "MANDAL_MASTER", "VILLAGE_MASTER",
				"FARMER_REGISTRATION_DETAILS", "FARMER_LAND_DETAILS", "MasterFarmer_Details", "PADDY_TOKEN_DETAILS",
				"PADDY_TRANSACTION_DETAILS", "PADDY_TEST_VALUES_MASTER", "GUNNYS_MANAGEMENT", "GUNNYS_ORDERS_DETAILS",
				"PADDY_DISPATCHASES_TO_MILLER", "MILLER_MASTER", "TRANSPORTER_MASTER", "TRANSPORTER_VEHICLE_DETAILS",
				"BANK_INFO", "BANK_BRANCHES_INFO", "VEHICLE_TYPE_MASTER", "MANUAL_PADDYPROCUREMENT_DETAILS",
				"VO_MASTER", "MILLERUSER_MASTER")) {
			assertTrue(table, tables.contains(table));
		}
		assertEquals(3, db.getRowCount("select count(*) from DISTRICT_MASTER"));
		assertEquals("12", db.getSingleValue(SP.mandalID_SP("Karimnagar", "Jammikunta")));
	}

	@Test
	public void everySpQueryRuns() throws Exception {
		int run = 0;
		for (Method m : SP.class.getDeclaredMethods()) {
			if (!Modifier.isPublic(m.getModifiers()) || m.getReturnType() != String.class) {
				continue;
			}
			Object[] args = new Object[m.getParameterCount()];
			Arrays.fill(args, "2026-01-01");
			Cursor c = db.getTableDataCursor((String) m.invoke(null, args));
			c.moveToFirst();
			c.close();
			run++;
		}
		assertEquals(21, run);
	}

	@Test
	public void stockAccountClosingIsPurchasesSoFarLessDispatchesSoFar() {
		purchase("T1", "1", "300", "2026-01-01 09:00:00");
		purchase("T2", "1", "200", "2026-01-02 09:00:00");
		purchase("T3", "2", "50", "2026-01-02 10:00:00");
		purchase("T4", "1", "999", "2026-01-03 10:00:00");
		dispatch("1", "120", "2026-01-01 15:00:00");
		dispatch("1", "60", "2026-01-02 15:00:00");
		dispatch("1", "70", "2026-01-03 15:00:00");

		Cursor c = db.getTableDataCursor(SP.PaddyStockAccountReport_SP("2026-01-02"));
		assertTrue(c.moveToFirst());
		assertEquals(200, c.getInt(c.getColumnIndex("PurchasesGradeA")));
		assertEquals(60, c.getInt(c.getColumnIndex("DispatchGradeA")));
		assertEquals(320, c.getInt(c.getColumnIndex("ClosingGradeA")));
		assertEquals(50, c.getInt(c.getColumnIndex("ClosingCommon")));
		assertEquals(370, c.getInt(c.getColumnIndex("ClosingTotal")));
		c.close();
		assertEquals(4, db.getRowCount("select count(*) from PADDY_TRANSACTION_DETAILS where IsSync='N'"));
	}

	void purchase(String transId, String paddyType, String quantity, String date) {
		ContentValues cv = new ContentValues();
		cv.put("TransID", transId);
		cv.put("PaddyType", paddyType);
		cv.put("Quantity", quantity);
		cv.put("PaddyProcured_Status", "Y");
		cv.put("CreatedDate", date);
		db.insertTableDate("PADDY_TRANSACTION_DETAILS", cv);
	}

	void dispatch(String paddyType, String quantity, String date) {
		ContentValues cv = new ContentValues();
		cv.put("PaddyType", paddyType);
		cv.put("TotalQty", quantity);
		cv.put("CreatedDate", date);
		db.insertTableDate("PADDY_DISPATCHASES_TO_MILLER", cv);
	}
}
