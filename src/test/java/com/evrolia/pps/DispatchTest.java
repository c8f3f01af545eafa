package com.evrolia.pps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import com.evrolia.pps.adapter.Vc_PaddyDispatchToMill_adapter;
import com.evrolia.pps.server.WebserviceCall;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProgressDialog;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DispatchTest extends AppTestSupport {

	/**
	 * The truck sheet id expected for the stock row that stockAndTransport inserts: "TR" followed
	 * by that row's TransID.
	 */
	static final String SHEET = "TR" + PPC + "16200001";

	static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void gunnyOrdersAreAcknowledgedIntoTheStock() throws Exception {
		loginPpc();
		GunnyMGNT screen = Robolectric.buildActivity(GunnyMGNT.class).setup().get();
		// Submit stays hidden until an order has been found.
		assertFalse(screen.findViewById(R.id.Gunnymgmt_Submit_Btn).isShown());
		assertEquals("0", text(screen, R.id.Gunnymgmt_ClosingBalance_Tv));
		setText(screen, R.id.Gunnies_searchdata_Et, "GO9999");
		click(screen, R.id.Gunnies_search_Tv);
		// latestDialogMessage reads the in-screen alert without waiting, so the alert must already
		// be showing after the search.
		assertEquals("Data Not Found, Please check your entered data ", latestDialogMessage());

		setText(screen, R.id.Gunnies_searchdata_Et, "GO1001");
		click(screen, R.id.Gunnies_search_Tv);
		assertEquals("DSO Karimnagar", text(screen, R.id.Gunnymgmt_Receivedfrom_tv));
		assertEquals("TS02UA1234", text(screen, R.id.Gunnymgmt_vehicleNo_tv));
		assertEquals("500", text(screen, R.id.Gunnymgmt_receivedNewbags_TV));
		click(screen, R.id.Gunnymgmt_Submit_Btn);
		assertEquals("Please Enter Number of NewBags Received", latestDialogMessage());
		// Zero new and zero old bags is refused as well.
		setText(screen, R.id.Gunnymgmt_receivedNewbags_Et, "0");
		setText(screen, R.id.Gunnymgmt_ReceivedOldbags_Et, "0");
		click(screen, R.id.Gunnymgmt_Submit_Btn);
		assertEquals(" Enter Valid New or OldBags Received", latestDialogMessage());

		String url = HomeData.url;
		// Nothing listens on port 1 of this machine, so the upload fails and the order must stay
		// unreceived.
		HomeData.url = "http://127.0.0.1:1/";
		setText(screen, R.id.Gunnymgmt_receivedNewbags_Et, "480");
		setText(screen, R.id.Gunnymgmt_ReceivedOldbags_Et, "200");
		click(screen, R.id.Gunnymgmt_Submit_Btn);
		// The progress dialog closing marks the end of the failed attempt.
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals("a failed upload leaves the order to receive again", "", db.getSingleValue("select RECEIVED_BY from GUNNYS_ORDERS_DETAILS where ORDERID='GO1001'"));
		HomeData.url = url;
		click(screen, R.id.Gunnymgmt_Submit_Btn);
		assertEquals("Successfully Submited", waitForScreenMessage());
		// 480 new plus 200 old bags gives 680 in total. That figure is recorded on the server, in
		// the local stock and in the closing balance, which started at 0.
		assertEquals("680", server.table("GUNNY_ACKNOWLEDGEMENTS").get(0).get("TotalBags"));
		assertEquals("680", db.getSingleValue("select TOTAL_GUNNIES from GUNNYS_MANAGEMENT where TRANS_TYPE='R' and RECEIVED_GIVEN_ID='GO1001'"));
		assertEquals("680", text(screen, R.id.Gunnymgmt_ClosingBalance_Tv));

		// Offline, the acknowledgement is saved locally and still reported as a success.
		setNetwork(false);
		setText(screen, R.id.Gunnies_searchdata_Et, "GO1002");
		click(screen, R.id.Gunnies_search_Tv);
		setText(screen, R.id.Gunnymgmt_receivedNewbags_Et, "300");
		setText(screen, R.id.Gunnymgmt_ReceivedOldbags_Et, "0");
		click(screen, R.id.Gunnymgmt_Submit_Btn);
		assertEquals("Successfully Submited", latestDialogMessage());
		// 680 plus 300 bags gives 980, while the server still holds only the first
		// acknowledgement.
		assertEquals("980", text(screen, R.id.Gunnymgmt_ClosingBalance_Tv));
		assertEquals(1, server.table("GUNNY_ACKNOWLEDGEMENTS").size());
		// Calling the upload directly sends the acknowledgement saved offline, which becomes the
		// server's second row.
		new WebserviceCall(app).Gunny_Acknowledgement();
		assertEquals("300", server.table("GUNNY_ACKNOWLEDGEMENTS").get(1).get("TotalBags"));
	}

	/** A truck sheet made through the screen for the given miller, from the procured stock. */
	void truckSheet(String miller, String newBags) {
		PPCtoMillerTruckSheet screen = Robolectric.buildActivity(PPCtoMillerTruckSheet.class).setup().get();
		View root = screen.getWindow().getDecorView();
		FarmerRegistrationTest.select(root, R.id.PPCtoMiller_MillerName_Sp, miller);
		FarmerRegistrationTest.select(root, R.id.PPCtoMiller_TransporterName_Sp, "Sai Transport");
		FarmerRegistrationTest.select(root, R.id.PPCtoMiller_VehicleType_Sp, "Lorry");
		AutoCompleteTextView vehicle = (AutoCompleteTextView) screen.findViewById(R.id.PPCtoMiller_vehicleNo_ATv);
		// The vehicle field offers the vehicle that GetVehicleDetils loaded from the server.
		assertEquals("TS02UA1234", vehicle.getAdapter().getItem(0));
		vehicle.setText("TS02UA1234");
		setText(screen, R.id.PPCtoMiller_DriverName_Et, "Mallesh");
		setText(screen, R.id.PPCtoMiller_DriverMobile_Et, "9848077777");
		setText(screen, R.id.PPCtoMiller_DriverLicenceNo_Et, "DL-1234");
		// The first table row is the stock row, and it must fit on the screen before its bag
		// fields are filled.
		View row = ((TableLayout) screen.findViewById(R.id.PPCtoMiller_PaadyDetails_Tabel)).getChildAt(0);
		assertOnScreen(row);
		((CheckBox) row.findViewById(R.id.PPCtoMiller_paddytype_Cb)).setChecked(true);
		((TextView) row.findViewById(R.id.PPCtoMiller_newBagsSent_Et)).setText(newBags);
		((TextView) row.findViewById(R.id.PPCtoMiller_oldBagsSent_Et)).setText("10");
		((TextView) row.findViewById(R.id.PPCtoMiller_qtySent_Et)).setText("28");
		// The 10 old bags and quantity 28 are the same in every call; only the new bags vary.
		click(screen, R.id.PPCtoMiller_Submit_Btn);
	}

	/** Ticks a truck sheet on the Vc_Home list, which shows it whole on the screen. */
	static void tick(ListView list, int position) {
		View row = listRow(list, position);
		assertOnScreen(row);
		assertNoPlaceholders(row);
		// Clicking the "Select" box adds this sheet to the selection that Vc_Home submits.
		assertEquals("Select", ((CheckBox) row.findViewById(R.id.vc_paddyDispatch_search_Cb)).getText().toString());
		row.findViewById(R.id.vc_paddyDispatch_search_Cb).performClick();
	}

	void stockAndTransport() throws Exception {
		printerChosen();
		loginPpc();
		WebserviceCall service = new WebserviceCall(app);
		service.GetVillageMasterDetails();
		service.GetTransporterDetils();
		service.GetVehicleDetils();
		service.GET_MasterVechicletypeDetails();
		// Inserts one procured row of 100 new bags, 20 old bags and quantity 48; its TransID makes
		// up SHEET.
		insert("PADDY_TRANSACTION_DETAILS", "TransID", PPC + "16200001", "PaddyType", "1", "NewBags", "100", "OldBags", "20",
				"Quantity", "48", "PaddyProcured_Status", "Y");
	}

	@Test
	public void truckSheetFromStockIsSavedAndPrintedInThreeCopies() throws Exception {
		stockAndTransport();
		PPCtoMillerTruckSheet screen = Robolectric.buildActivity(PPCtoMillerTruckSheet.class).setup().get();
		View row = ((TableLayout) screen.findViewById(R.id.PPCtoMiller_PaadyDetails_Tabel)).getChildAt(0);
		// The stock row is labelled with the paddy type's name and shows the 100 new bags
		// available.
		assertEquals("Grade A", ((TextView) row.findViewById(R.id.PPCtoMiller_paddytype_Cb)).getText().toString());
		assertEquals("100", ((TextView) row.findViewById(R.id.PPCtoMiller_newbagsAvail_tv)).getText().toString());
		FarmerRegistrationTest.select(screen.getWindow().getDecorView(), R.id.PPCtoMiller_MillerName_Sp, "M1001-Sri Venkateswara Rice Mill");
		assertEquals("Venkat Rao", text(screen, R.id.PPCtoMiller_OwnerName_Tv));

		truckSheet("M1001-Sri Venkateswara Rice Mill", "101");
		// 101 new bags exceed the 100 available, so nothing is saved.
		assertEquals(0, db.getRowCount("select count(*) from PADDY_DISPATCHASES_TO_MILLER"));

		truckSheet("M1001-Sri Venkateswara Rice Mill", "60");
		// The alert after a saved sheet carries the new sheet id.
		String sheet = waitForAlert();
		assertTrue(sheet, sheet.contains(SHEET));
		assertEquals("60", db.getSingleValue("select NewGags from PADDY_DISPATCHASES_TO_MILLER where TruckSheetID=?", SHEET));
		// The sheet is saved locally and not yet synced, so Is_Sync is N.
		assertEquals("N", db.getSingleValue("select Is_Sync from PADDY_DISPATCHASES_TO_MILLER"));
		String printed = ProcurementTest.printed();
		// The printed receipt holds three copies, for the PPC, the transporter and the miller.
		assertTrue(printed.contains("PPC Copy") && printed.contains("Transporter Copy") && printed.contains("Miller Copy"));

		screen = Robolectric.buildActivity(PPCtoMillerTruckSheet.class).setup().get();
		row = ((TableLayout) screen.findViewById(R.id.PPCtoMiller_PaadyDetails_Tabel)).getChildAt(0);
		// A fresh screen shows 100 - 60 = 40 new bags still available.
		assertEquals("40", ((TextView) row.findViewById(R.id.PPCtoMiller_newbagsAvail_tv)).getText().toString());
	}

	@Test
	public void aRecycledVcHomeRowShowsItsOwnSelection() {
		// Vc_Home.selectedTRID is static, so it is reset before the adapter writes ticked ids into
		// it.
		Vc_Home.selectedTRID = new ArrayList<String>();
		ArrayList<ArrayList<String>> rows = new ArrayList<ArrayList<String>>();
		for (String id : new String[] {SHEET, "TR" + PPC + "16200002"}) {
			// Each row has ten fields, with the sheet id second.
			rows.add(new ArrayList<String>(Arrays.asList("1", id, "M1001", "", "", "", "", "", "", "")));
		}
		Vc_PaddyDispatchToMill_adapter adapter = new Vc_PaddyDispatchToMill_adapter(app, rows);
		View row = adapter.getView(0, null, null);
		CheckBox tick = (CheckBox) row.findViewById(R.id.vc_paddyDispatch_search_Cb);
		tick.performClick();
		// Passing the row back as convertView recycles it for position 1, as a ListView does when
		// scrolling.
		adapter.getView(1, row, null);
		assertFalse(tick.isChecked());
		tick.performClick();
		// Ticking and unticking at position 1 leaves only the first sheet selected.
		tick.performClick();
		assertEquals(Arrays.asList(SHEET), Vc_Home.selectedTRID);
		// Recycled back to position 0, the checkbox shows that sheet's selection again.
		adapter.getView(0, row, null);
		assertTrue(tick.isChecked());
	}

	@Test
	public void truckSheetsAreVerifiedAndUploadedFromVcHome() throws Exception {
		stockAndTransport();
		// Two sheets of 30 new bags each, one per miller, fit within the 100 in stock.
		truckSheet("M1001-Sri Venkateswara Rice Mill", "30");
		waitForAlert();
		truckSheet("M1002-Lakshmi Ganapathi Rice Mill", "30");
		String summary = waitForAlert();
		// The summary alert gives each miller's address line.
		assertTrue(summary, summary.contains(": 1-23,Main Road,Huzurabad,Huzurabad\n") && summary.contains(": 7-3,Bypass Road,Singapur,Huzurabad\n"));
		// The printed receipts show the distances 14 and 6, and 6 is the distance stored for
		// M1002.
		assertTrue(ProcurementTest.printed().contains("దూరం : 14\n") && ProcurementTest.printed().contains("దూరం : 6\n"));
		assertEquals("6", db.getSingleValue("select DistanceFromPPC from PADDY_DISPATCHASES_TO_MILLER where MillerID='M1002'"));

		LoginPage login = Robolectric.buildActivity(LoginPage.class).setup().get();
		Intent sync = login(login, "M1001", "mill@123");
		Vc_Home miller = Robolectric.buildActivity(Vc_Home.class, waitForStarted(Robolectric.buildActivity(DataSyncPage.class, sync).setup().get())).setup().get();
		// Lets Vc_Home load its list before the list is read.
		ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
		ListView list = (ListView) miller.findViewById(R.id.Reports_listView);
		// The miller sees only the sheet made out to it.
		assertEquals(1, list.getAdapter().getCount());
		tick(list, 0);
		click(miller, R.id.vc_home_Submit_Btn);
		assertEquals("Successfully uploaded", waitForAlert());
		// The upload records the miller as VerifiedBy.
		assertEquals("M1001", server.table("DISPATCHES").get(0).get("VerifiedBy"));

		login = Robolectric.buildActivity(LoginPage.class).setup().get();
		sync = login(login, "VO1001", "vo@123");
		Vc_Home vo = Robolectric.buildActivity(Vc_Home.class, waitForStarted(Robolectric.buildActivity(DataSyncPage.class, sync).setup().get())).setup().get();
		ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
		list = (ListView) vo.findViewById(R.id.Reports_listView);
		assertEquals(1, list.getAdapter().getCount());
		click(vo, R.id.vc_home_Submit_Btn);
		assertEquals("No Data selected", waitForAlert());

		tick(list, 0);
		click(vo, R.id.vc_home_Submit_Btn);
		// While the upload runs, exactly one progress dialog is showing.
		assertEquals(1, ShadowProgressDialog.getShownDialogs().stream().filter(d -> d.isShowing()).count());
		assertEquals("Successfully uploaded", waitForAlert());
		// The server now holds both verifications, the second naming the VO.
		assertEquals(2, server.table("DISPATCHES").size());
		assertEquals("VO1001", server.table("DISPATCHES").get(1).get("VerifiedBy"));
		assertEquals(0, ((ListView) vo.findViewById(R.id.Reports_listView)).getAdapter().getCount());
		// Once the upload ends the list is empty and no progress dialog remains.
		assertTrue(ShadowProgressDialog.getShownDialogs().stream().noneMatch(d -> d.isShowing()));

		// The logout button appears only after the user icon opens the user details.
		assertFalse(vo.findViewById(R.id.vohome_userDetails_logoutBtn).isShown());
		click(vo, R.id.vohome_user_Iv);
		assertEquals("VO1001", text(vo, R.id.vohome_userdetails_vouserID_Tv));
		click(vo, R.id.vohome_userDetails_logoutBtn);
		// Logout starts LoginPage.
		assertEquals(LoginPage.class.getName(), shadowOf(vo).getNextStartedActivity().getComponent().getClassName());
	}
}
