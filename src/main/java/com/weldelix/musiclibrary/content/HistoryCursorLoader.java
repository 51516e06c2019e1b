/*
 * Loads media rows for files listed in a history table and merges them into one cursor.
 * loadInBackground combines two sources: getProviderCursor turns every stored path into a LIKE
 * selection against the loader's content URI, and getSqliteCursor joins the local original table
 * to the history table, newest history id first. All cursors share one ForceLoadContentObserver.
 * notifyChange signals the URI that the local join cursor watches, which forces a reload.
 */
package com.weldelix.musiclibrary.content;

import android.content.Context;
import android.database.Cursor;
import android.database.MergeCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.ContentResolverCompat;
import android.support.v4.content.CursorLoader;
import android.support.v4.os.CancellationSignal;
import android.support.v4.os.OperationCanceledException;
import android.text.TextUtils;

import com.weldelix.musiclibrary.listener.Refreshable;
import com.weldelix.musiclibrary.utils.DatabaseHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 从包含文件历史记录的数据库中查询。
 */
public class HistoryCursorLoader extends CursorLoader implements Refreshable {
	
	/**
	 * 用于通知历史记录变化的URI
	 */
	private static final Uri SYNC_HISTORY_SIGNAL_URI = Uri.parse("content://com.bvc.musiclibrary.history/SYNC_SIGNAL");
	
	private final SQLiteOpenHelper mHelper;
	
	/**
	 * Shared by every cursor built here; a change reported by any of them forces a new load.
	 */
	final ForceLoadContentObserver mObserver = new ForceLoadContentObserver();
	
	/**
	 * 用于取消查询。
	 */
	CancellationSignal mCancellationSignal;
	
	private String mOriginalTable;
	
	/**
	 * History table; it needs a DATA column for the path lookup and the join, and an id column for
	 * the ordering.
	 */
	private String mTargetTable;
	
	private String[] mTargetColumns;
	
	public HistoryCursorLoader(Context context, Uri uri, String table, String joinTable, String[] projection, String[] joinProjection, String selection,
			String[] selectionArgs, String sortOrder, SQLiteOpenHelper helper) {
		super(context, uri, projection, selection, selectionArgs, sortOrder);
		mOriginalTable = table;
		mTargetTable = joinTable;
		mTargetColumns = joinProjection;
		mHelper = helper;
	}
	
