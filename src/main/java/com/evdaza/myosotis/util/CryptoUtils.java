/*
 * Encrypts and decrypts byte arrays with DESede in ECB mode with PKCS5 padding. Both directions go
 * through one helper, which returns null on failure instead of throwing.
 */
package com.evdaza.myosotis.util;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Triple DES (DESede) with a 24-byte key, used for the stored password and debug.dat.
 */
public class CryptoUtils {

	private static final String ALGORITHM = "DESede";
	private static final String TRANSFORMATION = "DESede/ECB/PKCS5Padding";

	public static byte[] encrypt(byte[] key, byte[] data) {
		return doFinal(Cipher.ENCRYPT_MODE, key, data);
	}

	public static byte[] decrypt(byte[] key, byte[] data) {
		return doFinal(Cipher.DECRYPT_MODE, key, data);
	}

	private static byte[] doFinal(int mode, byte[] key, byte[] data) {
		try {
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			// init rejects a key that is not a usable DESede key, and that exception lands in the
			// catch below.
			cipher.init(mode, new SecretKeySpec(key, ALGORITHM));
			return cipher.doFinal(data);
		} catch (Exception e) {
			e.printStackTrace();
			// Callers must check for null: a bad key, or ciphertext that fails to decrypt or
			// unpad, ends here.
			return null;
		}
	}
}
