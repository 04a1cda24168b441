/*
 * Serves the project-manager web page to logged-in users. handleRequest picks an action from the
 * "action" request parameter and renders into one JcHtmlBuilder, which is written as the response
 * at the end. All actions load and save projects and time slots through the static sPA handle,
 * which is opened once when the class loads. A time slot can be created only while no other slot
 * is open. Closing a slot sets its end time and CLOSED, and the billing actions move all slots of
 * a project from CLOSED to BILLED and then to PAID. Public static helpers build project links,
 * parent selection trees and type-dependent markup for other pages.
 */
package jc.io.net.http.kitten.pages.impl.projectmanager;

import java.io.IOException;
import java.sql.SQLException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;

import jc.io.net.http.kitten.JcHttpKitten;
import jc.io.net.http.kitten.pages.KittenPageIf;
import jc.io.net.http.kitten.pages.impl.JcHtmlBuilder;
import jc.io.net.http.kitten.pages.impl.JcHtmlBuilder.TdOption;
import jc.io.net.http.kitten.pages.impl.JcHttp;
import jc.io.net.http.kitten.pages.impl.Util;
import jc.io.net.http.kitten.pages.impl.projectmanager.data.Project;
import jc.io.net.http.kitten.pages.impl.projectmanager.data.ProjectType;
import jc.io.net.http.kitten.pages.impl.projectmanager.data.TimeSlot;
import jc.io.net.http.kitten.pages.impl.projectmanager.data.TimeSlot.Status;
import jc.io.net.http.kitten.tools.KittenDB;
import jc.io.net.http.kitten.tools.config.VHost;
import jc.lib.collection.map.FastEqualsList;
import jc.lib.collection.map.JcMultiMap;
import jc.lib.container.db.JcDb;
import jc.lib.container.db.persistence.JcPersistenceAPI;
import jc.lib.container.db.persistence.connectors.JcPaConnectorMySQL;
import jc.lib.io.textencoded.html.enums.TableCellAlign;
import jc.lib.io.textencoded.http.server3.exchange.request.JcHttpRequest;
import jc.lib.io.textencoded.http.server3.exchange.response.JcHttpResponse;
import jc.lib.lang.JcUEnum;
import jc.lib.lang.JcULambda;
import jc.lib.lang.date.JcTimeUnit;
import jc.lib.lang.date.JcTimeUnitConfig;
import jc.lib.lang.date.JcUCalendar;
import jc.lib.lang.date.JcUDuration;
import jc.lib.lang.string.JcStringBuilder;
import jc.lib.lang.string.JcUString;

public class Projects implements KittenPageIf {
	/**
	 * Shared by every loading and saving method here; it stays null if the static block below
	 * fails, so each later database call then throws a NullPointerException.
	 */
	final static JcPersistenceAPI sPA;

	static {
		// Util.DECIMALFORMAT is a static formatter of another class, so this two-digit setting
		// applies to its other users too, from the moment this class loads.
		Util.DECIMALFORMAT.setMinimumFractionDigits(2);
		JcPersistenceAPI pa = null;
		try {
			final JcDb	db	= KittenDB.initDB("projectmanager");
			pa				= new JcPersistenceAPI(new JcPaConnectorMySQL(db));
		} catch (final Exception e) {
			e.printStackTrace();
		}
		sPA = pa;
	}

	/**
	 * Constants are matched by name against the "action" parameter, and the links built in this
	 * class embed the same names, so renaming one breaks those links.
	 */
	private enum Actions {
		list, showCreateTimeslot, createTimeslot, closeTimeslot, showProjectDetails, billing, billProject, payProject
	}

