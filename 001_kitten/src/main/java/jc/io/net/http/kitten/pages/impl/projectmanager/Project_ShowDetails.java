/*
 * Shows one project's time slots, oldest first, in a table with day, start time, end time,
 * duration and status. The id comes from the request. An id with no project yields a red message
 * inside the normal menu page instead of a table.
 */
package jc.io.net.http.kitten.pages.impl.projectmanager;

import java.time.Duration;
import java.util.ArrayList;

import jc.io.net.http.kitten.JcHttpKitten;
import jc.io.net.http.kitten.pages.KittenPageIf;
import jc.io.net.http.kitten.pages.impl.JcHtmlBuilder;
import jc.io.net.http.kitten.pages.impl.Util;
import jc.io.net.http.kitten.pages.impl.projectmanager.data.Project;
import jc.io.net.http.kitten.pages.impl.projectmanager.data.TimeSlot;
import jc.io.net.http.kitten.tools.config.VHost;
import jc.lib.io.textencoded.html.enums.TableCellAlign;
import jc.lib.io.textencoded.http.server3.exchange.request.JcHttpRequest;
import jc.lib.io.textencoded.http.server3.exchange.response.JcHttpResponse;
import jc.lib.lang.date.JcTimeUnit;
import jc.lib.lang.date.JcUCalendar;
import jc.lib.lang.date.JcUDuration;
import jc.lib.lang.string.JcUString;

public class Project_ShowDetails implements KittenPageIf {
	@Override
	public boolean handleRequest(final JcHttpKitten pKitten, final JcHttpRequest pRequest, final JcHttpResponse pResponse, final VHost pVhost) throws Exception {

		if (!Session.ensureLoggedin(pKitten, pRequest, pResponse, pVhost))
			return true;
		
		final JcHtmlBuilder html = new JcHtmlBuilder();
		Index.printMenu(html);
		
		final int id = pRequest.getParameters().getValue("id").toInt();
		final Project sp = Projects.sPA.loadInstance(Project.class, id);
		// Still answers OK with the menu, so the user can navigate on.
		if (sp == null) {
			html.addRed("No project exists with ID '"+id+"'");
			pResponse.write_setOk_setHtml(html.toString());
			return true;			
		}//(sp==null)
		
		// The name is escaped because it is stored user text placed into HTML.
		html.addH1("Project '"+escapeHtml(sp.mName)+"' Description");
		
		// The id is bound as a string argument to the placeholder. Ordering by mstart makes the
		// rows read chronologically.
		final ArrayList<TimeSlot> ts = Projects.sPA.loadInstances(TimeSlot.class, "WHERE mprojectid=? ORDER BY mstart ASC", new String[] {id+""});
		html.addTableStart("border='1'");
		html.addTableHeader("ID", "Day", "Start", "End", "Duration", "Status");		
		for (TimeSlot t : ts) {
			// mEnd can be null, as the End cell's check shows, and the formatted duration is
			// passed through toValidString before it is shown.
			Duration d = JcUCalendar.dates2duration(t.mStart, t.mEnd);			
			String status = t.mStatus.toString();
			html.addTableRow(
					t.mId+"",
					Util.DATEFORMAT .format(t.mStart),
					Util.TIMEFORMAT .format(t.mStart),
					t.mEnd==null?"":Util.TIMEFORMAT .format(t.mEnd),
					TableCellAlign.RIGHT,
					JcUString.toValidString(JcUDuration.formatDuration(d,JcTimeUnit.HOUR,JcTimeUnit.MINUTE)),
					status					
			);			
		}
		html.addTableEnd();
		pResponse.write_setOk_setHtml(html.toString());
		
		return true;
	}

	/**
	 * Same escaping as Project_Edit's copy: the ampersand goes first so the later entities stay
	 * intact, and a null name becomes the text null.
	 */
	private static String escapeHtml(final String pText) {
		return String.valueOf(pText)
				.replace("&", "&amp;")
				.replace("<", "&lt;")
				.replace(">", "&gt;")
				.replace("\"", "&quot;")
				.replace("'", "&#39;");
	}
}
