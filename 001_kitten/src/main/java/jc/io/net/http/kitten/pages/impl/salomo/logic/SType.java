/*
 * Value types a property may have: five scalar types and a list form of each.
 */
package jc.io.net.http.kitten.pages.impl.salomo.logic;

public enum SType {
	LONG,
	DOUBLE,
	STRING,
	DATE,
	OBJECT,
	LIST_LONG,
	LIST_DOUBLE,
	LIST_STRING,
	LIST_DATE,
	LIST_OBJECT
}
