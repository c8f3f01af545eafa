/*
 * Exercises the home screen and the device management screen under Robolectric with the shared
 * fake server and local database. With no printer chosen, home closes itself and opens printer
 * setup, which records the picked Bluetooth address and reopens home. With a printer known, home
 * asks to enable Bluetooth, opens each tile's screen and shows the user panel. On device
 * management, download tiles are pressed and local row counts checked; upload tiles are then
 * pressed to check what the server received and that local rows are marked synced.
 */
package com.evrolia.pps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Environment;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeTest extends AppTestSupport {

	@Test
	public void printerSetUpWritesThePickedPrinterAndHomeThenStays() throws Exception {
		// Only one bonded printer is offered, so list position 0 is this device.
		BluetoothDevice printer = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:AA:BB:CC");
		shadowOf(printer).setName("BT Printer");
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(printer));

		HomePage home = Robolectric.buildActivity(HomePage.class, loginPpc()).setup().get();
		// No printer has been chosen yet, so home finishes at once and its next started activity
		// must be printer setup.
		assertTrue(home.isFinishing());
		Intent setUp = shadowOf(home).getNextStartedActivity();
		assertEquals(PrinterConfig.class.getName(), setUp.getComponent().getClassName());

		PrinterConfig config = Robolectric.buildActivity(PrinterConfig.class, setUp).setup().get();
		ListView list = (ListView) config.findViewById(R.id.printer_devices_Lv);
		// Clicks the first row the way a tap would, with the row view taken from the adapter at
		// position 0.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		// The address is read from the last line of BTaddress1.txt on external storage, so any
		// earlier lines do not matter.
		List<String> lines = Files.readAllLines(new File(Environment.getExternalStorageDirectory(), "BTaddress1.txt").toPath());
		assertEquals("00:11:22:AA:BB:CC", lines.get(lines.size() - 1));
		assertTrue(config.isFinishing());

		// Setup starts home again; given that intent, home now stays open and holds the saved
		// address in its static field.
		home = Robolectric.buildActivity(HomePage.class, shadowOf(config).getNextStartedActivity()).setup().get();
		assertFalse(home.isFinishing());
		assertEquals("00:11:22:AA:BB:CC", HomePage.address);
		click(home, R.id.homepage_Printer_Tv);
		assertEquals(PrinterConfig.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void tilesOpenTheirScreensAndTheUserPanelShowsThePpc() throws Exception {
		// printerChosen avoids the printer redirect, so the first started activity is the
		// Bluetooth enable request.
		printerChosen();
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
		HomePage home = Robolectric.buildActivity(HomePage.class, loginPpc()).setup().get();
		Intent ask = shadowOf(home).getNextStartedActivity();
		assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, ask.getAction());
		// Refusing the request must not trigger another one.
		shadowOf(home).receiveResult(ask, Activity.RESULT_CANCELED, null);
		assertNull("a refusal is not asked again", shadowOf(home).getNextStartedActivity());
		// Each entry pairs a tile view id with the activity it must start. getNextStartedActivity
		// consumes each start, so every check sees only its own tile's intent.
		Object[][] tiles = {
				{R.id.homepage_farmerReg_TV, FarmerRegistration.class}, {R.id.homepage_TokkenGen_Tv, TokkenIssuse.class},
				{R.id.homepage_FAQ_Tv, Faq.class}, {R.id.homepage_Gunnys_Given_To_Farmer_Tv, GunnysGivenToFarmer.class},
				{R.id.homepage_PaddyProcurement_Tv, PaddyProcurement.class}, {R.id.homepage_PPCtoMiller_Tv, PPCtoMillerTruckSheet.class},
				{R.id.homepage_Gunny_Mgnt_Tv, GunnyMGNT.class}, {R.id.homepage_Reports_Tv, Reports.class},
				{R.id.homepage_DeviceMgnt_Tv, DeviceMGNT.class}, {R.id.homepage_Printer_Tv, PrinterConfig.class}};
		for (Object[] tile : tiles) {
			click(home, (Integer) tile[0]);
			assertEquals(((Class<?>) tile[1]).getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		}
		// The user panel stays hidden until the user icon is tapped; back hides it again, and
		// logout finishes home.
		assertFalse(home.findViewById(R.id.homepage_userDetails_logoutBtn).isShown());
		click(home, R.id.homepage_user_Iv);
		assertTrue(home.findViewById(R.id.homepage_userDetails_logoutBtn).isShown());
		assertEquals(PPC, ((TextView) home.findViewById(R.id.homepage_userdetails_ppcIdTv)).getText().toString());
		assertEquals("Ramesh Kumar", ((TextView) home.findViewById(R.id.homepage_userdetails_ppcOparatorName_Tv)).getText().toString());
		assertEquals("9848012345", ((TextView) home.findViewById(R.id.homepage_userdetails_ppcOparatorMobile_Tv)).getText().toString());
		click(home, R.id.homepage_userDetails_backBtn);
		assertFalse(home.findViewById(R.id.homepage_userDetails_logoutBtn).isShown());
		click(home, R.id.homepage_user_Iv);
		click(home, R.id.homepage_userDetails_logoutBtn);
		assertTrue(home.isFinishing());
	}

	@Test
	public void downloadTilesFillTheLocalTables() {
		loginPpc();
		DeviceMGNT page = Robolectric.buildActivity(DeviceMGNT.class).setup().get();
		// Each entry holds a tile id, a table name and the row count expected from the fake
		// server's data. Tiles that fill several tables appear once per table, so they are clicked
		// more than once.
		Object[][] tiles = {
				{R.id.dgmnt_farmerdetails_LL, "FARMER_REGISTRATION_DETAILS", 0},
				{R.id.dgmnt_millerDtails_LL, "MILLER_MASTER", 2},
				{R.id.dgmnt_village_master_Dtails_LL, "VILLAGE_MASTER", 8},
				{R.id.dgmnt_vehicleDtails_LL, "TRANSPORTER_VEHICLE_DETAILS", 3},
				{R.id.dgmnt_vehicleDtails_LL, "TRANSPORTER_MASTER", 2},
				{R.id.dgmnt_vehicleDtails_LL, "VEHICLE_TYPE_MASTER", 3},
				{R.id.dwld_gunnyDtails_LL, "GUNNYS_ORDERS_DETAILS", 2},
				{R.id.dwld_paddyTesting_LL, "PADDY_TEST_VALUES_MASTER", 4},
				{R.id.dgmnt_dnloadBankDetails_LL, "BANK_INFO", 3},
				{R.id.dgmnt_dnloadBankDetails_LL, "BANK_BRANCHES_INFO", 4}};
		// There are two rounds, and the second must leave every count unchanged, so a repeated
		// download replaces rows rather than adding them; its messages are not checked. Between
		// rounds a miller's mobile is changed on the server, and the final check expects the local
		// copy to take the new value.
		for (int press = 1; press <= 2; press++) {
			for (Object[] tile : tiles) {
				click(page, (Integer) tile[0]);
				String message = waitForAlert();
				assertEquals(tile[1].toString(), (Integer) tile[2], (Integer) db.getRowCount("select count(*) from " + tile[1]));
				// In the first round a table with rows must report success, and an empty one, such
				// as farmer details with 0, must report Data Not Found.
				assertTrue(tile[1].toString(), press == 2 || message.equals((Integer) tile[2] > 0 ? "Successfully downloaded" : "Data Not Found"));
			}
			server.table("MILLERS").get(1).put("ProprietorMobile", "9848099999");
		}
		assertEquals("9848099999", db.getSingleValue("select ProprietorMobile from MILLER_MASTER where MillerCode='M1002'"));
	}

	@Test
	public void uploadTilesSendThePendingRowsAndMarkThemSynced() {
		loginPpc();
		DeviceMGNT page = Robolectric.buildActivity(DeviceMGNT.class).setup().get();
		click(page, R.id.dgmnt_uploadTokenDetails_LL);
		// With nothing pending, the tile reports No Data to Upload.
		assertEquals("No Data to Upload", waitForAlert());

		insert("PADDY_TOKEN_DETAILS", "TokenNo", PPC + "162-00001", "PPCID", PPC, "FarmerName", "Anjaiah", "Mobile", "9866011111");
		click(page, R.id.dgmnt_uploadTokenDetails_LL);
		assertEquals("Successfully uploaded", waitForAlert());
		assertEquals("Anjaiah", server.table("TOKENS").get(0).get("FarmerName"));
		assertEquals("Y", db.getSingleValue("select IsSync from PADDY_TOKEN_DETAILS"));

		// The receipt recorded on order GO1001 is 500 new plus 200 old, 700 in total, and it is
		// the only change before the acknowledgement tile is pressed; the server must get
		// TotalBags 700.
		ContentValues ack = new ContentValues();
		ack.put("RECEIVED_NEW_GUNNIES", "500");
		ack.put("RECEIVED_OLD_GUNNIES", "200");
		ack.put("RECEIVED_TOTAL_GUNNIES", "700");
		ack.put("RECEIVED_BY", PPC);
		db.updateTableData("GUNNYS_ORDERS_DETAILS", ack, "ORDERID='GO1001'");
		click(page, R.id.upld_gunnyAcknowledgementdetails_LL);
		assertEquals("Successfully uploaded", waitForAlert());
		assertEquals("700", server.table("GUNNY_ACKNOWLEDGEMENTS").get(0).get("TotalBags"));
		assertEquals("Y", db.getSingleValue("select IsSync from GUNNYS_ORDERS_DETAILS where ORDERID='GO1001'"));

		insert("MANUAL_PADDYPROCUREMENT_DETAILS", "TransID", PPC + "16200001", "PPCID", PPC, "PaddyType", "1", "Quantity", "10");
		click(page, R.id.dgmnt_upload_ManualPaddyProcurementDetails_LL);
		assertEquals("Successfully uploaded", waitForAlert());
		assertEquals("10", server.table("MANUAL_PROCUREMENTS").get(0).get("Quantity"));
		assertEquals("Y", db.getSingleValue("select IsSync from MANUAL_PADDYPROCUREMENT_DETAILS"));

		// The dispatch uses the Is_Sync column and starts at P. Two paid, FAQ-passed transactions
		// with IsSync N are added, so the single Upload Data tile must send both tables.
		insert("PADDY_DISPATCHASES_TO_MILLER", "TruckSheetID", "TR" + PPC + "16200001", "PPC_ID", PPC, "PaddyType", "1", "TotalQty", "20", "Is_Sync", "P");
		for (String trans : new String[] {PPC + "16200001", PPC + "16200002"}) {
			insert("PADDY_TRANSACTION_DETAILS", "TransID", trans, "PPCID", PPC, "PaddyType", "1", "Quantity", "8", "TotalAmount", "18560.00",
					"FAQ_Status", "Y", "PaddyProcured_Status", "Y", "IsSync", "N");
		}
		click(page, R.id.dgmnt_uploadData_LL);
		assertEquals("Successfully uploaded", waitForAlert());
		assertEquals("20", server.table("DISPATCHES").get(0).get("TotalQty"));
		assertEquals(2, server.table("PROCUREMENTS").size());
		assertEquals("Y", db.getSingleValue("select Is_Sync from PADDY_DISPATCHASES_TO_MILLER"));
	}
}
