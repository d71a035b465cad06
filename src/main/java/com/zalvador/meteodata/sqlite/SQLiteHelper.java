/*
 * Opens the app-private database named in DBConfig. onCreate runs only when the database file does
 * not exist yet and creates the province and station tables from SqlBuilder's statements.
 * onUpgrade makes no changes when DATABASE_VERSION grows.
 */
package com.zalvador.meteodata.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 应用私有目录下的数据库（DBConfig.saveOnSDCard 为 false 时 HEDB 使用）
 */
public class SQLiteHelper extends SQLiteOpenHelper {

	public SQLiteHelper(Context context) {
		super(context, DBConfig.DATABASE_NAME, null, DBConfig.DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(SqlBuilder.getCreateTableProvinceSql());
		db.execSQL(SqlBuilder.getCreateTableStationSql());
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
