/*
 * Creates a self-signed RSA key pair with the JDK's keytool in a temporary PKCS12 store and points
 * the javax.net.ssl key-store properties at it. It then starts a vhost marked HTTPS-SECURE and
 * fetches its start page over HTTPS. The client trusts exactly that store, so no public
 * certificate authority takes part. The properties are set for the whole JVM and stay set for any
 * tests that run afterwards in it.
 */
package jc.io.net.http.kitten;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.FileInputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.junit.jupiter.api.Test;

/** A vhost with HTTPS-SECURE=true, its keystore given through the JDK's javax.net.ssl properties. */
public class HttpsTest {

	@Test
	void secureVhostAnswersOverHttps() throws Exception {
		final Path keyStore = Files.createTempDirectory("ssl").resolve("kitten.p12");
		// The SAN entry for localhost is needed because the client checks the certificate's host
		// name against the localhost address the server is reached at.
		final Process keytool = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "keytool").toString(), "-genkeypair", "-alias", "kitten", "-keyalg", "RSA", "-dname", "CN=localhost", "-ext", "san=dns:localhost", "-storetype", "PKCS12", "-keystore", keyStore.toString(), "-storepass", "changeit").start();
		// The test fails early if keytool did not exit with 0.
		assertTrue(keytool.waitFor() == 0);
		System.setProperty("javax.net.ssl.keyStore", keyStore.toString());
		System.setProperty("javax.net.ssl.keyStorePassword", "changeit");

		// The same store is loaded as the client's trust material, so its own certificate is the
		// one it trusts.
		final KeyStore trusted = KeyStore.getInstance("PKCS12");
		try (FileInputStream in = new FileInputStream(keyStore.toFile())) {
			trusted.load(in, "changeit".toCharArray());
		}
		final TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		trust.init(trusted);
		final SSLContext client = SSLContext.getInstance("TLS");
		client.init(null, trust.getTrustManagers(), null);

		final KittenTestServer server = new KittenTestServer(KittenTestServer.PAGES_FOLDER, keyStore.getParent().toString(), "HTTPS-SECURE=true\n", client);
		server.waitUntilLoaded();
		assertTrue(server.get("/").body().contains("Hello World x!"));
	}

}
