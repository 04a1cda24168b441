/* Stands in for the maker's library jc.lib, which can't be had: written from its callers in this project. */
package jc.lib.container.db.util.connection;

/** Where a {@link jc.lib.container.db.JcDb} connects to, and as whom. */
public class JcDbConfig {

	public final String mUrl;
	public final String mUser;
	public final String mPassword;

	private JcDbConfig(final String pUrl, final String pUser, final String pPassword) {
		mUrl = pUrl;
		mUser = pUser;
		mPassword = pPassword;
	}

	/**
	 * A MySQL or MariaDB database, reached through MariaDB Connector/J. The options and the number
	 * that the caller adds are taken and not used: the connection is made with the driver's
	 * defaults.
	 */
	public static JcDbConfig createMySQL(final String pHost, final int pPort, final String pDatabase, final boolean pOption1, final String pUser, final String pPassword, final boolean pOption2, final boolean pOption3, final boolean pOption4, final boolean pOption5, final int pNumber, final boolean pOption6) {
		return new JcDbConfig("jdbc:mariadb://" + pHost + ":" + pPort + "/" + pDatabase, pUser, pPassword);
	}

}
