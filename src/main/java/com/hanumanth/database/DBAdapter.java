/*
 * Keeps a process-wide map from database file path to an open SQLiteDatabase. open() takes the
 * connection from the map or opens one, and every query method uses the db field it sets, so
 * open() must come before any other call. createDataBase builds a missing database by running the
 * schema asset's statements in one transaction. The query helpers close their own cursors, except
 * getTableDataCursor.
 */
package com.hanumanth.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Access to one local SQLite database. Every instance and thread that names the same database
 * shares one connection, which stays open for the life of the process: close() leaves it open so
 * that one screen's close never pulls the connection from under another's query.
 */
public class DBAdapter {

	/** The schema a new database is created with, in src/main/assets. */
	public static final String SCHEMA_ASSET = "schema.sql";

	/**
	 * Keyed by the full file path and guarded in open() by synchronizing on the map itself.
	 */
	private static final Map<String, SQLiteDatabase> CONNECTIONS = new HashMap<String, SQLiteDatabase>();

	private final Context context;
	private final String dbName;
	protected SQLiteDatabase db;

	public DBAdapter(Context context, String dbName) {
		// The instance keeps the application context, which outlives any screen, for its path and
		// asset lookups.
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		this.dbName = dbName;
	}

	/**
	 * Creates the database from the schema asset when it does not exist yet.
	 */
	public void createDataBase() throws IOException {
		File file = context.getDatabasePath(dbName);
		// An existing file is never touched, so schema changes reach only databases created
		// afterwards.
		if (file.exists()) {
			return;
		}
		InputStream in = context.getAssets().open(SCHEMA_ASSET);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int n;
		// read returns -1 at the end of the stream, which ends the copy.
		while ((n = in.read(buffer)) > 0) {
			bytes.write(buffer, 0, n);
		}
		in.close();
		open();
		db.beginTransaction();
		try {
			// Statements are split where a semicolon is followed by optional whitespace and a line
			// break, so each statement must end its line with ";".
			for (String statement : bytes.toString("UTF-8").split(";\\s*\n")) {
				// Comment lines are removed only to test for content. A chunk made of a single "--
				// indexes" line is skipped, while a statement containing comments is run as
				// written.
				if (statement.replaceAll("(?m)^\\s*--.*$", "").trim().length() > 0) {
					db.execSQL(statement);
				}
			}
			// A statement that throws skips this line, so endTransaction rolls back every
			// statement run before it.
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	public DBAdapter open() throws SQLException {
		String path = context.getDatabasePath(dbName).getPath();
		synchronized (CONNECTIONS) {
			SQLiteDatabase shared = CONNECTIONS.get(path);
			// A connection closed elsewhere is reopened and replaces the stale entry.
			if (shared == null || !shared.isOpen()) {
				// The databases directory may not exist yet, and opening by path needs it.
				context.getDatabasePath(dbName).getParentFile().mkdirs();
				shared = SQLiteDatabase.openOrCreateDatabase(path, null);
				CONNECTIONS.put(path, shared);
			}
			db = shared;
		}
		return this;
	}

	/**
	 * The shared connection stays open; see the class comment.
	 */
	public void close() {
	}

	public void execSQL(String sql) {
		db.execSQL(sql);
	}

	/** The caller closes the cursor. */
	public Cursor getTableDataCursor(String sql) {
		return db.rawQuery(sql, null);
	}

	/** First column of the first row, or null when there is no row. */
	public String getSingleValue(String sql, String... args) {
		Cursor cursor = db.rawQuery(sql, args);
		try {
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			cursor.close();
		}
	}

	/** First column of every row. */
	public List<String> getSingleColumnData(String sql) {
		return getSpinnerData(sql);
	}

	public ArrayList<String> getSpinnerData(String sql) {
		ArrayList<String> values = new ArrayList<String>();
		Cursor cursor = db.rawQuery(sql, null);
		while (cursor.moveToNext()) {
			values.add(cursor.getString(0));
		}
		cursor.close();
		return values;
	}

	/** The value of the count query the caller passes; for any other query, its number of rows. */
	public int getRowCount(String sql) {
		Cursor cursor = db.rawQuery(sql, null);
		try {
			// For "select count(*) from T" the column is named "count(*)", so its value is
			// returned. With an alias, as in "select count(*) as n from T", the column is "n" and
			// the result is 1, the number of rows.
			if (cursor.getColumnName(0).toLowerCase().startsWith("count(")) {
				return cursor.moveToFirst() ? cursor.getInt(0) : 0;
			}
			return cursor.getCount();
		} finally {
			cursor.close();
		}
	}

	public long insertTableDate(String table, ContentValues values) {
		// SQLiteDatabase.insert returns the new row id, or -1 when the insert fails.
		return db.insert(table, null, values);
	}

	public int updateTableData(String table, ContentValues values, String where, String... whereArgs) {
		return db.update(table, values, where, whereArgs);
	}

	/** A null where deletes every row. */
	public int deleteTableData(String table, String where) {
		// No arguments are bound, so any values must be written into where itself.
		return db.delete(table, where, null);
	}
}
