/* Stands in for the maker's library jc.lib, which can't be had: written from its callers in this project. */
package jc.lib.io.textencoded.hash;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class JcHasher {

	/** @return the SHA-1 digest of salt and password, in lower case hex */
	public static String hashPassword(final String pPassword, final String pSalt) {
		try {
			final byte[] hash = MessageDigest.getInstance("SHA-1").digest((pSalt + pPassword).getBytes(StandardCharsets.UTF_8));
			final StringBuilder sb = new StringBuilder();
			for (final byte b : hash)
				sb.append(String.format("%02x", Integer.valueOf(b & 0xff)));
			return sb.toString();
		} catch (final NoSuchAlgorithmException e) {
			throw new IllegalStateException(e); // every JDK has SHA-1
		}
	}

}
