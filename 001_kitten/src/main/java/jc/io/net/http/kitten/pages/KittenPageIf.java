/*
 * Contract for page classes: handleRequest writes a reply, and getHandledPages gives the addresses
 * served, by default derived from the class name. The static helpers build links to a page class
 * by instantiating it and reading its first address.
 */
package jc.io.net.http.kitten.pages;

import java.io.IOException;

import jc.io.net.http.kitten.JcHttpKitten;
import jc.io.net.http.kitten.pages.impl.JcHttp;
import jc.io.net.http.kitten.tools.config.VHost;
import jc.lib.io.textencoded.http.server3.exchange.request.JcHttpRequest;
import jc.lib.io.textencoded.http.server3.exchange.response.JcHttpResponse;

public interface KittenPageIf {
	/** @return true if the request was handled */
	@SuppressWarnings("hiding")
	public boolean handleRequest(JcHttpKitten pHandle, JcHttpRequest pReq, JcHttpResponse pResp, VHost pVhostConfig) throws Exception;

	/**
	 * The impl package prefix is cut off by length, not checked, so the class must live under that
	 * package. Any name ending in "index" loses five characters, so MyIndex maps to "/my".
	 */
	default public String[] getHandledPages() {
		String baseClassName = KittenPageIf.class.getPackage().getName() + ".impl";
		String targetClassName = this.getClass().getName();
		String resolvedName = (targetClassName.substring(baseClassName.length())).replace(".", "/").toLowerCase();////Google/Search.java => /google/search
		if (targetClassName.toLowerCase().endsWith("index"))
			return new String[] { resolvedName.substring(0, resolvedName.length() - 5) }; //Google/Index.java =>/google/
		return new String[] { resolvedName };
	}

	public static String getLinkTo(Class<?> pPlugin, String... pOptions) throws InstantiationException, IllegalAccessException {
		// Needs a public no-argument constructor; only the first handled address is used.
		KittenPageIf inst = (KittenPageIf) pPlugin.newInstance();
		String link = inst.getHandledPages()[0];
		String options = JcHttp.compileOptions(pOptions);
		return link + options;
	}

	public static String createAnchorTo(Class<? extends KittenPageIf> pPlugin, String pTitle, String pParameters) throws InstantiationException, IllegalAccessException {
		String link = getLinkTo(pPlugin);
		// pParameters is appended as given; null adds nothing.
		return "<a href='" + link + (pParameters == null ? "" : pParameters) + "'>" + pTitle + "</a>";
	}

	public static String createAnchorTo2(Class<? extends KittenPageIf> pPlugin, String pTitle, String... pParameters) throws InstantiationException, IllegalAccessException {
		String link = getLinkTo(pPlugin, pParameters);
		return "<a href='" + link + "'>" + pTitle + "</a>";
	}

	public static boolean throwErr(JcHttpResponse pResponse, String pText) throws IOException {
		// Writes the message in red, then always throws, so it never returns normally.
		pResponse.write("<br /><font color='red'>" + pText + "</font><br />\n");
		throw new IOException(pText);
	}
}
