/*
 * Marks the project named by the request's id as inactive and saves it, then redirects to the last
 * registered view. Only the active flag changes, and the record stays stored.
 */
package jc.io.net.http.kitten.pages.impl.projectmanager;

import jc.io.net.http.kitten.JcHttpKitten;
import jc.io.net.http.kitten.pages.KittenPageIf;
import jc.io.net.http.kitten.pages.impl.projectmanager.data.Project;
import jc.io.net.http.kitten.tools.config.VHost;
import jc.lib.io.textencoded.http.server3.exchange.request.JcHttpRequest;
import jc.lib.io.textencoded.http.server3.exchange.response.JcHttpResponse;

public class Project_Deactivate implements KittenPageIf {

	@Override
	public boolean handleRequest(final JcHttpKitten pKitten, final JcHttpRequest pRequest, final JcHttpResponse pResponse, final VHost pVhost) throws Exception {
		if (!Session.ensureLoggedin(pKitten, pRequest, pResponse, pVhost))
			return true;
		final int id = pRequest.getParameters().getValue("id").toInt();
		
		// A new project's form links here with id 0, which has no project to deactivate.
		final Project project = Projects.sPA.loadInstance(Project.class, id);
		if (project != null) {
			project.mIsActive = false;
			Projects.sPA.save(project);
		}
		
		// The redirect happens whether or not a project was found and changed.
		Index.redirectToLastView(pResponse);
		
		return true;	
	}

}
