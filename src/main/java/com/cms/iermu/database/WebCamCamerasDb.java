/*
 * Keeps camera entries, device entries and push alarm records in one local SQLite database that
 * Android's SQLiteOpenHelper creates and opens. Callers build the class with a Context, call
 * open() before anything else, because mDb is only assigned there, and call close() when done.
 * Rows move in and out as CameraRow, DevRow and AlminfoRow objects. These objects turn into
 * ContentValues for writes and fill themselves from a cursor placed on a row for reads. Camera
 * rows are grouped by the text in their extra3 column, and alarm rows are found by their natid
 * text.
 */
package com.cms.iermu.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Wrapper for the cameras, devices and push alarm tables.
 */
public class WebCamCamerasDb {
	private static final String TAG = WebCamCamerasDb.class.getSimpleName();

	/**
	 * Several methods choose their table by comparing their table argument with these names, so
	 * callers pass these values.
	 */
	private static String TABLE_CAMERAS = "cameras";
	public static String TABLE_DEVS = "devs";
	public static String TABLE_ALM_INFO = "push_alarm";

	/**
	 * Inserts four camera rows in one statement by joining literal SELECTs with UNION ALL. Values
	 * follow the column list, so cam01 through cam04 get an empty url, extra1 '1' to '4', extra2
	 * 'true', extra3 '1' and extra4 '0'.
	 */
	private static String DATABASE_ADD_DEMO_CAMERAS = "insert into "
			+ TABLE_CAMERAS
			+ "(name, type, url, username, password, extra1, extra2, extra3, extra4) "
			+ "SELECT '"
			+ "cam"
			+ "01', '"
			+ "CMS DVR"
			+ "', '"
			+ ""
			+ "', '"
			+ "88888888"
			+ "', '"
			+ "88888888"
			+ "', '1', 'true', '1', '0' "
			+ "UNION ALL SELECT '"
			+ "cam"
			+ "02', '"
			+ "CMS DVR"
			+ "', '"
			+ ""
			+ "', '"
			+ "88888888"
			+ "', '"
			+ "88888888"
			+ "', '2', 'true', '1', '0' "
			+ "UNION ALL SELECT '"
			+ "cam"
			+ "03', '"
			+ "CMS DVR"
			+ "', '"
			+ ""
			+ "', '"
			+ "88888888"
			+ "', '"
			+ "88888888"
			+ "', '3', 'true', '1', '0' "
			+ "UNION ALL SELECT '"
			+ "cam"
			+ "04', '"
			+ "CMS DVR"
			+ "', '"
			+ ""
			+ "', '"
			+ "88888888"
			+ "', '"
			+ "88888888"
			+ "', '4', 'true', '1', '0' ";

	/**
	 * One device row whose ch_num is '4', matching the four demo cameras. On a fresh database it
	 * is the first devs row, so autoincrement gives it _id 1, which equals the extra3 value '1' of
	 * every demo camera. Its alarm_on is 'true', so isHaveDevAlmON answers true until that
	 * changes.
	 */
	private static String DATABASE_ADD_DEMO_DEVS = "insert into "
			+ TABLE_DEVS
			+ "(name,url,type,username,password,port,ch_num,nat_id,nat_server,nat_port,nat_on,alarm_on)"
			+ " VALUES(" + "'demo_dvr', " + "'', " + "'" + "CMS DVR"
			+ "', " + "'" + "88888888" + "', " + "'" + "88888888" + "', "
			+ "'" + "3357" + "', " + "'" + "4" + "', "
			+ "'69174341771', 'relay.example', '3368', 'true', 'true')";

