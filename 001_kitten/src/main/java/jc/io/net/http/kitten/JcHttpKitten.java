/*
 * Runs a small web server that opens one HTTP or HTTPS listener per configured port and routes
 * each request to a page loaded by PagesManager or to a built-in status, refusal or not-found
 * reply. main reads the -config value into a ConfigFile and constructs the server. The constructor
 * builds the shared handler pool and calls reloadPages, which replaces every listener and then
 * swaps in a new PagesManager that loads pages in the background. Each listener passes its
 * exchanges to handleRequest together with the VHost that created it.
 */
package jc.io.net.http.kitten;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.Date;
import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.SSLContext;

import jc.io.net.http.kitten.pages.KittenPageIf;
import jc.io.net.http.kitten.pages.PageConfig;
import jc.io.net.http.kitten.pages.PagesManager;
import jc.io.net.http.kitten.pages.impl.JcHtmlBuilder;
import jc.io.net.http.kitten.pages.impl.projectmanager.Session;
import jc.io.net.http.kitten.tools.config.ConfigFile;
import jc.io.net.http.kitten.tools.config.VHost;
import jc.lib.debug.JcUDebug;
import jc.lib.io.textencoded.http.server3.exchange.JcHttpExchange;
import jc.lib.io.textencoded.http.server3.exchange.request.JcHttpRequest;
import jc.lib.io.textencoded.http.server3.exchange.response.JcHttpResponse;
import jc.lib.lang.JcArgProcessor;
import jc.lib.lang.JcUFile;
import jc.lib.lang.date.JcUDate;
import jc.lib.lang.string.regex.JcURegEx;
import jc.lib.lang.thread.JcUThread;

public class JcHttpKitten {
	/**
	 * Pool size used outside debug mode; with debugging enabled the constructor uses 5 threads
	 * instead.
	 */
	public static final int HTTP_HANDLER_THREADS = 200;

	public static String[] sArgs;

	public static void main(String[] args) throws FileNotFoundException, IOException {
		JcUThread.registerUncaughtExceptionHandler();

		System.out.println("JcHttpKitten.main() java.class.path entries");
		for (final String entry : System.getProperty("java.class.path").split(File.pathSeparator))
			System.out.println("\t" + entry);

		sArgs = args;

		JcArgProcessor.addOption("-config=?", "Config file needed to run.");
		JcArgProcessor.printOptions();

		JcUDebug.parseMainParamsForDebug(args);

		final ConfigFile f = new ConfigFile(JcArgProcessor.getValue(args, "-config").toString());
		new JcHttpKitten(f);

	}

	/**
	 * Listeners keyed by port; reloadPages empties and refills it, so a port maps to at most one
	 * server.
	 */
	private final HashMap<Integer, HttpServer> mServers = new HashMap<>();
	/**
	 * Created once and shared by every listener, including those started by later reloads;
	 * reloadPages never shuts it down.
	 */
	private final ExecutorService mExecutor;
	private final ConfigFile mConfigFile;
	private PagesManager mPagesManager;

	public JcHttpKitten(ConfigFile pConfigFile) {
		mConfigFile = pConfigFile;

		this.mExecutor = Executors.newFixedThreadPool(JcUDebug.isEnabled() ? 5 : HTTP_HANDLER_THREADS);
		reloadPages();
	}

	public ConfigFile getConfigFile() { return this.mConfigFile; }
	public PagesManager getPagesManager() { return this.mPagesManager; }

	public void reloadPages() {
		System.out.println("Parse files:\t" + this.mConfigFile.mParseFiles);
		System.out.println("Load files:\t" + this.mConfigFile.mLoadFiles);
		System.out.println("Don't touch files:\t" + this.mConfigFile.mDontTouchFiles);

		// Old listeners are stopped with no grace delay before new ones bind, so the same ports
		// can be reused in this call.
		for (final HttpServer s : this.mServers.values())
			s.stop(0);
		this.mServers.clear();

		for (final VHost vhostConfig : mConfigFile.mVHosts)
			try {
				Integer port = vhostConfig.getPort();
				// Only the first VHost on a port gets a listener; later VHosts on that port are
				// skipped, so their requests reach handleRequest with the first VHost's config.
				HttpServer server = this.mServers.get(port);
				if (server != null)
					continue;
				boolean http_secure = vhostConfig.isHTTPS();
				// Binds the port on every local address; a backlog of 0 lets the system pick the
				// queue length.
				InetSocketAddress bindAddress = new InetSocketAddress(port);
				if (http_secure) {
					HttpsServer secureServer = HttpsServer.create(bindAddress, 0);
					// HTTPS uses the JVM's default SSL context, so keys and certificates come from
					// the standard javax.net.ssl system properties.
					HttpsConfigurator httpsConfiguration = new HttpsConfigurator(SSLContext.getDefault());
					secureServer.setHttpsConfigurator(httpsConfiguration);
					server = secureServer;
				} else {
					server = HttpServer.create(bindAddress, 0);
				}

				// The root context catches every path; the lambda captures this loop's VHost.
				server.createContext("/", x -> handleRequest(x, vhostConfig));
				server.setExecutor(this.mExecutor);
				server.start();
				this.mServers.put(port, server);
				System.out.println("Started " + (http_secure ? "HTTP-S" : "HTTP") + " server on port " + port + " for '" + vhostConfig.getName() + "' with " + this.mConfigFile.mThreadPoolSize + " Threads");
			} catch (Exception e) {
				// A failing VHost is only logged, so the remaining VHosts still get listeners.
				System.err.println("Possible Error in VHost Config: " + vhostConfig);
				e.printStackTrace();
			}
		// The new manager starts loading again, so requests get the status page until it reports
		// READY.
		this.mPagesManager = new PagesManager(this);
	}

