/* Stands in for the maker's library jc.lib, which can't be had: written from its callers in this project. */
package jc.lib.io.textencoded.http.server3.exchange;

import com.sun.net.httpserver.HttpExchange;

import jc.lib.io.textencoded.http.server3.exchange.request.JcHttpRequest;
import jc.lib.io.textencoded.http.server3.exchange.response.JcHttpResponse;

/** One request of the JDK's HTTP server and its response. */
public class JcHttpExchange {

	public final JcHttpRequest Request;
	public final JcHttpResponse Response;

	public JcHttpExchange(final HttpExchange pExchange) {
		Request = new JcHttpRequest(pExchange);
		Response = new JcHttpResponse(pExchange);
	}

}