	@Override
	public boolean handleRequest(JcHttpKitten pKitten, JcHttpRequest pRequest, JcHttpResponse pResponse, VHost pVhost) throws Exception {
		// When the login check fails, the method returns at once without rendering this page.
		if (!Session.ensureLoggedin(pKitten, pRequest, pResponse, pVhost))
			return true;

		final JcHtmlBuilder html = new JcHtmlBuilder();
		Index.printMenu(html);
		final String	actionString	= JcUString.toValidString(pRequest.getParameters().getValue("action").toString());
		// A missing or unknown action string resolves to list, so the project overview is the
		// fallback page.
		final Actions	action			= JcUEnum.resolve(Actions.class, actionString, Actions.list);
		// The raw parameter is escaped because it is echoed into the page as text.
		html.addBlue("Visiting action " + escapeHtml(actionString) + " aka " + action).addBR();
		switch (action) {
		case list:
			Timeslots.listOpenTimeSlots(html);
			listProjects(html);
			break;
		case showCreateTimeslot:
			showCreateTimeslot(html, pRequest);
			break;
		case createTimeslot:
			createTimeslot(html, pRequest);
			break;
		case closeTimeslot:
			closeTimeslot(pRequest, html);
			break;
		case showProjectDetails:
			showProjectDetails(html, pRequest);
			break;
		case billing:
			showBilling(html);
			break;
		case billProject:
			// One method serves both steps with different status pairs: CLOSED to BILLED here,
			// BILLED to PAID for payProject.
			billProject(html, pRequest, TimeSlot.Status.CLOSED, TimeSlot.Status.BILLED);
			break;
		case payProject:
			billProject(html, pRequest, TimeSlot.Status.BILLED, TimeSlot.Status.PAID);
			break;
		default:
			html.addRed("Action '" + escapeHtml(actionString) + "' is not implemented yet!");
			break;
		}
		// The page is written only after the action finishes, so an exception from an action
		// leaves the method before anything is written.
		pResponse.write_setOk_setHtml(html.toString());
		return true;
	}

