/*
 * Test page for character encoding. It echoes the submitted text parameter and the HTTP method,
 * then offers the same prefilled form twice, once sent by GET and once by POST. This lets
 * non-ASCII, percent and plus characters be compared across both methods. The page declares UTF-8
 * and escapes the echoed text before writing it out.
 */
package jc.io.net.http.kitten.pages.impl.test;

import jc.io.net.http.kitten.JcHttpKitten;
import jc.io.net.http.kitten.pages.KittenPageIf;
import jc.io.net.http.kitten.pages.impl.JcHtmlBuilder;
import jc.io.net.http.kitten.pages.impl.projectmanager.Session;
import jc.io.net.http.kitten.tools.config.VHost;
import jc.lib.io.encoding.JcCharset;
import jc.lib.io.textencoded.http.enums.JcEHttpMethod;
import jc.lib.io.textencoded.http.server3.exchange.request.JcHttpRequest;
import jc.lib.io.textencoded.http.server3.exchange.response.JcHttpResponse;

public class TestUmlaute implements KittenPageIf {
	@Override
	public boolean handleRequest ( JcHttpKitten pKitten, JcHttpRequest pRequest, JcHttpResponse pResponse, VHost pVhost ) throws Exception {
		if ( !Session.ensureLoggedin( pKitten, pRequest, pResponse, pVhost ) ) return true;

		String text = pRequest.getParameters().getValue( "text" ).toString();
		JcEHttpMethod mode = pRequest.getParameters().getRequestMode();
		System.out.println( "TestUmlaute.handleRequest() Mode: " + mode );
		System.out.println( "TestUmlaute.handleRequest() " + text );

		JcHtmlBuilder html = new JcHtmlBuilder();
		html.addMetaCharset( JcCharset.UTF_8.getName() );

		html.addH1( "Result:" );
		html.addLine( "\t\tMode: " + mode );
		// Escaping keeps submitted markup from being rendered; for example, a<b is output as
		// a&lt;b.
		html.addLine( "\t\tText: " + escapeHtml( text ) );

		addForm( html, JcHtmlBuilder.FormSubmitType.GET );
		addForm( html, JcHtmlBuilder.FormSubmitType.POST );

		pResponse.write_setOk_setHtml( html.toString() );
		return true;
	}


	private static String escapeHtml ( String pText ) {
		if ( pText == null ) return null;
		// Builds the escaped copy one char at a time. The extra 16 capacity only presizes for a
		// few entities, and the builder grows if more are needed.
		final StringBuilder sb = new StringBuilder( pText.length() + 16 );
		for ( int i = 0; i < pText.length(); i++ ) {
			final char c = pText.charAt( i );
			switch ( c ) {
				case '&' -> sb.append( "&amp;" );
				case '<' -> sb.append( "&lt;" );
				case '>' -> sb.append( "&gt;" );
				case '"' -> sb.append( "&quot;" );
				// &#39; is used rather than a named entity, so it works in older HTML versions as
				// well.
				case '\'' -> sb.append( "&#39;" );
				default -> sb.append( c );
			}
		}
		return sb.toString();
	}


	private static void addForm ( JcHtmlBuilder html, JcHtmlBuilder.FormSubmitType pMode ) throws InstantiationException, IllegalAccessException {
		html.addH1( pMode + "" );

		html.addForm( KittenPageIf.getLinkTo( TestUmlaute.class ), pMode );
		// The default value mixes umlauts, sharp s, a literal %20 and a plus, which a wrong
		// decoding step would turn into characters other than those sent.
		html.addInput_Text( "text", "_äöü ÄÖÜß_a%20a_b+b" );
		html.addInput_Text( "text2", "&möär!;" );
		html.addInput_Submit( "Go!" );

		html.addFormEnd();
	}

}
