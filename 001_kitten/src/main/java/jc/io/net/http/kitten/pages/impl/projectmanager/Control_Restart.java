/*
 * Shuts the server process down once a logged-in user confirms by POST. The reply is a page whose
 * meta refresh sends the browser back to the last registered view after four seconds. A separate
 * thread exits the JVM half a second later, so the handler can still write that page to the
 * response first.
 */
package jc.io.net.http.kitten.pages.impl.projectmanager;

import jc.io.net.http.kitten.JcHttpKitten;
import jc.io.net.http.kitten.pages.KittenPageIf;
import jc.io.net.http.kitten.pages.impl.JcHtmlBuilder;
import jc.io.net.http.kitten.tools.config.VHost;
import jc.lib.io.textencoded.http.server3.exchange.request.JcHttpRequest;
import jc.lib.io.textencoded.http.server3.exchange.response.JcHttpResponse;
import jc.lib.lang.thread.JcUThread;

public class Control_Restart implements KittenPageIf {

	@Override
	public boolean handleRequest(final JcHttpKitten pKitten, final JcHttpRequest pRequest, final JcHttpResponse pResponse, final VHost pVhost) throws Exception {
		if (!Session.ensureLoggedin(pKitten, pRequest, pResponse, pVhost))
			return true;
		if (!Index.isConfirmed(this, pRequest, pResponse, "Restart?"))
			return true;
		
		final JcHtmlBuilder html = new JcHtmlBuilder();

		// One value feeds both the meta refresh and the visible text, so the two always agree.
		final int seconds = 4;
		html.addMetaRedirect(Index.getLinkToLastView(), seconds);
		html.addH1("System shutting down...");
		html.addH2("Browser will try to reconnect in "+seconds+" seconds");
		// exit shortly after, so the response can still be sent
		new Thread(() -> {
			JcUThread.sleep(500);
			System.exit(0);
		}).start();	
		
		pResponse.write_setOk_setHtml(html.toString());					
		return true;
	}

}
