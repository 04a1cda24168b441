/*
 * Closes the timeslot named by the closeTimeslotId parameter, saves it, and sends the browser back
 * to the page last recorded with Index.registerLastView.
 */
package jc.io.net.http.kitten.pages.impl.projectmanager;

import jc.io.net.http.kitten.JcHttpKitten;
import jc.io.net.http.kitten.pages.KittenPageIf;
import jc.io.net.http.kitten.pages.impl.projectmanager.data.TimeSlot;
import jc.io.net.http.kitten.tools.config.VHost;
import jc.lib.io.textencoded.http.server3.exchange.request.JcHttpRequest;
import jc.lib.io.textencoded.http.server3.exchange.response.JcHttpResponse;

public class Timeslot_Close implements KittenPageIf {

	@Override
	public boolean handleRequest(final JcHttpKitten pKitten, final JcHttpRequest pRequest, final JcHttpResponse pResponse, final VHost pVhost) throws Exception {
		if (!Session.ensureLoggedin(pKitten, pRequest, pResponse, pVhost)) return true;

		int timeslotId = pRequest.getParameters().getValue("closeTimeslotId").toInt();
		final TimeSlot ts = Projects.sPA.loadInstance(TimeSlot.class, timeslotId);

		// An id with no stored slot produces an error response instead of the redirect.
		if (ts == null)
			return KittenPageIf.throwErr(pResponse, "TimeSlot with id '" + timeslotId + "' does not exist!");

		// The following save stores the change that close() makes to the slot.
		ts.close();
		Projects.sPA.save(ts);
		Index.redirectToLastView(pResponse);
		return true;
	}
}
