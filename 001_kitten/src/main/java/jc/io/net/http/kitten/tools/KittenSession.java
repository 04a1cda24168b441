/*
 * Subclasses JcHttpSession without adding state, only forwarding the exchange to the parent
 * constructor.
 */
package jc.io.net.http.kitten.tools;

import jc.lib.io.textencoded.http.server3.exchange.JcHttpExchange;
import jc.lib.io.textencoded.http.server3.session.JcHttpSession;

public class KittenSession extends JcHttpSession{

	public KittenSession(JcHttpExchange pExchange) {
		super(pExchange);
	}

}