	/**
	 * Only name, type and url refuse null. The extra columns are free text: extra2 is read as an
	 * enable flag and extra3 as the group key.
	 */
	private static final String DATABASE_CREATE_CAMERAS = "create table "
			+ TABLE_CAMERAS
			+ "(_id integer primary key autoincrement, "
			+ "name text not null,"
			+ "type text not null,"
			+ "url text not null,"
			+ "username text," + "password text," + "extra1 text,"
			+ "extra2 text," + "extra3 text," + "extra4 text" + ");";
	/**
	 * The nat_* and alarm_on columns have no declared type, so SQLite gives them no type affinity
	 * and keeps values as given. The flags are stored as the text 'true' or 'false'.
	 */
	private static final String DATABASE_CREATE_DEVS = "create table "
			+ TABLE_DEVS
			+ "(_id integer primary key autoincrement, "
			+ "name text not null,"
			+ "url text not null,"
			+ "type text not null,"
			+ "username text,"
			+ "password text,"
			+ "port text,"
			+ "ch_num text,"
			+ "nat_id,"
			+ "nat_server,"
			+ "nat_port,"
			+ "nat_on,"
			+ "alarm_on,"
			+ "extra1 text,"
			+ "extra2 text,"
			+ "extra3 text,"
			+ "extra4 text" + ");";

	private static final String DATABASE_CREATE_ALARM_INFO = "create table "
			+ TABLE_ALM_INFO
			+ "(_id integer primary key autoincrement, "
			+ "dvr_name text not null,"
			+ "natid text not null,"
			+ "alm_ch text not null,"
			+ "alm_ch_name text not null,"
			+ "alm_event text,"
			+ "alm_time text,"
			+ "rec_time text,"
			+ "rec_flag text,"
			+ "extra1 text,"
			+ "extra2 text,"
			+ "extra3 text,"
			+ "extra4 text" + ");";

	/**
	 * Order matters here: fetchAllRows picks sort columns by index, where 1 is name and 8 is
	 * extra3.
	 */
	private static final String[] DATABASE_COLUMNS_CAMERA = new String[] {
			"_id", "name", "type", "url",
			"username", "password",
			"extra1", "extra2",
			"extra3", "extra4" };
	private static final String[] DATABASE_COLUMNS_DEV = new String[] { "_id",
			"name", "url", "type",
			"username", "password",
			"port", "ch_num", "nat_id",
			"nat_server", "nat_port", "nat_on",
			"alarm_on", "extra1", "extra2", "extra3", "extra4" };

	private static final String[] DATABASE_COLUMNS_ALM_INFO = new String[] {
			"_id", "dvr_name", "natid",
			"alm_ch", "alm_ch_name",
			"alm_event", "alm_time",
			"rec_time", "rec_flag", "extra1", "extra2", "extra3", "extra4" };

	/**
	 * Raising this number makes SQLiteOpenHelper call onUpgrade, which wipes every table.
	 */
	private static final int DATABASE_VERSION = 1;
	private static final String DATABASE_NAME = "datadb";

	private DatabaseHelper mDbHelper;
	/**
	 * Null until open() runs; every query method dereferences it.
	 */
	private SQLiteDatabase mDb;

	private static class DatabaseHelper extends SQLiteOpenHelper {
		DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		/**
		 * Runs only when the database file does not yet exist. It creates all three tables, then
		 * seeds the demo device and cameras.
		 */
		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(DATABASE_CREATE_CAMERAS);
			db.execSQL(DATABASE_CREATE_DEVS);
			db.execSQL(DATABASE_CREATE_ALARM_INFO);

