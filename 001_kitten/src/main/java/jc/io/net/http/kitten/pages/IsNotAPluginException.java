/*
 * Unchecked exception that PagesManager throws when a compiled class does not implement
 * KittenPageIf.
 */
package jc.io.net.http.kitten.pages;

public class IsNotAPluginException extends RuntimeException {
	private static final long serialVersionUID = -7006537737921946267L;
	public IsNotAPluginException(String pReason) {
		super(pReason);
	}
}
