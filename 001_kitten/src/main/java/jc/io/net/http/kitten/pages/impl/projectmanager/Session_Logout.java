/*
 * Removes the session named by the request cookie, if there is one, and redirects to the index
 * page; no login check is done because logout of an unknown session removes nothing.
 */
package jc.io.net.http.kitten.pages.impl.projectmanager;

import jc.io.net.http.kitten.JcHttpKitten;
import jc.io.net.http.kitten.pages.KittenPageIf;
import jc.io.net.http.kitten.tools.config.VHost;
import jc.lib.io.textencoded.http.server3.exchange.request.JcHttpRequest;
import jc.lib.io.textencoded.http.server3.exchange.response.JcHttpResponse;

public class Session_Logout implements KittenPageIf {

	@Override
	public boolean handleRequest(final JcHttpKitten pKitten, final JcHttpRequest pRequest, final JcHttpResponse pResponse, final VHost pVhost) throws Exception {
		Session.logout(pRequest);
		pResponse.setReplyCodeRedirectTo(KittenPageIf.getLinkTo(Index.class));
		return true;
	}

}