			db.execSQL(DATABASE_ADD_DEMO_DEVS);
			db.execSQL(DATABASE_ADD_DEMO_CAMERAS);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Drops all old data and recreates the tables
			db.execSQL("DROP TABLE IF EXISTS cameras");
			db.execSQL("DROP TABLE IF EXISTS devs");
			db.execSQL("DROP TABLE IF EXISTS push_alarm");
			// Recreating through onCreate also puts the demo rows back after an upgrade.
			onCreate(db);
		}
	}

	private final Context mCtx;

	/**
	 * Constructor - takes the context to allow the database to be
	 * opened/created
	 * 
	 * @param ctx
	 *            the Context within which to work
	 */
	public WebCamCamerasDb(Context ctx) {
		this.mCtx = ctx;
	}

	/**
	 * Open the cameras database. If it cannot be opened, try to create a new
	 * instance of the database. If it cannot be created, throw an exception to
	 * signal the failure
	 * 
	 * @return this (self reference, allowing this to be chained in an
	 *         initialization call)
	 * @throws SQLException
	 *             if the database could be neither opened or created
	 */
	public WebCamCamerasDb open() {
		// A new helper is made on each call. getWritableDatabase is where onCreate or onUpgrade
		// actually run, on first use or after a version change.
		mDbHelper = new DatabaseHelper(mCtx);
		mDb = mDbHelper.getWritableDatabase();
		return this;
	}

	public void close() {
		if (mDbHelper != null) {
			try {
				// Closing the helper also closes mDb. The field still references it, so isOpen()
				// reports false afterwards instead of failing.
				mDbHelper.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Create a new row using the data provided. If the row is successfully
	 * created, return the new rowId for that row, otherwise return a -1 to
	 * indicate failure.
	 * 
	 * @param row
	 *            a CameraRow, DevRow or AlminfoRow matching the table
	 * @param table
	 *            the table to insert into
	 * @return rowId or -1 if failed
	 */
	public long createRow(Object row, String table) {

		// Any table name other than cameras or devs falls to the alarm branch. The row must then
		// be an AlminfoRow, or the cast throws ClassCastException.
		if (table.equals(TABLE_CAMERAS)) {

			ContentValues vals = ((CameraRow) row).createContentValues();
			return mDb.insert(TABLE_CAMERAS, null, vals);

		} else if (table.equals(TABLE_DEVS)) {

			ContentValues vals = ((DevRow) row).createContentValues();
			return mDb.insert(TABLE_DEVS, null, vals);
		} else {
			ContentValues vals = ((AlminfoRow) row).createContentValues();
			return mDb.insert(TABLE_ALM_INFO, null, vals);
		}
	}

	public void deleteAll(String table) {
		// A null where clause removes every row. SQLite keeps the autoincrement counter, so new
		// rows do not reuse old ids.
		mDb.delete(table, null, null);
	}

	public void deleteSameDev(long devid) {
		// Removes every camera whose extra3 text equals the id. For example, devid 1 matches '1'
		// and removes all four demo cameras.
		mDb.delete(TABLE_CAMERAS, "extra3" + "='"
				+ Long.toString(devid) + "'", null);
	}

	/**
	 * Delete the row with the given rowId
	 * 
	 * @param rowId
	 *            id of the row to delete
	 * @param table
	 *            the table to delete from
	 */
	public void deleteRow(long rowId, String table) {
		// Deleting an id that is not present changes nothing and raises no error.
		mDb.delete(table, "_id" + "=" + rowId, null);
	}

	public Integer fetchIdByUrl(String url) {
		// Stays -1 when the database is closed or no device has this url; if several match, the
		// first row's id wins.
		Integer id = -1;

		if (mDb.isOpen()) {
			// String.valueOf turns a null url into the text "null", so a null argument only
			// matches rows storing that text.
			Cursor cursor = mDb.query(TABLE_DEVS, DATABASE_COLUMNS_DEV,
					"url" + "=?", new String[] { String.valueOf(url) }, null, null,
					null);
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				DevRow row = new DevRow();
				row.setFromCursor(cursor);
				id = row._id;

			}
			cursor.close();
		}
		return id;
	}

	public DevRow fetchDevByNatID(String natID) {
		// Returns null rather than an empty row when no device has this nat id.
		DevRow row = null;
		Cursor cursor = mDb.query(TABLE_DEVS, DATABASE_COLUMNS_DEV,
				"nat_id" + "=?",

				new String[] { String.valueOf(natID) }, null, null, null);
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			row = new DevRow();
			row.setFromCursor(cursor);

		}
		cursor.close();
		return row;
	}

	public Integer fetchIdByNatID(String natID) {
		// Same lookup as fetchDevByNatID, but reduced to the _id, with -1 meaning no match.
		Integer id = -1;

		Cursor cursor = mDb.query(TABLE_DEVS, DATABASE_COLUMNS_DEV,
				"nat_id" + "=?", new String[] { String.valueOf(natID) },

				null, null, null);
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			DevRow row = new DevRow();
			row.setFromCursor(cursor);
			id = row._id;

		}
		cursor.close();
		return id;
	}

	public String fetchDevNameByNatID(String natID) {
		// Null when no device has this nat id.
		String name = null;

		Cursor cursor = mDb.query(TABLE_DEVS, DATABASE_COLUMNS_DEV,
				"nat_id" + "=?", new String[] { String.valueOf(natID) },

				null, null, null);
		if (cursor.getCount() > 0) {

			cursor.moveToFirst();
			DevRow row = new DevRow();
			row.setFromCursor(cursor);
			name = row.name;

		}
		cursor.close();
		return name;
	}

	public String fetchDevNameByNatIDFromAlmTBL(String natID) {
		// Reads the device name copied into the alarm table, so it can answer even if the devs row
		// is gone.
		String name = null;

		Cursor cursor = mDb.query(TABLE_ALM_INFO, DATABASE_COLUMNS_ALM_INFO,
				"natid" + "=?", new String[] { String.valueOf(natID) },

				null, null, null);
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			AlminfoRow row = new AlminfoRow();
			row.setFromCursor(cursor);
			name = row.dvr_name;

		}
		cursor.close();
		return name;
	}

	/**
	 * Return a Cursor over all rows of the cameras or devs table, ordered by
	 * name
	 * 
	 * @return Cursor over all rows
	 */
	public Cursor fetchAllCursor(String table) {
		// Any value other than the cameras name selects devs. The devs table has every column in
		// the camera list, so the same projection works for both. The caller must close the
		// returned cursor.
		String mTable = null;
		if (table == "cameras")
			mTable = TABLE_CAMERAS;
		else
			mTable = TABLE_DEVS;
		return mDb.query(mTable, DATABASE_COLUMNS_CAMERA, null, null, null,
				null, "name");
	}

	public Cursor fetchAllEnabledCursor(String table) {
		// Enabled means extra2 is null or exactly 'true'; the caller owns and must close the
		// cursor.
		return table == TABLE_CAMERAS ? mDb.query(TABLE_CAMERAS,
				DATABASE_COLUMNS_CAMERA, "extra2"
						+ " is null or " + "extra2" + "='"
						+ "true" + "'", null, null, null, null)
				: mDb.query(TABLE_DEVS, DATABASE_COLUMNS_CAMERA,
						"extra2" + " is null or "
								+ "extra2" + "='"
								+ "true" + "'", null, null,
						null, null);
	}

	public List fetchSameDevCursor(String id) {
		List list = new ArrayList();
		Cursor c = mDb.query(TABLE_CAMERAS, DATABASE_COLUMNS_CAMERA,
				"extra3" + "=?", new String[] { String.valueOf(id) }, null, null, null);
		// Looping by count rather than by moveToFirst's result means an empty cursor simply yields
		// an empty list.
		int items = c.getCount();

		c.moveToFirst();
		for (int i = 0; i < items; ++i) {
			CameraRow item = new CameraRow();
			item.setFromCursor(c);
			list.add(item);
			c.moveToNext();
		}

		c.close();

		return list;
	}

	public List fetchAllRows(boolean mEnabledOnly, boolean mOrderByNat,
			String table) {
		List list = new ArrayList();

		try {

			Cursor c = null;
			// With mOrderByNat, devices sort by name and cameras by extra3 and then name, so
			// cameras of one group come out together.
			if (table == "devs")
				c = mDb.query(TABLE_DEVS, DATABASE_COLUMNS_DEV, null, null,
						null, null, mOrderByNat ? DATABASE_COLUMNS_DEV[1] : null);
			else
				c = mDb.query(TABLE_CAMERAS, DATABASE_COLUMNS_CAMERA, null,
						null, null, null, mOrderByNat ? DATABASE_COLUMNS_CAMERA[8]
								+ ","
								+ DATABASE_COLUMNS_CAMERA[1]
								: null);

			int items = c.getCount();

			c.moveToFirst();
			if (table == "devs") {
				for (int i = 0; i < items; ++i) {
					DevRow item = new DevRow();
					item.setFromCursor(c);
					list.add(item);
					c.moveToNext();
				}
			} else {
				for (int i = 0; i < items; ++i) {
					CameraRow cmr = new CameraRow();
					cmr.setFromCursor(c);

					// The enabled filter applies only to cameras. A null flag counts as enabled,
					// and parseBoolean accepts "true" in any letter case.
					if (mEnabledOnly) {
						Boolean enabled = false;
						if (cmr.enabled == null
								|| Boolean.parseBoolean(cmr.enabled) == true) {
							enabled = true;
						}

						if (enabled) {
							list.add(cmr);
						}
					} else {
						list.add(cmr);
					}

					c.moveToNext();
				}
			}
			c.close();
		} catch (SQLException ex) {
			// On a query error the list built so far is returned, so the caller may get fewer rows
			// rather than an exception.
			Log.e("booga", ex.toString());
		}
		return list;
	}

	/**
	 * Return the camera that matches the given rowId
	 * 
	 * @param rowId
	 *            id of the camera to retrieve
	 * @return the matching camera, or a row with _id -1 if not found
	 */
	public CameraRow fetchRow(long rowId) {
		CameraRow cam = new CameraRow();
		Cursor c = mDb.query(true, TABLE_CAMERAS, DATABASE_COLUMNS_CAMERA,
				"_id" + "=" + rowId, null, null, null, null, null);

		// No match still returns an object, with _id set to -1, so callers test the id rather than
		// null.
		if (c.getCount() <= 0) {
			cam._id = -1;
		} else {
			c.moveToFirst();
			cam.setFromCursor(c);
		}
		c.close();
		return cam;
	}

	public DevRow fetchDevRow(long rowId) {
		// Same -1 sentinel convention as fetchRow, for the devs table.
		DevRow cam = new DevRow();
		Cursor c = mDb.query(true, TABLE_DEVS, DATABASE_COLUMNS_DEV, "_id"
				+ "=" + rowId, null, null, null, null, null);

		if (c.getCount() <= 0) {
			cam._id = -1;
		} else {
			c.moveToFirst();
			cam.setFromCursor(c);
		}
		c.close();
		return cam;
	}

	public AlminfoRow fetchAlminfoRow(long rowId) {
		// Same -1 sentinel convention as fetchRow, for the alarm table.
		AlminfoRow cam = new AlminfoRow();
		Cursor c = mDb.query(true, TABLE_ALM_INFO, DATABASE_COLUMNS_ALM_INFO,
				"_id" + "=" + rowId, null, null, null, null, null);

		if (c.getCount() <= 0) {
			cam._id = -1;
		} else {
			c.moveToFirst();
			cam.setFromCursor(c);
		}
		c.close();
		return cam;
	}

	public List<AlminfoRow> fetchAlminfoRowByNatID(String rowId) {
		List list = new ArrayList();
		// Newest alarms come first because rows are ordered by descending _id.
		Cursor c = mDb.query(true,
				TABLE_ALM_INFO, DATABASE_COLUMNS_ALM_INFO,
				"natid" + "=?", new String[] { String.valueOf(rowId) }, null, null,
				"_id" + " desc", null);

		int items = c.getCount();

		c.moveToFirst();
		for (int i = 0; i < items; ++i) {
			AlminfoRow item = new AlminfoRow();
			item.setFromCursor(c);
			list.add(item);
			c.moveToNext();
		}

		c.close();

		return list;
	}

	public boolean fetchAlminfoRowByAlm(String devid, String time, String
			channel) {
		// True only when an alarm with exactly this natid, alm_time and alm_ch text is already
		// stored.
		Cursor c = mDb.query(true, TABLE_ALM_INFO, DATABASE_COLUMNS_ALM_INFO,
				"natid" + "=?" + " and " + "alm_time"
						+ "=?" + " and " + "alm_ch"
						+ "=?", new String[] { String.valueOf(devid),
						String.valueOf(time), String.valueOf(channel) }, null, null,
				"_id" + " desc", null);
		boolean isHave = false;
		isHave = c.getCount() > 0 ? true : false;
		c.close();

		return isHave;
	}

	public List<AlminfoRow> fetchAllAlminfoRow() {
		List list = new ArrayList();
		// alm_time is text, so descending order is by character comparison, not by parsed time.
		Cursor c = mDb.query(true, TABLE_ALM_INFO, DATABASE_COLUMNS_ALM_INFO,
				null, null, null, null, "alm_time" + " desc", null);

		int items = c.getCount();

		c.moveToFirst();
		for (int i = 0; i < items; ++i) {
			AlminfoRow item = new AlminfoRow();
			item.setFromCursor(c);
			list.add(item);
			c.moveToNext();
		}

		c.close();

		return list;
	}

	public boolean isHaveDevAlmON() {
		boolean isHave = false;
		DevRow devrow = new DevRow();
		// sqlEscapeString wraps the value in quotes, giving the condition alarm_on='true'.
		Cursor c = mDb.query(true, TABLE_DEVS, DATABASE_COLUMNS_DEV,
				"alarm_on" + "="
						+ DatabaseUtils.sqlEscapeString(Boolean.toString(true)),
				null, null, null, null, null);
		isHave = c.getCount() > 0 ? true : false;

		c.close();
		return isHave;
	}

	public boolean isOpen() {

		// open() must have run first, since mDb is only assigned there.
		return mDb.isOpen();
	}

	public CameraRow fetchRowByCameraName(String name) {
		CameraRow cam = null;
		// sqlEscapeString quotes the name and doubles any quote inside it. If names repeat, the
		// first matching row is returned; null means no match.
		Cursor cursor = mDb.query(true, TABLE_CAMERAS, DATABASE_COLUMNS_CAMERA,
				"name" + "=" + DatabaseUtils.sqlEscapeString(name),
				null, null, null, null, null);
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			cam = new CameraRow();
			cam.setFromCursor(cursor);

		}
		cursor.close();
		return cam;
	}

	public void updateRow(Object r, String table) {

		// Any table other than cameras is treated as devs. The row's own _id picks which row is
		// overwritten.
		if (table == TABLE_CAMERAS) {

			ContentValues vals = ((CameraRow) r).createContentValues();
			mDb.update(TABLE_CAMERAS, vals, "_id" + "="
					+ ((CameraRow) r)._id, null);
		} else {
			// devs:
			ContentValues vals = ((DevRow) r).createContentValues();
			mDb.update(TABLE_DEVS, vals,
					"_id"
							+ "="
							+ ((DevRow) r)._id, null);
		}

	}

	public void updateSameDevRow(
			CameraRow mCameraRow) {
		// Copies url, username and password to every camera whose extra3 equals this camera's _id.
		// SQLite table names ignore case, so CAMERAS reaches the cameras table. Null fields are
		// stored as the text "null".
		final String sql = "UPDATE CAMERAS SET " + "url" + "=?,"
				+ "username" + "=?," + "password" + "=?" + " WHERE "
				+ "extra3" + "=?";
		mDb.execSQL(sql, new Object[] { String.valueOf(mCameraRow.url),
				String.valueOf(mCameraRow.username),
				String.valueOf(mCameraRow.password),
				String.valueOf(mCameraRow._id) });

	}

	public void updatePushDvrnameByDevID(String name, String
			devID) {
		// Renames dvr_name on every alarm row for this nat id, so fetchDevNameByNatIDFromAlmTBL
		// then returns the new name.
		final String sql = "UPDATE " + TABLE_ALM_INFO + " SET " + "dvr_name"
				+ "=?" + " WHERE "
				+ "natid" + "=?";
		mDb.execSQL(sql, new Object[] { String.valueOf(name), String.valueOf(devID) });

	}
}
