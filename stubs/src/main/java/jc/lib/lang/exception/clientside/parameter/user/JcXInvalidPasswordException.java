/* Stands in for the maker's library jc.lib, which can't be had: written from its callers in this project. */
package jc.lib.lang.exception.clientside.parameter.user;

public class JcXInvalidPasswordException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public JcXInvalidPasswordException(final String pMessage) {
		super(pMessage);
	}

}