	/**
	 * Branches are tried in order: loading status, /reload, a registered page address, parse or
	 * load extensions, forbidden extensions, else not found. Because the status check comes first,
	 * /reload and all pages wait until loading is done. A null manager, as during the first
	 * reloadPages before it is assigned, skips both manager branches. The finally block sends the
	 * reply and closes the exchange even after an error.
	 */
	public void handleRequest(HttpExchange pExchange, VHost pVhostConfig) {
		JcHttpExchange exchg = new JcHttpExchange(pExchange);
		final JcHttpRequest req = exchg.Request;
		final JcHttpResponse resp = exchg.Response;

		System.out.println(JcUDate.SCIENTIFIC.format(new Date()) + ": " + pExchange.getRemoteAddress() + " => " + pExchange.getRequestURI());

		try {
			String requestedFile = req.getFileWithoutOptions();

			final String fileExt = JcUFile.getFileExtension(requestedFile, true);

			final JcHtmlBuilder html = new JcHtmlBuilder();

			if (this.getPagesManager() != null && this.getPagesManager().getStatus() != PagesManager.Status.READY) {
				final int seconds = 1;
				// The one-second refresh makes the browser ask again, so it sees the status change
				// until the manager is READY.
				html.addMetaRedirect("", seconds);
				html.addP(this.getPagesManager().getStatusString());
				html.addH2("Browser will refresh page in " + seconds + " seconds");
				resp.write_setOk_setHtml(html.toString());
			} else if (Objects.equals(requestedFile, "/reload")) {
				// only a logged in user restarts the listeners and reloads the pages
				if (Session.ensureLoggedin(this, req, resp, pVhostConfig)) this.reloadPages();
			} else if (this.getPagesManager() != null && this.getPagesManager().willHandleAddress(requestedFile)) {

				// The page gets the VHost stored in its PageConfig, not the listener's VHost.
				final PageConfig pc = this.getPagesManager().getPluginConfig(requestedFile);
				final KittenPageIf p = pc.getPlugin();
				p.handleRequest(this, req, resp, pc.getVHost());

			} else if (JcURegEx.matches(this.getConfigFile().mParseFiles, fileExt) || JcURegEx.matches(this.getConfigFile().mLoadFiles, fileExt)) {
				// parse and load files without a registered page get no content here
			} else if (JcURegEx.matches(this.getConfigFile().mDontTouchFiles, fileExt)) {
				System.out.println("KittenHandler.handleRequest() NO ALLOWED: " + requestedFile);
				resp.setReplyCodeNotAllowed("You're not allowed to access the resource '" + escapeHtml(requestedFile) + "'!");
			} else {
				System.out.println("KittenHandler.handleRequest() UNKNOWN: " + requestedFile);
				html.addH3("Got request @" + System.currentTimeMillis());
				html.addH3("File: " + escapeHtml(requestedFile));
				html.addH3("vhost: " + pVhostConfig);
				html.addRed("File cannot be found: " + escapeHtml(requestedFile));
				resp.write_setOk_setHtml(html.toString());
			}

		} catch (Throwable e) {
			// Any Throwable, including errors from pages, becomes a 500 reply carrying the escaped
			// message.
			e.printStackTrace();
			resp.setContentTypeHtml();
			resp.setReplyCodeInternalServerError("ERROR: " + escapeHtml(e.getLocalizedMessage()));
		} finally {
			// A failed send is ignored so the exchange is still closed below.
			try {
				resp.send();
			} catch (IOException f) {

			}
			pExchange.close();
		}
	}

	/**
	 * Replaces the five HTML-special characters with entities; null becomes the text "null".
	 * Example: <a href="x"> becomes &lt;a href=&quot;x&quot;&gt;.
	 */
	private static String escapeHtml(final Object pText) {
		final String text = String.valueOf(pText);
		final StringBuilder sb = new StringBuilder(text.length());
		for (final char c : text.toCharArray()) {
			switch (c) {
				case '&':
					sb.append("&amp;");
					break;
				case '<':
					sb.append("&lt;");
					break;
				case '>':
					sb.append("&gt;");
					break;
				case '"':
					sb.append("&quot;");
					break;
				case '\'':
					sb.append("&#39;");
					break;
				default:
					sb.append(c);
			}
		}
		return sb.toString();
	}

}
