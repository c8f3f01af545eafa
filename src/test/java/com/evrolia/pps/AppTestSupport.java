package com.evrolia.pps;

import static org.junit.Assert.assertEquals;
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
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.support.v4.graphics.ColorUtils;
import android.text.Layout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evrolia.pps.database.DBConnection;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ClassName;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPaint;

import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import server.PpsServer;

/**
 * Base of the tests that drive the app's screens against the web-service stand-in, which runs on
 * this machine for each test. Text is as wide as on a phone (see {@link PhoneTextWidths}).
 */
@Config(shadows = AppTestSupport.PhoneTextWidths.class)
public abstract class AppTestSupport {

	/**
	 * The host measures text at 1 px a character; this gives each character 8 px, about the width of
	 * the default 14sp text on the default 160 dpi screen, so that layouts are tried at a phone's
	 * proportions.
	 */
	@Implements(Paint.class)
	public static class PhoneTextWidths extends ShadowPaint {
		/**
		 * Only API 35 and above route text measuring through this native method. Every character
		 * then counts 8 px, so "OK" measures 16 px whatever the font.
		 */
		@Implementation(minSdk = 35)
		protected static float nGetRunCharacterAdvance(long paint, char[] text, int start, int end, int contextStart, int contextEnd,
				boolean isRtl, int offset, float[] advances, int advancesIndex, RectF bounds, @ClassName("android.graphics.Paint$RunInfo") Object runInfo) {
			return 8 * (end - start);
		}
	}

	/**
	 * The PPC user and password that loginPpc signs in with.
	 */
	public static final String PPC = "PPC100001", PPC_PASSWORD = "ppc@123";

	protected PpsServer server;
	protected DBConnection db;
	protected Context app;

