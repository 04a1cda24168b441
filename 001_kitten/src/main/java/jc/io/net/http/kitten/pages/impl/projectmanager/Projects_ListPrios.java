/*
 * Renders a page, for logged-in users only, that lists active projects with a positive priority,
 * highest first. Each row links to the project's details, its edit form, a new to-do under it and
 * a new timeslot for it. The handler checks the session and records itself as the last view, so
 * save pages can redirect back here. It then appends the menu, the open timeslots, the priority
 * table and the general project list to one HTML builder, and writes that builder as the response.
 */
package jc.io.net.http.kitten.pages.impl.projectmanager;

import java.sql.SQLException;
import java.util.ArrayList;

import jc.io.net.http.kitten.JcHttpKitten;
import jc.io.net.http.kitten.pages.KittenPageIf;
import jc.io.net.http.kitten.pages.impl.JcHtmlBuilder;
import jc.io.net.http.kitten.pages.impl.projectmanager.data.Project;
import jc.io.net.http.kitten.tools.config.VHost;
import jc.lib.io.textencoded.html.enums.TableCellAlign;
import jc.lib.io.textencoded.http.server3.exchange.request.JcHttpRequest;
import jc.lib.io.textencoded.http.server3.exchange.response.JcHttpResponse;

public class Projects_ListPrios implements KittenPageIf {

	@Override
	public boolean handleRequest(JcHttpKitten pKitten, JcHttpRequest pRequest, JcHttpResponse pResponse, VHost pVhost) throws Exception {
		// When not logged in, ensureLoggedin has already put a redirect to the login page into the
		// response; returning true reports the request as handled so no page is written.
		if (!Session.ensureLoggedin(pKitten, pRequest, pResponse, pVhost)) return true;

		Index.registerLastView(this);

		final JcHtmlBuilder html = new JcHtmlBuilder();

		Index.printMenu(html);
		printPrios(html);
		ToDos_List.printProjects(html);

		pResponse.write_setOk_setHtml(html.toString());
		return true;
	}

	private static void printPrios(final JcHtmlBuilder html) throws IllegalArgumentException, IllegalAccessException, ClassNotFoundException, InstantiationException, SQLException {
		Timeslots.listOpenTimeSlots(html);

		// Loads only active projects whose priority is above zero, sorted descending; the empty
		// parameter array matches a clause that has no placeholders.
		final ArrayList<Project> projects = Projects.sPA.loadInstances(Project.class, "WHERE misactive=1 AND mpriority>0 ORDER BY mpriority DESC", new String[] {});

		html.addH1("Priority Projects");
		html.addTableStart("border='1'");
		html.addTableHeader("Name", "Prio", "Details", "Edit", "ToDo", "Work");
		for (final Project p : projects)
			printProjectLine(html, p);
		html.addTableEnd();
	}

	private static void printProjectLine(final JcHtmlBuilder pHtml, final Project pProject) throws InstantiationException, IllegalAccessException {
		final String linkProject = Projects.getParentListLinked(pProject);
		final String linkDetails = KittenPageIf.createAnchorTo(Project_ShowDetails.class, "Details", "?id=" + pProject.mId);
		// A project without a parent passes parentId 0.
		final String linkEdit = KittenPageIf.createAnchorTo(Project_Edit.class, "Edit", "?id=" + pProject.mId + "&parentId=" + (pProject.mParent == null ? 0 : pProject.mParent.mId));
		final String linkTodo = KittenPageIf.createAnchorTo(Project_Edit.class, "+ToDo", "?id=0&parentId=" + pProject.mId + "&type=TODO&showOnBill=false");
		final String linkCreateTimeslot = KittenPageIf.createAnchorTo(Timeslot_Edit.class, "+Timeslot", "?createTimeslotForProjectId=" + pProject.mId + "&timeslotId=" + 0);

		// The string is " (" plus an optional B and an optional S plus ")", so it has length 3
		// when neither flag is set; for example billing only gives " (B)" of length 4, which is
		// kept, while " ()" is dropped below.
		String tags = " (" + (pProject.mIsBillingProject ? "B" : "") + (pProject.mShowOnBill ? "S" : "") + ")";
		if (tags.length() < 4)
			tags = "";
		pHtml.addTableRow(linkProject + tags,
				Integer.valueOf(pProject.mPriority),
				TableCellAlign.RIGHT,
				linkDetails,
				linkEdit,
				linkTodo,
				linkCreateTimeslot
		);
	}
}
