package jc.io.net.http.kitten.pages.impl;

import jc.lib.lang.string.JcUString;

public class JcHttp {

	public static final String LINEBREAK = "<br />\n";

	public static String convertUtf8ToHttp(final String pOriginal) {
		final StringBuilder result=new StringBuilder();
		// One pass over the text: at each place, the first entry in declaration order whose text
		// starts there is written as its code, so no code that is written is encoded again.
		for (int i=0; i<pOriginal.length();) {
			JcHttpCodes found=null;
			for (final JcHttpCodes code : JcHttpCodes.values()) {
				if ((code.DIRECTION==EncodingDirection.TO_CODE_ONLY || 
					code.DIRECTION==EncodingDirection.BOTH) && pOriginal.startsWith(code.UTF8, i)) {
					found=code;
					break;
				}
			}
			result.append(found==null ? pOriginal.substring(i, i+1) : found.HTTP);
			i+=found==null ? 1 : found.UTF8.length();
		}
		return result.toString();
	}
	
	public static String convertHttpToUtf8(final String pOriginal) {
		// A null input gives null here. convertUtf8ToHttp has no such check.
		if (pOriginal==null)return null;
		final StringBuilder result=new StringBuilder();
		// One pass, as when encoding, so a decoded "%" is not decoded again with what follows it.
		for (int i=0; i<pOriginal.length();) {
			JcHttpCodes found=null;
			for (final JcHttpCodes code : JcHttpCodes.values()) {
				if ((code.DIRECTION==EncodingDirection.FROM_CODE_ONLY || 
					code.DIRECTION==EncodingDirection.BOTH) && pOriginal.startsWith(code.HTTP, i)) {
					found=code;
					break;
				}
			}
			result.append(found==null ? pOriginal.substring(i, i+1) : found.UTF8);
			i+=found==null ? 1 : found.HTTP.length();
		}
		return result.toString();
	}
	
	public static String getBasePage(String pUrl){
		String basePage = pUrl;
		basePage = JcUString.getLeftOf(basePage, "?");
		// A base of scheme and host alone has no slash after the host: its folder is the root.
		if (basePage.contains("://") && basePage.indexOf('/', basePage.indexOf("://")+3) < 0) basePage += "/";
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
