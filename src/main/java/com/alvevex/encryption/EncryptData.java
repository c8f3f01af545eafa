/*
 * Builds a key and a plaintext from a colon-separated string and returns EncryptionLogic's result,
 * or an empty string if anything throws.
 */
package com.alvevex.encryption;

public class EncryptData {

	
	@SuppressWarnings("unused")
	public String encryptData(String data){

		String encryptedString = "";
		try {
			// Colon-separated input: octets 0-3 form the key, octets 2-5 the data to encrypt
			String[] arrString = data.split(":");
			String keyToEncrypt = arrString[0]+arrString[1]+arrString[2]+arrString[3];
			// For "a:b:c:d:e:f" this gives key "abcd" and plaintext "cdef".
			String plainTextString = arrString[2]+arrString[3]+arrString[4]+arrString[5];
			EncryptionLogic encryptLogic = new EncryptionLogic();
			encryptedString = encryptLogic.prepareEncryptedData(plainTextString,keyToEncrypt);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return encryptedString;
	}
}
