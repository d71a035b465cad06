/*
 * Keeps one shared SQLiteDatabase handle behind a synchronized factory and offers province and
 * station reads and writes on it. The constructor opens either a file on external storage or a
 * helper-managed database, chosen by DBConfig.saveOnSDCard, and then creates both tables if they
 * are absent. Writes run SQL text from SqlBuilder. Reads walk a cursor and map columns by position
 * in the SqlBuilder field order, closing the cursor in finally. Callers group writes with
 * beginTransaction, commit, then endTransaction, in that order. close also clears the singleton so
 * the next create opens a new handle.
 */
package com.zalvador.meteodata.sqlite;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.zalvador.meteodata.bean.CityInfo;
import com.zalvador.meteodata.bean.ProvinceInfo;
import com.zalvador.meteodata.bean.StationInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 创建Sqlite数据库连接
 * 
 * 
 */
public class HEDB {

	private static HEDB hedb;
	private SQLiteDatabase db;

	/**
	 * 提供一个数据库连接，在没有本地数据库时将创建数据库文件以及表
	 * 
	 * @param context
	 */
	private HEDB(Context context) {
		// Both branches must leave db open before the CREATE TABLE IF NOT EXISTS statements run;
		// those statements make repeated opens harmless.
		if (DBConfig.saveOnSDCard) {
			db = createDbFileOnSDCard(DBConfig.getTargetDirectory(),
					DBConfig.DATABASE_NAME);
		} else {
			SQLiteHelper helper = new SQLiteHelper(context);
			db = helper.getWritableDatabase();
		}
		// 创建表
		db.execSQL(SqlBuilder.getCreateTableProvinceSql());
		db.execSQL(SqlBuilder.getCreateTableStationSql());
	}

	/**
	 * 开始事务
	 */
	public void beginTransaction() {
		db.beginTransaction();
	}

	/**
	 * 设置事务提交状态
	 */
	public void commit() {
		// Only marks success; nothing is written until endTransaction runs, and ending without
		// this call rolls the changes back.
		db.setTransactionSuccessful();
	}

	/**
	 * 结束事务
	 */
	public void endTransaction() {
		db.endTransaction();
	}

	/**
	 * 删除数据库
	 * 
	 * @return
	 */
	public static boolean deleteDB() {
		// Always looks at the external-storage path, whatever saveOnSDCard says, and creates that
		// directory as a side effect; returns false when no such file exists.
		File file = new File(DBConfig.getTargetDirectory(),
				DBConfig.DATABASE_NAME);
		if (file.exists() && file.isFile()) {
			return file.delete();
		}
		return false;
	}

	/**
	 * 单例模式,提供数据库连接
	 * 
	 * @param context
	 * @return
	 */
	public synchronized static HEDB create(Context context) {
		// Later calls ignore their context and return the first instance until close resets it.
		if (hedb == null) {
			hedb = new HEDB(context);
		}
		return hedb;
	}

	/**
	 * 新增省份数据
	 * 
	 * @param list
	 */
	public synchronized void addProvinces(List<ProvinceInfo> list) {
		if (list != null) {
			for (ProvinceInfo info : list) {
				if (info != null) {
					// Each row is a separate execSQL with its values quoted inline; a null list or
					// null entry is skipped, and a repeated PROVINCECODE hits the primary key.
					String sql = SqlBuilder.getProvinceInsertSql(info);
					db.execSQL(sql);
				}
			}
		}
	}

	/**
	 * 删除省份数据
	 */
	public synchronized void deleteProvince() {
		String sql = SqlBuilder.getProvinceDeleteSql();
		db.execSQL(sql);
	}

	/**
	 * 删除station数据
	 */
	public synchronized void deleteStation() {
		String sql = SqlBuilder.getStationDeleteSql();
		db.execSQL(sql);
	}

