/*
 * Drives the login screens under Robolectric against the test server that the support class holds.
 * It then checks which activity starts, which dialog appears and which rows land in the local
 * database. Each step builds a fresh LoginPage and reads the result from the Intent it starts, so
 * no screen is reused across the online and offline paths. The password test carries state between
 * its steps: the PPC_MASTER row the dialog writes, and the saved user that the later offline login
 * checks against. The update test swaps the shared server for one answering another version. The
 * icon checks read the raw image files behind the dialog's buttons.
 */
package com.evrolia.pps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.graphics.ColorUtils;
import android.widget.EditText;
import android.widget.ImageView;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import server.PpsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppTestSupport {

	/**
	 * A successful PPC login passes through the sync before the Intent for HomePage comes back.
	 * The row counts show that the coordinator, millers, gunny orders and test values were filled
	 * from the server.
	 */
	@Test
	public void ppcLoginSyncsThenOpensHome() {
		Intent home = loginPpc();
		assertEquals(HomePage.class.getName(), home.getComponent().getClassName());
		assertEquals("Ramesh Kumar", db.getSingleValue("select CoordinatorName from PPC_MASTER where UserID='PPC100001'"));
		assertEquals(2, db.getRowCount("select count(*) from MILLER_MASTER"));
		assertEquals(2, db.getRowCount("select count(*) from GUNNYS_ORDERS_DETAILS"));
		assertEquals(4, db.getRowCount("select count(*) from PADDY_TEST_VALUES_MASTER"));
	}

	@Test
	public void wrongPasswordShowsTheServiceErrorAndEmptyFieldsAreRefused() {
		LoginPage login = Robolectric.buildActivity(LoginPage.class).setup().get();
		// The credential fields stay hidden until loginpage_Login_Btn is pressed.
		// loginpage_loginBtn is the separate button that submits them, and with both fields empty
		// it only shows a toast.
		assertFalse(login.findViewById(R.id.loginpage_userEt).isShown());
		click(login, R.id.loginpage_Login_Btn);
		assertTrue(login.findViewById(R.id.loginpage_userEt).isShown());
		click(login, R.id.loginpage_loginBtn);
		assertEquals("Please Enter UserName & Password", ShadowToast.getTextOfLatestToast());

		setText(login, R.id.loginpage_userEt, PPC);
		setText(login, R.id.loginpage_pswEt, "wrong");
		click(login, R.id.loginpage_loginBtn);
		// The wrong password reaches the server, whose refusal appears as an alert, and no
		// activity is started.
		assertEquals("Invalid UserName or Password", waitForAlert());
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void voAndMillerLoginsOpenDispatchVerification() {
		// Each pair is a user ID and its password. Both roles are expected to go through
		// DataSyncPage with USER set to Vc_Home and land on Vc_Home.
		for (String[] user : new String[][] {{"VO1001", "vo@123"}, {"M1001", "mill@123"}}) {
			LoginPage login = Robolectric.buildActivity(LoginPage.class).setup().get();
			Intent sync = login(login, user[0], user[1]);
			assertEquals("Vc_Home", sync.getStringExtra("USER"));
			DataSyncPage page = Robolectric.buildActivity(DataSyncPage.class, sync).setup().get();
			assertEquals(Vc_Home.class.getName(), waitForStarted(page).getComponent().getClassName());
		}
		// After both logins, each role's own master table holds exactly one row.
		assertEquals(1, db.getRowCount("select count(*) from VO_MASTER"));
		assertEquals(1, db.getRowCount("select count(*) from MILLERUSER_MASTER"));
	}

	@Test
	public void offlineLoginUsesTheSavedUser() {
		// An online login comes first, so there is a saved user to check against once the network
		// is off.
		loginPpc();
		setNetwork(false);
		LoginPage login = Robolectric.buildActivity(LoginPage.class).setup().get();
		// Offline, the right password goes straight to HomePage with no DataSyncPage in between.
		assertEquals(HomePage.class.getName(), login(login, PPC, PPC_PASSWORD).getComponent().getClassName());

		login = Robolectric.buildActivity(LoginPage.class).setup().get();
		click(login, R.id.loginpage_Login_Btn);
		setText(login, R.id.loginpage_userEt, PPC);
		setText(login, R.id.loginpage_pswEt, "wrong");
		click(login, R.id.loginpage_loginBtn);
		ShadowLooper.idleMainLooper();
		// The offline refusal says "And" where the server's says "or", which shows that the local
		// check ran and not the service.
		assertEquals("Invalid UserName And Password", waitForAlert());
	}

	@Test
	public void changePasswordFromTheUserPanel() throws Exception {
		printerChosen();
		HomePage home = Robolectric.buildActivity(HomePage.class, loginPpc()).setup().get();
		click(home, R.id.homepage_user_Iv);
		Dialog dialog = openChangePassword(home);
		EditText old = (EditText) dialog.findViewById(R.id.changepsw_oldpwd_Et);
		EditText fresh = (EditText) dialog.findViewById(R.id.changepsw_newPwd_Et);
		EditText again = (EditText) dialog.findViewById(R.id.changepsw_ReNewPwd_Et);
		old.setText(PPC_PASSWORD);
		fresh.setText("new@123");
		again.setText("new@123");
		// Cancelling after all three fields are filled must close the dialog without touching the
		// stored password.
		dialog.findViewById(R.id.changepsw_cancel_Btn).performClick();
		assertFalse(dialog.isShowing());
		assertEquals(PPC_PASSWORD, db.getSingleValue("select Password from PPC_MASTER"));

		dialog = openChangePassword(home);
		old = (EditText) dialog.findViewById(R.id.changepsw_oldpwd_Et);
		fresh = (EditText) dialog.findViewById(R.id.changepsw_newPwd_Et);
		again = (EditText) dialog.findViewById(R.id.changepsw_ReNewPwd_Et);
		// Each submit fixes one problem at a time, so the errors come in order: a wrong old
		// password, then a new password equal to the old one, then a re-entry that differs only in
		// case.
		old.setText("wrong");
		dialog.findViewById(R.id.changepsw_submit_Btn).performClick();
		assertEquals("Please Enter Correct Password", old.getError().toString());
		old.setText(PPC_PASSWORD);
		fresh.setText(PPC_PASSWORD);
		dialog.findViewById(R.id.changepsw_submit_Btn).performClick();
		assertEquals("Please Enter different Password", fresh.getError().toString());
		fresh.setText("new@123");
		again.setText("NEW@123");
		dialog.findViewById(R.id.changepsw_submit_Btn).performClick();
		assertEquals("Please Enter Re-Enter Same New Password", again.getError().toString());
		// None of the refused submits wrote the new password.
		assertEquals(PPC_PASSWORD, db.getSingleValue("select Password from PPC_MASTER"));
		again.setText("new@123");
		dialog.findViewById(R.id.changepsw_submit_Btn).performClick();
		assertEquals("Password Successfully Changed", waitForAlert());
		assertEquals("new@123", db.getSingleValue("select Password from PPC_MASTER"));

		// After the change, the server rejects the old password and accepts the new one on the
		// online path to DataSyncPage. The offline login that follows shows the saved user was
		// updated as well.
		LoginPage login = Robolectric.buildActivity(LoginPage.class).setup().get();
		click(login, R.id.loginpage_Login_Btn);
		setText(login, R.id.loginpage_userEt, PPC);
		setText(login, R.id.loginpage_pswEt, PPC_PASSWORD);
		click(login, R.id.loginpage_loginBtn);
		assertEquals("Invalid UserName or Password", waitForAlert());
		assertEquals(DataSyncPage.class.getName(), login(login, PPC, "new@123").getComponent().getClassName());
		setNetwork(false);
		login = Robolectric.buildActivity(LoginPage.class).setup().get();
		assertEquals(HomePage.class.getName(), login(login, PPC, "new@123").getComponent().getClassName());
	}

	/** Opens the change-password dialog: its fields on a light background, its OK and Cancel images labelled. */
	private static Dialog openChangePassword(HomePage home) throws IOException {
		click(home, R.id.homepage_userDetails_changePwdBtn);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		lightBackground(dialog);
		int ok = labelledFill(dialog.findViewById(R.id.changepsw_submit_Btn), R.drawable.icon_ok);
		int cancel = labelledFill(dialog.findViewById(R.id.changepsw_cancel_Btn), R.drawable.icon_cancel);
		// The hex string is the failure message, so a failing run shows the fill. OK must be green
		// with green over twice red; for example, a fill of 0xFF2E7D32 has green 125 and red 46,
		// and 125 > 92 passes. Cancel must be the reverse.
		assertTrue(Integer.toHexString(ok), Color.green(ok) > 2 * Color.red(ok));
		assertTrue(Integer.toHexString(cancel), Color.red(cancel) > 2 * Color.green(cancel));
		return dialog;
	}

	/**
	 * The fill colour of the image file an ImageView shows; fails unless the image is one solid
	 * fill with a word-sized mark on it that reads against the fill at 4.5:1 or better.
	 */
	private static int labelledFill(ImageView view, int drawable) throws IOException {
		// The image file is decoded on its own with ImageIO. The width check below ties it to the
		// bitmap drawable the view actually shows.
		BufferedImage image = ImageIO.read(view.getResources().openRawResource(drawable));
		assertTrue(view.getDrawable() instanceof BitmapDrawable);
		assertEquals(image.getWidth(), view.getDrawable().getIntrinsicWidth());
		Map<Integer, Integer> counts = new HashMap<>();
		for (int x = 0; x < image.getWidth(); x++) {
			for (int y = 0; y < image.getHeight(); y++) {
				// Shifting by >>> 24 yields alpha as 0 to 255 with no sign extension. Only fully
				// opaque pixels are counted, so transparent corners and soft edges can become
				// neither the fill nor the marks.
				if (image.getRGB(x, y) >>> 24 == 0xff) {
					counts.merge(image.getRGB(x, y), 1, Integer::sum);
				}
			}
		}
		// The most frequent opaque colour is taken as the fill. If no pixel is opaque the map is
		// empty and Collections.max throws NoSuchElementException.
		int fill = Collections.max(counts.entrySet(), Map.Entry.comparingByValue()).getKey(), marks = 0;
		for (Map.Entry<Integer, Integer> c : counts.entrySet()) {
			// Adds every pixel whose colour reaches 4.5:1 against the fill. The fill itself scores
			// 1:1, so it never counts.
			marks += ColorUtils.calculateContrast(c.getKey(), fill) >= 4.5 ? c.getValue() : 0;
		}
		// At least 40 such pixels are required, so a speck or a few stray pixels cannot pass as a
		// label.
		assertTrue(marks + " readable pixels", marks >= 40);
		return fill;
	}

	@Test
	public void loginAnsweredUpdateVersionOpensAppUpdatePage() throws Exception {
		// The shared server is replaced by one reporting version 2.0 and started on port 0, which
		// lets the system pick a free port. HomeData.url is repointed so the app's requests reach
		// it.
		server.stop();
		server = new PpsServer("2.0", Files.readAllLines(Paths.get("stubs", "server", "seed.txt")));
		server.start(0);
		HomeData.url = "http://127.0.0.1:" + server.port() + "/";
		LoginPage login = Robolectric.buildActivity(LoginPage.class).setup().get();
		click(login, R.id.loginpage_Login_Btn);
		setText(login, R.id.loginpage_userEt, PPC);
		setText(login, R.id.loginpage_pswEt, PPC_PASSWORD);
		click(login, R.id.loginpage_loginBtn);
		// The login answers with a support-library AlertDialog, so the wait is for that type.
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog);
		ShadowDialog.getLatestDialog().onBackPressed();
		// Back must not dismiss the prompt; only its positive button leads on to AppUpdatePage.
		assertTrue("Back keeps the update prompt", ShadowDialog.getLatestDialog().isShowing());
		((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(AppUpdatePage.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());

		// A sync started for a PPC user must raise the same prompt.
		DataSyncPage sync = Robolectric.buildActivity(DataSyncPage.class, new Intent().putExtra("USER", "PPC")).setup().get();
		// ProgressDialog extends AlertDialog, so the latest alert is the sync's progress dialog
		// until the prompt replaces it.
		waitFor(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		prompt.onBackPressed();
		assertTrue("Back keeps the update prompt", prompt.isShowing());
		prompt.getButton(Dialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(AppUpdatePage.class.getName(), shadowOf(sync).getNextStartedActivity().getComponent().getClassName());
	}
}
