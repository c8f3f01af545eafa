/*
 * Connects DBAdapter to the database file PPS_FINAL.db and adds createNewTable, which creates the
 * app's tables from CreateTablesData. The report fragments open this connection, run their
 * queries, and then close it again.
 */
package com.evrolia.pps.database;

import android.content.Context;
import android.database.SQLException;
import android.util.Log;

import com.hanumanth.database.DBAdapter;

public class DBConnection extends DBAdapter {

	private static final String DATABASE_NAME = "PPS_FINAL.db";

	public DBConnection(Context context) {

		super(context, DATABASE_NAME);

	}

	/**
	 * Synchronized, so threads sharing one DBConnection instance run their statements through this
	 * method one at a time.
	 */
	@Override
	public synchronized void execSQL(String sqlProcedure) {
		super.execSQL(sqlProcedure);
	}

	/**
	 * Each statement skips a table that already exists, so calling this on every start is
	 * harmless. A statement that fails stops the ones after it from running.
	 */
	public void createNewTable() {

		Log.w("DBAdapter", "::::::Inside Create New Table::::::");
		//for Vehicle Types
		execSQL(CreateTablesData
				.VEHICLE_TYPE_MASTER);

		execSQL(CreateTablesData
				.MANUAL_PADDYPROCUREMENT_DETAILS);

		execSQL(CreateTablesData
				.VO_MASTER);

		execSQL(CreateTablesData
				.MILLERUSER_MASTER);
	}

	@Override
	public DBAdapter open() throws SQLException {
		return super.open();
	}

	@Override
	public void close() {
		super.close();
	}

}
