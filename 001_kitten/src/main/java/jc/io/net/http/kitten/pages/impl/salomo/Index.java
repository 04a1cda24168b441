/*
 * Redirects the Salomo entry path to the Salomo page. It also keeps one shared record of the last
 * page class a caller registered, so other code can send a response back to that page.
 * registerLastView stores the class, and redirectToLastView and getLinkToLastView read it. When
 * nothing has been registered they fall back to Index itself. printMenu writes the shared page
 * head and navigation paragraph into a builder.
 */
package jc.io.net.http.kitten.pages.impl.salomo;

import jc.io.net.http.kitten.JcHttpKitten;
import jc.io.net.http.kitten.pages.KittenPageIf;
import jc.io.net.http.kitten.pages.impl.JcHtmlBuilder;
import jc.io.net.http.kitten.tools.config.VHost;
import jc.lib.io.textencoded.http.server3.exchange.request.JcHttpRequest;
import jc.lib.io.textencoded.http.server3.exchange.response.JcHttpResponse;

public class Index implements KittenPageIf {
	@Override
	public boolean handleRequest ( JcHttpKitten pKitten, JcHttpRequest pRequest, JcHttpResponse pResponse, VHost pVhost ) throws Exception {
		pResponse.setReplyCodeRedirectTo( KittenPageIf.getLinkTo( Salomo.class ) );
		return true;
	}


	/**
	 * Static and shared by every request, so the most recent registerLastView call decides where
	 * later redirects go.
	 */
	private static Class<?> sLastView = null;


	public static void registerLastView ( Class<?> pLastPageClass ) {
		sLastView = pLastPageClass;
	}


	public static void registerLastView ( KittenPageIf pLastPage ) {
		registerLastView( pLastPage.getClass() );
	}


	private static Class<?> getLastView () {
		// With nothing registered this yields Index, whose own handler then redirects to Salomo.
		return sLastView == null ? Index.class : sLastView;
	}


	public static void redirectToLastView ( JcHttpResponse pResponse ) throws InstantiationException, IllegalAccessException {
		pResponse.setReplyCodeRedirectTo( getLinkToLastView() );
	}


	public static String getLinkToLastView () throws InstantiationException, IllegalAccessException {
		return KittenPageIf.getLinkTo( getLastView() );
	}


	public static void printMenu ( JcHtmlBuilder pHtml ) {
		pHtml.addMetaCharset();
		pHtml.addMetaViewport();
		pHtml.addMetaTitle( "Salomo" );
		pHtml.addMetaStyle(
				"""
						td { white-space: nowrap; }
						table { border: 0px; border-collapse: collapse; }
						"""
		);
		pHtml.addPStart();
		pHtml.add( "Navigation: " );
		pHtml.addPEnd();
	}

}
