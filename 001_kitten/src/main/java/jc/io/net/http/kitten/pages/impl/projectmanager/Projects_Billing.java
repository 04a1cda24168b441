/*
 * Renders a logged-in page that lists the time slots of one status, lets the user move checked
 * slots to another status, and adds a flat billing printout. handleRequest reads the "action"
 * parameter and resolves a status from it. Actions starting with "show" print the slot table, the
 * timeline and, for billing statuses, the printout; actions starting with "set" store the new
 * status and redirect. The slot table loads projects and slots, maps each slot to its billing
 * parent, and prints a recursive, indented project tree with per-project totals, one row per slot
 * and a checkbox for each slot.
 */
package jc.io.net.http.kitten.pages.impl.projectmanager;

import java.io.IOException;
import java.sql.SQLException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;

import jc.io.net.http.kitten.JcHttpKitten;
import jc.io.net.http.kitten.pages.KittenPageIf;
import jc.io.net.http.kitten.pages.impl.JcHtmlBuilder;
import jc.io.net.http.kitten.pages.impl.Util;
import jc.io.net.http.kitten.pages.impl.projectmanager.data.Project;
import jc.io.net.http.kitten.pages.impl.projectmanager.data.TimeSlot;
import jc.io.net.http.kitten.tools.config.VHost;
import jc.lib.collection.map.FastEqualsList;
import jc.lib.collection.map.JcMultiMap;
import jc.lib.io.textencoded.html.enums.TableCellAlign;
import jc.lib.io.textencoded.http.server3.exchange.request.JcHttpRequest;
import jc.lib.io.textencoded.http.server3.exchange.response.JcHttpResponse;
import jc.lib.io.textencoded.javascript.JScript;
import jc.lib.lang.JcULambda;
import jc.lib.lang.date.JcUCalendar;
import jc.lib.lang.exception.notimplemented.JcXNotImplementedCaseException;
import jc.lib.lang.string.JcUString;
import jc.lib.lang.variable.JcVariable;

public class Projects_Billing implements KittenPageIf {

	/**
	 * Builds a link back to this page whose action is "show" followed by the lower-cased status
	 * name.
	 */
	public static String getLinkToStatus(TimeSlot.Status pStatus) throws InstantiationException, IllegalAccessException {
		return KittenPageIf.getLinkTo(Projects_Billing.class, "action=show" + pStatus.toString().toLowerCase());
	}

	public static String getAnchorToStatus(TimeSlot.Status pStatus) throws InstantiationException, IllegalAccessException {
		final String link = getLinkToStatus(pStatus);
		return "<a href='" + link + "'>" + pStatus + "</a>";
	}

	@Override
	public boolean handleRequest(JcHttpKitten pKitten, JcHttpRequest pRequest, JcHttpResponse pResponse, VHost pVhost) throws Exception {
		// When the session check fails, the request still counts as handled and no page is
		// rendered.
		if (!Session.ensureLoggedin(pKitten, pRequest, pResponse, pVhost)) return true;

		Index.registerLastView(this);
		final JcHtmlBuilder html = new JcHtmlBuilder();
		Index.printMenu(html);

		html.addPStart();
		html.add("Status: ");
		for (TimeSlot.Status s : TimeSlot.Status.values()) {
			html.add(" [ " + getAnchorToStatus(s) + " ] ");
		}
		html.addPEnd();

		// With no action parameter the page shows closed slots.
		final String action = pRequest.getParameters().getValue("action").toString("show" + TimeSlot.Status.CLOSED);

		final TimeSlot.Status status = TimeSlot.Status.resolve(action);
		html.addH1("Items in " + JcUString.toCamelCase(status.toString()));

		// Only the prefix selects the branch. Any action that starts with neither "show" nor "set"
		// throws.
		if (action.startsWith("show")) {
			printSlotTable(html, status, false);
			Projects_TimeLine.printTimeLine(html, status);
			if (status.isForBilling()) {
				printBillingTable(html, status);
			}
		} else if (action.startsWith("set")) {
			setToStatus(pRequest, status);
			// Redirecting to the show view means a reload of the resulting page only lists slots
			// and does not run the status change again.
			pResponse.setReplyCodeRedirectTo("?action=show" + status);
			return true;
		} else throw new JcXNotImplementedCaseException(action);

		pResponse.write_setOk_setHtml(html.toString());
		return true;
	}

