package jc.io.net.http.kitten.plugins;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import org.junit.jupiter.api.Test;

import jc.io.net.http.kitten.KittenTestServer;
import jc.io.net.http.kitten.pages.impl.projectmanager.TestSession;
import jc.lib.lang.reflect.compiler.JcJavaFileCompiler;

/** The plugin manager at /config with the jar of this module, through the server. */
public class PluginManagerIT {

	private static final String JAR = "002_projectmanager.jar";
	private static final String STOP = "<a href='?action=deactivate&filename=" + JAR + "'>";
	private static final String START = "<td>" + JAR + "</td><td><font color='blue'>IDLE</font></td><td><a href='?action=activate&filename=" + JAR + "'>";

	/** @return a plugin folder beside a copy of the jar, holding the jar and a text file */
	private static Path pluginFolder() throws Exception {
		final Path base = Files.createTempDirectory("kitten");
		// The copy beside the folder is the target of the "../outside.jar" activation below, which
		// must be refused.
		Files.copy(Path.of("../plugins", JAR), base.resolve("outside.jar"));
		final Path folder = Files.createDirectory(base.resolve("plugins"));
		Files.copy(Path.of("../plugins", JAR), folder.resolve(JAR));
		// A non-jar file is listed as INVALID.
		Files.writeString(folder.resolve("readme.txt"), "not a plugin");
		return folder;
	}

	@Test
	void configListsTheActiveAndTheOtherFiles() throws Exception {
		final KittenTestServer server = KittenTestServer.startWithPages(pluginFolder().toString());
		final String page = server.get("/config").body();
		// With no pluginconfig.txt the Active table is empty.
		assertTrue(page.contains("<h2>Active</h2>\n<table border='1'>\n<tr><th>Index</th><th>File</th><th>Status</th><th>Action</th></tr>\n</table>"), page);
		assertTrue(page.contains(START) && page.contains("<td>readme.txt</td><td>INVALID</td>"), page);
	}

	@Test
	void activateLoadsThePluginAndDeactivateStopsIt() throws Exception {
		final Path folder = pluginFolder();
		final KittenTestServer server = KittenTestServer.startWithPages(folder.toString());
		assertTrue(server.get("/ficken222").body().contains("File cannot be found: /ficken222"));

		assertEquals("?action=list", server.get("/config?action=activate&filename=" + JAR).headers().firstValue("Location").get());
		// Activating the same jar again and naming a missing jar must leave exactly this jar
		// running and recorded.
		server.get("/config?action=activate&filename=" + JAR);
		server.get("/config?action=activate&filename=missing.jar");
		assertTrue(server.get("/config").body().contains("<td>" + JAR + "</td><td><font color='green'>RUNNING</font></td><td><font color='red'>" + STOP));
		// pluginconfig.txt holds the active jar names, one per line.
		assertEquals(JAR, Files.readString(folder.resolve("pluginconfig.txt")));
		assertEquals("Alles cool in Kabul!", server.get("/ficken222").body());
		assertTrue(server.get("/toc").body().contains("<a href='/ficken222'>/ficken222</a></td><td>null</td><td>" + folder.resolve(JAR) + "</td>"));

		server.get("/config?action=deactivate&filename=" + JAR);
		final String page = server.get("/config").body();
		assertTrue(page.contains(START) && !page.contains("RUNNING"), page);
		// Deactivation empties pluginconfig.txt and unregisters the plugin's page.
		assertEquals("", Files.readString(folder.resolve("pluginconfig.txt")));
		assertTrue(server.get("/ficken222").body().contains("File cannot be found: /ficken222"));
	}

