/*
 * Encrypts a string with single DES in ECB mode without padding, using the key string's bytes as
 * the key, and returns the ciphertext as converted by HexSupport's toHexFromBytes.
 * prepareEncryptedData is the entry point, and any failure yields an empty string.
 */
package com.alvevex.encryption;

import com.alvevex.util.HexSupport;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.ShortBufferException;
import javax.crypto.spec.SecretKeySpec;

public class EncryptionLogic {

	static String algorithm = "DES";
	/**
	 * Without padding, the input length must be a multiple of eight bytes, or the cipher throws
	 * IllegalBlockSizeException.
	 */
	static String transformation = "DES/ECB/NoPadding";

	private static SecretKey readKey(String key) {
		// Uses the platform default charset, and DES needs at least eight key bytes.
		return new SecretKeySpec(key.getBytes(), algorithm);
	}

	private static String encrypt(byte[] inpBytes, SecretKey key)
			throws ShortBufferException, IllegalBlockSizeException,
			BadPaddingException, InvalidKeyException,
			InvalidAlgorithmParameterException, NoSuchAlgorithmException,
			NoSuchPaddingException {
		Cipher cipher = Cipher.getInstance(transformation);
		cipher.init(Cipher.ENCRYPT_MODE, key);
		// Without padding, the output size equals the input length.
		byte[] outBytes = new byte[cipher.getOutputSize(inpBytes.length)];
		int outLength = cipher.update(inpBytes, 0, inpBytes.length, outBytes, 0);
		cipher.doFinal(outBytes, outLength);
		return new HexSupport().toHexFromBytes(outBytes);
	}

	public String prepareEncryptedData(String plainTextString,
			String keyToEncrypt) {
		String encryptPlainText = "";
		try {
			byte[] inpBytes = plainTextString.getBytes();
			SecretKey key = readKey(keyToEncrypt);
			encryptPlainText = encrypt(inpBytes, key);

		} 
		catch (Exception e) {
		}
		return encryptPlainText;
	}
}
