/* Stands in for the maker's library jc.lib, which can't be had: written from its callers in this project. */
package jc.lib.io.textencoded.http.server3.session;

import jc.lib.io.textencoded.http.server3.exchange.JcHttpExchange;

/** The session of the exchange that it is made for. */
public class JcHttpSession {

	protected final JcHttpExchange mExchange;

	public JcHttpSession(final JcHttpExchange pExchange) {
		mExchange = pExchange;
	}

}
