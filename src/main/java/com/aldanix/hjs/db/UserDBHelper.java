/*
 * Stores user profiles in the user table, keyed by the text id column, and maps rows to User
 * objects field by field. insertOrUpdate looks the id up, then either updates the matching rows or
 * appends a new one. Unlike the other helpers it has no shared instance, so callers construct it
 * directly. The columns string, both bind arrays and the User constructor call list the same
 * twenty fields in one order, and a field added to one must be added to all.
 */
package com.aldanix.hjs.db;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.aldanix.hjs.model.User;

public class UserDBHelper extends DBHelper {
	String tableName = "user";
	
	String columns = "token,id,nickname, realname, avatar,gender, company_id, company_name ,job , district_id, district,complete_info," +
			"vip_enddate,vip_try,mobile,phone,email,"
			+"intro,club_count,qcc_company_name ";
	
	
	/**
	 * update binds these twenty values in order, then the id again for the where clause,
	 * twenty-one arguments in total.
	 */
	String updateColumns = "token=?,id=?,nickname=?, realname=?, avatar=?,gender=?, company_id=?, company_name=? ,job=? , district_id=?, district=?,complete_info=?,"
			+"vip_enddate=?,vip_try=?,mobile=?,phone=?,email=?,"
			+"intro=?,club_count=?,qcc_company_name=? ";

	public UserDBHelper(Context context) {
		super(context);
	}
	
	public boolean insertOrUpdate(User item) {
		// An item whose id is null is always inserted, because isExist returns false for it.
		return isExist(item) ? update(item) : insert(item);
	}

	/**
	 * 添加一条记录
	 */
	public boolean insert(User item) {
		// The id column has no key constraint, so calling this directly with an id already stored
		// creates a second row; insertOrUpdate avoids that.
		String sql = "insert into "+tableName+" ("+ columns +") values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
		Object[] bindArgs = {
				item.getToken(), 
				item.getId(), 
				item.getNickname(),
				item.getRealname(),
				item.getAvatar(),
				item.getGender(),
				item.getCompany_id(),
				item.getCompany_name(),
				item.getJob(),
				item.getDistrict_id(),
				item.getDistrict(),
				item.getComplete_info(),
				item.getVip_enddate(),
				item.getVip_try(),
				item.getMobile(),
				item.getPhone(),
				item.getEmail(),
				item.getIntro(),
				item.getClub_count(),
				item.getQcc_company_name()
		};
		boolean result = true;
		
		SQLiteDatabase db = getWritableDatabase();
		try 
		{
			db.execSQL(sql, bindArgs);
		} catch (SQLException e) {
			result = false;
		}
		db.close();
		
		return result;
	}

	/**
	 * 更新一条记录
	 */
	public boolean update(User item) {
		// 更新条件
		String whereClause = " where id=?";
		String sql = "update "+tableName+" set "+updateColumns+whereClause;
		Object[] bindArgs = {
				item.getToken(), 
				item.getId(), 
				item.getNickname(),
				item.getRealname(),
				item.getAvatar(),
				item.getGender(),
				item.getCompany_id(),
				item.getCompany_name(),
				item.getJob(),
				item.getDistrict_id(),
				item.getDistrict(),
				item.getComplete_info(),
				item.getVip_enddate(),
				item.getVip_try(),
				item.getMobile(),
				item.getPhone(),
				item.getEmail(),
				item.getIntro(),
				item.getClub_count(),
				item.getQcc_company_name(),
				item.getId()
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
	 * 查询user表中是否有该用户
	 */
	public boolean isExist(User item) {
		String id = item.getId();
		// "id=NULL" never matches a row
		if (id == null) {
			return false;
		}
		String sql = "select * from "+tableName+" where id=?";
		SQLiteDatabase db = getWritableDatabase();
		Cursor cursor = db.rawQuery(sql, new String[]{id});
		// Any number of matching rows, one or several, makes this true.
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
	 * 根据checkedID查询记录
	 */
	public User select(String checkedID) {
		// 查询条件
		String whereClause = " where id=?";
		
		String sql = "select "+columns+" from "+tableName+whereClause;
		SQLiteDatabase db = getWritableDatabase();
		User item = null;
		
		// String.valueOf turns a null checkedID into the text "null", which matches only a row
		// whose id is literally that text.
		Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(checkedID)});
		
		if (cursor.getCount()>0) 
		{
			cursor.moveToFirst();
			
			// Cursor indexes follow columns, so index 0 is token and 1 is id; with several
			// matching rows only the first is read, and item stays null when none match.
			item = new User(
					cursor.getString(0), 
					cursor.getString(1), 
					cursor.getString(2), 
					cursor.getString(3), 
					cursor.getString(4),
					cursor.getString(5), 
					cursor.getString(6), 
					cursor.getString(7), 
					cursor.getString(8),
					cursor.getString(9), 
					cursor.getString(10),
					cursor.getString(11), 
					cursor.getString(12), 
					cursor.getString(13),
					cursor.getString(14), 
					cursor.getString(15), 
					cursor.getString(16), 
					cursor.getString(17),
					cursor.getString(18), 
					cursor.getString(19)
					);
		}
		cursor.close();
		db.close();
		
		return item;
	}
}