	@Test
	void startAndReloadLoadTheActiveJarsAndAFileOutsideTheFolderIsRefused() throws Exception {
		final Path folder = pluginFolder();
		// A pluginconfig.txt written before start makes the server load the jar on start.
		Files.writeString(folder.resolve("pluginconfig.txt"), JAR);
		final KittenTestServer server = KittenTestServer.startWithPages(folder.toString());
		assertEquals("Alles cool in Kabul!", server.get("/ficken222").body());
		// /reload needs a logged-in session. The plugin has to be running again afterwards.
		server.reload("/reload", TestSession.login());
		assertEquals("Alles cool in Kabul!", server.get("/ficken222").body());
		assertTrue(server.get("/config").body().contains(STOP));

		assertEquals("?action=list", server.get("/config?action=reloadplugins").headers().firstValue("Location").get());
		assertEquals("Alles cool in Kabul!", server.get("/ficken222").body());

		// A name reaching outside the folder still redirects, but is neither recorded nor listed.
		assertEquals("?action=list", server.get("/config?action=activate&filename=../outside.jar").headers().firstValue("Location").get());
		assertEquals(JAR, Files.readString(folder.resolve("pluginconfig.txt")));
		assertFalse(server.get("/config").body().contains("outside.jar"));
	}

	/** Writes a jar of the classes in pFolder's package kittentest that pNames names, with kittentest/page.txt. */
	private static void jar(final Path pJar, final Path pFolder, final String... pNames) throws Exception {
		// page.txt sits in the kittentest package beside the classes, so
		// getResourceAsStream("page.txt") resolves it.
		try (JarOutputStream jar = new JarOutputStream(Files.newOutputStream(pJar))) {
			for (final String name : pNames) {
				jar.putNextEntry(new JarEntry("kittentest/" + name + ".class"));
				jar.write(Files.readAllBytes(pFolder.resolve("kittentest/" + name + ".class")));
			}
			jar.putNextEntry(new JarEntry("kittentest/page.txt"));
			jar.write("Read from the jar".getBytes());
		}
	}

	@Test
	void aJarWhoseClassFailsLeavesTheNextOneWhosePageLoadsFromItsJarLater() throws Exception {
		final Path source = Files.createDirectories(Files.createTempDirectory("kitten").resolve("kittentest"));
		final String request = "jc.io.net.http.kitten.JcHttpKitten k, jc.lib.io.textencoded.http.server3.exchange.request.JcHttpRequest q, jc.lib.io.textencoded.http.server3.exchange.response.JcHttpResponse r, jc.io.net.http.kitten.tools.config.VHost v";
		Files.writeString(source.resolve("Plugin.java"), "package kittentest; public class Plugin implements jc.io.net.http.kitten.plugins.KittenPluginIf { public String getUrlPath() { return \"/\"; } }");
		Files.writeString(source.resolve("Page.java"), "package kittentest; public class Page implements jc.io.net.http.kitten.pages.KittenPageIf { public String[] getHandledPages() { return new String[] { \"/kittentest\" }; }\n" //
				+ "public boolean handleRequest(" + request + ") throws Exception { r.write_setOk_setHtml(new String(getClass().getResourceAsStream(\"page.txt\").readAllBytes())); return true; } }");
		// NoDefaultConstructor cannot be built without arguments.
		Files.writeString(source.resolve("NoDefaultConstructor.java"), "package kittentest; public class NoDefaultConstructor extends Page { public NoDefaultConstructor(int pValue) {} }");
		// Compiled into the parent folder so the class files land under kittentest/.
		JcJavaFileCompiler.compileFiles(source.toFile().listFiles(), source.getParent().toFile(), new String[0]);
		final Path folder = pluginFolder();
		// a.jar holds the failing class ahead of Page; b.jar holds the same classes without it.
		jar(folder.resolve("a.jar"), source.getParent(), "Plugin", "NoDefaultConstructor", "Page");
		jar(folder.resolve("b.jar"), source.getParent(), "Plugin", "Page");
		Files.writeString(folder.resolve("pluginconfig.txt"), "a.jar\nb.jar");
		final KittenTestServer server = KittenTestServer.startWithPages(folder.toString());
		// The body comes from page.txt inside the jar, so the page must load its resource through
		// its own jar.
		assertEquals("Read from the jar", server.get("/kittentest").body());
	}

}
