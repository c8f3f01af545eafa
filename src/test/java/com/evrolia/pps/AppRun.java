/*
 * Starts a PpsServer on port 8095, seeded from stubs/server/seed.txt, and builds the splash screen
 * from the launcher intent. It then follows each activity the current one starts, until none is
 * started. The last screen's view tree is walked by print, and the server is stopped in every
 * case.
 */
package com.evrolia.pps;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;

import server.PpsServer;

/**
 * Starts the app under Robolectric from its launcher activity, with the web-service stand-in
 * listening where the service_url setting points, and prints what the screen it reaches shows.
 * Not a test: run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRun {

	@Test
	public void run() throws Exception {
		PpsServer server = new PpsServer("1.0", Files.readAllLines(Paths.get("stubs", "server", "seed.txt")));
		server.start(8095);
		try {
			Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
					.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
			Activity activity = Robolectric.buildActivity(SplashScreen.class, launch).setup().get();
			// The one-second idle lets messages the screen posts to the main looper, such as
			// service results, run before its started activities are read.
			ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
			Intent next;
			// getNextStartedActivity removes the intent it returns. An intent without an explicit
			// component ends the walk, since no activity class can be built from it.
			while ((next = shadowOf(activity).getNextStartedActivity()) != null && next.getComponent() != null) {
				@SuppressWarnings("unchecked")
				Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
				activity = Robolectric.buildActivity(screen, next).setup().get();
				ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
			}
			StringBuilder out = new StringBuilder("\n=== " + activity.getClass().getSimpleName() + " ===\n");
			print(activity.getWindow().getDecorView(), out);
			System.out.println(out);
		} finally {
			server.stop();
		}
	}

	static void print(View view, StringBuilder out) {
		// A view that is not VISIBLE is skipped together with everything inside it.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			// An empty text falls back to the hint. Buttons and EditTexts are TextViews, so they
			// print under their own class names.
			CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
			if (shown != null && shown.length() > 0) {
				out.append("  [").append(view.getClass().getSimpleName()).append("] ").append(shown).append('\n');
			}
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}
}
