/* Stands in for the maker's library jc.lib, which can't be had: written from its callers in this project. */
package jc.lib.io.textencoded.http.server3.exchange.request;

import java.util.HashMap;
import java.util.List;

/** The cookies that a request sends. */
public class JcHttpCookie {

	private final HashMap<String, String> mValues = new HashMap<>();

	JcHttpCookie(final List<String> pHeaders) {
		if (pHeaders == null) return;
		for (final String header : pHeaders)
			for (final String cookie : header.split(";")) {
				final String[] parts = cookie.split("=", 2);
				if (parts.length == 2) mValues.put(parts[0].trim(), parts[1].trim());
			}
	}

	/** @return the number in the cookie of that name; null when there is none or it is no number */
	public Long getSessionId(final String pName) {
		try {
			return Long.valueOf(mValues.get(pName));
		} catch (final NumberFormatException e) {
			return null;
		}
	}

}
