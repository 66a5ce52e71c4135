/*
 * Encrypts and decrypts strings with AES using a key built from a fixed constant, and carries the
 * ciphertext as Base64 text. Both methods return null on any failure.
 */
package com.mp.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class EncriptacionUtil {
	
    /**
     * Its bytes in the platform charset form the AES key, which must be 16, 24 or 32 bytes long or
     * init fails and both methods return null.
     */
    private static final String basicEncriptionKey = "<ENCRYPTION_KEY>";

    public static String encrypted(String strToEncrypt){
    	String encryptedString = null;
    	try{

    	byte[] raw = basicEncriptionKey.getBytes();

    	SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");

    	// "AES" alone uses the provider's default mode and padding, so decrypted must use the same
    	// name.
    	Cipher cipher = Cipher.getInstance("AES");

    	cipher.init(Cipher.ENCRYPT_MODE, skeySpec);

    	byte[] cipherText = cipher.doFinal(strToEncrypt.getBytes());

    	// Base64.DEFAULT inserts line breaks every 76 characters and ends with a newline.
    	byte[] encrypted1 = Base64.encode(cipherText,  Base64.DEFAULT);

    	encryptedString = new String(encrypted1);
    	}catch(Exception e)
    	{
    	}
    	return encryptedString;
    	}

    	public static String decrypted(String strToDecrypt){
    		String decryptedString = null;
    	try
    	{
    	byte [] raw1 = basicEncriptionKey.getBytes();
    	SecretKeySpec skeySpec = new SecretKeySpec(raw1, "AES");
    	Cipher cipher = Cipher.getInstance("AES");
    	cipher.init(Cipher.DECRYPT_MODE, skeySpec);
    	// The decoder skips the line breaks added by encrypted; any failure, including null input,
    	// leaves the result null.
    	byte[] originalBytes = Base64.decode(strToDecrypt.getBytes(), Base64.DEFAULT);
    	byte[] original = cipher.doFinal(originalBytes);

    	decryptedString = new String(original);
    	}catch(Exception e)
    	{
    	}
    	return decryptedString;
    	}
}
