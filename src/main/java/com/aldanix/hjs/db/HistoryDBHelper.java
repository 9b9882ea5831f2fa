/*
 * Keeps a plain list of search strings in the history table, with one shared instance handed out
 * by get. Each method opens the writable database itself, and most close it before returning.
 * select returns the strings in reverse cursor order.
 */
package com.aldanix.hjs.db;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.pelvelor.frameWork.util.ThreeLogger;

import java.util.ArrayList;

public class HistoryDBHelper extends DBHelper {

	String tablename = "history";

	public HistoryDBHelper(Context context) {
		super(context);
	}

	private static HistoryDBHelper helper;
	/**
	 * Factory
	 */
	public static HistoryDBHelper get(Context context) {
		if (helper == null) 
		{
			helper = new HistoryDBHelper(context);
		}
		return helper;
	}

	/**
	 * 添加一条记录
	 */
	public boolean insert(String searchname) {
		boolean result = true;
		
		SQLiteDatabase db = getWritableDatabase();
		try 
		{
			// The table has no uniqueness constraint, so a string inserted twice leaves two rows.
			db.execSQL("insert into "+tablename+"(searchname) values (?)", new Object[]{searchname});
		} catch (SQLException e) {
			result = false;
			ThreeLogger.w("insert", "insert e = " + e);
		}
		
		db.close();
		
		return result;
	}

	/**
	 * 删除一条记录
	 */
	public void delete(String searchname) {
		SQLiteDatabase db = getWritableDatabase();
		
		String whereClause = "searchname=?";
		String[] whereArgs = { searchname};
		
		// Removes every row whose text equals searchname, so any duplicates go together.
		db.delete(tablename, whereClause, whereArgs);
	}
	
	/**
	 * 清楚所有记录
	 */
	public void clear() {
		SQLiteDatabase db = getWritableDatabase();
		
		String sql = "delete from "+tablename;
		
		db.execSQL(sql);
		db.close();
	}
	
	/**
	 * 判断历史记录是否为空
	 */
	public boolean isEmpty() {
		SQLiteDatabase db = getWritableDatabase();
		Cursor cursor = db.rawQuery("select * from "+tablename, null);
		int count = cursor.getCount();
		cursor.close();
		db.close();
		return count == 0;
	}

	/**
	 * 查询所有记录，最新的在前
	 */
	public ArrayList<String> select() {
		SQLiteDatabase db = getWritableDatabase();

		ArrayList<String> list = null;
		Cursor cursor = null;
		try 
		{
			cursor = db.rawQuery("select * from "+tablename, null);
			// The list is created only once rows exist, so an empty table or a failed query
			// returns null rather than an empty list.
			if (cursor!=null && cursor.getCount()>0 && (list = new ArrayList<String>())!=null) {
				cursor.moveToFirst();
				for (int i = 0; i < cursor.getCount(); i++) {
					// Prepending each row reverses cursor order: rows read as a, b, c come back as
					// c, b, a.
					list.add(0, cursor.getString(0));
					cursor.moveToNext();
				}
			}
		} catch (Exception e) {
		}
		
		// 关闭游标
		if (cursor!=null) 
		{
			cursor.close();
		}
		db.close();

		return list;
	}
}
