package jc.io.net.http.kitten.pages.impl;

import jc.lib.lang.string.JcUString;

public class JcHttp {

	public static final String LINEBREAK = "<br />\n";

	public static String convertUtf8ToHttp(final String pOriginal) {
		String result=pOriginal;
		// The replacements run in declaration order, each over the whole text. So a later code can
		// rewrite characters that an earlier one produced.
		for (final JcHttpCodes code : JcHttpCodes.values()) {
			if (code.DIRECTION==EncodingDirection.TO_CODE_ONLY || 
				code.DIRECTION==EncodingDirection.BOTH) {
				result = result.replace(code.UTF8, code.HTTP);
			}
		}
		return result;
	}
	
	public static String convertHttpToUtf8(final String pOriginal) {
		// A null input gives null here. convertUtf8ToHttp has no such check.
		if (pOriginal==null)return null;
		String result=pOriginal;
		for (final JcHttpCodes code : JcHttpCodes.values()) {
			if (code.DIRECTION==EncodingDirection.FROM_CODE_ONLY || 
				code.DIRECTION==EncodingDirection.BOTH) {
				result = result.replace(code.HTTP, code.UTF8);
			}
		}
		return result;
	}
	
	public static String getBasePage(String pUrl){
		String basePage = pUrl;
		basePage = JcUString.getLeftOf(basePage, "?");
		basePage = basePage.substring(0, basePage.lastIndexOf('/')+1);
		return basePage;
	}

	public static String mergeBaseWithUrl(final String pBasePage, final String pSubPage) {
		// A sub page that has its own scheme is treated as absolute, and the base page is ignored.
		if (JcUString.containsPlain(pSubPage, "://")) return JcUString.canonicalizePath(pSubPage); 
		final String basePage = getBasePage(pBasePage);
		
		if (pSubPage.startsWith("/")) {
			int baseIndex = basePage.indexOf("://");
			baseIndex = basePage.indexOf("/", baseIndex+3);
			return JcUString.canonicalizePath(basePage.substring(0, baseIndex)+pSubPage);
		}
		
		return JcUString.canonicalizePath(basePage+pSubPage);
	}

	public static String compileOptions(final String... pOptions) {
		String link="";
		
		boolean isFirst = true;
		for (final String option : pOptions) {
			// Only the first option gets "?" and the rest get "&". No options give "", and the
			// options are not encoded.
			link += (isFirst?"?":"&")+option;
			isFirst=false;
		}
		return link;
	}
}