	private static void printSlotTable(JcHtmlBuilder pHtml, TimeSlot.Status pStatus, boolean pExtended) throws IllegalArgumentException, IllegalAccessException, ClassNotFoundException, SQLException, InstantiationException {
		ArrayList<Project> projects = Projects.sPA.loadInstances(Project.class);
		// The status column is matched by the enum ordinal, so reordering the TimeSlot.Status
		// constants changes which stored rows match.
		ArrayList<TimeSlot> timeSlots = Projects.sPA.loadInstances(TimeSlot.class, "WHERE mstatus=?", pStatus.ordinal()+"");

		Collections.sort(projects);
		HashMap<Integer, Project> id2project = Projects.createId2ProjectsList(projects);
		JcMultiMap<Project, TimeSlot> project2timeslots = createProject2TimeslotsMap(id2project, timeSlots, pHtml);

		HashSet<Project> printCandidates = new HashSet<>();
		// Keeps every project that owns at least one mapped slot, plus every project yielded by
		// its getParentIterator. printProjects starts from projects without a parent, so a project
		// is reached only if its ancestors are in the list. Only billing projects own slots here,
		// because the map is keyed by billing parent.
		for (Project p : projects) {
			FastEqualsList<TimeSlot> slotsTemp = project2timeslots.getValues(p);
			if (false
					|| slotsTemp == null
					|| slotsTemp.getItemCount() < 1
					) continue;

			printCandidates.add(p);
			for (Project pa : p.getParentIterator()) {
				printCandidates.add(pa);
			}
		}

		final String link = KittenPageIf.getLinkTo(Projects_Billing.class);
		pHtml.addForm(link, JcHtmlBuilder.FormSubmitType.GET);

		ArrayList<Project> printProjects = new ArrayList<>(printCandidates);
		// A null parent with depth 0 starts the tree at the top-level projects.
		printProjects(pHtml, printProjects, null, 0, null, project2timeslots, pExtended, id2project);

		if (!pExtended) {
			for (TimeSlot.Status s : TimeSlot.Status.values()) {
				if (s.isDangerousSetting()) continue;
				// Every button is named "action" with a value like "setX", so submitting the GET
				// form sends that action together with the checked "tsid" values back to this
				// page.
				pHtml.addInput_Submit("action", "set" + s);
			}
			pHtml.SCRIPT.require(JScript.checkbox_selectAll);
			// The select-all box toggles the checkboxes named "tsid", which printTimeslot emits.
			pHtml.add("<input type='checkbox' onClick='checkboxSelectAll(this,\"tsid\")' />Select All ");
		}
		pHtml.addFormEnd();
	}

	/**
	 * Opens one table. printProjectLine then appends every descendant row into that same table by
	 * recursion. Top-level entries are matched by reference against pParentProject, so a null
	 * parent selects projects whose mParent is null.
	 */
	public static void printProjects(JcHtmlBuilder pHtml, ArrayList<Project> pProjects, Project pParentProject, int pDepth, JcULambda.JcLambda_T<Project> pHandler, JcMultiMap<Project, TimeSlot> pProject2timeslots, boolean pExtended, HashMap<Integer, Project> pId2project) throws InstantiationException, IllegalAccessException {
		pHtml.addTableStart("border='1'");
		if (pExtended) {
			pHtml.addTableHeaderStart();
			pHtml.addTableHeaderCell("Name", "colspan='10'");
			pHtml.addTableHeaderEnd();
		}
		for (Project p : pProjects) {
			if (p.mParent != pParentProject) continue;
			printProjectLine(pHtml, pProjects, p, pDepth, pHandler, pProject2timeslots, pExtended, pId2project);
		}
		pHtml.addTableEnd();
	}

