/*
 * Creates an empty note, saves it, and redirects the browser to the edit page for that note.
 */
package jc.io.net.http.kitten.pages.impl.notes;

import jc.io.net.http.kitten.JcHttpKitten;
import jc.io.net.http.kitten.pages.KittenPageIf;
import jc.io.net.http.kitten.pages.impl.notes.data.Note;
import jc.io.net.http.kitten.pages.impl.projectmanager.Session;
import jc.io.net.http.kitten.tools.config.VHost;
import jc.lib.io.textencoded.http.server3.exchange.request.JcHttpRequest;
import jc.lib.io.textencoded.http.server3.exchange.response.JcHttpResponse;

public class CreateNote implements KittenPageIf{

	@Override
	public boolean handleRequest(JcHttpKitten pKitten, JcHttpRequest pRequest, JcHttpResponse pResponse, VHost pVhost) throws Exception {
		// permission granted?
		if (!Session.ensureLoggedin( pKitten, pRequest, pResponse, pVhost ))
			return true;
		
		// A missing parentId falls back to the given default 0; here it is only forwarded in the
		// redirect, and SaveNote is what sets the parent.
		final int parentId    = pRequest.getParameters().getValue( "parentId"	).toInt( 0 );
		
		final Note note = new Note();
		List.sPA.save(note);
		
		// note.mId is read after save, so for example id 7 and parentId 3 give "?id=7&parentId=3"
		// on the EditNote link.
		pResponse.setReplyCodeRedirectTo( KittenPageIf.getLinkTo(EditNote.class)+"?id="+note.mId+"&parentId="+parentId );
		
		return true;
	}

}
