package jc.io.net.http.kitten.pages.impl.projectmanager;

import jc.io.net.http.kitten.JcHttpKitten;
import jc.io.net.http.kitten.pages.KittenPageIf;
import jc.io.net.http.kitten.tools.config.VHost;
import jc.lib.io.textencoded.http.server3.exchange.request.JcHttpRequest;
import jc.lib.io.textencoded.http.server3.exchange.response.JcHttpResponse;

public class Control_Reset implements KittenPageIf {

	/**
	 * Ends the request (returns true) without resetting if the login check fails, or while the
	 * reset is not confirmed.
	 */
	@Override
	public boolean handleRequest(final JcHttpKitten pKitten, final JcHttpRequest pRequest, final JcHttpResponse pResponse, final VHost pVhost) throws Exception {
		if (!Session.ensureLoggedin(pKitten, pRequest, pResponse, pVhost))
			return true;
		if (!Index.isConfirmed(this, pRequest, pResponse, "Reset DB PA?"))
			return true;

		// Drops everything held by the shared persistence store, then returns to the last page
		// shown.
		Projects.sPA.reset();
		
		Index.redirectToLastView(pResponse);
		
		return true;
	}

}
