/*
 * Stores the form posted by EditNote: it loads the note by id, sets its parent and text, saves it
 * and redirects to the note list.
 */
package jc.io.net.http.kitten.pages.impl.notes;

import jc.io.net.http.kitten.JcHttpKitten;
import jc.io.net.http.kitten.pages.KittenPageIf;
import jc.io.net.http.kitten.pages.impl.notes.data.Note;
import jc.io.net.http.kitten.pages.impl.projectmanager.Session;
import jc.io.net.http.kitten.tools.config.VHost;
import jc.lib.io.textencoded.http.server3.exchange.request.JcHttpRequest;
import jc.lib.io.textencoded.http.server3.exchange.response.JcHttpResponse;

public class SaveNote implements KittenPageIf{

	@Override
	public boolean handleRequest(JcHttpKitten pKitten, JcHttpRequest pRequest, JcHttpResponse pResponse, VHost pVhost) throws Exception {
		// permission granted?
		if (!Session.ensureLoggedin( pKitten, pRequest, pResponse, pVhost ))
			return true;
		
		final int id  = pRequest.getParameters().getValue( "id" 	).toInt( );
		// A missing parentId gives 0, and any value below 1 sets no parent instead of loading a
		// note.
		final int parentId  = pRequest.getParameters().getValue( "parentId" 	).toInt( 0 );
		final String text = pRequest.getParameters().getValue( "text" 	).toString( );
		
		final Note note = List.sPA.loadInstance( Note.class, id );
		final Note parent = parentId < 1 ? null : List.sPA.loadInstance( Note.class, parentId );
		
		// Both fields are overwritten on each save, so a form with no parentId moves the note to
		// the root and a parent id of a note makes it a child of that note.
		note.mParent = parent;
		note.mText = text;
		
		List.sPA.save(note);
		
		pResponse.setReplyCodeRedirectTo( KittenPageIf.getLinkTo( List.class ) );
		
		return true;
	}

}
