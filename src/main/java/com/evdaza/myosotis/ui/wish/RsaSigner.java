/*
 * Signs a string with SHA1withRSA. The PKCS#8 private key is decoded by Base642, the UTF-8 bytes
 * of the data are signed with the "BC" provider, and the signature is returned Base642-encoded.
 * Any exception is printed and yields null, so callers must check for null.
 */
package com.evdaza.myosotis.ui.wish;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;

public class RsaSigner {

	public static String sign(String data, String privKey) {
		try {
			PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec(Base642.decode(privKey));
			KeyFactory keyf = KeyFactory.getInstance("RSA", "BC");
			PrivateKey priKey = keyf.generatePrivate(pkcs8KeySpec);

			java.security.Signature signature = java.security.Signature.getInstance("SHA1WithRSA");

			signature.initSign(priKey);
			signature.update(data.getBytes("UTF-8"));

			byte[] signed = signature.sign();

			return Base642.encode(signed);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

}
