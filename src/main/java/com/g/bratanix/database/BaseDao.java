package com.g.bratanix.database;

public abstract class BaseDao {
    protected DbHelper dbHelper;
}
