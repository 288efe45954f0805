/*
 * Caches downloaded items in one SQLite table keyed by an integer _id, where big_image holds a
 * "::"-joined list and the other columns hold short texts. Each static method creates the shared
 * helper on first use, opens the writable database, runs its statements and closes the database
 * before returning. The runnables in this package query before downloading and insert or update
 * afterwards, so a null first element or null columns mean nothing is stored yet. getZi returns
 * one character for an id, falling back to parsing the big_image of a parent row whose id ends in
 * "000".
 */
package com.landerex.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper{
	public static final String DATABASENAME = "six_hour";
	public static final String TABLE_SIX = "lxslz";
	/**
	 * Created from the first Context passed to any method; the Context given in later calls is not
	 * used.
	 */
	private static DatabaseHelper databaseHelper = null;
	private SQLiteDatabase sqLiteDatabase;

	public DatabaseHelper(Context context) {
		// Schema version 1 with an empty onUpgrade, so changing onCreate does not alter a table
		// that already exists on a device.
		super(context, DATABASENAME, null, 1);
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		// _id is the primary key, so inserting an _id that already exists makes execSQL throw, and
		// insert passes that to its caller.
		String table = "create table "+TABLE_SIX+"(_id integer primary key," +
				"big_image varchar(1000),dot_image varchar(50),small_image varchar(50)," +
				"analysis_text varchar(50),spell varchar(20))";
		db.execSQL(table);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
	/**
	 * 插入一条记录
	 */
	public static void insert(Context context, int _id, String bit, String dot, String analysis_i,
			String analysis_t, String spell) throws Exception {
		if (databaseHelper == null) {
			databaseHelper = new DatabaseHelper(context);
		}
		SQLiteDatabase sqLiteDatabase = databaseHelper.getWritableDatabase();
		String sql = "insert into "+TABLE_SIX+"(_id,big_image,dot_image,small_image,analysis_text,spell) " +
				"values(?,?,?,?,?,?)";
		// Arguments map in order: bit to big_image, dot to dot_image, analysis_i to small_image,
		// analysis_t to analysis_text.
		sqLiteDatabase.execSQL(sql, new Object[] {_id,bit,dot,analysis_i,analysis_t,spell});
		sqLiteDatabase.close();
	}
	/**
	 * 查询 big_image 并按“::”拆分成数组，无记录时返回长度为1的空数组
	 */
	public static String[] rawQueryImages(Context context,int _id){
		if (databaseHelper == null) {
			databaseHelper = new DatabaseHelper(context);
		}
		SQLiteDatabase sqLiteDatabase = databaseHelper.getWritableDatabase();
		Cursor cursor = sqLiteDatabase.rawQuery("select big_image from "+TABLE_SIX+" where _id ="+_id, null);
		String[] s;
		// Only the first row is read, and split drops trailing empty parts, so "a::b::" gives
		// {"a","b"}.
		if (cursor.moveToNext()) {
			s = cursor.getString(0).split("::");
			cursor.close();
			sqLiteDatabase.close();
		}else {
			cursor.close();
			sqLiteDatabase.close();
			// A one-slot array holding null is what callers test to decide a download is needed.
			s = new String[1];
		}
		return s;
	}
	/**
	 * 查询单道图片
	 */
	public static String[] rawQueryImage(Context context,int _id){
		 // One slot per column in table order; all six stay null when no row matches.
		 String[] s =new String[6];
			if (databaseHelper == null) {
				databaseHelper = new DatabaseHelper(context);
			}
			SQLiteDatabase sqLiteDatabase = databaseHelper.getWritableDatabase();
			Cursor cursor = sqLiteDatabase.rawQuery("select * from "+TABLE_SIX+" where _id ="+_id, null);
			if (cursor.moveToNext()) {
					s[0] = String.valueOf(cursor.getInt(0));
					s[1] = cursor.getString(1);
					s[2] = cursor.getString(2);
					s[3] = cursor.getString(3);
					s[4] = cursor.getString(4);
					s[5] = cursor.getString(5);
					cursor.close();
					sqLiteDatabase.close();
			}else {
				cursor.close();
				sqLiteDatabase.close();
			}
		return s;
	}
	/**
	 * 更新单道图片信息
	 */
	public static void updata(Context context,int _id,String bit,String dot,String analysis_i) {
		if (databaseHelper == null) {
			databaseHelper = new DatabaseHelper(context);
		}
		SQLiteDatabase sqLiteDatabase = databaseHelper.getWritableDatabase();
		// Leaves analysis_text and spell unchanged; an _id with no row updates nothing and raises
		// no error.
		String sql = "update "+TABLE_SIX+" set big_image=?,dot_image=?,small_image=? where _id=?";
		sqLiteDatabase.execSQL(sql, new Object[] {bit,dot,analysis_i,_id});
		sqLiteDatabase.close();
		}
	/**
	 * 查询 text 列表(big_image 按“::”拆分)
	 */
	public static String[] rawQueryTexts(Context context,int _id){
		if (databaseHelper == null) {
			databaseHelper = new DatabaseHelper(context);
		}
		SQLiteDatabase sqLiteDatabase = databaseHelper.getWritableDatabase();
		Cursor cursor = sqLiteDatabase.rawQuery("select big_image from "+TABLE_SIX+" where _id ="+_id, null);
		String[] s;
		// Same query, split and empty-result rule as rawQueryImages.
		if (cursor.moveToNext()) {
			s = cursor.getString(0).split("::");
			cursor.close();
			sqLiteDatabase.close();
		}else {
			cursor.close();
			sqLiteDatabase.close();
			s = new String[1];
		}
		return s;
	}
	
	/**
	 * Returns the first character of spell, or when none is stored derives the value from a parent
	 * row's big_image using the digits of _id.
	 */
	public static String getZi(Context context,int _id){
		String s = null;
		if (databaseHelper == null) {
			databaseHelper = new DatabaseHelper(context);
		}
		SQLiteDatabase sqLiteDatabase = databaseHelper.getWritableDatabase();
		Cursor cursor = sqLiteDatabase.rawQuery("select spell from "+TABLE_SIX+" where _id ="+_id, null);
		if (cursor.moveToNext()) {
			s = cursor.getString(0);
			if (s != null) {
				s = s.substring(0, 1);
			}
		}
		cursor.close();
		// A spell stored as the text "null" reaches here as "n", because only its first character
		// was kept.
		if (s == null || s.equals("null") || s.equals("n")) {
			String id = String.valueOf(_id);
			if (id.charAt(0) == '1') {
				// Ids starting with '1' whose third digit is not '1' skip the lookup and return s
				// as found. Example: 12103 reads row 12000, takes its first "::" part, splits it
				// on "、" and returns entry 3 (index 2).
				if (id.charAt(2) == '1') {
					String t = id.substring(0, 2) + "000";
					int i = Integer.valueOf(t);
					 cursor = sqLiteDatabase.rawQuery("select big_image from "+TABLE_SIX+" where _id ="+i, null);
					if (cursor.moveToNext()) {
						String[] sss = cursor.getString(0).split("::")[0].split("、");
						int dex = Integer.valueOf(id.substring(3));
						s = sss[dex-1];
					}
					cursor.close();
				}
			}else if (id.charAt(0) == '2') {
				// For ids starting with '2' the parent is always row 20000. Example: 23005 takes
				// "::" part 3 (index 2), keeps the text before "【", splits it on "、" and returns
				// entry 5 (index 4).
				String t = "20000";
				cursor = sqLiteDatabase.rawQuery("select big_image from "+TABLE_SIX+" where _id ="+Integer.valueOf(t), null);
				if (cursor.moveToNext()) {
					String[] ss = cursor.getString(0).split("::");
					String[] _s = ss[Integer.valueOf(id.substring(1, 2))-1].split("【")[0].split("、");
					int dex = Integer.valueOf(id.substring(3));
					s = _s[dex-1];
					// 去掉末尾的“；”
					if (s.contains("；")) {
						// Tests for the mark anywhere in the entry but always cuts only the last
						// character.
						s = s.substring(0, s.length()-1);
					}
				}
				cursor.close();
			}else if (id.charAt(2) == '0') {
				String t = id.substring(0, 2) + "000";
				cursor = sqLiteDatabase.rawQuery("select big_image from "+TABLE_SIX+" where _id ="+Integer.valueOf(t), null);
				if (cursor.moveToNext()) {
					String[] ss = cursor.getString(0).split("、");
					int dex = Integer.valueOf(id.substring(3));
					s = ss[dex-1];
				}
				cursor.close();
			}
		}
		// Closed only here because each fallback branch reuses the same open database.
		sqLiteDatabase.close();
		return s;
	}
}
