package net.obbelor.boedupar.function.secret;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

/**
 * Storage encoding of the app's own preference keys and values (3DES, Base64 text).
 * The encoding is deterministic: the same text always gives the same code, which is what lets an
 * encoded key find its entry again. It keeps the stored data from being plain text; it is no
 * protection against someone holding the app.
 */
public class DES3Secret {

	private static final String ALGORITHM = "DESede";

	/**
	 * ECB, so equal input gives equal output (a key has to be found again by its code).
	 */
	private static final String TRANSFORMATION = "DESede/ECB/PKCS5Padding";

	private static final Charset UTF8 = Charset.forName("UTF-8");

	private static SecretKey mKey;

	private DES3Secret() {
	}

	/**
	 * The 24-byte key is the first 24 bytes of the SHA-256 of the package name: fixed for the app,
	 * so data written by one run is read by the next.
	 */
	private static synchronized SecretKey key() throws GeneralSecurityException {
		// Built once and kept. The method is synchronized, so concurrent first calls build a
		// single key.
		if (mKey == null) {
			byte[] hash = MessageDigest.getInstance("SHA-256")
					.digest("net.obbelor.boedupar".getBytes(UTF8));
			// SHA-256 gives 32 bytes and DESede takes 24, so the last 8 are dropped.
			mKey = SecretKeyFactory.getInstance(ALGORITHM)
					.generateSecret(new DESedeKeySpec(Arrays.copyOf(hash, 24)));
		}
		return mKey;
	}

	/**
	 * @return the code of src; "" for null or "" (an empty value stays empty)
	 */
	public static String encryptMode(String src) {
		if (src == null || src.length() == 0) {
			return "";
		}
		try {
			// A fresh Cipher is made on each call because a Cipher object holds state between init
			// and doFinal.
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(Cipher.ENCRYPT_MODE, key());
			// NO_WRAP keeps the code on one line; decryptMode decodes with the same flag.
			return Base64.encodeToString(cipher.doFinal(src.getBytes(UTF8)), Base64.NO_WRAP);
		} catch (GeneralSecurityException e) {
			// Unlike decryptMode, an encoding failure is thrown, not returned as a value.
			throw new IllegalStateException(e);
		}
	}

	/**
	 * @return the text encoded by encryptMode; "" for null, "" and for anything that is not such a
	 * code
	 */
	public static String decryptMode(String src) {
		if (src == null || src.length() == 0) {
			return "";
		}
		try {
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(Cipher.DECRYPT_MODE, key());
			return new String(cipher.doFinal(Base64.decode(src, Base64.NO_WRAP)), UTF8);
		} catch (GeneralSecurityException e) {
			// Wrong padding or a code made with another key lands here. The result "" is the same
			// as for empty input.
			return "";
		} catch (IllegalArgumentException e) {
			// not Base64
			return "";
		}
	}
}
