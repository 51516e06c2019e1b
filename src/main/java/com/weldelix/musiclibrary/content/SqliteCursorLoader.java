/*
 * Loads rows from a local table through the helper's readable database. When a URI is given, rows
 * from a content-provider query come first in the merged result. The local cursor is filled,
 * registered with the loader's observer and pointed at the notification URI, so changes force a
 * reload.
 */
package com.weldelix.musiclibrary.content;

import android.content.Context;
import android.database.Cursor;
import android.database.MergeCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.support.v4.content.CursorLoader;
import android.support.v4.os.OperationCanceledException;

import com.weldelix.musiclibrary.listener.Refreshable;

public class SqliteCursorLoader extends CursorLoader implements Refreshable {

	private String mTable;

	final ForceLoadContentObserver mObserver;

	private final Uri mNotificationUri;

	private final SQLiteOpenHelper mHelper;

	private String mGroupBy;

	public SqliteCursorLoader(Context context, Uri uri, String table, String[] projection, String selection, String[] selectionArgs,	String groupBy,
			String sortOrder, Uri notificationUri, SQLiteOpenHelper helper) {
		super(context, uri, projection, selection, selectionArgs, sortOrder);
		mTable = table;
		mGroupBy = groupBy;
		mObserver = new ForceLoadContentObserver();
		mNotificationUri = notificationUri;
		mHelper = helper;
	}

	/**
	 * A null URI makes loadInBackground return only the local table's rows.
	 */
	public SqliteCursorLoader(Context context, String table, String[] projection, String selection, String[] selectionArgs,	String groupBy,
			String sortOrder, Uri notificationUri, SQLiteOpenHelper helper) {
		this(context, null, table, projection, selection, selectionArgs, groupBy, sortOrder, notificationUri, helper);
	}

	public String getGroup() {
		return mGroupBy;
	}

	public String getTable() {
		return mTable;
	}

	@Override
	public Cursor loadInBackground() {
		Cursor searchCursor = null;
		if (getUri() != null) {
			searchCursor = super.loadInBackground();
		}
		// A cancellation noticed after the provider query ends the load with
		// OperationCanceledException.
		synchronized (this) {
			if (isLoadInBackgroundCanceled()) {
				throw new OperationCanceledException();
			}
		}
		// Any failure in this block, including the ones rethrown below, is printed and the method
		// then returns null instead of propagating.
		try {
			SQLiteDatabase db = mHelper.getReadableDatabase();
			Cursor databaseCursor = db.query(getTable(), getProjection(), getSelection(), getSelectionArgs(), getGroup(), null, getSortOrder()); 
			if (databaseCursor != null && !databaseCursor.isClosed()) {
				try {
					// Ensure the cursor window is filled
					databaseCursor.getCount();
					databaseCursor.registerContentObserver(mObserver);
					databaseCursor.setNotificationUri(getContext().getContentResolver(), mNotificationUri);
				} catch (RuntimeException ex) {
					databaseCursor.close();
					throw ex;
				} catch (Exception e) {
					databaseCursor.close();
					throw e;
				}
			}
			if (searchCursor != null) {
				// Provider rows come first, then local rows.
				return new MergeCursor(new Cursor[] {searchCursor, databaseCursor});
			}
			return databaseCursor;
		} catch (final Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public void imlua(){}

	public void imlub(){}

	public void imluc(){}

}
