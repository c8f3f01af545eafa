package com.evrolia.pps;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.evrolia.pps.database.DBConnection;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import server.PpsServer;

/**
 * Base of the tests that drive the app's screens against the web-service stand-in, which runs on
 * this machine for each test.
 */
public abstract class AppTestSupport {

	public static final String PPC = "PPC100001", PPC_PASSWORD = "ppc@123";

	protected PpsServer server;
	protected DBConnection db;
	protected Context app;

	@Before
	public void startServer() throws IOException {
		app = RuntimeEnvironment.getApplication();
		server = new PpsServer(serverVersion(), Files.readAllLines(Paths.get("stubs", "server", "seed.txt")));
		server.start(0);
		HomeData.readDeviceDetails(app);
		HomeData.url = "http://127.0.0.1:" + server.port() + "/PPSService.asmx";
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
		db = new DBConnection(app);
		db.createDataBase();
		db.open();
		db.createNewTable();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	protected String serverVersion() {
		return "1.0";
	}

	/** Runs the main looper until the condition holds (background service calls post their result to it). */
	protected static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			ShadowLooper.idleMainLooper();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		ShadowLooper.idleMainLooper();
	}

	protected static Intent waitForStarted(Activity activity) {
		final Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return next[0];
	}

	/** The message of the latest framework alert (CommonFunctions / Dialogs), waiting for it to show. */
	protected static String waitForAlert() {
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.dismiss();
		return shadowOf(dialog).getMessage().toString();
	}

	/** Waits for an in-screen alert (the alertdialog1 layout) to show; returns its message and closes it. */
	protected static String waitForScreenMessage() {
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.message_textView) != null);
		String message = latestDialogMessage();
		ShadowDialog.getLatestDialog().dismiss();
		return message;
	}

	/** The message of the latest in-screen alert (the alertdialog1 layout). */
	protected static String latestDialogMessage() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return ((TextView) dialog.findViewById(R.id.message_textView)).getText().toString();
	}

	/** Inserts one row of column, value pairs. */
	protected void insert(String table, String... pairs) {
		ContentValues cv = new ContentValues();
		for (int i = 0; i < pairs.length; i += 2) {
			cv.put(pairs[i], pairs[i + 1]);
		}
		db.insertTableDate(table, cv);
	}

	protected static void setText(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	protected static void click(Activity a, int id) {
		View v = a.findViewById(id);
		assertTrue(v.performClick());
	}

	protected void setNetwork(boolean connected) {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (!connected) {
			shadowOf(cm).setActiveNetworkInfo(null);
		}
	}

	/** A receipt printer chosen earlier, as PrinterConfig leaves it. */
	protected static void printerChosen() throws IOException {
		FileWriter out = new FileWriter(Environment.getExternalStorageDirectory() + "/BTaddress1.txt");
		out.write("00:11:22:33:44:55\n");
		out.close();
	}

	/** Logs the PPC user in through LoginPage and lets DataSyncPage sync; returns the HomePage intent. */
	protected Intent loginPpc() {
		LoginPage login = Robolectric.buildActivity(LoginPage.class).setup().get();
		Intent sync = login(login, PPC, PPC_PASSWORD);
		DataSyncPage page = Robolectric.buildActivity(DataSyncPage.class, sync).setup().get();
		return waitForStarted(page);
	}

	protected static Intent login(LoginPage login, String user, String password) {
		click(login, R.id.loginpage_Login_Btn);
		setText(login, R.id.loginpage_userEt, user);
		setText(login, R.id.loginpage_pswEt, password);
		click(login, R.id.loginpage_loginBtn);
		return waitForStarted(login);
	}
}
