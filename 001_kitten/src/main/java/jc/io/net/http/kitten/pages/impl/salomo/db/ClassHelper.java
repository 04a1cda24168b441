/*
 * Loads every stored SClass row through Salomo's shared persistence handle, which triggers
 * Salomo's static database setup on first use.
 */
package jc.io.net.http.kitten.pages.impl.salomo.db;

import java.sql.SQLException;
import java.util.ArrayList;

import jc.io.net.http.kitten.pages.impl.salomo.Salomo;
import jc.io.net.http.kitten.pages.impl.salomo.logic.SClass;

public class ClassHelper {
	public static ArrayList<SClass> getAll () throws IllegalArgumentException, IllegalAccessException, ClassNotFoundException, SQLException {
		return Salomo.sPA.loadInstances( SClass.class );
	}

}
