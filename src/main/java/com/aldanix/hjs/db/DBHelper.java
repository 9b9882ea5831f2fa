/*
 * Creates the SQLite file that the user, sysinfor and history helpers all share, and defines its
 * three tables. Every column is text except the integer key of sysinfor. The version passed to the
 * base constructor decides when onUpgrade runs, and an upgrade throws away every table and
 * rebuilds the empty schema.
 */
package com.aldanix.hjs.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {

	private static final String DBNAME = "hjs.db";
	
	protected static final String SYSINITINFO = "sysinfor";
	protected static final String USER = "user";
	protected static final String HISTORY = "history";
	
	public DBHelper(Context context) {
		// Raising this version above the one an installed copy holds makes the framework call
		// onUpgrade on the next open, which wipes all stored rows.
		super(context, DBNAME, null, 14);
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		// 用户表
		String tableName = "user";
				
		String userTable = "create table " + tableName + " ("
				+ "token text,id text,"
				+ "nickname text, realname text, avatar text,"
				+ "gender text, company_id text, company_name text,"
				+ "job text, district_id text, district text,"
				+ "complete_info text,vip_enddate text,vip_try text,"
				+"mobile text,phone text,email text,"
				+"intro text,club_count text,"
				+"qcc_company_name text "
				+ ")";
		db.execSQL(userTable);
		
		tableName = "sysinfor";
		// id is an INTEGER PRIMARY KEY, so an insert that leaves it out gets rowid 1 when the
		// table is empty; SysInfoDBHelper looks for its row under id 1.
		String table = "create table "+ tableName +" (" + "id integer primary key," +
				"sys_web_service text,sys_file_domain text, start_img text, start_url text, android_must_update text," +
						"android_last_version text,sys_pagesize text,sys_service_phone text,android_update_url text," +
						"msg_invite text,sys_webview_url text,corp_missive text,weather_url text,news_refresh_tip text" +
				")";
		db.execSQL(table);
		
		tableName = "history";
		table = "create table "+ tableName +" (" + "searchname text" +
				")";
		db.execSQL(table);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("drop table sysinfor");
		db.execSQL("drop table user");
		db.execSQL("drop table history");
		this.onCreate(db);
	}

}
