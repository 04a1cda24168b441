/*
 * Starts one shared server from the packaged pages in BeforeAll and captures what main prints
 * during startup. It then asks that server for its start page, contents table, pages, error
 * answers and reload. The loading-page test instead starts a second server on a temporary folder
 * that holds only Time.java, so that compiling can be watched while it happens.
 */
package jc.io.net.http.kitten;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import jc.io.net.http.kitten.pages.impl.projectmanager.TestSession;

/** The server's own jobs, through the server that main starts. */
public class JcHttpKittenTest {

	/**
	 * Holds everything printed while the shared server started, for
	 * startPrintsClassPathOptionsAndPort to read later.
	 */
	private static final ByteArrayOutputStream sOut = new ByteArrayOutputStream();
	private static KittenTestServer sServer;

	@BeforeAll
	static void start() throws Exception {
		final PrintStream out = System.out;
		// The autoflushing stream sends startup output into sOut. The finally block restores the
		// console even when startup fails.
		System.setOut(new PrintStream(sOut, true));
		try {
			sServer = KittenTestServer.startWithPages();
		} finally {
			System.setOut(out);
		}
	}

	@Test
	void startPrintsClassPathOptionsAndPort() {
		final String out = sOut.toString();
		// Only the first class-path entry is checked; the printout lists each entry on its own
		// tab-indented line.
		final String firstEntry = System.getProperty("java.class.path").split(File.pathSeparator)[0];
		assertTrue(out.contains("java.class.path entries\n\t" + firstEntry + "\n"), out);
		assertTrue(out.contains("-config=?\tConfig file needed to run."), out);
		assertTrue(out.contains("Started HTTP server on port " + sServer.mPort), out);
	}

	@Test
	void loadingPageAnswersWhilePagesCompile() throws Exception {
		final Path folder = Files.createTempDirectory("pages");
		Files.copy(Path.of(KittenTestServer.PAGES_FOLDER, "Time.java"), folder.resolve("Time.java"));
		// The same temporary folder serves as page folder and plugin folder. It gets no extra
		// vhost lines and no SSL context.
		final KittenTestServer server = new KittenTestServer(folder.toString(), folder.toString(), "", null);
		// Polls /any, because while pages compile every address answers with the loading page.
		final String page = server.waitForLoadingPage("System is loading Plugins...");
		assertTrue(page.contains("<meta http-equiv='refresh' content='1' />"), page);
		assertTrue(page.contains("<h2>Browser will refresh page in 1 seconds</h2>"), page);
		// (?s) lets .* span line breaks. The status cell may read "..." or "OK", depending on
		// whether compiling had finished when the page was taken.
		assertTrue(page.matches("(?s).*<tr><td>/Time</td><td>(\\.\\.\\.|OK)</td></tr>.*"), page);
		server.waitUntilLoaded();
		// The class file appearing next to the source shows that the page was compiled into its
		// own folder.
		assertTrue(Files.exists(folder.resolve("Time.class")));
	}

	@Test
	void startPageGreetsAndLinksToTheTableOfContents() throws Exception {
		final String page = sServer.get("/").body();
		assertTrue(page.contains("<h1>Hello World x!</h1>"), page);
		assertTrue(page.contains("<a href='/toc'>"), page);
	}

	@Test
	void tableOfContentsListsEveryAddressWithVhostAndFile() throws Exception {
		final String page = sServer.get("/toc").body();
		for (final String address : new String[] { "/", "/time", "/alc/", "/notes/list", "/projectmanager/projects", "/salomo/html/class_list", "/test/testumlaute", "/ctrl/" })
			assertTrue(page.contains("<a href='" + address + "'>" + address + "</a>"), address);
		// For /config, both the vhost and file columns read null.
		assertTrue(page.contains("<a href='/config'>/config</a></td><td>null</td><td>null</td>"), page);
		assertTrue(page.contains("<a href='/time'>/time</a></td><td>test[" + KittenTestServer.PAGES_FOLDER + "]</td><td>" + KittenTestServer.PAGES_FOLDER + "/Time.java</td>"), page);
	}

	@Test
	void timeAnswersTheCurrentTimeInMs() throws Exception {
		final long before = System.currentTimeMillis();
		final String page = sServer.get("/time").body();
		// The body must be exactly the prefix followed by a number, or parseLong throws.
		final long time = Long.parseLong(page.substring("Current time of sys is: ".length()));
		// The reported time must lie between the moments just before and just after the request.
		assertTrue(before <= time && time <= System.currentTimeMillis(), page);
	}

	@Test
	void alcShowsTheFilledFormAndThePromille() throws Exception {
		final String page = sServer.get("/alc/?beers=2&weight=80&gender=man&height=180&age=30").body();
		assertTrue(page.contains("name='beers' value='2'") && page.contains("name='age' value='30'"), page);
		assertTrue(page.contains("<option value='man' selected>"), page);
		assertTrue(page.contains("Promille: 0.74<br />"), page);

		// An empty beers value yields the parse error in red, while the form and the chosen gender
		// still come back.
		final String empty = sServer.get("/alc/?beers=&weight=80&gender=woman&height=180&age=30").body();
		assertTrue(empty.contains("<form action='/alc/'") && empty.contains("<option value='woman' selected>"), empty);
		assertTrue(empty.contains("<font color='red'>Damn! java.lang.NumberFormatException"), empty);

		// Even with no parameters at all, the answer is a 200 page showing empty fields and the
		// error, not a failed request.
		final HttpResponse<String> none = sServer.get("/alc/");
		assertEquals(200, none.statusCode(), none.body());
		assertTrue(none.body().contains("name='beers' value=''") && none.body().contains("<option value='man' >"), none.body());
		assertTrue(none.body().contains("<font color='red'>Damn! java.lang.NullPointerException"), none.body());
	}

	@Test
	void unknownAddressIsNotFoundAndForbiddenExtensionIsRefused() throws Exception {
		final HttpResponse<String> unknown = sServer.get("/no/such/page");
		assertTrue(unknown.body().contains("File cannot be found: /no/such/page"), unknown.body());

		final HttpResponse<String> forbidden = sServer.get("/secret.class");
		assertEquals(403, forbidden.statusCode());
		assertEquals("You're not allowed to access the resource '/secret.class'!", forbidden.body());
	}

	@Test
	void reloadRestartsTheListenersAndThePagesBehindTheLogin() throws Exception {
		// Without a cookie, /reload answers with a redirect to the login. The client does not
		// follow redirects, so the Location header can be read.
		assertEquals("/projectmanager/session_login", sServer.get("/reload").headers().firstValue("Location").get());
		// Goes through reload, which tolerates the connection closing and then waits for the
		// loading page and the reloaded pages.
		sServer.reload("/reload", TestSession.login());
		assertTrue(sServer.get("/").body().contains("Hello World x!"));
	}

}
