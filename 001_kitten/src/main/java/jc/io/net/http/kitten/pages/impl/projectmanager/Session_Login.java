/*
 * Serves the login form when no password parameter is sent. When one is sent, the password is
 * hashed and checked against the allowed hashes. A match creates a fresh session through
 * Session.loginUser and redirects to the priority project list. A mismatch throws
 * JcXInvalidPasswordException out of handleRequest.
 */
package jc.io.net.http.kitten.pages.impl.projectmanager;

import java.io.IOException;

import jc.io.net.http.kitten.JcHttpKitten;
import jc.io.net.http.kitten.pages.KittenPageIf;
import jc.io.net.http.kitten.pages.impl.JcHtmlBuilder;
import jc.io.net.http.kitten.pages.impl.projectmanager.data.PMUser;
import jc.io.net.http.kitten.tools.config.VHost;
import jc.lib.io.textencoded.hash.JcHasher;
import jc.lib.io.textencoded.http.server3.exchange.request.JcHttpRequest;
import jc.lib.io.textencoded.http.server3.exchange.response.JcHttpResponse;
import jc.lib.lang.JcUArray;
import jc.lib.lang.exception.clientside.parameter.user.JcXInvalidPasswordException;
import jc.lib.lang.variable.JcVariable;

public class Session_Login implements KittenPageIf {

	@Override
	public boolean handleRequest(final JcHttpKitten pKitten, final JcHttpRequest pRequest, final JcHttpResponse pResponse, final VHost pVhost) throws Exception {
		final JcVariable passV = pRequest.getParameters().getValue("password");
		// Only the presence of the password parameter picks the branch: absent shows the form,
		// present is treated as a login attempt.
		if (passV.isNull())
			return handleShowLoginMask(pResponse);
		else
			return handleLogin(pRequest, pResponse, passV.toString());
	}

	private boolean handleShowLoginMask(final JcHttpResponse pResponse) throws InstantiationException, IllegalAccessException, IOException {
		final JcHtmlBuilder html = new JcHtmlBuilder();
		// The form posts back to this same page, so the submission returns through handleRequest
		// with a password parameter.
		html.addForm(KittenPageIf.getLinkTo(getClass()), JcHtmlBuilder.FormSubmitType.POST);
		html.addText("Username: ").addInput_Text("username", "").addBR();
		html.addText("Password: ").addInput_Password("password", "").addBR();
		html.addInput_Submit("Login");
		html.addFormEnd();
		pResponse.write(html.toString());
		return true;
	}

	private static boolean handleLogin(final JcHttpRequest pRequest, final JcHttpResponse pResponse, final String pPassword) throws InstantiationException, IllegalAccessException, IOException {
		// The fixed second argument goes into the hash, so an allowed hash must have been made
		// with the same value.
		final String hash = JcHasher.hashPassword(pPassword, "kittenPM");
		System.out.println("Login attempt");
		// The system property kitten.pm.passwordhash replaces the hash, without a new build.
		final String[] allowedHashes = { System.getProperty("kitten.pm.passwordhash", "f17be2ca287c08a9e17ad07827beacea0d198ff3") };

		if (!JcUArray.contains(hash, allowedHashes)) throw new JcXInvalidPasswordException("Password invalid!");

		// Each successful login stores a new PMUser with default fields as the session's user.
		Session.loginUser(pRequest, pResponse, new PMUser());
		pResponse.acceptAndRedirect("Login Success!", KittenPageIf.getLinkTo(Projects_ListPrios.class), null, "Login Success!");

		return true;
	}

}