	/**
	 * 获取省份列表
	 * 
	 * @return
	 */
	public List<ProvinceInfo> getProvinces() {
		Cursor cur = null;
		List<ProvinceInfo> list = null;
		try {
			Log.d("tag", "getProvinces");
			cur = db.rawQuery(SqlBuilder.getSelectProvinceSql(), null);
			Log.d("tag", "getProvinces");
			if (cur != null) {
				list = new ArrayList<ProvinceInfo>();
				while (cur.moveToNext()) {
					ProvinceInfo info = new ProvinceInfo();
					// Columns 0 to 2 follow SqlBuilder.PROVINCE_FIELD: code, short name, flag.
					info.setPROVINCECODE(cur.getString(0));
					info.setSHORTNAME(cur.getString(1));
					info.setFlag(cur.getString(2));
					list.add(info);
				}
			}

		} finally {
			if (cur != null) {
				cur.close();
			}
		}
		return list;
	}

	/**
	 * 通过名称查询匹配的Province列表
	 * 
	 * @param name
	 * @return
	 */
	public List<ProvinceInfo> searchProvinces(String name) {
		Cursor cur = null;
		List<ProvinceInfo> list = null;
		String sql = SqlBuilder.getSelectProvinceSql() + SqlBuilder.WHERE
				+ SqlBuilder.SHORT_NAME + " like ?";
		try {
			// The name is wrapped in % for a substring match, so "an" matches any short name
			// containing "an"; a null name becomes the text "null".
			cur = db.rawQuery(sql, new String[] { "%" + name + "%" });
			if (cur != null) {
				list = new ArrayList<ProvinceInfo>();
				while (cur.moveToNext()) {
					ProvinceInfo info = new ProvinceInfo();
					info.setPROVINCECODE(cur.getString(0));
					info.setSHORTNAME(cur.getString(1));
					info.setFlag(cur.getString(2));
					list.add(info);
				}
			}
		} finally {
			if (cur != null) {
				cur.close();
			}
		}
		return list;
	}

	/**
	 * 新增站点信息
	 * 
	 * @param list
	 */
	public synchronized void addStations(List<StationInfo> list) {
		if (list != null) {
			for (StationInfo info : list) {
				if (info != null) {
					String sql = SqlBuilder.getStationInsertSql(info);
					db.execSQL(sql);
				}
			}
		}
	}

	/**
	 * 查询List<Station> 通过provinceId
	 * 
	 * @param provinceId
	 * @return
	 */
	public List<StationInfo> getStations(String provinceId) {
		String sql = SqlBuilder.getStationSelectSql() + SqlBuilder.WHERE
				+ SqlBuilder.PROVINCE_CODE + "= ?";
		// The query runs before the try, so the finally block guards only the loop; a null id is
		// sent as the text "null".
		Cursor cur = db.rawQuery(sql,
				new String[] { String.valueOf(provinceId) });
		List<StationInfo> list = null;
		try {
			if (cur != null) {
				list = new ArrayList<StationInfo>();
				while (cur.moveToNext()) {
					StationInfo info = new StationInfo();
					// Columns 0 to 3 follow SqlBuilder.STATION_FIELD: V01301, cname, province
					// code, flag.
					info.setV01301(cur.getString(0));
					info.setCNAME(cur.getString(1));
					info.setPROVINCECODE(cur.getString(2));
					info.setFlag(cur.getString(3));
					list.add(info);
				}
			}
		} finally {
			if (cur != null) {
				cur.close();
			}
		}
		return list;
	}

	/**
	 * 通过名称查询匹配的station列表
	 * 
	 * @param name
	 * @return
	 */
	public List<StationInfo> searchStations(String name) {
		Cursor cur = null;
		List<StationInfo> list = null;
		String sql = SqlBuilder.getStationSelectSql() + SqlBuilder.WHERE
				+ SqlBuilder.CNAME + " like ?";
		try {
			cur = db.rawQuery(sql, new String[] { "%" + name + "%" });
			if (cur != null) {
				list = new ArrayList<StationInfo>();
				while (cur.moveToNext()) {
					StationInfo info = new StationInfo();
					info.setV01301(cur.getString(0));
					info.setCNAME(cur.getString(1));
					info.setPROVINCECODE(cur.getString(2));
					info.setFlag(cur.getString(3));
					list.add(info);
				}
			}
		} finally {
			if (cur != null) {
				cur.close();
			}
		}
		return list;
	}

