/*
 * Persistable property definition with a fixed type and a placeholder name; a new instance has id
 * 0.
 */
package jc.io.net.http.kitten.pages.impl.salomo.logic;

import jc.lib.container.db.persistence.interfaces.JcPaClass;

@JcPaClass
public class SVarDef {
	public final int mID;
	public final SType mType;
	public final String mName;


	public SVarDef ( SType pType ) {
		mID = 0;
		mType = pType;
		mName = " [ no name ] ";
	}


	public SType getType () {
		return mType;
	}

}
