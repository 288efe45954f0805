/*
 * Keeps one shared handle to a SQLite file with a character-detail table and a catalog table. The
 * inner helper creates both tables the first time the file is opened. getDatabaseManager builds
 * the instance on first use and opens the database for writing at once. The insert methods and
 * rawCatalog all use that single handle. close releases the handle and the helper and clears the
 * static instance, so the next getDatabaseManager call opens a new one.
 */
package com.landerex.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class NewDatabaseManager {
	public static String DATABASE_NAME = "six_hours.db3";
	public static String CHAR_TABLE_NAME = "char_detail";
	public static String CATALOG_TABLE_NAME = "catalog";
	private NewDatabaseHelper dbHelper;
	private SQLiteDatabase sqLiteDatabase;
	/**
	 * Field initializers run before the constructor body, so this statement and catalog_table are
	 * already set when getWritableDatabase triggers onCreate.
	 */
	String char_table = "create table "
			+ CHAR_TABLE_NAME
			+ "(_id integer primary key,char_name varchar(10),image_big varchar(100),image_dot varchar(100)," +
					"image_small varchar(100),analysis_text varchar(100),spell varchar(20),video varchar(50))";
	String catalog_table = "create table "+CATALOG_TABLE_NAME+"(_id integer primary key,catalog varchar(300))";

	public static NewDatabaseManager dbManager = null;

	private NewDatabaseManager(Context context) {
		dbHelper = new NewDatabaseHelper(context);
		sqLiteDatabase = dbHelper.getWritableDatabase();
	}

	public static final NewDatabaseManager getDatabaseManager(Context context) {
		if (dbManager == null) {
			dbManager = new NewDatabaseManager(context);
		}
		return dbManager;
	}

	public void close() {
		if (sqLiteDatabase.isOpen()) {
			sqLiteDatabase.close();
		}
		if (dbHelper != null) {
			dbHelper.close();
		}
		// Clearing the static instance makes a later getDatabaseManager call reopen the database
		// instead of returning this closed one.
		if (dbManager != null) {
			dbManager = null;
		}
	}

	/**
	 * This is a non-static inner class so that onCreate can read the outer instance's create-table
	 * strings.
	 */
	public class NewDatabaseHelper extends SQLiteOpenHelper {

		public NewDatabaseHelper(Context context) {
			// SQLiteOpenHelper calls onCreate only when the file does not exist yet, so changing
			// the table strings has no effect on a database that is already there.
			super(context, DATABASE_NAME, null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(char_table);
			db.execSQL(catalog_table);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}

	}

	public void insert_char_detail(int _id,String char_name,String spell,String analysis_text) {
		String sql = "insert into " + CHAR_TABLE_NAME
				+ " (_id,char_name,spell,analysis_text) values(?,?,?,?)";
		// Once the handle is closed, the row is dropped and only a log line is written.
		if (sqLiteDatabase.isOpen()) {
			sqLiteDatabase.execSQL(sql, new Object[] { _id,char_name,spell,analysis_text });
		} else {
			Log.i("NewDataManager", "数据库已关闭");
		}
	}
	
	public void insert_catalog(int _id,String content) {
		String sql = "insert into " + CATALOG_TABLE_NAME
				+ " (_id,catalog) values(?,?)";
		if (sqLiteDatabase.isOpen()) {
			sqLiteDatabase.execSQL(sql, new Object[] { _id,content });
		} else {
			Log.i("NewDataManager", "数据库已关闭");
		}
	}
	
	/**
	 * Returns null when no row has this _id. If several rows matched,
	 * the last one read would win, but _id is the primary key.
	 */
	public String rawCatalog(int _id) throws NullPointerException{
		String catalog = null;
		// The int is spliced into the SQL text, so _id 7 gives "... where _id = 7".
		String sql = "select catalog from " + CATALOG_TABLE_NAME+" where _id = "+_id;
		Cursor cursor = sqLiteDatabase.rawQuery(sql, null);
		while (cursor.moveToNext()) {
			catalog = cursor.getString(0);
		}
		cursor.close();
		return catalog;
	}
}
