package jc.io.net.http.kitten.plugins;

public interface KittenPluginIf {
	/**
	 * @return the url path under which this plugin's content is loaded
	 */
	String getUrlPath ();

}
