/* Stands in for the maker's library jc.lib, which can't be had: written from its callers in this project. */
package jc.lib.collection.map;

import java.util.HashMap;

/** A map that holds any number of values under each key, in the order they were put. */
public class JcMultiMap<K, V> {

	private final HashMap<K, FastEqualsList<V>> mMap = new HashMap<>();

	public void put(final K pKey, final V pValue) {
		mMap.computeIfAbsent(pKey, k -> new FastEqualsList<>()).add(pValue);
	}

	/** @return the values under the key, or null when there are none */
	public FastEqualsList<V> getValues(final K pKey) {
		return mMap.get(pKey);
	}

}
