/* Stands in for the maker's library jc.lib, which can't be had: written from its callers in this project. */
package jc.lib.lang.exception.notimplemented;

/** Thrown where a switch meets a case that it does not handle. */
public class JcXNotImplementedCaseException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public JcXNotImplementedCaseException(final Object pCase) {
		super("Case not implemented: " + pCase);
	}

}
