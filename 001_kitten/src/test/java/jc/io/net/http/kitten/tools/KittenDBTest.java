/*
 * Runs against a live database server. One test drops a database, runs KittenDB.main twice, and
 * checks the database exists after each run. The other inserts a user row straight into the system
 * database's KittenUser table and checks that KittenUser reads it back.
 */
package jc.io.net.http.kitten.tools;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

import org.junit.jupiter.api.Test;

import jc.lib.container.db.JcDb;

public class KittenDBTest {

	/**
	 * SHOW DATABASES LIKE treats '_' as a wildcard for any one character; any matching row makes
	 * this true.
	 */
	private static boolean databaseExists(final JcDb pDb, final String pName) throws Exception {
		try (ResultSet rs = pDb.getConnection().createStatement().executeQuery("SHOW DATABASES LIKE '" + pName + "'")) {
			return rs.next();
		}
	}

	@Test
	void mainCreatesTheDatabaseAndASecondRunFindsIt() throws Throwable {
		final JcDb system = KittenDB.initDB("system");
		// Dropping first makes the first main run create the database; the second run must succeed
		// while it already exists.
		system.sqlExecute("DROP DATABASE IF EXISTS httpkitten_ficken");
		KittenDB.main(new String[0]);
		assertTrue(databaseExists(system, "httpkitten_ficken"));
		KittenDB.main(new String[0]);
		assertTrue(databaseExists(system, "httpkitten_ficken"));
		// finalize closes the connection.
		system.finalize();
	}

	@Test
	void usersAreReadFromTheSystemDatabase() throws Throwable {
		final int before = KittenUser.getUsers().size();
		// The nanoTime suffix keeps the hash distinct, so getUserByHash finds this row alone.
		final String hash = "hash-" + System.nanoTime();
		final JcDb system = KittenDB.initDB("system");
		try (PreparedStatement ps = system.getConnection().prepareStatement("INSERT INTO KittenUser (mName, mBase64Hash) VALUES (?, ?)")) {
			ps.setString(1, "tester");
			ps.setString(2, hash);
			ps.executeUpdate();
		}
		// The count must grow by exactly one, so no other process may add users to this table
		// while the test runs.
		system.finalize();

		assertEquals(before + 1, KittenUser.getUsers().size());
		final KittenUser user = KittenUser.getUserByHash(hash);
		assertEquals("tester", user.mName);
		assertEquals(hash, user.mBase64Hash);
		// An unknown hash gives null, not an exception.
		assertNull(KittenUser.getUserByHash("unknown-" + hash));
	}

}
