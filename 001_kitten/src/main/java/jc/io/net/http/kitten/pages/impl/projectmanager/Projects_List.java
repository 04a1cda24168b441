package jc.io.net.http.kitten.pages.impl.projectmanager;

import java.util.ArrayList;
import java.util.Collections;

import jc.io.net.http.kitten.JcHttpKitten;
import jc.io.net.http.kitten.pages.KittenPageIf;
import jc.io.net.http.kitten.pages.impl.JcHtmlBuilder;
import jc.io.net.http.kitten.pages.impl.projectmanager.data.Project;
import jc.io.net.http.kitten.tools.config.VHost;
import jc.lib.io.textencoded.html.enums.TableCellAlign;
import jc.lib.io.textencoded.http.server3.exchange.request.JcHttpRequest;
import jc.lib.io.textencoded.http.server3.exchange.response.JcHttpResponse;
import jc.lib.lang.JcULambda;
import jc.lib.lang.string.JcUString;

public class Projects_List implements KittenPageIf {

	@Override
	public boolean handleRequest(JcHttpKitten pKitten, JcHttpRequest pRequest, JcHttpResponse pResponse, VHost pVhost) throws Exception {
		if (!Session.ensureLoggedin(pKitten, pRequest, pResponse, pVhost)) return true;

		Index.registerLastView(this);
		final JcHtmlBuilder html = new JcHtmlBuilder();
		Index.printMenu(html);

		Timeslots.listOpenTimeSlots(html);

		// By default only rows with misactive=1 are loaded.
		boolean showAll = pRequest.getParameters().getValue("showAll").toBool(false);

		ArrayList<Project> projects = showAll ? Projects.sPA.loadInstances(Project.class) : Projects.sPA.loadInstances(Project.class, "WHERE misactive=?", "1");
		Collections.sort(projects);
		int projectId = pRequest.getParameters().getValue("projectId").toInt(0);

		// projectId defaults to 0. Only a negative id skips the lookup and lists projects without
		// a parent.
		Project showProject = projectId < 0 ? null : Projects.sPA.loadInstance(Project.class, projectId);

		printProjects(html, projects, showProject, 0, null);

		html.add(KittenPageIf.createAnchorTo(Project_Edit.class, "Create new root Note", null));

		pResponse.write_setOk_setHtml(html.toString());
		return true;
	}

	/**
	 * Shows only the direct children of pParentProject, matched by id as in printProjectLine.
	 */
	static void printProjects(JcHtmlBuilder pHtml, ArrayList<Project> pProjects, Project pParentProject, int pDepth, JcULambda.JcLambda_T<Project> pHandler) throws InstantiationException, IllegalAccessException {
		final String title = pParentProject==null ? "Projects" : escapeHtml(pParentProject.mName) + " Details";
		pHtml.addH1(title);
		pHtml.addTableStart("border='1'");
		pHtml.addTableHeader("Name", "Details", "Edit", "ToDo", "Work");
		for (Project p : pProjects) {
			// Both sides map "no parent" to id 0, so this compares parent ids rather than
			// references. A project whose mParent is null therefore matches a null pParentProject.
			if ((p.mParent == null ? 0 : p.mParent.mId) != (pParentProject == null ? 0 : pParentProject.mId)) continue;
			printProjectLine(pHtml, pProjects, p, pDepth, pHandler);
		}
		pHtml.addTableEnd();
	}

	/**
	 * Writes the project's row, then runs pHandler, then recurses. Anything the handler emits
	 * therefore lands after this row and before the children's rows.
	 */
	static void printProjectLine(JcHtmlBuilder pHtmlBuilder, ArrayList<Project> pProjects, Project pProject, int pDepth, JcULambda.JcLambda_T<Project> pHandler) throws InstantiationException, IllegalAccessException {
		final String indent = JcUString.createString("&nbsp;", pDepth);
		final String linkProject = Projects.adjustFormatting(pProject, KittenPageIf.createAnchorTo(Projects_List.class, escapeHtml(pProject.mName), "?projectId=" + pProject.mId));
		final String linkDetails = KittenPageIf.createAnchorTo(Project_ShowDetails.class, "Details", "?id=" + pProject.mId);
		final String linkEdit = KittenPageIf.createAnchorTo(Project_Edit.class, "Edit", "?id=" + pProject.mId + "&parentId=" + (pProject.mParent==null?0:pProject.mParent.mId));
		final String linkTodo = KittenPageIf.createAnchorTo(Project_Edit.class, "+ToDo", "?id=0&parentId=" + pProject.mId + "&type=" + "TODO" + "&showOnBill=" + false);
		final String linkCreateTimeslot = KittenPageIf.createAnchorTo(Timeslot_Edit.class, "+Timeslot", "?createTimeslotForProjectId=" + pProject.mId + "&timeslotId=" + 0);

		// " ()" alone is 3 characters and is suppressed below. Any flag makes the string at least
		// 4 characters, so it is kept.
		final String tags = " (" + (pProject.mIsBillingProject ? "B" : "") + (pProject.mShowOnBill ? "S" : "") + ")";

		pHtmlBuilder.addTableRow(indent + linkProject + ((tags.length()<4) ? "" : tags), TableCellAlign.RIGHT, linkDetails, linkEdit, linkTodo, linkCreateTimeslot);
		if (pHandler != null) pHandler.run(pProject);

		for (Project p : pProjects) {
			// Children are found by parent id and indented six &nbsp; deeper per level.
			if (p.mParent == null || p.mParent.mId != pProject.mId) continue;
			printProjectLine(pHtmlBuilder, pProjects, p, pDepth+6, pHandler);
		}
	}

	/**
	 * Escapes &, <, >, " and ' into entities and passes null through. Project names go through
	 * this before they are placed in HTML.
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
