/*
 * Writes each byte as two upper-case hex digits, high half first, into a builder sized for exactly
 * twice the byte count.
 */
package com.alvevex.util;

/**
 * Turns bytes into the hex text EncryptionLogic returns.
 */
public class HexSupport {

	private static final char[] DIGITS = "0123456789ABCDEF".toCharArray();

	/**
	 * Two upper-case hex digits per byte, in order.
	 */
	public String toHexFromBytes(byte[] bytes) {
		StringBuilder hex = new StringBuilder(bytes.length * 2);
		for (byte b : bytes) {
			// Masking after the shift removes sign extension. For byte 0xFF, b >> 4 is -1, and &
			// 0x0F turns it into 15, so the pair is "FF".
			hex.append(DIGITS[(b >> 4) & 0x0F]).append(DIGITS[b & 0x0F]);
		}
		return hex.toString();
	}
}
