package com.obmera.weekender.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The app's database. On first use it is created from the SQL file in assets, which holds the
 * schema and the reference data.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "subway.db";
	private static final String SCHEMA_FILE = "subway.sql";

	private Context context;
	private SQLiteDatabase db;

	public DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, 1);
		this.context = context;
	}

	@Override
	public void onCreate(SQLiteDatabase database) {
		try {
			InputStream in = context.getAssets().open(SCHEMA_FILE);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
			in.close();
			// Statements end with a semicolon at the end of a line.
			for (String statement : out.toString("UTF-8").split(";\\s*\n")) {
				if (statement.trim().length() > 0) {
					database.execSQL(statement);
				}
			}
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
	}

	public void open() {
		db = getWritableDatabase();
	}

	@Override
	public synchronized void close() {
		// Safe to call twice: a closed helper just closes nothing.
		super.close();
		db = null;
	}

	public Cursor executeSelect(String query, String... values) {
		return db.rawQuery(query, values);
	}

	/** Runs an INSERT or UPDATE with its ? values bound in order. */
	public void executeInsert(String sql, String[] values) {
		db.execSQL(sql, values);
	}

	public void deleteAllFromTable(String table) {
		db.delete(table, null, null);
	}
}
