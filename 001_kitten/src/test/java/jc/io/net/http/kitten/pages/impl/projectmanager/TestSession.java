package jc.io.net.http.kitten.pages.impl.projectmanager;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import com.sun.net.httpserver.HttpServer;

import jc.io.net.http.kitten.pages.impl.projectmanager.data.PMUser;
import jc.lib.io.textencoded.http.server3.exchange.JcHttpExchange;

/**
 * Tests begin behind the login: Session.loginUser puts a session in place, as a successful login
 * does, and its cookie is taken from the response.
 */
public class TestSession {

	/** @return the session's cookie, "JC_KITTEN_PM=id" */
	public static String login() throws IOException, InterruptedException {
		// Port 0 picks a free port. This throwaway server only lets Session.loginUser run on a
		// real exchange, so its Set-Cookie can be captured.
		final HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		server.createContext("/", x -> {
			final JcHttpExchange exchange = new JcHttpExchange(x);
			Session.loginUser(exchange.Request, exchange.Response, new PMUser());
			exchange.Response.send();
		});
		server.start();
		try {
			final HttpResponse<String> r = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create("http://localhost:" + server.getAddress().getPort() + "/")).build(), HttpResponse.BodyHandlers.ofString());
			return r.headers().firstValue("Set-Cookie").get().split(";")[0];
		} finally {
			// The server stops in finally, so the port is freed even if the request fails.
			server.stop(0);
		}
	}

}
