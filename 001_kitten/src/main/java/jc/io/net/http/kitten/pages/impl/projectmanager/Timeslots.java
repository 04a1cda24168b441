/*
 * Reads TimeSlot rows through the shared Projects.sPA persistence accessor and renders them as
 * HTML. loadTimeslotsByIds turns numeric id strings into an IN query. listOpenTimeSlots fetches
 * the slots whose stored status is OPEN, looks up each slot's project, and writes one table row
 * per slot with an edit link from createLink and a close link. Names and descriptions from the
 * database pass through escapeHtml before they reach the markup.
 */
package jc.io.net.http.kitten.pages.impl.projectmanager;

import java.sql.SQLException;
import java.util.ArrayList;

import jc.io.net.http.kitten.pages.KittenPageIf;
import jc.io.net.http.kitten.pages.impl.JcHtmlBuilder;
import jc.io.net.http.kitten.pages.impl.Util;
import jc.io.net.http.kitten.pages.impl.projectmanager.data.Project;
import jc.io.net.http.kitten.pages.impl.projectmanager.data.TimeSlot;
import jc.lib.io.textencoded.html.enums.TableCellAlign;
import jc.lib.lang.string.JcStringBuilder;

public class Timeslots {
	public static ArrayList<TimeSlot> loadTimeslotsByIds(String[] pIdsString) throws IllegalArgumentException, IllegalAccessException, ClassNotFoundException, SQLException {
		// Each id is parsed to int before joining, so the IN list holds only numbers, and a
		// non-numeric entry throws NumberFormatException. For {"3","7"} the clause becomes WHERE
		// `id` IN (3,7).
		int[] ids = new int[pIdsString.length];
		for (int i = 0; i < ids.length; i++) {
			ids[i] = Integer.parseInt(pIdsString[i]);
		}

		final String idsString = JcStringBuilder.buildFromArray(",", ids);
		final String where = new StringBuilder("WHERE `id` IN (").append(idsString).append(")").toString();
		return Projects.sPA.loadInstances(TimeSlot.class, where, new String[0]);
	}

	static boolean listOpenTimeSlots(JcHtmlBuilder pHtmlBuilder) throws IllegalArgumentException, IllegalAccessException, ClassNotFoundException, SQLException, InstantiationException {
		// Status is stored by ordinal, so OPEN is matched as "0", and reordering the Status
		// constants changes which rows match.
		final ArrayList<TimeSlot> openTimeslots = Projects.sPA.loadInstances(TimeSlot.class, "WHERE mstatus=?", new String[] { TimeSlot.Status.OPEN.ordinal() + "" });
		// With no open slots nothing is written and false is returned, so callers can skip the
		// whole section.
		if (openTimeslots.size() < 1) { return false; }

		pHtmlBuilder.addH1("Open TimeSlots");
		pHtmlBuilder.addTableStart("border='1'");
		pHtmlBuilder.addTableHeader("Project", "ID", "Day", "Start", "End", "Description", "Finish");
		for (final TimeSlot t : openTimeslots) {
			// One extra project lookup runs per slot, and the project's name and id feed the first
			// two columns.
			final Project p = Projects.sPA.loadInstance(Project.class, t.mProjectId);
			final String linkClose = KittenPageIf.createAnchorTo(Timeslot_Close.class, "close", "?closeTimeslotId=" + t.mId);
			pHtmlBuilder.addTableRow("<b>" + escapeHtml(p.mName) + "</b>", TableCellAlign.RIGHT, Timeslots.createLink(t, p), TableCellAlign.RIGHT, Util.DATEFORMAT.format(t.mStart), TableCellAlign.RIGHT, Util.TIMEFORMAT.format(t.mStart), TableCellAlign.RIGHT, t.mEnd == null ? "-" : Util.TIMEFORMAT.format(t.mEnd), escapeHtml(t.getTaskDesc()), linkClose);
		}
		pHtmlBuilder.addTableEnd();
		if (openTimeslots.size() > 0) { return true; }
		return false;
	}

	private static String escapeHtml(String pText) {
		// Maps the five markup-significant characters to entities, so a<b&c becomes a&lt;b&amp;c,
		// while null passes through as null.
		if (pText == null) { return null; }
		final StringBuilder sb = new StringBuilder(pText.length());
		for (int i = 0; i < pText.length(); i++) {
			final char c = pText.charAt(i);
			switch (c) {
				case '<':
					sb.append("&lt;");
					break;
				case '>':
					sb.append("&gt;");
					break;
				case '&':
					sb.append("&amp;");
					break;
				case '"':
					sb.append("&quot;");
					break;
				case '\'':
					sb.append("&#39;");
					break;
				default:
					sb.append(c);
			}
		}
		return sb.toString();
	}

	public static String createLink(TimeSlot pTimeslot, Project pProject) throws InstantiationException, IllegalAccessException {
		// The anchor text is the slot id. For slot 7 of project 3 the query is
		// ?createTimeslotForProjectId=3&timeslotId=7.
		return KittenPageIf.createAnchorTo(Timeslot_Edit.class, pTimeslot.mId + "", "?createTimeslotForProjectId=" + pProject.mId + "&timeslotId=" + pTimeslot.mId);
	}
}
