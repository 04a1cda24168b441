/*
 * Renders, for a logged-in user, a table of all stored Salomo classes with each one's property
 * definitions listed beneath it. Data flows from the shared persistence handle into SClass objects
 * and then, row by row, into the HTML builder.
 */
package jc.io.net.http.kitten.pages.impl.salomo.html;

import java.util.ArrayList;

import jc.io.net.http.kitten.JcHttpKitten;
import jc.io.net.http.kitten.pages.KittenPageIf;
import jc.io.net.http.kitten.pages.impl.JcHtmlBuilder;
import jc.io.net.http.kitten.pages.impl.projectmanager.Session;
import jc.io.net.http.kitten.pages.impl.salomo.Index;
import jc.io.net.http.kitten.pages.impl.salomo.Salomo;
import jc.io.net.http.kitten.pages.impl.salomo.logic.SClass;
import jc.io.net.http.kitten.pages.impl.salomo.logic.SVarDef;
import jc.io.net.http.kitten.tools.config.VHost;
import jc.lib.io.textencoded.http.server3.exchange.request.JcHttpRequest;
import jc.lib.io.textencoded.http.server3.exchange.response.JcHttpResponse;

public class Class_List implements KittenPageIf {
	@Override
	public boolean handleRequest ( JcHttpKitten pKitten, JcHttpRequest pRequest, JcHttpResponse pResponse, VHost pVhost ) throws Exception {
		// On a failed check it returns true without writing a page, leaving the response as
		// ensureLoggedin left it.
		if ( !Session.ensureLoggedin( pKitten, pRequest, pResponse, pVhost ) ) return true;

		JcHtmlBuilder html = new JcHtmlBuilder();
		Index.printMenu( html );

		ArrayList<SClass> classes = Salomo.sPA.loadInstances( SClass.class, "WHERE true" );

		html.addTableStart( "border='1'" );
		for ( SClass c : classes ) {
			// Each class gets a row with its id and name, followed by one row per property. Two
			// empty cells indent the property rows, and the type appears twice, once through
			// getType and once through the field.
			html.addTableRow( c.mID + "", c.mName );
			for ( SVarDef p : c.getProperties() ) {
				html.addTableRow( "", "", p.getType(), p.mType, p.mName );
			}
		}

		pResponse.write_setOk_setHtml( html.toString() );
		return true;
	}

}
