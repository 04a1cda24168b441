/*
 * One property value. It pairs an untyped value with the SVarDef that defines it and reports its
 * type from that definition, so a null definition makes getType throw.
 */
package jc.io.net.http.kitten.pages.impl.salomo.logic;

import jc.lib.container.db.persistence.interfaces.JcPaClass;

@JcPaClass
public class SVar {
	public final int mID;
	private final SVarDef mVarDef;
	private Object mValue;


	public SVar ( SVarDef pVarDef ) {
		mID = 0;
		mVarDef = pVarDef;
	}


	public SType getType () {
		return mVarDef.getType();
	}


	public void setValue ( Object pValue ) {
		this.mValue = pValue;
	}


	public Object getValue () {
		return mValue;
	}

}
