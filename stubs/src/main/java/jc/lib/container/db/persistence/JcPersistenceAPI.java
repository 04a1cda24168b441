/* Stands in for the maker's library jc.lib, which can't be had: written from its callers in this project. */
package jc.lib.container.db.persistence;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Set;

import jc.lib.container.db.persistence.connectors.JcPaConnectorMySQL;
import jc.lib.container.db.persistence.interfaces.JcPaClass;
import sun.misc.Unsafe;

/**
 * Stores the instances of {@link JcPaClass} classes, a table to each class, named as the class.
 * The field mId (or mID) is the column id; every other instance field of type String, int, long,
 * float, boolean, Date, an enum (its ordinal) or a stored class (that row's id) is a column of its
 * own name; fields of other types are not stored. Tables are made when first used. It holds one
 * instance per row, whose fields are read afresh at each load. Shared by all threads.
 */
public class JcPersistenceAPI {

	private static final String ID = "id";

	private final JcPaConnectorMySQL mConnector;
	private final HashMap<Class<?>, HashMap<Integer, Object>> mInstances = new HashMap<>();
	private final HashSet<Class<?>> mTables = new HashSet<>();

	public JcPersistenceAPI(final JcPaConnectorMySQL pConnector) {
		mConnector = pConnector;
	}

	public <T> ArrayList<T> loadInstances(final Class<T> pClass) throws SQLException, IllegalAccessException {
		return loadInstances(pClass, "");
	}

	/** @param pWhereAndOrder SQL after "SELECT * FROM table", its values given as parameters */
	public synchronized <T> ArrayList<T> loadInstances(final Class<T> pClass, final String pWhereAndOrder, final String... pParams) throws SQLException, IllegalAccessException {
		return load(pClass, pWhereAndOrder, pParams, Collections.newSetFromMap(new IdentityHashMap<>()));
	}

	/** @return the instance of that id, or null when there is no such row */
	public synchronized <T> T loadInstance(final Class<T> pClass, final int pId) throws SQLException, IllegalAccessException {
		return loadById(pClass, pId, Collections.newSetFromMap(new IdentityHashMap<>()));
	}

	/** Inserts an instance whose id is 0 and sets its new id, else updates its row. */
	public synchronized void save(final Object pObject) throws SQLException, IllegalAccessException {
		final Class<?> c = pObject.getClass();
		ensureTable(c);
		final Field idField = getIdField(c);
		int id = idField.getInt(pObject);
		final ArrayList<Field> fields = getFields(c);
		if (id != 0 && fields.isEmpty()) return;
		final ArrayList<String> columns = new ArrayList<>();
		for (final Field f : fields)
			columns.add(mConnector.quote(f.getName()) + (id == 0 ? "" : "=?"));
		final String table = mConnector.quote(c.getSimpleName());
		final String sql = id == 0 //
				? "INSERT INTO " + table + " (" + String.join(",", columns) + ") VALUES (" + String.join(",", Collections.nCopies(fields.size(), "?")) + ")"
				: "UPDATE " + table + " SET " + String.join(",", columns) + " WHERE " + mConnector.quote(ID) + "=?";
		try (PreparedStatement ps = getConnection().prepareStatement(sql, Statement.RETURN_GENERATED_KEYS)) {
			for (int i = 0; i < fields.size(); i++)
				ps.setObject(i + 1, toColumn(fields.get(i).get(pObject)));
			if (id != 0) ps.setInt(fields.size() + 1, id);
			ps.executeUpdate();
			if (id == 0) try (ResultSet keys = ps.getGeneratedKeys()) {
				keys.next();
				id = keys.getInt(1);
				idField.setInt(pObject, id);
			}
		}
		getInstances(c).put(Integer.valueOf(id), pObject);
	}

	public synchronized void saveItems(final Collection<?> pItems) throws SQLException, IllegalAccessException {
		for (final Object o : pItems)
			save(o);
	}

	public synchronized void delete(final Object pObject) throws SQLException, IllegalAccessException {
		final Class<?> c = pObject.getClass();
		ensureTable(c);
		final int id = getIdField(c).getInt(pObject);
		try (PreparedStatement ps = getConnection().prepareStatement("DELETE FROM " + mConnector.quote(c.getSimpleName()) + " WHERE " + mConnector.quote(ID) + "=?")) {
			ps.setInt(1, id);
			ps.executeUpdate();
		}
		getInstances(c).remove(Integer.valueOf(id));
	}

	/** Forgets every instance it holds: the next loads make new ones. */
	public synchronized void reset() {
		mInstances.clear();
	}

	/** @param pRead the instances whose rows this load has read already: they are not read again */
	private <T> ArrayList<T> load(final Class<T> pClass, final String pWhereAndOrder, final String[] pParams, final Set<Object> pRead) throws SQLException, IllegalAccessException {
		ensureTable(pClass);
		final ArrayList<T> ret = new ArrayList<>();
		final ArrayList<Object[]> references = new ArrayList<>(); // instance, field, row id
		final ArrayList<Field> fields = getFields(pClass);
		try (PreparedStatement ps = getConnection().prepareStatement("SELECT * FROM " + mConnector.quote(pClass.getSimpleName()) + " " + pWhereAndOrder)) {
			for (int i = 0; i < pParams.length; i++)
				ps.setString(i + 1, pParams[i]);
			try (ResultSet rs = ps.executeQuery()) {
				while (rs.next()) {
					final T instance = getInstance(pClass, rs.getInt(ID));
					ret.add(instance);
					if (!pRead.add(instance)) continue;
					for (final Field f : fields) {
						if (isStored(f.getType())) {
							final int refId = rs.getInt(f.getName());
							references.add(new Object[] { instance, f, rs.wasNull() ? null : Integer.valueOf(refId) });
						} else f.set(instance, fromColumn(rs, f));
					}
				}
			}
		}
		for (final Object[] r : references) {
			final Field f = (Field) r[1];
			f.set(r[0], r[2] == null ? null : loadById(f.getType(), ((Integer) r[2]).intValue(), pRead));
		}
		return ret;
	}

