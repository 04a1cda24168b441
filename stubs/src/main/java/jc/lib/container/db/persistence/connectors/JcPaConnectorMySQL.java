/* Stands in for the maker's library jc.lib, which can't be had: written from its callers in this project. */
package jc.lib.container.db.persistence.connectors;

import java.util.Date;

import jc.lib.container.db.JcDb;

/** The persistence API's way into a MySQL or MariaDB database: its connection and its column types. */
public class JcPaConnectorMySQL {

	private final JcDb mDb;

	public JcPaConnectorMySQL(final JcDb pDb) {
		mDb = pDb;
	}

	public JcDb getDb() {
		return mDb;
	}

	public String quote(final String pName) {
		return "`" + pName + "`";
	}

	/** @return the column type for a field of that type; enums and references are whole numbers */
	public String getColumnType(final Class<?> pType) {
		if (pType == String.class) return "TEXT";
		if (pType == long.class || pType == Long.class) return "BIGINT";
		if (pType == float.class || pType == Float.class) return "FLOAT";
		if (pType == boolean.class || pType == Boolean.class) return "BOOLEAN";
		if (pType == Date.class) return "DATETIME(3)";
		return "INT";
	}

	public String getIdColumnDefinition(final String pIdName) {
		return quote(pIdName) + " INT NOT NULL AUTO_INCREMENT PRIMARY KEY";
	}

}
