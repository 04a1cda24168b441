package jc.io.net.http.kitten.pages.impl.projectmanager;

import java.sql.SQLException;
import java.util.ArrayList;

import jc.io.net.http.kitten.JcHttpKitten;
import jc.io.net.http.kitten.pages.KittenPageIf;
import jc.io.net.http.kitten.pages.impl.JcHtmlBuilder;
import jc.io.net.http.kitten.pages.impl.projectmanager.data.Project;
import jc.io.net.http.kitten.pages.impl.projectmanager.data.ProjectType;
import jc.io.net.http.kitten.tools.config.VHost;
import jc.lib.io.textencoded.http.server3.exchange.request.JcHttpRequest;
import jc.lib.io.textencoded.http.server3.exchange.response.JcHttpResponse;

public class ToDos_List implements KittenPageIf {

	@Override
	public boolean handleRequest(JcHttpKitten pKitten, JcHttpRequest pRequest, JcHttpResponse pResponse, VHost pVhost) throws Exception {
		// When the login check fails, the request counts as handled and no page is written here.
		if (!Session.ensureLoggedin(pKitten, pRequest, pResponse, pVhost)) { return true; }
		final JcHtmlBuilder html = new JcHtmlBuilder();

		Index.printMenu(html);
		printProjects(html);

		pResponse.write_setOk_setHtml(html.toString());
		return true;
	}

	public static void printProjects(JcHtmlBuilder html) throws IllegalArgumentException, IllegalAccessException, ClassNotFoundException, SQLException, InstantiationException {
		final ArrayList<Project> projects = Projects.sPA.loadInstances(Project.class, "WHERE misactive=1 AND mtype=? ORDER BY mpriority DESC", new String[] { ProjectType.TODO.ordinal() + "" });

		html.addH1("ToDos");
		html.addTableStart("border='1'");
		html.addTableHeader("Parent", "ToDo", "Prio", "Edit");
		for (final Project p : projects) {

			final String linkParent = p.mParent == null ? "" : Projects.getParentListLinked(p.mParent);

			final String linkProject = Projects.getProjectLink(p).replace("size='-2'", "size='-0'");
			// Top-level projects send parentId=0.
			final String editLink = KittenPageIf.createAnchorTo(Project_Edit.class, "Edit", "?id=" + p.mId + "&parentId=" + (p.mParent == null ? 0 : p.mParent.mId));

			html.addTableRow(linkParent, linkProject, p.mPriority, editLink);
		}
		html.addTableEnd();
	}

}
