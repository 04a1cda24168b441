/* Stands in for the maker's library jc.lib, which can't be had: written from its callers in this project. */
package jc.lib.lang.thread.event;

/**
 * An event that its owner triggers. No part of this program listens to one, so triggering it
 * reaches no one.
 */
public class JcEvent<T> {

	public void trigger(final T pItem) {
		// no listeners
	}

}
