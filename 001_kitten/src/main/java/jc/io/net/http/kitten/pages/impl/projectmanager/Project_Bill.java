/*
 * Moves a project's time slots from CLOSED to BILLED, then sends the browser back to the last
 * registered view. Only the redirect reaches the client.
 */
package jc.io.net.http.kitten.pages.impl.projectmanager;

import jc.io.net.http.kitten.JcHttpKitten;
import jc.io.net.http.kitten.pages.KittenPageIf;
import jc.io.net.http.kitten.pages.impl.JcHtmlBuilder;
import jc.io.net.http.kitten.pages.impl.projectmanager.data.TimeSlot;
import jc.io.net.http.kitten.tools.config.VHost;
import jc.lib.io.textencoded.http.server3.exchange.request.JcHttpRequest;
import jc.lib.io.textencoded.http.server3.exchange.response.JcHttpResponse;

public class Project_Bill implements KittenPageIf {

	@Override
	public boolean handleRequest(final JcHttpKitten pKitten, final JcHttpRequest pRequest, final JcHttpResponse pResponse, final VHost pVhost) throws Exception {
		if (!Session.ensureLoggedin(pKitten, pRequest, pResponse, pVhost))
			return true;
		
		final JcHtmlBuilder html = new JcHtmlBuilder();
		// The two statuses are from and to. Project_Pay calls the same method with BILLED and
		// PAID, so together they step a slot through CLOSED, BILLED and PAID.
		Projects.billProject(html, pRequest, TimeSlot.Status.CLOSED, TimeSlot.Status.BILLED);
		
		Index.redirectToLastView(pResponse);
		
		return true;		
	}

}
