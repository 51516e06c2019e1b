/*
 * Loads rows for a search by merging an optional content-provider result with a local database
 * query. When a URI is given, the superclass query runs first. The local query then reads the
 * configured table with the loader's projection plus a download_state column and groups by the
 * given column. It also watches the notification URI, so changes trigger a reload.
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
import com.weldelix.musiclibrary.utils.DatabaseHolder;

import java.util.Arrays;

public class SearchCursorLoader extends CursorLoader implements Refreshable {
	
	private String mTable;
	
	final ForceLoadContentObserver mObserver;
	
	private final Uri mNotificationUri;
	
	private final SQLiteOpenHelper mHelper;
	
	private String mGroupBy;
	
	public SearchCursorLoader(Context context, Uri uri, String table, String[] projection, String selection, String[] selectionArgs,	String groupBy,
			String sortOrder, Uri notificationUri, SQLiteOpenHelper helper) {
		super(context, uri, projection, selection, selectionArgs, sortOrder);
		mTable = table;
		mGroupBy = groupBy;
		mObserver = new ForceLoadContentObserver();
		mNotificationUri = notificationUri;
		mHelper = helper;
	}
	
	/**
	 * Passes a null URI, so loadInBackground skips the provider query and returns only local rows.
	 */
	public SearchCursorLoader(Context context, String table, String[] projection, String selection, String[] selectionArgs,	String groupBy,
			String sortOrder, Uri notificationUri, SQLiteOpenHelper helper) {
		this(context, null , table, projection, selection, selectionArgs, groupBy, sortOrder, notificationUri, helper);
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
		synchronized (this) {
			if (isLoadInBackgroundCanceled()) {
				throw new OperationCanceledException();
			}
		}
		String[] projection = getProjection();
		// The projection must be non-null, and the table must have a download_state column: a
		// projection of _id and title becomes _id, title and download_state.
		projection = Arrays.copyOf(projection, projection.length + 1);
		projection[projection.length -  1] = "download_state";
		DatabaseHolder.initialize(mHelper);
		SQLiteDatabase db = DatabaseHolder.getInstance().openDatabase();
		Cursor databaseCursor = db.query(getTable(), projection, getSelection(), getSelectionArgs(), getGroup(), null, getSortOrder()); 
		if (databaseCursor != null && !databaseCursor.isClosed()) {
			try {
				// Ensure the cursor window is filled
				databaseCursor.getCount();
				databaseCursor.registerContentObserver(mObserver);
				databaseCursor.setNotificationUri(getContext().getContentResolver(), mNotificationUri);
			} catch (RuntimeException ex) {
				// Closing before rethrowing keeps a half-set-up cursor from staying open.
				databaseCursor.close();
				throw ex;
			}
		}
		if (searchCursor != null) {
			// Provider rows come first, then local rows.
			return new MergeCursor(new Cursor[] {searchCursor, databaseCursor});
		}
		return databaseCursor;
	}

	public void imlua(){}

	public void imlub(){}

	public void imluc(){}

}
