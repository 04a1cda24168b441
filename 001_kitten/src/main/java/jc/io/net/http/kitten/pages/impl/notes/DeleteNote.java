/*
 * Deletes the one note given by the id parameter, then sends the browser back to the note list.
 */
package jc.io.net.http.kitten.pages.impl.notes;

import jc.io.net.http.kitten.JcHttpKitten;
import jc.io.net.http.kitten.pages.KittenPageIf;
import jc.io.net.http.kitten.pages.impl.notes.data.Note;
import jc.io.net.http.kitten.pages.impl.projectmanager.Session;
import jc.io.net.http.kitten.tools.config.VHost;
import jc.lib.io.textencoded.http.server3.exchange.request.JcHttpRequest;
import jc.lib.io.textencoded.http.server3.exchange.response.JcHttpResponse;

public class DeleteNote implements KittenPageIf{

	@Override
	public boolean handleRequest(JcHttpKitten pKitten, JcHttpRequest pRequest, JcHttpResponse pResponse, VHost pVhost) throws Exception {
		// permission granted?
		if (!Session.ensureLoggedin( pKitten, pRequest, pResponse, pVhost ))
			return true;
		
		// Unlike the other note pages, id is read with toInt() and no default value.
		final int id        = pRequest.getParameters().getValue("id"  ).toInt();

		// Only this note is loaded and passed to delete; nothing in this handler touches notes
		// that name it as their parent.
		final Note note = List.sPA.loadInstance(Note.class, id);
		
		List.sPA.delete(note);
		
		pResponse.setReplyCodeRedirectTo( KittenPageIf.getLinkTo(List.class) );
		
		return true;
	}

}
