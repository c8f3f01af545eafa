/*
 * Shows the app_update layout and wires its close button to end the app.
 */
package com.evrolia.pps;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

/**
 * Shown when the web service answers that this version is out of date: the user is told to
 * install the new version, and the app closes.
 */
public class AppUpdatePage extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_update);
		findViewById(R.id.appupdate_close_Btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// finishAffinity finishes this activity and every activity below it in the same
				// task, so the user cannot go back into the outdated app.
				finishAffinity();
			}
		});
	}
}
