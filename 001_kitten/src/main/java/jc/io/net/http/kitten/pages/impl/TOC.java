/*
 * Builds an HTML table of contents of the server's pages. It reads the address-to-page map from
 * the kitten's pages manager and sorts the addresses. It writes one table row of link, virtual
 * host and file for each address that matches a regex, then sends the page as an OK HTML response.
 */
package jc.io.net.http.kitten.pages.impl;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import jc.io.net.http.kitten.JcHttpKitten;
import jc.io.net.http.kitten.pages.KittenPageIf;
import jc.io.net.http.kitten.pages.PageConfig;
import jc.io.net.http.kitten.tools.config.VHost;
import jc.lib.io.textencoded.http.server3.exchange.request.JcHttpRequest;
import jc.lib.io.textencoded.http.server3.exchange.response.JcHttpResponse;

public class TOC implements KittenPageIf {

	@Override
	public String[] getHandledPages() {
		return new String[] {"/toc"};
	}

	@Override
	public boolean handleRequest(final JcHttpKitten pKitten, final JcHttpRequest pRequest, final JcHttpResponse pResponse, final VHost pVhost) throws Exception {
		// The pattern .* matches every address, so /toc lists all of them.
		return handleTOC(pKitten, pResponse, ".*");
	}
	
	
	public static boolean handleTOC(final JcHttpKitten pKitten, final JcHttpResponse pResponse, String pFilterRegEx) throws IOException {
		final JcHtmlBuilder h = new JcHtmlBuilder();
		final HashMap<String, PageConfig> map = pKitten.getPagesManager().getAddress2PluginMap();
		
		// The keys are copied into a list so they can be sorted, because a HashMap keeps no order.
		final ArrayList<String> addresses = new ArrayList<>(map.keySet());
		Collections.sort(addresses);
		
		h.addH1("Table of Contents");
		h.addTableStart("border=1");
		h.addTableHeader("Link", "VHost", "File");
		
		for (final String adr : addresses) {
			// String.matches needs the whole address to match the pattern, not just a part of it.
			if (!adr.matches(pFilterRegEx)) continue;
			final PageConfig val = map.get(adr);
			h.addTableRow("<a href='"+adr+"'>"+adr+"</a>", val.getVHost(), val.getFile());
		}
		h.addTableEnd();
		
		pResponse.write_setOk_setHtml(h.toString());
		
		return true;
	}
	
	
	
}
