/* Stands in for the maker's library jc.lib, which can't be had: written from its callers in this project. */
package jc.lib.io.textencoded.http.server3.exchange.request;

import java.io.IOException;

import com.sun.net.httpserver.HttpExchange;

public class JcHttpRequest {

	private final HttpExchange mExchange;
	private JcHttpParameters mParameters;

	public JcHttpRequest(final HttpExchange pExchange) {
		mExchange = pExchange;
	}

	/** @return the requested path, decoded, without the query */
	public String getFileWithoutOptions() {
		return mExchange.getRequestURI().getPath();
	}

	/** @return the parameters of the query and of a form's POST body; the body is read once */
	public JcHttpParameters getParameters() throws IOException {
		if (mParameters == null) mParameters = new JcHttpParameters(mExchange);
		return mParameters;
	}

	public JcHttpCookie getCookie() {
		return new JcHttpCookie(mExchange.getRequestHeaders().get("Cookie"));
	}

}
