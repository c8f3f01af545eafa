package com.evrolia.pps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;


@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launcherOpensSplashThenLoginWithVersionAndDeviceId() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.evrolia.pps");
		assertEquals(SplashScreen.class.getName(), launch.getComponent().getClassName());

		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class, launch).setup().get();
		ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(LoginPage.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());

		LoginPage login = Robolectric.buildActivity(LoginPage.class, next).setup().get();
		assertEquals("V1.0", ((TextView) login.findViewById(R.id.login_versionTv)).getText().toString());
		String note = ((TextView) login.findViewById(R.id.loginpage_noteTv)).getText().toString();
		assertTrue(note, note.startsWith("DeviceID : ") && note.contains(HomeData.sDeviceId));
	}
}