	/**
	 * 通过名称查询匹配的city列表
	 * 
	 * @param name
	 * @return
	 */
	public List<CityInfo> searchCitys(String name) {
		Cursor cur = null;
		List<CityInfo> list = null;
		// The province short name is read from the joined table, so a station whose PROVINCECODE
		// has no row in PROVINCE is left out of the result.
		String sql = "SELECT  "
				+ "STATION.V01301"
				+ " , "
				+ "STATION.CNAME"
				+ " , "
				+ "STATION.PROVINCECODE"
				+ " , "
				+ "PROVINCE.SHORTNAME"
				+ " from "
				+ " STATION ,PROVINCE"
				+ " WHERE STATION.PROVINCECODE = PROVINCE.PROVINCECODE "
				+ " and STATION.CNAME like ?";
		try {
			cur = db.rawQuery(sql, new String[] { "%" + name + "%" });
			if (cur != null) {
				list = new ArrayList<CityInfo>();
				while (cur.moveToNext()) {
					CityInfo info = new CityInfo();
					info.setId(cur.getString(0));
					info.setName(cur.getString(1));
					info.setProvinceId(cur.getString(2));
					info.setProvinceName(cur.getString(3));
					list.add(info);
				}
			}
		} finally {
			if (cur != null) {
				cur.close();
			}
		}
		return list;
	}

	/**
	 * 通过Id查找
	 * 
	 * @param v01301
	 * @return
	 */
	public StationInfo getStationById(String v01301) {
		StationInfo info = null;
		String sql = SqlBuilder.getStationSelectSql() + SqlBuilder.WHERE
				+ SqlBuilder.V01301 + "= ?";

		Cursor cur = null;
		try {
			cur = db.rawQuery(sql, new String[] { String.valueOf(v01301) });
			if (cur != null) {
				// V01301 is the primary key, so at most one row matches; if none does, null is
				// returned.
				while (cur.moveToNext()) {
					info = new StationInfo();
					info.setV01301(cur.getString(0));
					info.setCNAME(cur.getString(1));
					info.setPROVINCECODE(cur.getString(2));
					info.setFlag(cur.getString(3));
				}
			}
		} finally {
			if (cur != null) {
				cur.close();
			}
		}
		return info;
	}

	/**
	 * 更新站点的flag字段
	 * 
	 * @param v01301
	 * @param isFlag
	 *            true时写入"1"，否则写入"0"
	 */
	public void updateFlag(String v01301, boolean isFlag) {
		// A null id does nothing; otherwise the boolean is stored as the text "1" or "0" in the
		// flag column.
		if (v01301 != null) {
			String flag = null;
			if (isFlag) {
				flag = "1";
			} else {
				flag = "0";
			}
			String sql = SqlBuilder.getStationUpdateSql(v01301, flag);
			db.execSQL(sql);
		}
	}

	/**
	 * 关闭数据库连接
	 */
	public void close() {
		db.close();
		// Only clears the shared reference if it still points at this object, so create returns a
		// new open instance afterwards.
		synchronized (HEDB.class) {
			if (hedb == this) {
				hedb = null;
			}
		}
	}

	// 在sdcard中创建数据库文件
	private SQLiteDatabase createDbFileOnSDCard(String dbpath, String fileName) {
		File dbfile = new File(dbpath, fileName);
		if (!dbfile.exists()) {
			try {
				if (dbfile.createNewFile()) {
					return SQLiteDatabase.openOrCreateDatabase(dbfile, null);
				}
			} catch (Exception e) {
				// A partly created file is removed so the next attempt starts clean, and the error
				// is raised to the constructor.
				if (dbfile.exists()) {
					dbfile.delete();
				}
				throw new RuntimeException("数据库文件创建失败", e);
			}
		} else {
			return SQLiteDatabase.openOrCreateDatabase(dbfile, null);
		}
		return null;
	}
}
