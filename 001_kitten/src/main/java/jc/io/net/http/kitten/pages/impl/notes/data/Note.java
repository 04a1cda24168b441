/*
 * Holds one persistable note with its id, its text and a link to a parent note.
 */
package jc.io.net.http.kitten.pages.impl.notes.data;

import jc.lib.container.db.persistence.interfaces.JcPaClass;

@JcPaClass
public class Note {
	public final int  mId;		
	public       String mText;
	public		 Note   mParent;
	
	public Note() {
		this.mId	 	 = 0;
		
	} // (CONSTRUCT)
}
