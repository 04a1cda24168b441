/*
 * Renders the edit page for one note: its text as a heading, a link to delete it, a form that
 * posts id, parentId and new text to SaveNote, and a link that creates a child note. parentId is
 * taken from the request and passed back unchanged as a hidden field, so the parent chosen on the
 * List or CreateNote link reaches SaveNote.
 */
package jc.io.net.http.kitten.pages.impl.notes;

import jc.io.net.http.kitten.JcHttpKitten;
import jc.io.net.http.kitten.pages.KittenPageIf;
import jc.io.net.http.kitten.pages.impl.JcHtmlBuilder;
import jc.io.net.http.kitten.pages.impl.notes.data.Note;
import jc.io.net.http.kitten.pages.impl.projectmanager.Session;
import jc.io.net.http.kitten.tools.config.VHost;
import jc.lib.io.textencoded.http.server3.exchange.request.JcHttpRequest;
import jc.lib.io.textencoded.http.server3.exchange.response.JcHttpResponse;
import jc.lib.lang.string.JcUString;

public class EditNote implements KittenPageIf{

	@Override
	public boolean handleRequest(JcHttpKitten pKitten, JcHttpRequest pRequest, JcHttpResponse pResponse, VHost pVhost) throws Exception {
		// permission granted?
		if (!Session.ensureLoggedin( pKitten, pRequest, pResponse, pVhost ))
			return true;
		// A missing id gives 0, so any value below 1 reaches the error call.
		final int id          = pRequest.getParameters().getValue("id"       ).toInt( 0 );
		if( id < 1 ) KittenPageIf.throwErr( pResponse, "No valid ID given!" );
		final String parentId = pRequest.getParameters().getValue("parentId"	).toString();
		final Note note = List.sPA.loadInstance(Note.class, id);
		final JcHtmlBuilder html = new JcHtmlBuilder();
		html.startBody();
		html.addH1("handleRequest");
		// String.valueOf turns a null text into "null", so escapeHtml always gets a string here.
		html.addH2("Note: "+escapeHtml(String.valueOf(note.mText)));
		
		html.add( KittenPageIf.createAnchorTo(DeleteNote.class, "Delete Note", "?id="+id) );
		
		html.addForm( KittenPageIf.getLinkTo(SaveNote.class));
		html.addHiddenParameter( "id"		  , ""+note.mId );
		html.addHiddenParameter( "parentId"	  , parentId );
		html.addInput_Text( "text", JcUString.toValidString( note.mText ) );
		html.addInput_Submit( "save" );
		
		html.addFormEnd();
		
		// The child link sends this note's id as parentId, so CreateNote forwards it and SaveNote
		// later stores this note as the parent.
		html.add( KittenPageIf.createAnchorTo(CreateNote.class, "Create new child Note", "?parentId="+id) );
		
		pResponse.write_setOk_setHtml( html.toString() );
		return true;
	}

	/**
	 * Replaces & first, so the entities added by the later replacements are not escaped a second
	 * time; null stays null.
	 */
	private static String escapeHtml(final String pText) {
		if (pText == null) return null;
		return pText.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
	}

}
