/*
 * Reloads all page handlers of the server for a logged-in user and answers with a short HTML
 * confirmation.
 */
package jc.io.net.http.kitten.pages.impl.ctrl;

import jc.io.net.http.kitten.JcHttpKitten;
import jc.io.net.http.kitten.pages.KittenPageIf;
import jc.io.net.http.kitten.pages.impl.projectmanager.Session;
import jc.io.net.http.kitten.tools.config.VHost;
import jc.lib.io.textencoded.http.server3.exchange.request.JcHttpRequest;
import jc.lib.io.textencoded.http.server3.exchange.response.JcHttpResponse;

public class Restart implements KittenPageIf {

	@Override
	public boolean handleRequest(JcHttpKitten pKitten, JcHttpRequest pRequest, JcHttpResponse pResponse, VHost pVhost) throws Exception {
		// permission granted?
		if (!Session.ensureLoggedin(pKitten, pRequest, pResponse, pVhost)) return true;

		// Runs only after the login check returned true, and the confirmation is written only
		// after reloadPages returns.
		pKitten.reloadPages();
		pResponse.write_setOk_setHtml("Reloaded all pages!");
		return true;
	}

}
