package jc.io.net.http.kitten;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.net.ssl.SSLContext;

/**
 * Starts the server through {@link JcHttpKitten#main} on a config with one vhost on a free port,
 * and asks it as a browser would, without following redirects.
 */
public class KittenTestServer {

	/** the pages of 001_kitten, from the folder of either module */
	public static final String PAGES_FOLDER = new File("../001_kitten/src/main/java/jc/io/net/http/kitten/pages/impl").getAbsolutePath();

	public final int mPort;
	private final String mBase;
	private final HttpClient mClient;

	/**
	 * @param pVhostLines further lines of the vhost, such as "HTTPS-SECURE=true\n"
	 * @param pSsl the client's SSL context for an HTTPS vhost, else null
	 */
	public KittenTestServer(final String pDynamicFolder, final String pPluginFolder, final String pVhostLines, final SSLContext pSsl) throws IOException {
		// Binds port 0 to find a free port and closes it again, so the server can bind it.
		try (ServerSocket s = new ServerSocket(0)) {
			mPort = s.getLocalPort();
		}
		mBase = (pSsl == null ? "http" : "https") + "://localhost:" + mPort;
		// Redirects are not followed, so tests can read the 302 status and its Location header.
		final HttpClient.Builder client = HttpClient.newBuilder().followRedirects(HttpClient.Redirect.NEVER);
		mClient = (pSsl == null ? client : client.sslContext(pSsl)).build();
		final File config = File.createTempFile("kitten", ".conf");
		config.deleteOnExit();
		// pVhostLines go between PORT and FOLDER and must end in a newline.
		Files.writeString(config.toPath(), "# test config\n" //
				+ "PARSEFILES=.*\\.java\nLOADFILES=.*\\.html\nDONTTOUCHFILES=.*\\.(class|txt)\nPLUGINFOLDER=" + pPluginFolder + "\n" //
				+ "VHOST=test\nPORT=" + mPort + "\n" + pVhostLines + "FOLDER=" + pDynamicFolder + "\nURLPATH=/\nDYNAMICFOLDER=" + pDynamicFolder + "\n/VHOST\n");
		// main returns while the pages are still loading; callers wait with waitUntilLoaded.
		JcHttpKitten.main(new String[] { "-config=" + config });
	}

	/** Starts a server on the pages of 001_kitten, with an empty plugin folder, and waits until they are loaded. */
	public static KittenTestServer startWithPages() throws Exception {
		return startWithPages(Files.createTempDirectory("plugins").toString());
	}

	/** Starts a server on the pages of 001_kitten and waits until they are loaded. */
	public static KittenTestServer startWithPages(final String pPluginFolder) throws Exception {
		final KittenTestServer server = new KittenTestServer(PAGES_FOLDER, pPluginFolder, "", null);
		server.waitUntilLoaded();
		return server;
	}

	/** Waits until the pages answer: while they load, every address answers the loading page. */
	public void waitUntilLoaded() throws Exception {
		// Gives up after 5 minutes, polling every 200 ms.
		final long end = System.currentTimeMillis() + 300_000;
		while (System.currentTimeMillis() < end) {
			try {
				// /time gives its own text only once the pages are loaded; before that, every
				// address answers the loading page.
				if (get("/time").body().startsWith("Current time of sys is: ")) return;
			} catch (final IOException e) {
				// not listening yet, or restarting
			}
			Thread.sleep(200);
		}
		throw new IllegalStateException("The pages did not load");
	}

	/** Waits until an address answers the loading page that holds pText; @return that page */
	public String waitForLoadingPage(final String pText) throws Exception {
		// About 30 seconds at most: 3000 tries 10 ms apart, plus the time each request takes.
		for (int i = 0; i < 3000; i++) {
			try {
				final String page = get("/any").body();
				if (page.contains("Browser will refresh page in") && page.contains(pText)) return page;
			} catch (final IOException e) {
				// not listening yet, or restarting
			}
			Thread.sleep(10);
		}
		throw new IllegalStateException("No loading page");
	}

	/**
	 * Asks for an address that reloads the pages, on a connection of its own that no client asks
	 * again for when the reload closes it, and waits until the reloaded pages answer.
	 */
	public void reload(final String pPath, final String... pCookie) throws Exception {
		// Uses a raw socket, so the reload cannot close a pooled connection of mClient that a
		// later request would try again.
		try (Socket s = new Socket("localhost", mPort)) {
			s.getOutputStream().write(("GET " + pPath + " HTTP/1.1\r\nHost: localhost\r\n" + (pCookie.length > 0 ? "Cookie: " + pCookie[0] + "\r\n" : "") + "\r\n").getBytes(StandardCharsets.US_ASCII));
			// Reads until the server closes the connection.
			s.getInputStream().readAllBytes();
		} catch (final IOException e) {
			// the reload stops the listener that takes the request
		}
		// "" matches any loading page: this first waits for the reload to begin, so that
		// waitUntilLoaded does not return on the pages from before it.
		waitForLoadingPage("");
		waitUntilLoaded();
	}

	/** @param pCookie a cookie to send, such as "name=value", or none */
	public HttpResponse<String> get(final String pPath, final String... pCookie) throws IOException, InterruptedException {
		return send(request(pPath, pCookie).GET());
	}

	/** POSTs a form, its fields URL-encoded in pForm. */
	public HttpResponse<String> post(final String pPath, final String pForm, final String... pCookie) throws IOException, InterruptedException {
		// pForm must already be URL-encoded.
		return send(request(pPath, pCookie).header("Content-Type", "application/x-www-form-urlencoded").POST(HttpRequest.BodyPublishers.ofString(pForm)));
	}

	private HttpRequest.Builder request(final String pPath, final String... pCookie) {
		final HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(mBase + pPath));
		// Each cookie is sent as a header of its own.
		for (final String cookie : pCookie)
			request.header("Cookie", cookie);
		return request;
	}

	private HttpResponse<String> send(final HttpRequest.Builder pRequest) throws IOException, InterruptedException {
		return mClient.send(pRequest.build(), HttpResponse.BodyHandlers.ofString());
	}

}
