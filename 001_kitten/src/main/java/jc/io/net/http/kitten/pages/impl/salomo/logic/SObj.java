/*
 * Instance of an SClass; it holds its property values in a list that getProperties hands out
 * directly.
 */
package jc.io.net.http.kitten.pages.impl.salomo.logic;

import java.util.ArrayList;

public class SObj {
	public final int mID;
	public final SClass mClass;


	public SObj ( SClass pClass ) {
		mID = 0;
		mClass = pClass;
	}


	private final ArrayList<SVar> mProperties = new ArrayList<>();


	public ArrayList<SVar> getProperties () {
		return mProperties;
	}

}
