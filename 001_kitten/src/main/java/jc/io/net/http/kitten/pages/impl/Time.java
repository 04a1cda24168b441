/*
 * Answers the /time page with an HTML response that gives the system clock as raw milliseconds
 * since the epoch, without formatting.
 */
package jc.io.net.http.kitten.pages.impl;

import jc.io.net.http.kitten.JcHttpKitten;
import jc.io.net.http.kitten.pages.KittenPageIf;
import jc.io.net.http.kitten.tools.config.VHost;
import jc.lib.io.textencoded.http.server3.exchange.request.JcHttpRequest;
import jc.lib.io.textencoded.http.server3.exchange.response.JcHttpResponse;

public class Time implements KittenPageIf {

	@Override
	public String[] getHandledPages() {
		return new String[] {"/time"};
	}

	@Override
	public boolean handleRequest(final JcHttpKitten pKitten, final JcHttpRequest pRequest, final JcHttpResponse pResponse, final VHost pVhost) throws Exception {
		pResponse.write_setOk_setHtml("Current time of sys is: "+System.currentTimeMillis());
		return true;
	}

}
