/* Stands in for the maker's library jc.lib, which can't be had: written from its callers in this project. */
package jc.lib.io.textencoded.http.server3.exchange.response;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import com.sun.net.httpserver.HttpExchange;

/** The response to a request, held until {@link #send()}: 200 and HTML unless set otherwise. */
public class JcHttpResponse {

	private static final String CONTENT_TYPE_HTML = "text/html; charset=UTF-8";

	private final HttpExchange mExchange;
	private final StringBuilder mBody = new StringBuilder();
	private int mReplyCode = 200;

	public JcHttpResponse(final HttpExchange pExchange) {
		mExchange = pExchange;
		setContentTypeHtml();
	}

	public void write(final String pText) {
		mBody.append(pText);
	}

	public void write_setOk_setHtml(final String pText) {
		write(pText);
		mReplyCode = 200;
		setContentTypeHtml();
	}

	public void setContentTypeHtml() {
		mExchange.getResponseHeaders().set("Content-Type", CONTENT_TYPE_HTML);
	}

	public void setReplyCodeRedirectTo(final String pUrl) {
		mReplyCode = 302;
		mExchange.getResponseHeaders().set("Location", pUrl);
	}

	public void setReplyCodeNotAllowed(final String pText) {
		mReplyCode = 403;
		write(pText);
	}

	public void setReplyCodeInternalServerError(final String pText) {
		mReplyCode = 500;
		write(pText);
	}

	/** Sets a cookie for the whole site that ends with the browser's session, and that a foreign site's form doesn't send. */
	public void setCookie_Session(final String pName, final String pValue) {
		mExchange.getResponseHeaders().add("Set-Cookie", pName + "=" + pValue + "; Path=/; SameSite=Lax");
	}

	/**
	 * Answers a page with the title and the message that goes on to the URL after the given
	 * seconds, at once when null.
	 */
	public void acceptAndRedirect(final String pTitle, final String pUrl, final Integer pSeconds, final String pMessage) {
		final int seconds = pSeconds == null ? 0 : pSeconds.intValue();
		write_setOk_setHtml("<!DOCTYPE html>\n<html>\n<head>\n<title>" + pTitle + "</title>\n<meta http-equiv='refresh' content='" + seconds + "; url=" + pUrl + "' />\n</head>\n<body>\n<h1>" + pMessage + "</h1>\n<a href='" + pUrl + "'>" + pUrl + "</a>\n</body>\n</html>\n");
	}

	public void send() throws IOException {
		final byte[] body = mBody.toString().getBytes(StandardCharsets.UTF_8);
		mExchange.sendResponseHeaders(mReplyCode, body.length == 0 ? -1 : body.length);
		try (OutputStream out = mExchange.getResponseBody()) {
			out.write(body);
		}
	}

}
