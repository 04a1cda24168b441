/*
 * Plugin that supplies only a fixed URL path string, with no request handling of its own.
 */
package jc.io.net.http.kitten.plugins.impl.projectmanager;

import jc.io.net.http.kitten.plugins.KittenPluginIf;

public class JcHttpKitten_ProjectManager implements KittenPluginIf {

	@Override
	public String getUrlPath() {
		return "/pmfuck/";
	}

}
