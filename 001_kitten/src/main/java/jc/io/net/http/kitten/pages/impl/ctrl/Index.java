/*
 * Serves the start page of the control section by handing the response to TOC.handleTOC with the
 * pattern "/ctrl/.*", which picks the control pages to list.
 */
package jc.io.net.http.kitten.pages.impl.ctrl;

import jc.io.net.http.kitten.JcHttpKitten;
import jc.io.net.http.kitten.pages.KittenPageIf;
import jc.io.net.http.kitten.pages.impl.TOC;
import jc.io.net.http.kitten.pages.impl.projectmanager.Session;
import jc.io.net.http.kitten.tools.config.VHost;
import jc.lib.io.textencoded.http.server3.exchange.request.JcHttpRequest;
import jc.lib.io.textencoded.http.server3.exchange.response.JcHttpResponse;

public class Index implements KittenPageIf {

	/**
	 * When the login check fails, the handler returns true without writing anything more itself,
	 * so the request still counts as handled.
	 */
	@Override
	public boolean handleRequest(JcHttpKitten pKitten, JcHttpRequest pRequest, JcHttpResponse pResponse, VHost pVhost) throws Exception {
		// permission granted?
		if (!Session.ensureLoggedin(pKitten, pRequest, pResponse, pVhost)) return true;

		// table of contents
		return TOC.handleTOC(pKitten, pResponse, "/ctrl/.*");
	}

}
