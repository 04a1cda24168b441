/*
 * Shows all stored notes as a table indented by their parent-child nesting, and holds the
 * persistence handle sPA that the other note pages use to load, save and delete. handleRequest
 * loads all notes, groups them by parent in a multimap, then walks the tree depth first through
 * addChild, which writes one row per note and recurses into its children. One set of printed
 * notes, shared by all calls, limits each note to one row.
 */
package jc.io.net.http.kitten.pages.impl.notes;

import java.util.Collection;
import java.util.HashSet;

import jc.io.net.http.kitten.JcHttpKitten;
import jc.io.net.http.kitten.pages.KittenPageIf;
import jc.io.net.http.kitten.pages.impl.JcHtmlBuilder;
import jc.io.net.http.kitten.pages.impl.notes.data.Note;
import jc.io.net.http.kitten.pages.impl.projectmanager.Session;
import jc.io.net.http.kitten.tools.KittenDB;
import jc.io.net.http.kitten.tools.config.VHost;
import jc.lib.collection.map.FastEqualsList;
import jc.lib.collection.map.JcMultiMap;
import jc.lib.container.db.JcDb;
import jc.lib.container.db.persistence.JcPersistenceAPI;
import jc.lib.container.db.persistence.connectors.JcPaConnectorMySQL;
import jc.lib.io.textencoded.http.server3.exchange.request.JcHttpRequest;
import jc.lib.io.textencoded.http.server3.exchange.response.JcHttpResponse;

public class List implements KittenPageIf{

	/**
	 * Set once in the static block from the "notes" database; if the setup throws, the trace is
	 * printed and sPA is null.
	 */
	static final JcPersistenceAPI sPA;
	
	static {
		JcPersistenceAPI pa = null;
		try {
			final JcDb db = KittenDB.initDB("notes");
			pa = new JcPersistenceAPI( new JcPaConnectorMySQL( db ) );
		} catch (final Exception e) {
			e.printStackTrace();
		}
		sPA = pa;
	}
	
	
	@Override
	public boolean handleRequest(JcHttpKitten pKitten, JcHttpRequest pRequest, JcHttpResponse pResponse, VHost pVhost) throws Exception {
		// permission granted?
		if (!Session.ensureLoggedin( pKitten, pRequest, pResponse, pVhost ))
			return true;
		
		final Collection<Note> notes = sPA.loadInstances( Note.class );
		
		// Only notes with a parent are put in, so a root is a key only when it has children.
		final JcMultiMap<Note,Note> parent2childrenMap = new JcMultiMap<Note,Note>();
		for( final Note n : notes )
			if( n.mParent != null )
				parent2childrenMap.put(n.mParent, n);
		
		// track already added notes, so each note is listed only once and cyclic parent links end
		final HashSet<Note> done = new HashSet<>();
		
		final JcHtmlBuilder html = new JcHtmlBuilder();
		
		html.addMetaCharset();
		html.addMetaViewport();
		
		html.addH1("List of Notes");
		html.addTableStart("border='1'");
		html.addTableHeader("id","text");
		// The root notes are started first, each followed by its subtree; the second loop adds what
		// is left, the notes of cyclic parent links.
		for( final Note n : notes )
			if( n.mParent == null )
				addChild( 0, n, parent2childrenMap, done, html );
		// A note already printed returns at once in addChild, so this loop adds only notes not
		// reached from any root.
		for( final Note n : notes )
			addChild( 0, n, parent2childrenMap, done, html );
		html.addTableEnd();
		
		
		html.add( KittenPageIf.createAnchorTo(CreateNote.class, "Create new root Note", null ) );
		
		pResponse.write_setOk_setHtml( html.toString() );
		return true;
	}
	/**
	 * Writes pNote's row and then its children one level deeper, depth first; returns at once for
	 * a note in pDone.
	 */
	private void addChild( final int pDepth, final Note pNote, final JcMultiMap<Note,Note> pParent2childrenMap, final HashSet<Note> pDone, final JcHtmlBuilder pHtml ) {
		if( pDone.contains( pNote ) )
			return;

		final String nbsp = "&nbsp;";
		String prefix = "";
		// Each level adds three &nbsp;, so for example depth 2 puts six before the id link.
		for( int i=0; i< pDepth; i++ )
			prefix += ( nbsp + nbsp + nbsp );
		
		String idLink = ""+pNote.mId;
		// If building the link throws, the trace is printed and the plain id stays as the cell
		// text.
		try {
			idLink = KittenPageIf.createAnchorTo(EditNote.class, ""+pNote.mId,"?id="+pNote.mId+"&parentId="+(pNote.mParent == null ? 0 : pNote.mParent.mId));
		} catch (final Exception e) {
			e.printStackTrace();
		}
		
		// ""+pNote.mText turns a null text into "null", so escapeHtml always gets a string here.
		pHtml.addTableRow( prefix+ idLink, escapeHtml( ""+pNote.mText ) );

		// Marked after the row is written but before the recursion, so a child that links back to
		// this note stops at the check.
		pDone.add(pNote);
		
		final FastEqualsList<Note> children = pParent2childrenMap.getValues( pNote );
		// getValues gives null for a note with no children in the map.
		if( children == null ) return;
		for( final Note c : children )
			addChild( pDepth+1, c, pParent2childrenMap, pDone, pHtml );
	}

	private static String escapeHtml(final String pText) {
		if (pText == null) return null;
		return pText.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
	}
}
