/*
 * Keeps login sessions in a static in-memory map from a random non-negative long id to the user,
 * and sends that id to the browser as the cookie named by SESSION_ID_TAG. Protected pages call
 * ensureLoggedin before doing any work. Session_Login calls loginUser after a password check, and
 * Session_Logout calls logout. Sessions exist only in this map, so they last as long as the
 * process.
 */
package jc.io.net.http.kitten.pages.impl.projectmanager;

import java.security.SecureRandom;
import java.util.HashMap;

import jc.io.net.http.kitten.JcHttpKitten;
import jc.io.net.http.kitten.pages.KittenPageIf;
import jc.io.net.http.kitten.pages.impl.projectmanager.data.PMUser;
import jc.io.net.http.kitten.tools.config.VHost;
import jc.lib.io.textencoded.http.server3.exchange.request.JcHttpRequest;
import jc.lib.io.textencoded.http.server3.exchange.response.JcHttpResponse;

public class Session {

	public static final String SESSION_ID_TAG = "JC_KITTEN_PM";
	private static final HashMap<Long, PMUser> sSessions = new HashMap<>();
	private static final SecureRandom sRandom = new SecureRandom();

	public static boolean ensureLoggedin(final JcHttpKitten pKitten, final JcHttpRequest pRequest, final JcHttpResponse pResponse, final VHost pVhost) throws InstantiationException, IllegalAccessException {
		final Long sessionId = pRequest.getCookie().getSessionId(SESSION_ID_TAG);
		final PMUser user = sessionId == null ? null : sSessions.get(sessionId);
		// A session needs both a cookie id and a matching map entry; an unknown or removed id
		// falls through to the redirect.
		if (sessionId != null && user != null) {
			System.out.println("User logged in: " + user);
			return true;
		}

		// On a false result the response already holds this redirect, and the caller must return
		// without writing more.
		pResponse.setReplyCodeRedirectTo(KittenPageIf.getLinkTo(Session_Login.class));

		return false;
	}

	static Long loginUser(final JcHttpRequest pRequest, final JcHttpResponse pResponse, final PMUser pUser) {
		final Long previousSessionId = pRequest.getCookie().getSessionId(SESSION_ID_TAG);
		// The browser's previous session is dropped, so a new login does not leave its old id
		// valid.
		if (previousSessionId != null)
			sSessions.remove(previousSessionId);
		Long sessionId;
		// The loop draws again when the id is already in the map, which keeps ids unique.
		do {
			sessionId = Long.valueOf(sRandom.nextLong() & Long.MAX_VALUE); // non-negative random session id
		} while (sSessions.containsKey(sessionId));

		sSessions.put(sessionId, pUser);

		pResponse.setCookie_Session(SESSION_ID_TAG, sessionId + "");
		return sessionId;
	}

	public static Long logout(final JcHttpRequest pRequest) {
		final Long sessionId = pRequest.getCookie().getSessionId(SESSION_ID_TAG);
		// Without a cookie nothing is removed and null is returned; an id that is not in the map
		// is still returned after the removal does nothing.
		if (sessionId == null) return null;
		sSessions.remove(sessionId);
		return sessionId;
	}
}
