/*
 * Stores track records in a SQLite database with two tables: music_table for local tracks and
 * online_music_table for online tracks with an id, URL and download status. open must run first,
 * because it creates the helper that every other method checks; before open or after close,
 * queries return null, inserts return -1 and updates do nothing. Tables are created through the
 * helper's onCreate and onUpgrade with "if not exists". Most errors are printed and then
 * swallowed.
 */
package org.norratec.onlinemusiclibrary.music.res;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;

import org.norratec.onlinemusiclibrary.common.LibraryMarker;
import org.norratec.onlinemusiclibrary.music.res.MusicRes.MusicType;

public class MusicSqliteDao implements LibraryMarker {

	/**
	 * Resolved once, when the class loads, under the external storage root; open creates the
	 * directory if it is missing.
	 */
	public static String tempDirectory = Environment
			.getExternalStorageDirectory().getAbsolutePath() + File.separator
			+ "./Temp";

	private MusicDbHelper dbHelper;
	/**
	 * open sets this flag and close leaves it unchanged, so it shows whether open ever succeeded,
	 * not whether dbHelper is still available.
	 */
	private boolean opened = false;

	/**
	 * Returns false for null, empty or missing paths, and also when the check throws.
	 */
	private boolean fileExists(String fileName) {
		boolean bExist = false;
		try {
			if (fileName != null && !TextUtils.isEmpty(fileName)) {
				File file = new File(fileName);
				bExist = file.exists();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bExist;
	}

	/**
	 * Rows come back newest first (id desc), each typed LOCAL_SD, with duration in whatever unit
	 * the caller passed to insertLocalMusic.
	 */
	public ArrayList<MusicRes> queryLocalMusic() {
		ArrayList<MusicRes> list = null;
		if (dbHelper == null) {
			return list;
		}
		Cursor aCursor = null;
		try {
			SQLiteDatabase database = dbHelper.getReadableDatabase();
			aCursor = database.query("music_table", new String[] { "name",
					"duration", "path" }, null, new String[] {}, null, null,
					" id desc ");
			if (aCursor != null) {
				list = new ArrayList<MusicRes>();
				while (aCursor.moveToNext()) {
					MusicRes music = new MusicRes();
					music.setName(aCursor.getString(aCursor
							.getColumnIndex("name")));
					music.setDuration(aCursor.getInt(aCursor
							.getColumnIndex("duration")));
					music.setPath(aCursor.getString(aCursor
							.getColumnIndex("path")));
					music.setType(MusicType.LOCAL_SD);
					list.add(music);
				}
			}
		} catch (Exception e) {
			// the rows read so far are returned
		} finally {
			if (aCursor != null && !aCursor.isClosed()) {
				aCursor.close();
			}
		}
		return list;
	}

	/**
	 * Reads every row, in no guaranteed order, and adjusts down_status as it goes. A stored 2
	 * becomes 1, and a stored 0 becomes 1 when the file at the path is missing. For example, a row
	 * with status 0 whose file was deleted comes back with status 1. Only the returned objects
	 * change; the table keeps its values. If an exception occurs partway through, the rows read so
	 * far are returned.
	 */
	public ArrayList<MusicRes> queryOnlineMusic() {
		ArrayList<MusicRes> list = null;
		if (dbHelper == null) {
			return list;
		}
		Log.d("MusicSQLite", "getOnlineMusicInfo: dbhelper is not null");
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {
			db = dbHelper.getReadableDatabase();
			cursor = db.rawQuery("select * from online_music_table", null);
			if (cursor != null) {
				list = new ArrayList<MusicRes>();
				while (cursor.moveToNext()) {
					MusicRes res = new MusicRes();
					res.setMusicId(cursor.getInt(cursor
							.getColumnIndex("music_id")));
					res.setName(cursor.getString(cursor.getColumnIndex("name")));
					res.setDuration(cursor.getInt(cursor
							.getColumnIndex("duration")));
					res.setPath(cursor.getString(cursor.getColumnIndex("path")));
					res.setUrl(cursor.getString(cursor.getColumnIndex("url")));
					res.setDownStatus(cursor.getInt(cursor.getColumnIndex("down_status")));
					res.setType(MusicType.LOCAL_SD);
					if(res.getDownStatus() == 2){
						res.setDownStatus(1);
					}
					else if(res.getDownStatus() == 0){
						if(!fileExists(res.getPath())){
							res.setDownStatus(1);
						}
					}
					list.add(res);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}
		return list;
	}

	public boolean isOpened() {
		return opened;
	}

	/**
	 * Creating the helper does not open the database; SQLiteOpenHelper opens or creates the named
	 * database on the first getReadableDatabase or getWritableDatabase call. The database is named
	 * only by dbName. mkdir creates only the last directory level, and a failure there does not
	 * stop the method.
	 */
	public boolean open(Context context, String dbPath, String dbName) {
		try {
			File dir = new File(tempDirectory);
			if (!dir.exists()) {
				try {
					dir.mkdir();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Version 3: upgrading from an older version only reruns the create-if-not-exists
			// statements, so tables that already exist keep their old columns.
			dbHelper = new MusicDbHelper(context, dbName,
					null, 3);
			opened = true;
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Afterwards every data method returns early until open is called again.
	 */
	public void close() {
		if (dbHelper != null) {
			dbHelper.close();
			dbHelper = null;
		}
	}

	/**
	 * Returns the new row id, or -1 when the database is not opened or the insert fails.
	 */
	public long insertLocalMusic(String name, int duration, String path) {
		long result = -1;
		if (dbHelper == null) {
			return result;
		}
		try {
			SQLiteDatabase database = dbHelper.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("name", name);
			values.put("duration", duration);
			values.put("path", path);
			result = database.insert("music_table", null, values);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Deduplicates by music_id. If a row with that id already exists, nothing is written and -1 is
	 * returned, so an existing row's values change only through updateOnlinePath.
	 */
	public long insertOnlineMusic(int musicId, String name, int duration,
			String path, String url, int downStatus) {
		long result = -1;
		if (dbHelper == null) {
			return result;
		}
		Cursor cursor = null;
		try {
			SQLiteDatabase db = dbHelper.getWritableDatabase();
			cursor = db.rawQuery("select music_id from online_music_table where music_id="
					+ musicId, null);
			if (cursor != null) {
				if (cursor.getCount() <= 0) {
					ContentValues values = new ContentValues();
					values.put("music_id", musicId);
					values.put("name", name);
					values.put("duration", duration);
					values.put("path", path);
					values.put("url", url);
					values.put("down_status", downStatus);
					result = db.insert("online_music_table", null, values);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return result;
	}

	/**
	 * The path is bound as a parameter, and the status and id are int values written into the SQL.
	 * Every row with that music_id is updated; if none match, nothing changes.
	 */
	public void updateOnlinePath(int id, int downStatus, String path) {
		if (dbHelper == null) {
			return;
		}
		try {
			String sql = "update online_music_table set path=?,down_status="
					+ downStatus + " where music_id=" + id;
			dbHelper.getWritableDatabase().execSQL(sql, new String[] { path });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Removes all rows from music_table only; online_music_table is left as it is. Failures are
	 * ignored without logging.
	 */
	public void clearLocalMusic() {
		if (dbHelper == null) {
			return;
		}
		try {
			dbHelper.getWritableDatabase().delete("music_table", null,
					new String[] {});
		} catch (Exception e) {

		}
	}

	/**
	 * The argument is compared with the name column, so rows are removed by exact name match, not
	 * by path.
	 */
	public void deleteLocalMusic(String path) {
		if (dbHelper == null) {
			return;
		}
		try {
			dbHelper.getWritableDatabase().delete("music_table", "name=?",
					new String[] { path });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void createMusicTable(SQLiteDatabase db) {
		if (db == null) {
			return;
		}
		try {
			// The id column autoincrements, and it is what queryLocalMusic sorts by.
			db.execSQL("create table if not exists music_table(id INTEGER PRIMARY KEY autoincrement,name varchar(30),duration int,path varchar(100),comment varchar(10))");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void createOnlineMusicTable(SQLiteDatabase db) {
		if (db == null) {
			return;
		}
		try {
			// music_id has no unique constraint, so insertOnlineMusic does the duplicate check
			// itself.
			db.execSQL("create table if not exists online_music_table(id INTEGER PRIMARY KEY autoincrement,music_id int,name varchar(30),duration int,path varchar(100),url varchar(100),down_status int,comment varchar(10))");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void createTables(SQLiteDatabase db) {
		if (db == null) {
			return;
		}
		createMusicTable(db);
		createOnlineMusicTable(db);
	}

	/**
	 * An inner class so that onCreate and onUpgrade can call the outer instance's createTables.
	 */
	private class MusicDbHelper extends SQLiteOpenHelper {

		public MusicDbHelper(Context context, String name,
				CursorFactory factory, int version) {
			super(context, name, factory, version);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			createTables(db);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			try {
				createTables(db);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}

}
