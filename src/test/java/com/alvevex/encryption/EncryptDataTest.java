/*
 * Checks EncryptData.encryptData against a value computed here with DES in ECB mode without
 * padding. It also checks the answer for input with too few colon-separated parts.
 */
package com.alvevex.encryption;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class EncryptDataTest {

	@Test
	public void keyFromFirstFourPartsEncryptsThirdToSixthAsHex() throws Exception {
		Cipher des = Cipher.getInstance("DES/ECB/NoPadding");
		des.init(Cipher.ENCRYPT_MODE, new SecretKeySpec("00112233".getBytes(), "DES"));
		StringBuilder hex = new StringBuilder();
		// Key and text are each eight bytes, one DES block, so the cipher gives eight bytes, which
		// %02X writes as sixteen upper-case hex digits.
		for (byte b : des.doFinal("22334455".getBytes())) {
			hex.append(String.format("%02X", b));
		}
		assertEquals(16, hex.length());
		assertEquals(hex.toString(), new EncryptData().encryptData("00:11:22:33:44:55"));
	}

	@Test
	public void tooFewPartsGiveEmptyText() {
		assertEquals("", new EncryptData().encryptData("00:11:22:33:44"));
	}
}
