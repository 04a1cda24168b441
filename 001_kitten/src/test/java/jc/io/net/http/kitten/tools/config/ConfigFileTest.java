/*
 * Writes config text to a temp file and parses it with ConfigFile. An unrecognized key must throw
 * JcXNotImplementedCaseException both at top level and inside a VHOST block. A vhost without a
 * port or a folder must throw IllegalStateException with the exact message checked here.
 */
package jc.io.net.http.kitten.tools.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

import jc.lib.lang.exception.notimplemented.JcXNotImplementedCaseException;

public class ConfigFileTest {

	/**
	 * The file is deleted when the JVM exits.
	 */
	private static ConfigFile parse(final String pText) throws Exception {
		final File file = File.createTempFile("kitten", ".conf");
		file.deleteOnExit();
		Files.writeString(file.toPath(), pText);
		return new ConfigFile(file.toString());
	}

	@Test
	void unknownOpIsRefusedOutsideAndInsideAVhost() {
		assertThrows(JcXNotImplementedCaseException.class, () -> parse("PARSEFILES=.*\\.java\nPORTS=80\n"));
		assertThrows(JcXNotImplementedCaseException.class, () -> parse("VHOST=a\nPORT=80\nSIZE=3\n/VHOST\n"));
	}

	@Test
	void vhostWithoutPortOrFolderIsRefused() {
		// Uses the temp directory as a folder that exists, so only the missing port fails; the
		// message shows -1 as the port when none is given.
		final String folder = System.getProperty("java.io.tmpdir");
		assertEquals("Port must be > 0! Currently is set to '-1' or not specified.", assertThrows(IllegalStateException.class, () -> parse("VHOST=a\nFOLDER=" + folder + "\nURLPATH=/\n/VHOST\n")).getMessage());
		// The port is given but FOLDER is not, so the folder check fails.
		assertEquals("Folder must be specified!", assertThrows(IllegalStateException.class, () -> parse("VHOST=a\nPORT=80\nURLPATH=/\n/VHOST\n")).getMessage());
	}

}
