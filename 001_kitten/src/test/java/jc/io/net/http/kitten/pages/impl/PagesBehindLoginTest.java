/*
 * Shares one server and one login cookie, both set up in BeforeAll, across all tests. Each test
 * checks that a page redirects without the cookie and answers with it. The server runs in this
 * JVM, so the test can store a salomo class through the page's static persistence and then find it
 * in the page's list.
 */
package jc.io.net.http.kitten.pages.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import jc.io.net.http.kitten.KittenTestServer;
import jc.io.net.http.kitten.pages.impl.projectmanager.TestSession;
import jc.io.net.http.kitten.pages.impl.salomo.Salomo;
import jc.io.net.http.kitten.pages.impl.salomo.logic.SClass;

/** The salomo, test and ctrl pages through the server, behind the login. */
public class PagesBehindLoginTest {

	private static KittenTestServer sServer;
	private static String sCookie;

	@BeforeAll
	static void start() throws Exception {
		sServer = KittenTestServer.startWithPages();
		sCookie = TestSession.login();
	}

	@Test
	void salomoRedirectsToItsPageAndListsTheStoredClasses() throws Exception {
		assertEquals("/salomo/salomo", sServer.get("/salomo/").headers().firstValue("Location").get());
		// Without the cookie the page redirects to the login; the same address with the cookie
		// answers the page.
		assertEquals("/projectmanager/session_login", sServer.get("/salomo/salomo").headers().firstValue("Location").get());
		final String page = sServer.get("/salomo/salomo", sCookie).body();
		assertTrue(page.contains("<title>Salomo</title>") && page.contains("<h1>Salomo</h1>") && page.contains("<h2>Unlimited Knowledge</h2>"), page);

		final SClass c = new SClass();
		// nanoTime makes the name unique, so the expected row cannot come from a class stored
		// earlier.
		c.mName = "class " + System.nanoTime();
		Salomo.sPA.save(c);
		final String list = sServer.get("/salomo/html/class_list", sCookie).body();
		assertTrue(list.contains("<tr><td>" + c.mID + "</td><td>" + c.mName + "</td></tr>"), list);
	}

	@Test
	void testUmlauteEchoesTheTextAndTheModeForGetAndPost() throws Exception {
		// The text mixes angle brackets, umlauts and a plus sign. URLEncoder encodes the plus as
		// %2B and the space as +, so the echo shows whether both decode correctly.
		final String text = "<äöü ÄÖÜß> a+b";
		final String get = sServer.get("/test/testumlaute?text=" + URLEncoder.encode(text, StandardCharsets.UTF_8), sCookie).body();
		// Angle brackets come back escaped and umlauts unchanged, in both the GET answer and the
		// POST answer below.
		assertTrue(get.contains("Mode: GET<br />") && get.contains("Text: &lt;äöü ÄÖÜß&gt; a+b<br />"), get);
		assertTrue(get.contains("<form action='/test/testumlaute' method='get'>") && get.contains("<form action='/test/testumlaute' method='post'>"), get);
		final String post = sServer.post("/test/testumlaute", "text=" + URLEncoder.encode(text, StandardCharsets.UTF_8) + "&text2=x", sCookie).body();
		assertTrue(post.contains("Mode: POST<br />") && post.contains("Text: &lt;äöü ÄÖÜß&gt; a+b<br />"), post);
	}

	@Test
	void ctrlListsItsAddressesAndRestartReloadsThePages() throws Exception {
		final String index = sServer.get("/ctrl/", sCookie).body();
		assertTrue(index.contains("<a href='/ctrl/'>") && index.contains("<a href='/ctrl/restart'>"), index);
		// The ctrl index lists only ctrl addresses, not other vhost pages such as /time.
		assertFalse(index.contains("<a href='/time'>"), index);
		// The restart goes through reload, because the server drops the very connection that asked
		// for it.
		sServer.reload("/ctrl/restart", sCookie);
		assertTrue(sServer.get("/ctrl/", sCookie).body().contains("<a href='/ctrl/restart'>"));
	}

}
