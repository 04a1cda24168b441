/* Stands in for the maker's library jc.lib, which can't be had: written from its callers in this project. */
package jc.lib.collection.list;

import java.util.ArrayList;

@SuppressWarnings("serial")
public class JcList<T> extends ArrayList<T> {
	// the plain list
}
