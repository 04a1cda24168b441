/*
 * Carries no fields, and its string form is always "PMUser []".
 */
package jc.io.net.http.kitten.pages.impl.projectmanager.data;

public class PMUser {

	@Override
	public String toString() {
		return "PMUser []";
	}


}