	private <T> T loadById(final Class<T> pClass, final int pId, final Set<Object> pRead) throws SQLException, IllegalAccessException {
		final Object known = getInstances(pClass).get(Integer.valueOf(pId));
		if (known != null && pRead.contains(known)) return pClass.cast(known);
		final ArrayList<T> list = load(pClass, "WHERE " + mConnector.quote(ID) + "=?", new String[] { String.valueOf(pId) }, pRead);
		if (list.isEmpty()) getInstances(pClass).remove(Integer.valueOf(pId));
		return list.isEmpty() ? null : list.get(0);
	}

	private <T> T getInstance(final Class<T> pClass, final int pId) throws IllegalAccessException {
		final HashMap<Integer, Object> instances = getInstances(pClass);
		final Object known = instances.get(Integer.valueOf(pId));
		if (known != null) return pClass.cast(known);
		final T instance = create(pClass);
		getIdField(pClass).setInt(instance, pId);
		instances.put(Integer.valueOf(pId), instance);
		return instance;
	}

	/** Uses the class's constructor without arguments; a class that has none is made without running one. */
	private static <T> T create(final Class<T> pClass) {
		try {
			for (final Constructor<?> c : pClass.getDeclaredConstructors())
				if (c.getParameterCount() == 0) {
					c.setAccessible(true);
					return pClass.cast(c.newInstance());
				}
			final Field f = Unsafe.class.getDeclaredField("theUnsafe");
			f.setAccessible(true);
			return pClass.cast(((Unsafe) f.get(null)).allocateInstance(pClass));
		} catch (final ReflectiveOperationException e) {
			throw new IllegalStateException("Cannot make an instance of " + pClass, e);
		}
	}

	private HashMap<Integer, Object> getInstances(final Class<?> pClass) {
		return mInstances.computeIfAbsent(pClass, c -> new HashMap<>());
	}

	private Connection getConnection() {
		return mConnector.getDb().getConnection();
	}

	private void ensureTable(final Class<?> pClass) throws SQLException {
		if (mTables.contains(pClass)) return;
		final ArrayList<String> columns = new ArrayList<>();
		columns.add(mConnector.getIdColumnDefinition(ID));
		for (final Field f : getFields(pClass))
			columns.add(mConnector.quote(f.getName()) + " " + mConnector.getColumnType(f.getType()));
		mConnector.getDb().sqlExecute("CREATE TABLE IF NOT EXISTS " + mConnector.quote(pClass.getSimpleName()) + " (" + String.join(", ", columns) + ")");
		mTables.add(pClass);
	}

	private static Field getIdField(final Class<?> pClass) {
		for (final Field f : pClass.getDeclaredFields())
			if (f.getName().equalsIgnoreCase("mId")) {
				f.setAccessible(true);
				return f;
			}
		throw new IllegalArgumentException(pClass + " has no field mId");
	}

	/** @return the stored fields other than the id */
	private static ArrayList<Field> getFields(final Class<?> pClass) {
		final ArrayList<Field> ret = new ArrayList<>();
		for (final Field f : pClass.getDeclaredFields()) {
			final Class<?> t = f.getType();
			if (Modifier.isStatic(f.getModifiers()) || f.isSynthetic() || f.getName().equalsIgnoreCase("mId")) continue;
			if (t == String.class || t == int.class || t == Integer.class || t == long.class || t == Long.class || t == float.class || t == Float.class || t == boolean.class || t == Boolean.class || t == Date.class || t.isEnum() || isStored(t)) {
				f.setAccessible(true);
				ret.add(f);
			}
		}
		return ret;
	}

	private static boolean isStored(final Class<?> pType) {
		return pType.isAnnotationPresent(JcPaClass.class);
	}

	private static Object toColumn(final Object pValue) throws IllegalAccessException {
		if (pValue instanceof Date) return new Timestamp(((Date) pValue).getTime());
		if (pValue instanceof Enum) return Integer.valueOf(((Enum<?>) pValue).ordinal());
		if (pValue != null && isStored(pValue.getClass())) return Integer.valueOf(getIdField(pValue.getClass()).getInt(pValue));
		return pValue;
	}

	private static Object fromColumn(final ResultSet pRs, final Field pField) throws SQLException {
		final Class<?> t = pField.getType();
		final String name = pField.getName();
		if (t == Date.class) {
			final Timestamp ts = pRs.getTimestamp(name);
			return ts == null ? null : new Date(ts.getTime());
		}
		if (t.isEnum()) {
			final int ordinal = pRs.getInt(name);
			return pRs.wasNull() ? null : t.getEnumConstants()[ordinal];
		}
		final Object value = t == String.class ? pRs.getString(name) //
				: t == int.class || t == Integer.class ? (Object) Integer.valueOf(pRs.getInt(name)) //
				: t == long.class || t == Long.class ? (Object) Long.valueOf(pRs.getLong(name)) //
				: t == float.class || t == Float.class ? (Object) Float.valueOf(pRs.getFloat(name)) //
				: (Object) Boolean.valueOf(pRs.getBoolean(name));
		return pRs.wasNull() && !t.isPrimitive() ? null : value;
	}

}
