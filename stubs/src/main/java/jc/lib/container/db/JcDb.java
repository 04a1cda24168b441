/* Stands in for the maker's library jc.lib, which can't be had: written from its callers in this project. */
package jc.lib.container.db;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

import jc.lib.container.db.util.connection.JcDbConfig;

/** A connection to a database. A missing database fails with the driver's "Unknown database '…'". */
public class JcDb {

	private final Connection mConnection;

	public JcDb(final JcDbConfig pConfig) throws ClassNotFoundException, SQLException {
		Class.forName("org.mariadb.jdbc.Driver");
		mConnection = DriverManager.getConnection(pConfig.mUrl, pConfig.mUser, pConfig.mPassword);
	}

	public Connection getConnection() {
		return mConnection;
	}

	public void sqlExecute(final String pSql) throws SQLException {
		try (Statement s = mConnection.createStatement()) {
			s.execute(pSql);
		}
	}

	/** Closes the connection. */
	@Override
	@SuppressWarnings("deprecation")
	public void finalize() throws SQLException {
		mConnection.close();
	}

}
