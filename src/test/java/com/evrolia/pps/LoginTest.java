package com.evrolia.pps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import java.nio.file.Files;
import java.nio.file.Paths;

import server.PpsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppTestSupport {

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
		assertFalse(login.findViewById(R.id.loginpage_userEt).isShown());
		click(login, R.id.loginpage_Login_Btn);
		assertTrue(login.findViewById(R.id.loginpage_userEt).isShown());
		click(login, R.id.loginpage_loginBtn);
		assertEquals("Please Enter UserName & Password", ShadowToast.getTextOfLatestToast());

		setText(login, R.id.loginpage_userEt, PPC);
		setText(login, R.id.loginpage_pswEt, "wrong");
		click(login, R.id.loginpage_loginBtn);
		assertEquals("Invalid UserName or Password", waitForAlert());
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void voAndMillerLoginsOpenDispatchVerification() {
		for (String[] user : new String[][] {{"VO1001", "vo@123"}, {"M1001", "mill@123"}}) {
			LoginPage login = Robolectric.buildActivity(LoginPage.class).setup().get();
			Intent sync = login(login, user[0], user[1]);
			assertEquals("Vc_Home", sync.getStringExtra("USER"));
			DataSyncPage page = Robolectric.buildActivity(DataSyncPage.class, sync).setup().get();
			assertEquals(Vc_Home.class.getName(), waitForStarted(page).getComponent().getClassName());
		}
		assertEquals(1, db.getRowCount("select count(*) from VO_MASTER"));
		assertEquals(1, db.getRowCount("select count(*) from MILLERUSER_MASTER"));
	}

	@Test
	public void offlineLoginUsesTheSavedUser() {
		loginPpc();
		setNetwork(false);
		LoginPage login = Robolectric.buildActivity(LoginPage.class).setup().get();
		assertEquals(HomePage.class.getName(), login(login, PPC, PPC_PASSWORD).getComponent().getClassName());

		login = Robolectric.buildActivity(LoginPage.class).setup().get();
		click(login, R.id.loginpage_Login_Btn);
		setText(login, R.id.loginpage_userEt, PPC);
		setText(login, R.id.loginpage_pswEt, "wrong");
		click(login, R.id.loginpage_loginBtn);
		ShadowLooper.idleMainLooper();
		assertEquals("Invalid UserName And Password", waitForAlert());
	}

	@Test
	public void changePasswordFromTheUserPanel() throws Exception {
		printerChosen();
		HomePage home = Robolectric.buildActivity(HomePage.class, loginPpc()).setup().get();
		click(home, R.id.homepage_user_Iv);
		click(home, R.id.homepage_userDetails_changePwdBtn);
		Dialog dialog = ShadowDialog.getLatestDialog();
		EditText old = (EditText) dialog.findViewById(R.id.changepsw_oldpwd_Et);
		EditText fresh = (EditText) dialog.findViewById(R.id.changepsw_newPwd_Et);
		EditText again = (EditText) dialog.findViewById(R.id.changepsw_ReNewPwd_Et);
		old.setText("wrong");
		dialog.findViewById(R.id.changepsw_submit_Btn).performClick();
		assertEquals("Please Enter Correct Password", old.getError().toString());
		old.setText(PPC_PASSWORD);
		fresh.setText(PPC_PASSWORD);
		dialog.findViewById(R.id.changepsw_submit_Btn).performClick();
		assertEquals("Please Enter different Password", fresh.getError().toString());
		fresh.setText("new@123");
		again.setText("other");
		dialog.findViewById(R.id.changepsw_submit_Btn).performClick();
		assertEquals("Please Enter Re-Enter Same New Password", again.getError().toString());
		again.setText("new@123");
		dialog.findViewById(R.id.changepsw_submit_Btn).performClick();
		assertEquals("Password Successfully Changed", waitForAlert());
		assertEquals("new@123", db.getSingleValue("select Password from PPC_MASTER"));

		LoginPage login = Robolectric.buildActivity(LoginPage.class).setup().get();
		click(login, R.id.loginpage_Login_Btn);
		setText(login, R.id.loginpage_userEt, PPC);
		setText(login, R.id.loginpage_pswEt, PPC_PASSWORD);
		click(login, R.id.loginpage_loginBtn);
		assertEquals("Invalid UserName or Password", waitForAlert());
		assertEquals(DataSyncPage.class.getName(), login(login, PPC, "new@123").getComponent().getClassName());
	}

	@Test
	public void loginAnsweredUpdateVersionOpensAppUpdatePage() throws Exception {
		server.stop();
		server = new PpsServer("2.0", Files.readAllLines(Paths.get("stubs", "server", "seed.txt")));
		server.start(0);
		HomeData.url = "http://127.0.0.1:" + server.port() + "/";
		LoginPage login = Robolectric.buildActivity(LoginPage.class).setup().get();
		click(login, R.id.loginpage_Login_Btn);
		setText(login, R.id.loginpage_userEt, PPC);
		setText(login, R.id.loginpage_pswEt, PPC_PASSWORD);
		click(login, R.id.loginpage_loginBtn);
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog);
		((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(AppUpdatePage.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
	}
}
