/*
 * Loads user records from the "system" database and finds one by its stored Base64 hash string.
 * The persistence layer is built once when the class initializes, by opening the database through
 * KittenDB.initDB and wrapping it in a MySQL connector; getUserByHash then calls getUsers and
 * scans the result.
 */
package jc.io.net.http.kitten.tools;

import java.sql.SQLException;
import java.util.Collection;
import java.util.Objects;

import jc.lib.container.db.JcDb;
import jc.lib.container.db.persistence.JcPersistenceAPI;
import jc.lib.container.db.persistence.connectors.JcPaConnectorMySQL;
import jc.lib.container.db.persistence.interfaces.JcPaClass;

@JcPaClass
public class KittenUser {
	
    static final JcPersistenceAPI sPA;
    public final int mId;
    public final String mName;
	public final String mBase64Hash;
    
    static {
    	JcPersistenceAPI pa = null;
		try{
	    	final JcDb db = KittenDB.initDB("system");
	    	pa = new JcPersistenceAPI(new JcPaConnectorMySQL(db));
    	} catch(Exception e) {
    		e.printStackTrace();
    	}
    	sPA = pa;
    }
    
    public static Collection<KittenUser> getUsers() throws IllegalArgumentException, IllegalAccessException, ClassNotFoundException, SQLException {
    	return sPA.loadInstances(KittenUser.class);
    }


	/**
	 * Loads every user on each call and compares hashes with Objects.equals, so a null argument
	 * matches a user whose hash is null. Returns null when nothing matches or when loading throws,
	 * in which case the stack trace is printed first.
	 */
	public static KittenUser getUserByHash(String pBase64Hash) {
		try {
			final Collection<KittenUser> users = getUsers();
			for (KittenUser u : users)
				if (Objects.equals(u.mBase64Hash, pBase64Hash))
					return u;
		} catch (IllegalArgumentException | IllegalAccessException | ClassNotFoundException | SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

	public KittenUser() {
		mId = 0;
		mName = null;
		mBase64Hash = null;
	}
    
}
