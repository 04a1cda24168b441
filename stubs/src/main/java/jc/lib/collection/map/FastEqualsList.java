/* Stands in for the maker's library jc.lib, which can't be had: written from its callers in this project. */
package jc.lib.collection.map;

import java.util.ArrayList;

/** The values that a {@link JcMultiMap} holds under one key. */
@SuppressWarnings("serial")
public class FastEqualsList<T> extends ArrayList<T> {

	public int getItemCount() {
		return size();
	}

	public ArrayList<T> toArrayList() {
		return new ArrayList<>(this);
	}

}