	/**
	 * Returns provider rows matching stored history paths. It returns null when the database can't
	 * be opened, the history is empty, its first path is empty, building the selection fails, or
	 * the provider query fails.
	 */
	private Cursor getProviderCursor() {
		SQLiteDatabase db = null;
		Cursor historyCursor = null;
		try {
			DatabaseHolder.initialize(mHelper);
			db = DatabaseHolder.getInstance().openDatabase();
		} catch (SQLiteException e) {
			e.printStackTrace();
			return null;
		}
		historyCursor = db.query(getTargetTable(), getTargetColumns(), null, null, null, null, null);
		String[] selectionArgs = null;
		List<String> selectionArgsList = new ArrayList<String>();
		String selection = null;
		Cursor cursor = null;
		if (historyCursor != null && historyCursor.moveToFirst()) {
			int columnIndex = historyCursor.getColumnIndex(MediaStore.MediaColumns.DATA);
			String path = historyCursor.getString(columnIndex);
			// Only the first row is checked here, so an empty first path yields null even when
			// later rows hold paths.
			if (path == null || TextUtils.isEmpty(path)) {
				historyCursor.close();
				return null;
			}
			
			try {
				selectionArgs = new String[historyCursor.getCount()];
				historyCursor.registerContentObserver(mObserver);
				historyCursor.setNotificationUri(getContext().getContentResolver(), SYNC_HISTORY_SIGNAL_URI);
				
				selectionArgsList.add(path);
				// Each row adds one OR'd LIKE term; for stored paths a.mp3 and b.mp3 the selection
				// becomes (_data LIKE ?) OR (_data LIKE ?) with those two paths as arguments.
				selection = "(" + MediaStore.MediaColumns.DATA + " LIKE ?)";
				while (historyCursor.moveToNext()) {
					selection += " OR (" + MediaStore.MediaColumns.DATA + " LIKE ?)";
					path = historyCursor.getString(columnIndex);
					if (path != null && !TextUtils.isEmpty(path)) {
						selectionArgsList.add(path);
					}
				}
			} catch (Exception e1) {
				historyCursor.close();
				return null;
			}
			
			if (selectionArgsList.size() > 0) {
				selectionArgs = selectionArgsList.toArray(selectionArgs);
			} else {
				selectionArgs = null;
			}
			
			try {
				// The signal created in loadInBackground is handed to the query, so cancelling
				// that signal can stop it.
				cursor = ContentResolverCompat.query(getContext().getContentResolver(), getUri(), getProjection(), selection, selectionArgs, getSortOrder(), mCancellationSignal);
				if (cursor != null) {
					// Ensure the cursor  window is filled
					cursor.getCount();
					cursor.registerContentObserver(mObserver);
				}
			} catch (RuntimeException ex) {
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
				}
				cursor = null;
			} catch (Exception e) {
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
				}
				cursor = null;
			}
		}
		if (historyCursor != null) {
			historyCursor.close();
		}
				
		return cursor;
	}
	
	/**
	 * Joins the original table to the history table by DATA; ORDER BY sits in the table string
	 * because the whole text goes to rawQuery. With tables song and history this runs SELECT *
	 * FROM song INNER JOIN history ON song._data=history._data ORDER BY history.id DESC.
	 */
	private Cursor getSqliteCursor() {
		Cursor cursor = null;
		String table;
		try {
			DatabaseHolder.initialize(mHelper);
			SQLiteDatabase db = DatabaseHolder.getInstance().openDatabase();
			table = getOriginalTable() + " INNER JOIN " + getTargetTable() + " ON " + getOriginalTable() + "." + MediaStore.MediaColumns.DATA + "=" + getTargetTable()
					+ "." + MediaStore.MediaColumns.DATA
					+ " ORDER BY " + getTargetTable() + ".id DESC";
			
			StringBuilder builder = new StringBuilder();
			builder.append("SELECT * FROM ").append(table);
			cursor = db.rawQuery(builder.toString(), null);
			if (cursor != null && !cursor.isClosed()) {
				// Ensure the cursor window is filled
				cursor.getCount();
				cursor.registerContentObserver(mObserver);
				cursor.setNotificationUri(getContext().getContentResolver(),
						SYNC_HISTORY_SIGNAL_URI);
			}
			
		} catch (Exception e) {
			if (cursor != null) {
				try {
					if (!cursor.isClosed()) {
						cursor.close();
					}
				} catch (Exception ee) {
				}
			}
			// Any failure closes the cursor and is rethrown out of loadInBackground, whose finally
			// block still clears the signal.
			throw e;
		}
		return cursor;
	}
	
	/**
	 * 通知ContentResolver数据改变
	 */
	public static void notifyChange(Context context) {
		// The local join cursor watches this URI, so its shared observer makes open history
		// loaders reload.
		context.getContentResolver().notifyChange(SYNC_HISTORY_SIGNAL_URI, null);
	}

	public void imlua(){}

	public void imlub(){}

	public void imluc(){}


    public String getOriginalTable() {
		return mOriginalTable;
	}
	
	public String[] getTargetColumns() {
		return mTargetColumns;
	}
	
	public String getTargetTable() {
		return mTargetTable;
	}
	
	/**
	 * The cancel check and the signal creation run under the loader's lock; finally clears the
	 * signal whether the load returns or throws.
	 */
	@Override
	public Cursor loadInBackground() {
		synchronized (this) {
			if (isLoadInBackgroundCanceled()) {
				throw new OperationCanceledException();
			}
			mCancellationSignal = new CancellationSignal();
		}
		try {
			// Provider rows come first, then the joined local rows; a null from getProviderCursor
			// is skipped by MergeCursor.
			return new MergeCursor(new Cursor[]  {getProviderCursor(), getSqliteCursor()});
		} finally {
			synchronized (this) {
				mCancellationSignal = null;
			}
		}
	}

}
