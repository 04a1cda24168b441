/*
 * Takes the form that Project_Edit posts and copies every field onto either a new project or the
 * stored one. It then sets the parent, saves the project and redirects to the last registered
 * view. Fields absent from the post fall back to 0, false or the raw variable, so a partial post
 * overwrites the stored values with those defaults.
 */
package jc.io.net.http.kitten.pages.impl.projectmanager;

import jc.io.net.http.kitten.JcHttpKitten;
import jc.io.net.http.kitten.pages.KittenPageIf;
import jc.io.net.http.kitten.pages.impl.projectmanager.data.Project;
import jc.io.net.http.kitten.pages.impl.projectmanager.data.ProjectType;
import jc.io.net.http.kitten.tools.config.VHost;
import jc.lib.io.textencoded.http.server3.exchange.request.JcHttpRequest;
import jc.lib.io.textencoded.http.server3.exchange.response.JcHttpResponse;
import jc.lib.lang.variable.JcVariable;

public class Project_Save implements KittenPageIf {

	@Override
	public boolean handleRequest(final JcHttpKitten pKitten, final JcHttpRequest pRequest, final JcHttpResponse pResponse, final VHost pVhost) throws Exception {
		if (!Session.ensureLoggedin(pKitten, pRequest, pResponse, pVhost))
			return true;
		final int    id            = pRequest.getParameters().getValue("id").toInt(0);
		final int    parentId      = pRequest.getParameters().getValue("parentId").toInt(0);	
		final String name          = pRequest.getParameters().getValue("name").toString();
		final JcVariable payPerHour        = pRequest.getParameters().getValue("payPerHour");
		// Browsers leave unticked checkboxes out of the post, so the false default is what clears
		// these flags.
		final boolean isBillingProject = pRequest.getParameters().getValue("isBillingProject").toBool(false);
		final boolean isActive         = pRequest.getParameters().getValue("isActive").toBool(false);
		// The ordinal from Project_Edit's option values; it is used as an index into
		// ProjectType.values() further down.
		final int    type          = pRequest.getParameters().getValue("type").toInt(0);
		final boolean showOnBill       = pRequest.getParameters().getValue("showOnBill").toBool(false);
		final int    prio          = pRequest.getParameters().getValue("prio").toInt(0);
		
		final Project project = (id < 1 ? new Project() : Projects.sPA.loadInstance(Project.class, id));
		final Project parent  = (parentId < 1 ? null : Projects.sPA.loadInstance(Project.class, parentId));
		
		// Catches choosing the project itself as its parent, before any field has been changed.
		if (project.equals(parent))
			KittenPageIf.throwErr(pResponse, "Project cannot be its own parent!");
		project.mParent           = parent;
		project.mName             = name;
		project.mPayPerHour       = payPerHour.toFloatR();		
		project.mIsBillingProject = isBillingProject;
		project.mIsActive         = isActive;
		project.mType             = ProjectType.values()[type];
		project.mShowOnBill       = showOnBill;
		project.mPriority         = prio;
		
		// The same save call serves both new and loaded projects.
		Projects.sPA.save(project);
		
		Index.redirectToLastView(pResponse);
		
		return true;
	}

}
