/*
 * Persistable class definition made of a name and a mutable property list; a new instance has id 0
 * and a placeholder name.
 */
package jc.io.net.http.kitten.pages.impl.salomo.logic;

import java.util.ArrayList;

import jc.lib.container.db.persistence.interfaces.JcPaClass;

@JcPaClass
public class SClass {
	public final int mID;
	public String mName = " [ new class ] ";


	public SClass () {
		mID = 0;
	}


	private final ArrayList<SVarDef> mProperties = new ArrayList<>();


	public ArrayList<SVarDef> getProperties () {
		return mProperties;
	}
}