	/**
	 * Prints the project's header row (non-extended only), then its slots in start order, then
	 * recurses into the children found by parent id. Each level adds six &nbsp; to the indent.
	 */
	private static void printProjectLine(JcHtmlBuilder pHtml, ArrayList<Project> pProjects, Project pProject, int pDepth, JcULambda.JcLambda_T<Project> pHandler, JcMultiMap<Project, TimeSlot> pProject2Timeslots, boolean pExtended, HashMap<Integer, Project> pId2project) throws InstantiationException, IllegalAccessException {
		if (!pExtended) {
			printProjectHeader(pHtml, pDepth, pProject, pId2project, pProject2Timeslots);
		}
		FastEqualsList<TimeSlot> ts = pProject2Timeslots.getValues(pProject);
		if (ts != null && ts.getItemCount() > 0) {
			ArrayList<TimeSlot> al = ts.toArrayList();
			al.sort(new Comparator<TimeSlot>() {
				@Override
				public int compare(TimeSlot pO1, TimeSlot pO2) {
					// Subtracting in double and taking the signum yields -1, 0 or 1 without the
					// int overflow a cast of the long difference could cause. For example, starts
					// at 1000 and 5000 ms give -4000, so the result is -1.
					return (int)Math.signum((double)pO1.mStart.getTime() - pO2.mStart.getTime());
				}
			});
			for (TimeSlot t : al) {
				if (!pExtended) {
					printTimeslot(pHtml, t, pProject);
				} else {
					printTimeslot_Billing(pHtml, t, pProject);
				}
			}
		}
		for (Project p : pProjects) {
			if (p.mParent == null || p.mParent.mId != pProject.mId) continue;
			printProjectLine(pHtml, pProjects, p, pDepth+6, pHandler, pProject2Timeslots, pExtended, pId2project);
		}
	}

	/**
	 * Uses whole seconds only, converted to hours and multiplied by the hourly rate. For example,
	 * 5400 s at a rate of 40 gives 1.5 × 40 = 60.0. A project without a rate pays 0.
	 */
	public static float times2Pay(Duration pDuration, Project pProject) {
		final Float pph = pProject.getPayPerHour();
		if (pph == null) return 0;
		return pDuration.getSeconds()  / 60.0f / 60.0f * pph;
	}
	public static float times2Pay(Date pStart, Date pEnd, Project pProject) {
		return times2Pay(JcUCalendar.dates2duration(pStart, pEnd), pProject);
	}

	/**
	 * A zero amount, from no rate or no time, yields an empty string, so the cell stays blank
	 * instead of showing "0 €".
	 */
	public static String times2PayStr(Duration pDuration, Project pProject) {
		float value = times2Pay(pDuration, pProject);
		if (value == 0) return "";
		return Util.DECIMALFORMAT.format(value) + " €";
	}
	public static String times2PayStr(Date pStart, Date pEnd, Project pProject) {
		return times2PayStr(JcUCalendar.dates2duration(pStart, pEnd), pProject);
	}

	/**
	 * Groups slots under the billing parent of their project. A slot whose project has no billing
	 * parent is reported in red on the page and left out of the map, so it appears in no table row
	 * or total.
	 */
	public static JcMultiMap<Project, TimeSlot> createProject2TimeslotsMap(HashMap<Integer, Project> pId2project, ArrayList<TimeSlot> pTimeSlots, JcHtmlBuilder pHtml) {
		JcMultiMap<Project, TimeSlot> project2timeslots = new JcMultiMap<>();
		for (TimeSlot ts : pTimeSlots) {
			Integer projectId = ts.mProjectId;
			Project p = pId2project.get(projectId);
			Project billingProject = p.getParent_billing();
			if (billingProject == null) {
				pHtml.addRed("Project '" + escapeHtml(String.valueOf(p)) + "' cannot be billed! Parents: " + escapeHtml(p.getFullName()));
				continue;
			}
			project2timeslots.put(billingProject, ts);
		}
		return project2timeslots;
	}