	@Before
	public void startServer() throws IOException {
		app = RuntimeEnvironment.getApplication();
		server = new PpsServer(serverVersion(), Files.readAllLines(Paths.get("stubs", "server", "seed.txt")));
		// Port 0 lets the server take any free port, which port() then reports.
		server.start(0);
		// readDeviceDetails resets url from the service_url setting, so the test address must be
		// set after it.
		HomeData.readDeviceDetails(app);
		HomeData.url = "http://127.0.0.1:" + server.port() + "/PPSService.asmx";
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
		db = new DBConnection(app);
		// createDataBase runs before open, and DBConnection's createNewTable is called only once
		// the connection is open.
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
		// Sets a fifteen-second limit; the assert below fails the test instead of looping forever.
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			ShadowLooper.idleMainLooper();
			try {
				// Sleeping between passes keeps the loop from spinning while the app's background
				// threads work.
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		// One more pass runs whatever was posted after the condition became true.
		ShadowLooper.idleMainLooper();
	}

	protected static Intent waitForStarted(Activity activity) {
		// A one-element array lets the lambda keep the intent, which getNextStartedActivity
		// removes from the queue when it returns it.
		final Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return next[0];
	}

	/** The message of the latest framework alert (CommonFunctions / Dialogs), waiting for it to show. */
	protected static String waitForAlert() {
		// A ProgressDialog is also an AlertDialog, so it is excluded while a service call is still
		// running.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The alert is dismissed before returning, so the next waitForAlert waits for a new alert
		// instead of finding this one.
		dialog.dismiss();
		return shadowOf(dialog).getMessage().toString();
	}

	/** Waits for an in-screen alert (the alertdialog1 layout) to show; returns its message and closes it. */
	protected static String waitForScreenMessage() {
		// The alertdialog1 layout is recognised by its message_textView; other dialogs never
		// satisfy the wait.
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.message_textView) != null);
		String message = latestDialogMessage();
		ShadowDialog.getLatestDialog().dismiss();
		return message;
	}

	/** The message of the latest in-screen alert (the alertdialog1 layout), which must read clearly. */
	protected static String latestDialogMessage() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertReadableDialog(dialog);
		return ((TextView) dialog.findViewById(R.id.message_textView)).getText().toString();
	}

	/**
	 * Fails unless the in-screen dialog shows its title above its message, neither with a hint, in
	 * clear contrast on a light background of its own, and its buttons read OK (and Cancel).
	 */
	protected static void assertReadableDialog(Dialog dialog) {
		int background = lightBackground(dialog);
		TextView title = dialog.findViewById(R.id.alert_titleTv), message = dialog.findViewById(R.id.message_textView);
		int[] titleAt = new int[2], messageAt = new int[2];
		title.getLocationOnScreen(titleAt);
		message.getLocationOnScreen(messageAt);
		// The title must not be empty, and its bottom edge must lie at or above the message's top
		// edge.
		assertTrue("title at " + titleAt[1] + ", message at " + messageAt[1], title.length() > 0 && titleAt[1] + title.getHeight() <= messageAt[1]);
		for (TextView text : new TextView[] {title, message}) {
			// Each text needs a contrast ratio of at least 4.5 against the dialog's own
			// background, with no hint standing in for text.
			assertTrue(text.getHint() + " " + Integer.toHexString(text.getCurrentTextColor()),
					TextUtils.isEmpty(text.getHint()) && ColorUtils.calculateContrast(text.getCurrentTextColor(), background) >= 4.5);
		}
		assertEquals("OK", ((TextView) dialog.findViewById(R.id.ok_button)).getText().toString());
		TextView cancel = dialog.findViewById(R.id.cancel_button);
		// A dialog without a cancel button passes.
		assertTrue(cancel == null || cancel.getText().toString().equals("Cancel"));
	}

	/** The colour of the dialog layout's own background; fails unless it has a light one. */
	protected static int lightBackground(Dialog dialog) {
		// Idling first lets the dialog finish showing and laying out before its views are read.
		ShadowLooper.idleMainLooper();
		// The first child of the content frame is the root of the dialog's own layout, so the
		// background read is the layout's, not the window's.
		Drawable own = ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0).getBackground();
		assertTrue("no background of its own: " + own, own instanceof ColorDrawable);
		int background = ((ColorDrawable) own).getColor();
		// Luminance runs from 0 to 1, and only near-white colours pass above 0.8.
		assertTrue(Integer.toHexString(background), ColorUtils.calculateLuminance(background) > 0.8);
		return background;
	}

	/**
	 * Fails unless each view (and each shown view inside a layout) is shown within the screen's
	 * width, and is as wide as its widest word (text, or the hint while empty) needs.
	 */
	protected static void assertOnScreen(View... views) {
		ShadowLooper.idleMainLooper();
		for (View v : views) {
			assertTrue(v + " is not shown", v.isShown());
			// Layouts are checked through each visible child. AdapterViews are checked as a single
			// view, and their rows are reached through listRow.
			if (v instanceof ViewGroup && !(v instanceof AdapterView)) {
				for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
					View child = ((ViewGroup) v).getChildAt(i);
					if (child.getVisibility() == View.VISIBLE) {
						assertOnScreen(child);
					}
				}
				// The layout itself is not measured against any width.
				continue;
			}
			// A view that shows no text needs width 0 and only has to lie inside the screen.
			int needed = 0;
			if (v instanceof TextView) {
				TextView t = (TextView) v;
				CharSequence text = t.getText().length() > 0 ? t.getText() : t.getHint();
				for (String word : String.valueOf(text == null ? "" : text).split("\\s+")) {
					// Each word must fit on one line with the side paddings. With PhoneTextWidths,
					// "Submit" needs 6 × 8 = 48 px plus padding.
					needed = Math.max(needed, t.getCompoundPaddingLeft() + t.getCompoundPaddingRight() + (int) Layout.getDesiredWidth(word, t.getPaint()));
				}
			}
			int[] at = new int[2];
			v.getLocationOnScreen(at);
			assertTrue(v + " spans " + at[0] + "+" + v.getWidth() + ", needs " + needed,
					at[0] >= 0 && at[0] + v.getWidth() <= v.getResources().getDisplayMetrics().widthPixels && v.getWidth() >= needed);
		}
	}

	/** Fails where a shown text of the row, other than an input field, is empty and shows a hint in its place. */
	protected static void assertNoPlaceholders(View view) {
		// Recurses into layouts. Input fields are left out, since a hint in an empty EditText is
		// expected.
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				assertNoPlaceholders(((ViewGroup) view).getChildAt(i));
			}
		} else if (view instanceof TextView && !(view instanceof EditText) && view.isShown() && ((TextView) view).getText().length() == 0) {
			assertTrue(view + " shows " + ((TextView) view).getHint(), TextUtils.isEmpty(((TextView) view).getHint()));
		}
	}

	/** The laid-out row of a list at the position, scrolled to as a user does. */
	protected static View listRow(ListView list, int position) {
		list.setSelection(position);
		ShadowLooper.idleMainLooper();
		// getChildAt counts from the first visible row, so the adapter position is shifted by
		// getFirstVisiblePosition.
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	/** Inserts one row of column, value pairs. */
	protected void insert(String table, String... pairs) {
		ContentValues cv = new ContentValues();
		// Arguments alternate column and value. An odd count throws on pairs[i + 1], and every
		// value is stored as a string.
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
		// performClick returns true only when a click listener ran, so this also fails for a view
		// with no listener.
		assertTrue(v.performClick());
	}

	protected void setNetwork(boolean connected) {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (!connected) {
			// With the active network null, CheckConnection.isNetworkAvailable returns false.
			shadowOf(cm).setActiveNetworkInfo(null);
		}
	}

	/** A receipt printer chosen earlier, as PrinterConfig leaves it. */
	protected static void printerChosen() throws IOException {
		// Without append the file holds this single address, the state after one PrinterConfig
		// choice.
		FileWriter out = new FileWriter(Environment.getExternalStorageDirectory() + "/BTaddress1.txt");
		out.write("00:11:22:33:44:55\n");
		out.close();
	}

	/** Logs the PPC user in through LoginPage and lets DataSyncPage sync; returns the HomePage intent. */
	protected Intent loginPpc() {
		LoginPage login = Robolectric.buildActivity(LoginPage.class).setup().get();
		// login returns the intent for DataSyncPage, which is built with it. The intent the sync
		// page starts, the HomePage one, is what this method returns.
		Intent sync = login(login, PPC, PPC_PASSWORD);
		DataSyncPage page = Robolectric.buildActivity(DataSyncPage.class, sync).setup().get();
		return waitForStarted(page);
	}

	protected static Intent login(LoginPage login, String user, String password) {
		click(login, R.id.loginpage_Login_Btn);
		setText(login, R.id.loginpage_userEt, user);
		setText(login, R.id.loginpage_pswEt, password);
		click(login, R.id.loginpage_loginBtn);
		// Waits until the login screen has started its next activity, whose intent is returned.
		return waitForStarted(login);
	}
}
