package jc.io.net.http.kitten.tools;

import java.sql.SQLException;

import jc.lib.container.db.JcDb;
import jc.lib.container.db.util.connection.JcDbConfig;

/**
 * Opens MySQL connections for per-alias databases named "httpkitten_<alias>", creating the
 * database on first use.
 */
public class KittenDB {


	private static final String BASE = "httpkitten";
	private static final String LI = BASE;
	private static final String PW = "<password>";
	

	/**
	 * Returns null when connecting fails for any reason other than a missing database; that error
	 * is printed, not rethrown.
	 */
	public static JcDb initDB(String pAlias) throws ClassNotFoundException, SQLException {
		final String dbName = BASE + '_' + pAlias;
		try {
			return tryConnect(dbName);
		} catch (SQLException | ClassNotFoundException e) {
			// database missing: connect to the base database and create it
			if (e.toString().contains("Unknown database '")) {
				// The base database must already exist, since the new one is created through a
				// connection to it.
				final JcDb db = tryConnect(BASE);
				db.sqlExecute("CREATE DATABASE "+dbName);
				db.finalize();
				return tryConnect(dbName);
			}
			e.printStackTrace();
		}
		return null;
	}

	private static JcDb tryConnect(final String dbName) throws ClassNotFoundException, SQLException {
		// Every database shares the same host, port and credentials; only the database name
		// differs. The system property kitten.db.host names the host.
		final JcDbConfig dbConfig = JcDbConfig.createMySQL(System.getProperty("kitten.db.host", "db.example"), 3306, dbName, true, LI, PW, false, false, false, false, 6, true);
		return new JcDb(dbConfig);
	}

	public static void main(String[] aArgs) throws Throwable {
		System.out.println("KittenDB.main(START)");
		{
			final JcDb db = initDB("ficken");
			db.finalize();
		}
		System.gc();
		System.out.println("KittenDB.main(END)");
	}

}