	public static void printTimeslot(JcHtmlBuilder pHtml, TimeSlot t, Project pProject) throws InstantiationException, IllegalAccessException {
		final Duration duration = JcUCalendar.dates2duration(t.mStart, t.mEnd);
		// A running slot has no end: it shows "/" as end, "0" as duration and no pay.
		String durationString = duration == null ? "0" : Projects.formatDuration(duration);
		// highlight slots shorter than 15 minutes or longer than 12 hours
		if (duration != null && ( duration.getSeconds() < 15*60 || (12*60*60) < duration.getSeconds())) {
			durationString = "<font color='orange'>" + durationString + "</font>";
		}

		// The checkbox value is the slot id, which setToStatus reads back from the "tsid"
		// parameter.
		final String checkbox = "<input type='checkbox' name='tsid' value='" + t.mId + "' />";
		final String timeSlotEditLink = KittenPageIf.createAnchorTo2(Timeslot_Edit.class, t.mId+"", "timeslotId=" + t.mId);
		// Columns: edit link, description, date, start, end, duration, pay and checkbox, with
		// right alignment applied to the duration and pay cells.
		pHtml.addTableRow(TableCellAlign.RIGHT, "(" + timeSlotEditLink + ")", escapeHtml(t.mTaskDesc), Util.DATEFORMAT.format(t.mStart), Util.TIMEFORMAT.format(t.mStart), t.mEnd == null ? "/" : Util.TIMEFORMAT.format(t.mEnd), TableCellAlign.RIGHT, durationString, TableCellAlign.RIGHT, duration == null ? "" : times2PayStr(duration, pProject), checkbox);
	}

	/**
	 * Prints one printout row: date, start, end, an empty cell, then the project's billing full
	 * name with the task description in brackets. A null project shows "[null]".
	 */
	public static void printTimeslot_Billing(JcHtmlBuilder pHtml, TimeSlot t, Project pProject) {
		String projectName = "[null]";
		if (pProject != null) {
			projectName = escapeHtml(pProject.getFullName_billing());
		}
		if (JcUString.isValid(t.mTaskDesc)) {
			projectName += " (" + escapeHtml(t.mTaskDesc) + ")";
		}
		pHtml.addTableRow(Util.DATEFORMAT_NWD.format(t.mStart), Util.TIMEFORMAT.format(t.mStart), Util.TIMEFORMAT.format(t.mEnd), "", projectName);
	}

	/**
	 * Loads every slot named by the "tsid" values, sets the same status on each, and saves them
	 * together.
	 */
	public static void setToStatus(JcHttpRequest pRequest, TimeSlot.Status pStatus) throws IllegalArgumentException, IllegalAccessException, ClassNotFoundException, SQLException, IOException {
		JcVariable tsidParam = pRequest.getParameters().getValue("tsid");
		ArrayList<TimeSlot> timeSlots = Timeslots.loadTimeslotsByIds(tsidParam.getStringArray());
		for (TimeSlot s : timeSlots) {
			s.mStatus = pStatus;
		}
		Projects.sPA.saveItems(timeSlots);
	}

	/**
	 * Unlike the slot table, this lists all slots of the status flat, ordered by start. Each slot
	 * is passed its own project, and printTimeslot_Billing derives the billing name from it.
	 */
	private static void printBillingTable(JcHtmlBuilder pHtml, TimeSlot.Status pStatus) throws IllegalArgumentException, IllegalAccessException, ClassNotFoundException, SQLException {
		ArrayList<Project> projects = Projects.sPA.loadInstances(Project.class);
		ArrayList<TimeSlot> timeSlots = Projects.sPA.loadInstances(TimeSlot.class, "WHERE mstatus=?", pStatus.ordinal()+"");

		HashMap<Integer, Project> id2project = Projects.createId2ProjectsList(projects);

		timeSlots.sort(new Comparator<TimeSlot>() {
			@Override
			public int compare(TimeSlot pO1, TimeSlot pO2) {
				return (int)Math.signum((double)pO1.mStart.getTime() - pO2.mStart.getTime());
			}
		});

		pHtml.addH1("Printout for " + JcUString.toCamelCase(pStatus.toString()));
		pHtml.addTableStart("border='1'");
		for (TimeSlot ts : timeSlots) {
			Project p = id2project.get(ts.mProjectId);
			printTimeslot_Billing(pHtml, ts, p);
		}
		pHtml.addTableEnd();
	}

