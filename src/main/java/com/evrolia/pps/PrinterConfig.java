/*
 * Builds two parallel lists from the paired devices, one of BluetoothDevice objects and one of
 * display labels, so a tapped row's position picks its device. choose appends the address to the
 * file, then publishes the choice through HomePage's static address and openDeviceName. It then
 * leaves the screen, either returning a result to the caller or bringing HomePage back.
 */
package com.evrolia.pps;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.FileWriter;
import java.util.ArrayList;

/**
 * Printer set-up: lists the paired Bluetooth printers; the one picked becomes the receipt printer.
 * Its address is written as the last line of BTaddress1.txt on external storage, where the other
 * screens read it. The optional extra "ipaddress" names the printer in use.
 */
public class PrinterConfig extends Activity {

	/**
	 * Filled in onCreate in the same order as the labels, so the list position indexes it
	 * directly.
	 */
	final ArrayList<BluetoothDevice> devices = new ArrayList<BluetoothDevice>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.printer_config);

		String current = getIntent().getStringExtra("ipaddress");
		((TextView) findViewById(R.id.printer_current_Tv)).setText(current == null ? "" : current);

		ArrayList<String> names = new ArrayList<String>();
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		// A device without Bluetooth has no default adapter. In that case the list stays empty and
		// the alert below is shown.
		if (adapter != null && adapter.getBondedDevices() != null) {
			for (BluetoothDevice device : adapter.getBondedDevices()) {
				devices.add(device);
				// Each label is the device name, with its address on a second line.
				names.add(device.getName() + "\n" + device.getAddress());
			}
		}
		if (devices.isEmpty()) {
			CommonFunctions.AlertDialogs(this, "Information!!", "No paired printer found. Pair the printer in Bluetooth settings.");
		}
		ListView list = (ListView) findViewById(R.id.printer_devices_Lv);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				choose(devices.get(position));
			}
		});
	}

	void choose(BluetoothDevice device) {
		try {
			// The file is opened in append mode, so each choice adds a line and the newest address
			// is the last one.
			FileWriter out = new FileWriter(Environment.getExternalStorageDirectory() + "/BTaddress1.txt", true);
			out.write(device.getAddress() + "\n");
			out.close();
		} catch (Exception e) {
			CommonFunctions.writeLog("PrinterConfig", "choose", e.getMessage());
			CommonFunctions.AlertDialogs(this, "Information!!", "Could not save the printer");
			// After a failed write the static printer fields stay unchanged and the screen stays
			// open.
			return;
		}
		HomePage.address = device.getAddress();
		HomePage.openDeviceName = device.getName();
		// getCallingActivity is non-null only when the screen was started with
		// startActivityForResult. Otherwise CLEAR_TOP with SINGLE_TOP reuses the existing HomePage
		// and closes the activities above it.
		if (getCallingActivity() != null) {
			setResult(RESULT_OK);
		} else {
			Intent home = new Intent(this, HomePage.class);
			home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(home);
		}
		finish();
	}
}
