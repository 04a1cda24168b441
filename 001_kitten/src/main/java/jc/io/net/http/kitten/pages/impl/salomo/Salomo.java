/*
 * Serves the Salomo start page to logged-in users and owns the persistence handle that the other
 * Salomo classes load their data through. Both static blocks run once, when the class is first
 * initialized, so reading sPA from elsewhere also sets the shared decimal format and opens the
 * database.
 */
package jc.io.net.http.kitten.pages.impl.salomo;

import jc.io.net.http.kitten.JcHttpKitten;
import jc.io.net.http.kitten.pages.KittenPageIf;
import jc.io.net.http.kitten.pages.impl.JcHtmlBuilder;
import jc.io.net.http.kitten.pages.impl.Util;
import jc.io.net.http.kitten.pages.impl.projectmanager.Session;
import jc.io.net.http.kitten.tools.KittenDB;
import jc.io.net.http.kitten.tools.config.VHost;
import jc.lib.container.db.JcDb;
import jc.lib.container.db.persistence.JcPersistenceAPI;
import jc.lib.container.db.persistence.connectors.JcPaConnectorMySQL;
import jc.lib.io.textencoded.http.server3.exchange.request.JcHttpRequest;
import jc.lib.io.textencoded.http.server3.exchange.response.JcHttpResponse;

public class Salomo implements KittenPageIf {
	static {
		// Changes a format held in Util, so it affects every other user of that format too.
		Util.DECIMALFORMAT.setMinimumFractionDigits( 2 );
	}
	public static final JcPersistenceAPI sPA;
	static {
		JcPersistenceAPI pa = null;
		try {
			JcDb db = KittenDB.initDB( "salomo" );
			pa = new JcPersistenceAPI( new JcPaConnectorMySQL( db ) );
		} catch ( Exception e ) {
			// On failure the stack trace is printed and sPA stays null, so later loads through it
			// throw NullPointerException.
			e.printStackTrace();
		}
		sPA = pa;
	}


	@Override
	public boolean handleRequest ( JcHttpKitten pKitten, JcHttpRequest pRequest, JcHttpResponse pResponse, VHost pVhost ) throws Exception {
		if ( !Session.ensureLoggedin( pKitten, pRequest, pResponse, pVhost ) ) return true;

		JcHtmlBuilder html = new JcHtmlBuilder();
		Index.printMenu( html );
		html.addH1( "Salomo" );
		html.addH2( "Unlimited Knowledge" );

		pResponse.write_setOk_setHtml( html.toString() );
		return true;
	}

}
