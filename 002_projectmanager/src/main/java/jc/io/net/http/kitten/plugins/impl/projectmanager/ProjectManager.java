/*
 * Page that serves one fixed path and answers every request with the same HTML text, printing a
 * line to standard output whenever an instance is built.
 */
package jc.io.net.http.kitten.plugins.impl.projectmanager;

import jc.lib.io.textencoded.http.server3.exchange.request.JcHttpRequest;
import jc.lib.io.textencoded.http.server3.exchange.response.JcHttpResponse;
import jc.io.net.http.kitten.JcHttpKitten;
import jc.io.net.http.kitten.pages.KittenPageIf;
import jc.io.net.http.kitten.tools.config.VHost;

public class ProjectManager implements KittenPageIf{

	public ProjectManager() {
		System.out.println("ProjectManager.ProjectManager(is fucking awesome!)");
	}
	
	@Override
	public String[] getHandledPages() {
		// The array holds exactly one path, because the trailing comma adds no element.
		return new String[]{"/ficken222",};
	}

	@Override
	public boolean handleRequest(JcHttpKitten pKitten, JcHttpRequest pRequest, JcHttpResponse pResponse, VHost pVhost) throws Exception
	{
		// Marks the response OK and HTML with a constant body, ignoring the request, vhost and
		// kitten arguments.
		pResponse.write_setOk_setHtml("Alles cool in Kabul!");
		return false;
	}

}
