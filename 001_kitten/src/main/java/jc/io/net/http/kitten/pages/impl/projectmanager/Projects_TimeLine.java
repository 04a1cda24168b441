/*
 * Shows timeslots as one table per status, open first and then closed, with the latest start on
 * top. A spacer row and a heading with date and weekday are added whenever the day changes.
 * printTimeLine loads all projects and the slots of one status, maps projects by id, and passes
 * each slot to printTimeslotLine. printTimeslotLine resolves the slot's project, formats the
 * duration and builds the chain of project links. printTimeLine is public and static and only
 * needs a builder, so it can run apart from the request handler.
 */
package jc.io.net.http.kitten.pages.impl.projectmanager;

import java.sql.SQLException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;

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
import jc.lib.lang.JcUObject;
import jc.lib.lang.date.JcUCalendar;
import jc.lib.lang.date.JcUDate;
import jc.lib.lang.string.JcStringBuilder;
import jc.lib.lang.string.JcUString;

public class Projects_TimeLine implements KittenPageIf {

	@Override
	public boolean handleRequest(JcHttpKitten pKitten, JcHttpRequest pRequest, JcHttpResponse pResponse, VHost pVhost) throws Exception {
		if (!Session.ensureLoggedin(pKitten, pRequest, pResponse, pVhost)) return true;
		Index.registerLastView(this);

		final JcHtmlBuilder html = new JcHtmlBuilder();

		Index.printMenu(html);
		html.addH1("Timeline");
		printTimeLine(html, TimeSlot.Status.OPEN);
		printTimeLine(html, TimeSlot.Status.CLOSED);

		pResponse.write_setOk_setHtml(html.toString());
		return true;
	}

	public static void printTimeLine(final JcHtmlBuilder html, final TimeSlot.Status pStatus) throws IllegalArgumentException, IllegalAccessException, ClassNotFoundException, SQLException, InstantiationException {
		final ArrayList<Project> projects = Projects.sPA.loadInstances(Project.class);
		// Status is matched by its enum ordinal, sent as a string, so the stored column holds
		// ordinals; reordering the TimeSlot.Status constants would change which rows match.
		final ArrayList<TimeSlot> times = Projects.sPA.loadInstances(TimeSlot.class, "WHERE mstatus=?", new String[] { pStatus.ordinal() + "" });

		times.sort(new Comparator<TimeSlot>() {
			@Override
			public int compare(final TimeSlot pO1, final TimeSlot pO2) {
				// The arguments are swapped to sort descending, latest start first.
				return JcUObject.compareTo(pO2.mStart, pO1.mStart);
			}
		});

		final HashMap<Integer, Project> id2project = Projects.createId2ProjectsList(projects);

		html.addH2(JcUString.toCamelCase(pStatus.toString()) + " Timeslots");
		html.addTableStart("border='1'");
		html.addTableHeader("ID", "Date", "Start", "End", "Duration", "Project", "Description");
		// lastDate changes only when a heading is printed, so each heading marks a new day
		// compared with the row above.
		Date lastDate = null;

		for (final TimeSlot t : times) {
			final boolean eq = JcUDate.equalsDay(lastDate, t.mStart);
			if (!eq) {
				// A blank row separates days; colspan 100 exceeds the seven columns, so it spans
				// the whole table.
				html.addTableRow(JcHtmlBuilder.TdOption.COLSPAN, "100", "&nbsp;");
				// The heading row has an empty ID cell, the bold date, and then the weekday
				// spanning the remaining columns.
				html.addTableRow("", "<b>" + Util.DATEFORMAT_NWD.format(t.mStart) + "</b>", JcHtmlBuilder.TdOption.COLSPAN, "100", "<b>" + JcUDate.getWeekDayName(t.mStart) + "</b>");
				lastDate = t.mStart;
			}
			printTimeslotLine(html, t, id2project);
		}
		html.addTableEnd();
	}

	private static void printTimeslotLine(final JcHtmlBuilder pHtml, final TimeSlot pTimeslot, final HashMap<Integer, Project> pId2project) throws InstantiationException, IllegalAccessException {
		final Project project = pId2project.get(pTimeslot.mProjectId);
		// A slot whose project id is not among the loaded projects gets a single red error row
		// instead of its data.
		if (project == null) {
			pHtml.addTableRow("<font color='red'>NO VALID PARENT PROJECT for timeslot #" + pTimeslot.mId + "</font>");
			return;
		}
		final String linkCreateTimeslot = Timeslots.createLink(pTimeslot, project);
		final String printName = JcUString.isInvalid(pTimeslot.mTaskDesc) ? "[ N/A ]" : JcUString.toNullInfoString(pTimeslot.mTaskDesc);
		final Duration duration = JcUCalendar.dates2duration(pTimeslot.mStart, pTimeslot.mEnd);
		String durationString = duration == null ? "0" : Projects.formatDuration(duration);
		// For example, 600 s or 46800 s is coloured and 3600 s is not; when dates2duration gives
		// null, "0" is printed without colour.
		if (duration != null && (duration.getSeconds() < 900 || 43200 < duration.getSeconds()))
			durationString = "<font color='orange'>" + durationString + "</font>"; // highlight durations shorter than 15 minutes or longer than 12 hours
		final JcStringBuilder projectLinks = new JcStringBuilder(" - ");
		// The first entry of the parent list is dropped and the project itself is appended, so for
		// parents [A, B] and project C the cell reads "B - C".
		final LinkedList<Project> parents = project.getParentList();
		if (parents.size() > 0)
			parents.removeFirst();
		parents.add(project);
		for (final Project parent : parents) {
			final String link = Projects.getProjectLink(parent);
			projectLinks.appendItem(link);
		}
		// Project links come with enlarged fonts and bold; these are set to normal size and
		// stripped so the table cell stays plain text size.
		final String projectLink = projectLinks.toString().replace("size='+2'", "size='+0'").replace("size='+1'", "size='+0'").replace("<b>", "").replace("</b>", "");

		// A slot without an end shows "/" as its end time.
		final String endString = pTimeslot.mEnd == null ? "/" : Util.TIMEFORMAT.format(pTimeslot.mEnd);
		pHtml.addTableRow(linkCreateTimeslot, Util.DATEFORMAT_NWD.format(pTimeslot.mStart), Util.TIMEFORMAT.format(pTimeslot.mStart), endString, TableCellAlign.RIGHT, durationString, projectLink, printName);
	}
}
