/*
 * Stand-in for the 2-inch thermal printer's command API (the printer is a device, not to be had
 * here): the ESC/POS command bytes the screens send through AlvevexThermalPrinter.printData.
 */
package com.alvevex.thermalAPI;

public class Bluetooth_Printer_2inch_ThermalAPI {

	/** ESC @: initialise the printer. */
	public byte[] Reset() {
		return new byte[] {0x1B, 0x40};
	}

	/** ESC M 0 (the 32-column font) followed by the text. */
	public byte[] font_Courier_32(String text) {
		byte[] bytes = text.getBytes();
		byte[] command = new byte[bytes.length + 3];
		command[0] = 0x1B;
		command[1] = 0x4D;
		System.arraycopy(bytes, 0, command, 3, bytes.length);
		return command;
	}
}