	/**
	 * Replaces the five HTML-special characters with entities and turns null into an empty string;
	 * for example a<b'c becomes a&lt;b&#39;c.
	 */
	private static String escapeHtml(final String pText) {
		if (pText == null)
			return "";
		final StringBuilder sb = new StringBuilder(pText.length());
		for (final char c : pText.toCharArray()) {
			switch (c) {
			case '&':
				sb.append("&amp;");
				break;
			case '<':
				sb.append("&lt;");
				break;
			case '>':
				sb.append("&gt;");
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

	/**
	 * Loads every slot of the given project that is in pFromStatus, sets each one to pToStatus and
	 * saves them one at a time while listing them. It then redraws the full billing overview so
	 * the moved slots show up under their new heading. A projectId that matches nothing produces
	 * an empty table and no changes.
	 */
	static void billProject(JcHtmlBuilder html, JcHttpRequest pRequest, Status pFromStatus, Status pToStatus) throws IllegalArgumentException, IllegalAccessException, ClassNotFoundException, SQLException, IOException {
		final String				projectId	= pRequest.getParameters().getValue("projectId").toString();
		// Status is stored and matched as its ordinal in text form, so reordering the Status
		// constants changes which stored rows match.
		final ArrayList<TimeSlot>	timeSlots	= sPA.loadInstances(TimeSlot.class, "WHERE mstatus=? AND mprojectid=?", new String[] { pFromStatus.ordinal() + "", projectId });
		html.addH1("Billing Timeslots");
		html.addTableStart("border='1'");
		html.addTableHeader("ID", "Description");
		for (final TimeSlot t : timeSlots) {
			t.mStatus = pToStatus;
			html.addTableRow(t.mId + "", t.getTaskDesc());
			sPA.save(t);
		}
		html.addTableEnd();
		showBilling(html);
	}

	/**
	 * Draws three sections, CLOSED, BILLED and PAID, each read fresh from the database. Only the
	 * CLOSED section gets the extended billing table, and the PAID section gets no action link.
	 * The {projectId} placeholder in each link is filled per project by printSlotTable.
	 */
	private static void showBilling(JcHtmlBuilder html) throws IllegalArgumentException, IllegalAccessException, ClassNotFoundException, SQLException {
		html.addH1("Billing");
		printSlotTable(html, Status.CLOSED, "<a href='?action=" + Actions.billProject + "&projectId={projectId}'>Project Billed</a>", true);
		html.addH1("Billed");
		printSlotTable(html, Status.BILLED, "<a href='?action=" + Actions.payProject + "&projectId={projectId}'>Project Paid</a>", false);
		html.addH1("Paid");
		printSlotTable(html, Status.PAID, "", false);
	}

	/**
	 * Loads all projects and the slots in pStatus, then groups the slots by project through an id
	 * map. It prints one row per slot, and projects with no slot in this status are skipped.
	 * Project name, total duration, earning and action link are printed once per project in cells
	 * that span all its rows. With pExtendedForBilling, a second table repeats each slot with day,
	 * start, end, an empty pause column and "project - description".
	 */
	private static void printSlotTable(JcHtmlBuilder html, Status pStatus, String pActionAnchor, boolean pExtendedForBilling) throws IllegalArgumentException, IllegalAccessException, ClassNotFoundException, SQLException {
		final Collection<Project>	projects		= sPA.loadInstances(Project.class);
		final ArrayList<TimeSlot>	timeSlots		= sPA.loadInstances(TimeSlot.class, "WHERE mstatus=?", new String[] { pStatus.ordinal() + "" });
		final HashMap<Integer, Project>	id2project	= new HashMap<>();
		for (final Project p : projects) {
			id2project.put(p.mId, p);
		}
		final JcMultiMap<Project, TimeSlot>	project2timeslots	= new JcMultiMap<>();
		for (final TimeSlot ts : timeSlots) {
			Integer projectId = ts.mProjectId;
			Project p = id2project.get(projectId);
			project2timeslots.put(p, ts);
		}

		html.addTableStart("border='1'");
		html.addTableHeader("Project", "ID", "Day", "Start", "End", "Duration", "Status", "Description", "Total duration", "Total price", "Mark");
		for (final Project p : projects) {
			final FastEqualsList<TimeSlot> slots = project2timeslots.getValues(p);
			if ((slots == null) || (slots.getItemCount() < 1))
				continue;
			// Per-project sum of slot durations; for example, slots of 1h30m and 45m give 2h15m,
			// which times2PayStr turns into the earning text for project p.
			Duration total = Duration.ofMillis(0);
			for (final TimeSlot t : slots) {
				final Duration dur = JcUCalendar.dates2duration(t.mStart, t.mEnd);
				if (dur != null) total = total.plus(dur); // a slot without an end adds nothing
			}
			final String earning = Projects_Billing.times2PayStr(total, p);
			boolean	isFirst = true;
			for (final TimeSlot t : slots) {
				final Duration	d		= JcUCalendar.dates2duration(t.mStart, t.mEnd);
				final String status = t.mStatus.toString();
				// The four project-level cells are built only for the first row, with rowspan set
				// to the slot count. With 3 slots, the first row gets rowspan='3' and the other
				// two rows get empty strings for these cells.
				final String td1 = isFirst ? "<td rowspan='" + slots.getItemCount() + "'><b>" + p.mName + "</b></td>" : "";
				final String td2 = isFirst ? "<td rowspan='" + slots.getItemCount() + "'><b>" + JcUDuration.formatDuration(total, JcTimeUnit.HOUR, JcTimeUnit.MINUTE, JcTimeUnit.SECOND) + "</b></td>" : "";
				final String td3 = isFirst ? "<td rowspan='" + slots.getItemCount() + "'><b>" + earning + "</b></td>" : "";
				// Puts the project's id into the link template passed in by showBilling.
				final String td4 = isFirst ? "<td rowspan='" + slots.getItemCount() + "'>" + pActionAnchor.replace("{projectId}", p.mId + "") + "</td>" : "";
				isFirst = false;
				html.addTableRow(TdOption.RAW, td1, t.mId + "", Util.DATEFORMAT.format(t.mStart), Util.TIMEFORMAT.format(t.mStart), (t.mEnd == null ? "" : Util.TIMEFORMAT.format(t.mEnd)), TableCellAlign.RIGHT, JcUString.toValidString(JcUDuration.formatDuration(d, JcTimeUnit.HOUR, JcTimeUnit.MINUTE, JcTimeUnit.SECOND)), status, t.getTaskDesc(), TdOption.RAW, td2, TdOption.RAW, td3, TdOption.RAW, td4);
			}
		}
		html.addTableEnd();
		if (!pExtendedForBilling)
			return;
		html.addTableStart("border='1'");
		html.addTableHeader("Day", "Start", "End", "Pause", "Description");
		for (final Project p : projects) {
			final FastEqualsList<TimeSlot> slots = project2timeslots.getValues(p);
			if ((slots == null) || (slots.getItemCount() < 1))
				continue;
			for (final TimeSlot t : slots) {
				html.addTableRow(Util.DATEFORMAT_NWD.format(t.mStart), Util.TIMEFORMAT.format(t.mStart), (t.mEnd == null ? "" : Util.TIMEFORMAT.format(t.mEnd)), "", p.mName + " - " + t.getTaskDesc());
			}
		}
		html.addTableEnd();
	}

	/**
	 * Loads all projects and sorts them by name, then starts printProjectLine only at root
	 * projects, meaning those without a parent. Children are found by scanning the same sorted
	 * list, so each level of the tree is also in name order. The loaded list is returned to the
	 * caller.
	 */
	private static ArrayList<Project> listProjects(JcHtmlBuilder pHtmlBuilder) throws IllegalArgumentException, IllegalAccessException, ClassNotFoundException, SQLException {
		System.out.println("ProjectManager.listProjects() accessing DB...");
		final ArrayList<Project> projects = sPA.loadInstances(Project.class);
		projects.sort((pO1, pO2) -> pO1.mName.compareTo(pO2.mName));
		System.out.println("ProjectManager.listProjects() OK");
		pHtmlBuilder.addH1("Projects");
		pHtmlBuilder.addTableStart("border='1'");
		pHtmlBuilder.addTableHeader("ID", "Name", "Option");
		for (final Project p : projects) {
			if (p.mParent == null)
				printProjectLine(pHtmlBuilder, projects, p, 0);
		}
		pHtmlBuilder.addTableEnd();
		return projects;
	}

	/**
	 * Prints one row for pProject, then scans the whole list for projects whose parent id equals
	 * pProject's id and recurses into each. The depth grows by 6 per level, and createString turns
	 * it into that many &nbsp; entities, so a grandchild is indented by 12.
	 */
	private static void printProjectLine(JcHtmlBuilder pHtmlBuilder, ArrayList<Project> pProjects, Project pProject, int pDepth) {
		final String indent = JcUString.createString("&nbsp;", pDepth);
		// The first cell links to the details action, the last to the create-time-slot form, and
		// billing projects get " (*)" after their name.
		pHtmlBuilder.addTableRow(TableCellAlign.RIGHT, "<a href='?action=" + Actions.showProjectDetails + "&projectId=" + pProject.mId + "'>" + pProject.mId + "</a>", indent + pProject.mName + (pProject.mIsBillingProject ? " (*)" : ""), "<a href='?action=" + Actions.showCreateTimeslot + "&createTimeslotForProjectId=" + pProject.mId + "'>Create time slot</a>");
		System.out.println("ProjectManager.printProjectLine() checking children of " + pProject);
		for (final Project p : pProjects) {
			System.out.println("\t checking " + p);
			if (p.mParent == null)
				System.out.println("\t\t has not parent!");
			if ((p.mParent != null) && (p.mParent.mId == pProject.mId))
				System.out.println("\t\t has parent " + pProject.mParent);
			if ((p.mParent != null) && (p.mParent.mId == pProject.mId))
				printProjectLine(pHtmlBuilder, pProjects, p, pDepth + 6);
		}
	}

	/**
	 * Parses projectId as an int, so a non-numeric value throws a NumberFormatException out of the
	 * handler. It then lists all slots of that project, whatever their status, in order of start
	 * time.
	 */
	private static void showProjectDetails(JcHtmlBuilder pHtmlBuilder, JcHttpRequest pRequest) throws IllegalArgumentException, IllegalAccessException, ClassNotFoundException, SQLException, IOException {
		System.out.println("ProjectManager.showProjectDetails()");
		final String showProjectId = pRequest.getParameters().getValue("projectId").toString();
		if (showProjectId == null) {
			pHtmlBuilder.addRed("No parameter 'projectId'");
			return;
		}
		final int		pid		= Integer.parseInt(showProjectId);
		final Project	sp		= sPA.loadInstance(Project.class, pid);
		if (sp == null) {
			pHtmlBuilder.addRed("No project with ID '" + pid + "'");
			return;
		}
		pHtmlBuilder.addH1("Project '" + sp.mName + "' Description");
		final ArrayList<TimeSlot> ts = sPA.loadInstances(TimeSlot.class, "WHERE mprojectid=? ORDER BY mstart ASC", new String[] { pid + "" });
		pHtmlBuilder.addTableStart("border='1'");
		pHtmlBuilder.addTableHeader("ID", "Day", "Start", "End", "Duration", "Status");
		for (final TimeSlot t : ts) {
			final Duration	d		= JcUCalendar.dates2duration(t.mStart, t.mEnd);
			final String	status	= t.mStatus.toString();
			// Durations here show hours and minutes only, while the billing tables also show
			// seconds.
			pHtmlBuilder.addTableRow(t.mId + "", Util.DATEFORMAT.format(t.mStart), Util.TIMEFORMAT.format(t.mStart), (t.mEnd == null ? "" : Util.TIMEFORMAT.format(t.mEnd)), TableCellAlign.RIGHT, JcUString.toValidString(JcUDuration.formatDuration(d, JcTimeUnit.HOUR, JcTimeUnit.MINUTE)), status);
		}
		pHtmlBuilder.addTableEnd();
	}

	/**
	 * Lists the open slots first; if any exist, it shows an error instead of the form. The form
	 * sends pDescription together with hidden fields for the project id and the createTimeslot
	 * action.
	 */
	private static void showCreateTimeslot(JcHtmlBuilder html, JcHttpRequest pRequest) throws IllegalArgumentException, IllegalAccessException, ClassNotFoundException, SQLException, InstantiationException, IOException {
		final String createTimeslotForProjectId = pRequest.getParameters().getValue("createTimeslotForProjectId").toString();
		final boolean hasOpenTimeslots 		= Timeslots.listOpenTimeSlots(html);
		html.addH1("Create Time Slot");
		if (hasOpenTimeslots) {
			html.addRed("Cannot create new timeslot while others are open!");
			return;
		}

		final Project p = sPA.loadInstance(Project.class, Integer.parseInt(createTimeslotForProjectId));
		html.add("<form action='?action=" + Actions.createTimeslot + "'>");
		html.addTableStart("border='1'");
		html.addTableRow("Project", p.mName);
		html.addTableRow("Description", JcHtmlBuilder.getInput_Text("pDescription", ""));
		html.addTableRow("", JcHtmlBuilder.getInput_Submit("Bier"));
		html.addTableEnd();
		html.addHiddenParameter("createTimeslotForProjectId", createTimeslotForProjectId);
		html.addHiddenParameter("action", Actions.createTimeslot + "");
		html.add("</form>");
	}

	/**
	 * Reads the project id and the description, converting the description with
	 * JcHttp.convertHttpToUtf8. It creates and saves a new TimeSlot for that project, then shows
	 * the open slots and the project list. The rule against a second open slot is checked only
	 * when the form is shown, not here.
	 */
	private static void createTimeslot(JcHtmlBuilder pHtmlBuilder, JcHttpRequest pRequest) throws NumberFormatException, IllegalArgumentException, IllegalAccessException, ClassNotFoundException, SQLException, InstantiationException, IOException {
		final String createTimeslotForProjectId = pRequest.getParameters().getValue("createTimeslotForProjectId").toString();
		final String newTimeslotDescription		= JcHttp.convertHttpToUtf8(pRequest.getParameters().getValue("pDescription").toString());
		if (createTimeslotForProjectId == null)
			return;
		final Project	p	= sPA.loadInstance(Project.class, Integer.parseInt(createTimeslotForProjectId));
		final TimeSlot	ts	= new TimeSlot(p, newTimeslotDescription);
		sPA.save(ts);
		pHtmlBuilder.addGreen("Timeslot created.");
		Timeslots.listOpenTimeSlots(pHtmlBuilder);
		listProjects(pHtmlBuilder);
	}

	/**
	 * Loads the slot by closeTimeslotId, sets its end to the current time and its status to
	 * CLOSED, saves it, and shows the project list.
	 */
	private static void closeTimeslot(JcHttpRequest pRequest, JcHtmlBuilder html) throws IllegalArgumentException, IllegalAccessException, ClassNotFoundException, SQLException, IOException {
		final String closeTimeslotId = pRequest.getParameters().getValue("closeTimeslotId").toString();
		if (closeTimeslotId == null)
			return;
		final TimeSlot t = sPA.loadInstance(TimeSlot.class, Integer.parseInt(closeTimeslotId));
		t.mEnd		= new Date();
		t.mStatus	= Status.CLOSED;
		sPA.save(t);
		html.addGreen("Timeslot closed!");
		listProjects(html);
	}

	/**
	 * Formats with the OPEN_HOURS_MINUTES unit configuration of JcUDuration.toStringRev.
	 */
	public static String formatDuration(Duration pDuration) {
		return JcUDuration.toStringRev(pDuration, JcTimeUnitConfig.OPEN_HOURS_MINUTES);
	}

	/**
	 * Maps each project id to its project; if two projects share an id, the later one in the list
	 * wins.
	 */
	public static HashMap<Integer, Project> createId2ProjectsList(ArrayList<Project> pProjects) {
		final HashMap<Integer, Project> id2project = new HashMap<>();
		for (final Project p : pProjects) {
			id2project.put(p.mId, p);
		}
		return id2project;
	}

	/**
	 * Builds a tree selection input of all projects, with an empty first entry for "no parent".
	 */
	public static String createParentSelectionList(String pIdName, Project pCurrentParent) throws IllegalArgumentException, IllegalAccessException, ClassNotFoundException, SQLException {
		// Projects are sorted by their natural order, then null is inserted at index 0. The three
		// resolvers map null to an empty value, an empty title and no parent, so the tree input
		// can render that entry.
		final ArrayList<Project> allProjects = sPA.loadInstances(Project.class);
		Collections.sort(allProjects);
		allProjects.add(0, null);
		final JcULambda.JcLambda_TrU<Project, String>	valueResolver	= (p) -> p == null ? "" : p.mId + "";
		final JcULambda.JcLambda_TrU<Project, String>	titleResolver	= (p) -> p == null ? "" : p.mName;
		final JcULambda.JcLambda_TrT<Project>			parentResolver	= (n) -> n == null ? null : n.mParent;
		return JcHtmlBuilder.getInput_Tree(pIdName, 1, allProjects, valueResolver, titleResolver, pCurrentParent, parentResolver, "&nbsp;&nbsp;&nbsp;&nbsp;", 1);
	}

	/**
	 * Wraps the text in font markup chosen by the project's type. For PROJECT it also appends a
	 * red "(INACTIVE)" tag when mIsActive is false. Types not listed come back unchanged.
	 */
	public static String adjustFormatting(Project pProject, String pText) {
		switch (pProject.mType) {
		case $INVALID$:
			return "<font size='-1' style='background-color: red'>" + pText + "</font>";
		case CATEGORY:
			return "<font size='+2' style='background-color: lime'><i><b>" + pText + "</b></i></font>";
		case CLIENT:
			return "<font size='+1' style='background-color: lime'><i><b>" + pText + "</b></i></font>";
		case TEAM:
			return "<font size='+0' style='background-color: lime'><i><b>" + pText + "</b></i></font>";
		case PROJECT:{
			final String add = pProject.mIsActive ? "" : " <font color='white' style='background-color: red'>(INACTIVE)</font>";
			return "<font style='background-color: cyan'><b>" + pText + "</b></font>" + add;
		}
		case MILESTONE:
			return "<font size='-2' style='background-color: #DDDDDD'>" + pText + "</font>";
		case TASK:
		case TODO:
			return "<font size='-2' style='background-color: orange'><i>" + pText + "</i></font>";
		default:
			return pText;
		}
	}

	/**
	 * Uses the same markup per type as the Project overload above, but without the inactive tag,
	 * since only a type is given.
	 */
	public static String adjustFormatting(String pText, ProjectType pType) {
		switch (pType) {
		case $INVALID$:
			return "<font size='-1' style='background-color: red'>" + pText + "</font>";
		case CATEGORY:
			return "<font size='+2' style='background-color: lime'><i><b>" + pText + "</b></i></font>";
		case CLIENT:
			return "<font size='+1' style='background-color: lime'><i><b>" + pText + "</b></i></font>";
		case TEAM:
			return "<font size='+0' style='background-color: lime'><i><b>" + pText + "</b></i></font>";
		case PROJECT:
			return "<font style='background-color: cyan'><b>" + pText + "</b></font>";
		case MILESTONE:
			return "<font size='-2' style='background-color: #DDDDDD'>" + pText + "</font>";
		case TASK:
		case TODO:
			return "<font size='-2' style='background-color: orange'><i>" + pText + "</i></font>";
		default:
			return pText;
		}
	}

	/**
	 * If getParentList returns [a, b, c], the first entry is dropped and the project is appended.
	 * The result joins the links for b, c and the project with the " - " separator given to
	 * JcStringBuilder. With pReduceSize, sizes +2 and +1 become +0 and bold tags are removed, so
	 * CATEGORY and CLIENT entries shrink to TEAM size.
	 */
	public static String getParentListLinked(Project pProject, boolean pReduceSize) throws InstantiationException, IllegalAccessException {
		final JcStringBuilder projectLinks = new JcStringBuilder(" - ");

		final LinkedList<Project> parents = pProject.getParentList();
		// drop the first parent entry
		if (parents.size() > 0) {
			parents.removeFirst();
		}
		parents.add(pProject);
		for (final Project parent : parents) {
			final String link = Projects.getProjectLink(parent);
			projectLinks.appendItem(link);
		}
		String projectLink = projectLinks.toString();
		if (pReduceSize) {
			projectLink = projectLink.replace("size='+2'", "size='+0'").replace("size='+1'", "size='+0'").replace("<b>", "").replace("</b>", "");
		}
		return projectLink;
	}

	/**
	 * Defaults to the reduced-size form.
	 */
	public static String getParentListLinked(Project pProject) throws InstantiationException, IllegalAccessException {
		return getParentListLinked(pProject, true);
	}

	/**
	 * Returns a link to this project in Projects_List, with fonts and sizes adjusted according to its ProjectType.
	 */
	public static String getProjectLink(Project pProject) throws InstantiationException, IllegalAccessException {
		// The anchor points to Projects_List with ?projectId=<id> and is styled by
		// adjustFormatting for the project's type. The method returns only this formatted anchor.
		final String linkProject = Projects.adjustFormatting(pProject, KittenPageIf.createAnchorTo(Projects_List.class, pProject.mName, "?projectId=" + pProject.mId));
		String tags = " (" + (pProject.mIsBillingProject ? "B" : "") + (pProject.mShowOnBill ? "S" : "") + (pProject.getPayPerHour() == null ? "<font color='red'> No Pay! </font>" : "") + ")";
		if (tags.length() < 4) {
			tags = "";
		}
		return linkProject;
	}

}
