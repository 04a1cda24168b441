/*
 * Renders the create or edit form for one project, which posts to Project_Save. Nothing is stored
 * here. Query parameters can preset some fields before the form is drawn: parentId and type only
 * fill gaps, while showOnBill overrides. The links below the form start a child project or
 * deactivate this one.
 */
package jc.io.net.http.kitten.pages.impl.projectmanager;

import java.util.Arrays;
import java.util.List;

import jc.io.net.http.kitten.JcHttpKitten;
import jc.io.net.http.kitten.pages.KittenPageIf;
import jc.io.net.http.kitten.pages.impl.JcHtmlBuilder;
import jc.io.net.http.kitten.pages.impl.projectmanager.data.Project;
import jc.io.net.http.kitten.pages.impl.projectmanager.data.ProjectType;
import jc.io.net.http.kitten.tools.config.VHost;
import jc.lib.io.textencoded.http.server3.exchange.request.JcHttpRequest;
import jc.lib.io.textencoded.http.server3.exchange.response.JcHttpResponse;
import jc.lib.lang.JcUEnum;
import jc.lib.lang.JcULambda;
import jc.lib.lang.variable.JcVariable;

public class Project_Edit implements KittenPageIf {

	@Override
	public boolean handleRequest(final JcHttpKitten pKitten, final JcHttpRequest pRequest, final JcHttpResponse pResponse, final VHost pVhost) throws Exception {		
		if(!Session.ensureLoggedin(pKitten, pRequest, pResponse, pVhost))
			return true;
		
		// A missing id falls back to 0, which the next lines treat as a new project.
		final int id          = pRequest.getParameters().getValue("id").toInt(0);
		final int parentId    = pRequest.getParameters().getValue("parentId").toInt(0);		
		final String type           = pRequest.getParameters().getValue("type").toString();
		final JcVariable showOnBill = pRequest.getParameters().getValue("showOnBill");
		
		final Project project = (id < 1 ? new Project() : Projects.sPA.loadInstance(Project.class, id));
		// parentId only fills an empty parent, so a stored parent wins. The child link below
		// relies on this to preselect the parent of a new project.
		if(project.mParent == null && parentId > 0)
			project.mParent = Projects.sPA.loadInstance(Project.class, parentId);
		 
		// A type name from the query only applies while the project still has $INVALID$, which is
		// also the fallback passed to resolve.
		if (project.mType == ProjectType.$INVALID$)
			project.mType = JcUEnum.resolve(ProjectType.class, type, ProjectType.$INVALID$);
		
		// Unlike parent and type, showOnBill replaces the stored value whenever the parameter is
		// present.
		if (!showOnBill.isNull())	project.mShowOnBill      = showOnBill.toBool();
		
		final JcHtmlBuilder html = new JcHtmlBuilder();
		Index.printMenu(html);
		html.addH1(id < 1 ? "Create new Project" : "Project '"+escapeHtml(project.mName)+"'");
		html.addForm(KittenPageIf.getLinkTo(Project_Save.class));
		html.addTableStart("border='1'");
		// Carries the id that Project_Save reads back; it is 0 for a new project.
		html.addTableRow("ID",         JcHtmlBuilder.getInput_Text_Locked("id", project.mId+""));
		// Option values are enum ordinals and labels are the enum names; Project_Save maps the
		// ordinal back with ProjectType.values()[type].
		final JcULambda.JcLambda_TrU<ProjectType, String> typeValueResolver = p -> p==null ? "" : p.ordinal()+"";
		final JcULambda.JcLambda_TrU<ProjectType, String> typeTitleResolver = p -> p==null ? "" : p.toString();
		html.addTableRow("Parent",              Projects.createParentSelectionList("parentId", project.mParent));
		html.addTableRow("Name",                JcHtmlBuilder.getInput(JcHtmlBuilder.InputType.text, "name", project.mName, "autofocus"));
		html.addTableRow("Pay per hour",        JcHtmlBuilder.getInput_Text("payPerHour", project.mPayPerHour+""));
		html.addTableRow("Bill this",           JcHtmlBuilder.getInput_Checkbox("isBillingProject", project.mIsBillingProject));
		html.addTableRow("Is active",           JcHtmlBuilder.getInput_Checkbox("isActive", project.mIsActive));	
		@SuppressWarnings("rawtypes")
		final List pts = Arrays.asList(ProjectType.values());		
		html.addTableRow("Type",                JcHtmlBuilder.getInput_List("type", 1, pts, typeValueResolver, typeTitleResolver, project.mType));
		html.addTableRow("Show on bill",        JcHtmlBuilder.getInput_Checkbox("showOnBill", project.mShowOnBill));		
		html.addTableRow("Priority",            JcHtmlBuilder.getInput(JcHtmlBuilder.InputType.range, "prio", project.mPriority+""));
		html.addTableRow("",                    JcHtmlBuilder.getInput_Submit("save"));			
		html.addTableEnd();
		html.addFormEnd();
		html.addLine();
		// Sends this project's id as parentId. Example: editing project 7 yields ?parentId=7, so
		// the new form starts with project 7 as parent. On a new project's form it is parentId=0,
		// which the parentId > 0 check ignores.
		html.addLine(KittenPageIf.createAnchorTo(Project_Edit.class, "Create new child Note",         "?parentId="+id));
		html.addLine();		
		// On a new project's form this carries id 0.
		html.addLine(KittenPageIf.createAnchorTo(Project_Deactivate.class, "Deactivate Note", "?id="+id));

		pResponse.write_setOk_setHtml(html.toString());
		return true;
	}

	/**
	 * String.valueOf turns a null name into the text null. The ampersand is replaced first so the
	 * entities added afterwards are not escaped twice: a<b & c becomes a&lt;b &amp; c.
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
