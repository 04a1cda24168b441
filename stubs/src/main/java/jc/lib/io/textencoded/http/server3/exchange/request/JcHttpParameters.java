/* Stands in for the maker's library jc.lib, which can't be had: written from its callers in this project. */
package jc.lib.io.textencoded.http.server3.exchange.request;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;

import com.sun.net.httpserver.HttpExchange;

import jc.lib.io.textencoded.http.enums.JcEHttpMethod;
import jc.lib.lang.variable.JcVariable;

/** The parameters of a request: its query's and, for a POSTed form, its body's, decoded as UTF-8. */
public class JcHttpParameters {

	private final HashMap<String, ArrayList<String>> mValues = new HashMap<>();
	private final JcEHttpMethod mRequestMode;

	JcHttpParameters(final HttpExchange pExchange) throws IOException {
		mRequestMode = JcEHttpMethod.valueOf(pExchange.getRequestMethod().toUpperCase());
		parse(pExchange.getRequestURI().getRawQuery());
		final String contentType = pExchange.getRequestHeaders().getFirst("Content-Type");
		if (mRequestMode == JcEHttpMethod.POST && contentType != null && contentType.startsWith("application/x-www-form-urlencoded"))
			parse(new String(pExchange.getRequestBody().readAllBytes(), StandardCharsets.US_ASCII));
	}

	private void parse(final String pEncoded) {
		if (pEncoded == null || pEncoded.isEmpty()) return;
		for (final String pair : pEncoded.split("&")) {
			if (pair.isEmpty()) continue;
			final String[] parts = pair.split("=", 2);
			final String name = URLDecoder.decode(parts[0], StandardCharsets.UTF_8);
			final String value = parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "";
			mValues.computeIfAbsent(name, n -> new ArrayList<>()).add(value);
		}
	}

	/** @return the values given under the name; never null */
	public JcVariable getValue(final String pName) {
		final ArrayList<String> values = mValues.get(pName);
		return new JcVariable(values == null ? new String[0] : values.toArray(new String[0]));
	}

	public JcEHttpMethod getRequestMode() {
		return mRequestMode;
	}

}
