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
	static String transformation = "DES/ECB/NoPadding";

	private static SecretKey readKey(String key) {
		SecretKeySpec sKey = new SecretKeySpec(key.getBytes(), algorithm);
		return sKey;
	}

	private static String encrypt(byte[] inpBytes, SecretKey key)
			throws ShortBufferException, IllegalBlockSizeException,
			BadPaddingException, InvalidKeyException,
			InvalidAlgorithmParameterException, NoSuchAlgorithmException,
			NoSuchPaddingException {
		Cipher cipher = Cipher.getInstance(transformation);
		cipher.init(Cipher.ENCRYPT_MODE, key);
		byte[] outBytes = new byte[cipher.getOutputSize(inpBytes.length)];
		int x = cipher.update(inpBytes, 0, inpBytes.length, outBytes, 0);
		x += cipher.doFinal(outBytes, x);
		HexSupport hex = new HexSupport();
		String encString = hex.toHexFromBytes(outBytes);
		return (encString);
	}

	public String prepareEncryptedData(String plainTextString,
			String keyToEncrypt) {
		String encryptPlainText = "";
		try {
			byte[] inpBytes = plainTextString.getBytes();
			String key_pgk = keyToEncrypt;
			SecretKey key = readKey(key_pgk);
			encryptPlainText = encrypt(inpBytes, key);

		} 
		catch (Exception e) {
		}
		return encryptPlainText;
	}
}