	/**
	 * Adds the durations of the slots mapped to this project, skipping slots without a duration,
	 * then adds the recursive totals of all its children. A project with no mapped slots still
	 * totals the time of its descendants. Each level scans all projects through
	 * getProjectChildren.
	 */
	private static Duration getProjectSubDuration(HashMap<Integer, Project> pId2projectMap, JcMultiMap<Project, TimeSlot> pProject2timeslots, Project pProject) {
		FastEqualsList<TimeSlot> ts = pProject2timeslots.getValues(pProject);
		Duration ret = Duration.ofMillis(0);
		if (ts != null && ts.getItemCount() > 0) {
			for (TimeSlot t : ts) {
				Duration dur = JcUCalendar.dates2duration(t.mStart, t.mEnd);
				if (dur != null) ret = ret.plus(dur);
			}
		}
		ArrayList<Project> children = getProjectChildren(pId2projectMap, pProject);
		for (Project c : children) {
			Duration dur = getProjectSubDuration(pId2projectMap, pProject2timeslots, c);
			ret = ret.plus(dur);
		}

		return ret;
	}

	/**
	 * Linear scan of all projects, matching by parent id. Projects without a parent count as
	 * having parent id -1.
	 */
	private static ArrayList<Project> getProjectChildren(HashMap<Integer, Project> pId2projectMap, Project pProject) {
		ArrayList<Project> ret = new ArrayList<>();
		int findId = pProject.mId;
		for (Project p : pId2projectMap.values()) {
			int childParentId = p.mParent != null ? p.mParent.mId : -1;
			if (childParentId == findId) {
				ret.add(p);
			}
		}
		return ret;
	}

	private static void printProjectHeader(JcHtmlBuilder pHtml, int pDepth, Project pProject, HashMap<Integer, Project> pId2projectMap, JcMultiMap<Project, TimeSlot> pProject2Timeslots) throws InstantiationException, IllegalAccessException {
		final String indent = JcUString.createString("&nbsp;", pDepth);
		final String linkProject = Projects.adjustFormatting(pProject, KittenPageIf.createAnchorTo(Projects_List.class, escapeHtml(pProject.mName), "?projectId=" + pProject.mId));
		final String linkDetails = KittenPageIf.createAnchorTo(Project_ShowDetails.class, "Details", "?id=" + pProject.mId);
		final String linkEdit = KittenPageIf.createAnchorTo(Project_Edit.class, "Edit", "?id=" + pProject.mId + "&parentId=" + (pProject.mParent==null?0:pProject.mParent.mId));
		final String linkTodo = KittenPageIf.createAnchorTo(Project_Edit.class, "+ToDo", "?id=0&parentId=" + pProject.mId + "&type=" + "TODO" + "&showOnBill=" + false);
		final String linkCreateTimeslot = KittenPageIf.createAnchorTo(Timeslot_Edit.class, "+Timeslot", "?createTimeslotForProjectId=" + pProject.mId + "&timeslotId=" + 0);
		// B marks a billing project, S marks show-on-bill, and a red "No Pay!" marks a missing
		// hourly rate.
		final String tags = " (" + (pProject.mIsBillingProject ? "B" : "") + (pProject.mShowOnBill ? "S" : "") + (pProject.getPayPerHour()==null ? "<font color='red'> No Pay! </font>" : "") + ")";

		final Duration totalDuration = getProjectSubDuration(pId2projectMap, pProject2Timeslots, pProject);

		// With no flags, the tags string is just " ()" at 3 characters and is dropped. " (B)" is 4
		// characters and is kept.
		pHtml.addTableRow(indent + linkProject + ((tags.length()<4) ? "" : tags)
				, JcHtmlBuilder.TdOption.COLSPAN, "4"
				, " [" + linkDetails + "] [" + linkEdit + "] [" + linkTodo + "] [" + linkCreateTimeslot + "]"
				, TableCellAlign.RIGHT
				, "<b>" + Projects.formatDuration(totalDuration) + "</b>"
				, TableCellAlign.RIGHT
				, "<b>" + times2PayStr(totalDuration, pProject) + "</b>"
				, ""
		);
	}

	/**
	 * Replaces the five HTML-significant characters and passes null through. For example, "a<b"
	 * becomes "a&lt;b". Names and descriptions go through this before they are placed in HTML.
	 */
	private static String escapeHtml(final String pText) {
		if (pText == null) return null;
		final StringBuilder sb = new StringBuilder(pText.length());
		for (final char c : pText.toCharArray()) {
			switch (c) {
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}

}
