/*
 * Stores one row of system settings in the sysinfor table and reads it back as a SysInitInfo.
 * select and update both target the row with id 1. insertOrUpdate first checks whether that row
 * exists, then either inserts it or overwrites it. The columns string, both bind arrays and the
 * SysInitInfo constructor call list the same fourteen fields in one order, so a new field has to
 * be added to all of them together.
 */
package com.aldanix.hjs.db;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.aldanix.hjs.model.SysInitInfo;

public class SysInfoDBHelper extends DBHelper {

	String tableName = "sysinfor";
	
	/**
	 * Shared by insert and select, and each field's position here is the cursor index select
	 * reads; for example, sys_pagesize is index 6.
	 */
	String columns = "sys_web_service,sys_file_domain, start_img, start_url,android_must_update," +
						 "android_last_version,sys_pagesize,sys_service_phone,android_update_url," +
						 "msg_invite,sys_webview_url,corp_missive,weather_url,news_refresh_tip ";
	
	String updateColumns = "sys_web_service=?,sys_file_domain=?, start_img=?, start_url=?, android_must_update=?," +
							 "android_last_version=?,sys_pagesize=?,sys_service_phone=?,android_update_url=?," +
							 "msg_invite=?,sys_webview_url=?,corp_missive=?,weather_url=?,news_refresh_tip=?";

	public SysInfoDBHelper(Context context) {
		super(context);
	}

	/**
	 * Created by the first call to get, which keeps that call's context for all later calls.
	 */
	private static SysInfoDBHelper mClient;

	/**
	 * Factory
	 */
	public static SysInfoDBHelper get(Context context) {
		if (mClient == null) 
		{
			mClient = new SysInfoDBHelper(context);
		}
		return mClient;
	}
	
	public boolean insertOrUpdate(SysInitInfo item) {
		// insert leaves id to SQLite, so the first insert into an empty table gets id 1, the row
		// that isExist and update look for.
		return isExist() ? update(item) : insert(item);
	}

	/**
	 * 添加一条记录
	 */
	public boolean insert(SysInitInfo item) {
		String sql = "insert into "+tableName+" ("+ columns +") values (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		Object[] bindArgs = {
				item.getSys_web_service(), 
				item.getSys_file_domain(), 
				item.getStart_img(),
				item.getStart_url(),
				item.getAndroid_must_update(),
				item.getAndroid_last_version(),
				item.getSys_pagesize(),
				item.getSys_service_phone(),
				item.getAndroid_update_url(),
				item.getMsg_invite(),
				item.getSys_webview_url(),
				item.getCorp_missive(),
				item.getWeather_url(),
				item.getNews_refresh_tip()
		};
		boolean result = true;
		
		SQLiteDatabase db = getWritableDatabase();
		try 
		{
			// A failed statement is reported only through the false return; nothing is logged.
			db.execSQL(sql, bindArgs);
		} catch (SQLException e) {
			result = false;
		}
		db.close();
		
		return result;
	}

	/**
	 * 更新记录
	 */
	public boolean update(SysInitInfo item) {
		// 更新条件
		String whereClause = " where id="+ 1;
		// The id is fixed at 1, so only that row is ever updated; if it does not exist, the
		// statement changes nothing and the method still returns true.
		String sql = "update "+tableName+" set "+updateColumns+whereClause;
		Object[] bindArgs = {
				item.getSys_web_service(), 
				item.getSys_file_domain(), 
				item.getStart_img(),
				item.getStart_url(),
				item.getAndroid_must_update(),
				item.getAndroid_last_version(),
				item.getSys_pagesize(),
				item.getSys_service_phone(),
				item.getAndroid_update_url(),
				item.getMsg_invite(),
				item.getSys_webview_url(),
				item.getCorp_missive(),
				item.getWeather_url(),
				item.getNews_refresh_tip()
		};
		boolean result = true;
		SQLiteDatabase db = getWritableDatabase();
		try 
		{
			db.execSQL(sql,bindArgs);
		} catch (SQLException e) {
			result = false;
		}
		db.close();
		return result;
	}

	/**
	 * 查询sysinfor表中是否有数据
	 */
	public boolean isExist() {
		// Only row 1 counts, so rows with other ids leave this false.
		String sql = "select * from "+tableName+" where id=1";
		SQLiteDatabase db = getWritableDatabase();
		Cursor cursor = db.rawQuery(sql, null);
		boolean isExist = cursor.getCount()>0;
		cursor.close();
		db.close();
		return isExist;
	}
	
	/**
	 * 清楚所有记录
	 */
	public void clear() {
		SQLiteDatabase db = getWritableDatabase();
		
		String sql = "delete from "+tableName;
		
		db.execSQL(sql);
		db.close();
	}
	
	/**
	 * 判断记录是否为空
	 */
	public boolean isEmpty() {
		SQLiteDatabase db = getWritableDatabase();
		Cursor cursor = db.rawQuery("select * from "+tableName, null);
		int count = cursor.getCount();
		cursor.close();
		db.close();
		return count == 0;
	}
	
	/**
	 * 查询记录
	 */
	public SysInitInfo select() {
		// 查询条件
		String whereClause = " where id="+ 1;
		
		String sql = "select "+columns+" from "+tableName+whereClause;
		SQLiteDatabase db = getWritableDatabase();
		SysInitInfo item = null;
		
		Cursor cursor = db.rawQuery(sql, null);
		
		if (cursor.getCount()>0) 
		{
			cursor.moveToFirst();
			
			// sys_pagesize is read with getInt, so SQLite converts its stored text to an integer
			// and non-numeric text becomes 0; item stays null when no id-1 row exists.
			item = new SysInitInfo(
					cursor.getString(0), 
					cursor.getString(1), 
					cursor.getString(2), 
					cursor.getString(3), 
					cursor.getString(4),
					cursor.getString(5), 
					cursor.getInt(6), 
					cursor.getString(7),
					cursor.getString(8), 
					cursor.getString(9), 
					cursor.getString(10), 
					cursor.getString(11), 
					cursor.getString(12), 
					cursor.getString(13)
					);
		}
		cursor.close();
		db.close();
		
		return item;
	}
}
