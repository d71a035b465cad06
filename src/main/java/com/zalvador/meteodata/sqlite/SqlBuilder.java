/*
 * Builds SQL statements as plain strings for the PROVINCE and STATION tables. PROVINCE_FIELD and
 * STATION_FIELD fix the column order for CREATE, INSERT and SELECT, and HEDB reads cursor columns
 * by that same index. Table and column constants are padded with spaces, so pieces can be joined
 * without adding separators. Insert and update values are embedded as quoted literals through
 * quote, while HEDB adds its own WHERE clauses with ? parameters.
 */
package com.zalvador.meteodata.sqlite;

import com.zalvador.meteodata.bean.ProvinceInfo;
import com.zalvador.meteodata.bean.StationInfo;

/**
 * 
 * 数据库Sql构造
 * 
 */
public class SqlBuilder {
	// 关键字
	public final static String TABLE_EXISTS = "CREATE TABLE IF NOT EXISTS ";
	public final static String INSERT_HEAD = "INSERT INTO ";
	public final static String SELECT_HEAD = " SELECT ";
	public final static String UPDATE_HEAD = " UPDATE ";
	public final static String DELETE_HEAD = " DELETE FROM ";
	public final static String UPDATE_SET = " SET ";
	public final static String WHERE = " WHERE ";
	public final static String LIMIT = " LIMIT ";
	public final static String OFFSET = " OFFSET ";
	public final static String ORDERBY = " ORDER BY ";
	public final static String DESC = " DESC ";

	// 表
	public final static String PROVINCE = " PROVINCE ";
	public final static String STATION = " STATION ";

	// 字段
	public final static String PROVINCE_CODE = " PROVINCECODE ";// 省代码
	public final static String SHORT_NAME = " SHORTNAME ";// 简称
	public final static String FLAG = " flag ";
	public final static String V01301 = " V01301 ";// 站号
	public final static String CNAME = " cname ";// 名称 城市名称
	/**
	 * The first entry of each array becomes the PRIMARY KEY; reordering changes the key and breaks
	 * HEDB's index-based cursor reads.
	 */
	public final static String[] PROVINCE_FIELD = { PROVINCE_CODE, SHORT_NAME,
			FLAG };
	public final static String[] STATION_FIELD = { V01301, CNAME, PROVINCE_CODE,
			FLAG };

	/**
	 * 创建表
	 * 
	 * @return
	 */
	public static String getCreateTableProvinceSql() {
		StringBuilder builder = new StringBuilder();
		int len = 0;
		builder.append(TABLE_EXISTS);
		builder.append(PROVINCE);
		builder.append("(");
		len = PROVINCE_FIELD.length;
		for (int i = 0; i < len; i++) {
			builder.append(PROVINCE_FIELD[i]);
			builder.append(" VARCHAR ");
			// 表示第一个位主键
			if (i == 0) {
				builder.append(" PRIMARY KEY ");
			}
			// 最后一个字段不添加“,”
			if (i != len - 1) {
				builder.append(",");
			}
		}
		builder.append(")");
		return builder.toString();
	}

	/**
	 * 插入省份数据
	 * 
	 * @return
	 */
	public static String getProvinceInsertSql(ProvinceInfo info) {
		int len = 0;
		StringBuilder builder = new StringBuilder();
		builder.append(INSERT_HEAD);
		builder.append(PROVINCE);
		builder.append("(");
		len = PROVINCE_FIELD.length;
		for (int i = 0; i < len; i++) {
			builder.append(PROVINCE_FIELD[i]);
			if (i != len - 1) { // 最后一个字段不添加“,”
				builder.append(",");
			}
		}
		builder.append(")VALUES(");
		// Values must follow PROVINCE_FIELD order, because the column list above is built from
		// that array.
		builder.append(quote(info.getPROVINCECODE()) + ",");
		builder.append(quote(info.getSHORTNAME()) + ",");
		builder.append(quote(info.getFlag()) + ")");

		return builder.toString();
	}

	/**
	 * 获取所有的省份
	 * 
	 * @return
	 */
	public static String getSelectProvinceSql() {
		StringBuilder builder = new StringBuilder();
		builder.append(SELECT_HEAD);
		int len = PROVINCE_FIELD.length;
		for (int i = 0; i < len; i++) {
			builder.append(PROVINCE_FIELD[i]);
			if (i != len - 1) {
				builder.append(",");
			}
		}
		builder.append(" from ");
		builder.append(PROVINCE);
		return builder.toString();
	}

	/**
	 * 创建表
	 * 
	 * @return
	 */
	public static String getCreateTableStationSql() {
		int len = 0;
		StringBuilder builder = new StringBuilder();
		builder.append(TABLE_EXISTS);
		builder.append(STATION);
		builder.append("(");
		len = STATION_FIELD.length;
		for (int i = 0; i < len; i++) {
			builder.append(STATION_FIELD[i]);
			// No spaces are needed because every field constant ends in one, which gives " V01301
			// VARCHAR PRIMARY KEY ," and so on.
			builder.append("VARCHAR");
			if (i == 0) {
				builder.append(" PRIMARY KEY ");
			}
			// 最后一个字段不添加“,”
			if (i != len - 1) {
				builder.append(",");
			}
		}
		builder.append(")");
		return builder.toString();
	}

	/**
	 * 插入数据
	 * 
	 * @return
	 */
	public static String getStationInsertSql(StationInfo info) {
		int len = 0;
		StringBuilder builder = new StringBuilder();
		builder.append(INSERT_HEAD);
		builder.append(STATION);
		builder.append("(");
		len = STATION_FIELD.length;
		for (int i = 0; i < len; i++) {
			builder.append(STATION_FIELD[i]);
			if (i != len - 1) { // 最后一个字段不添加“,”
				builder.append(",");
			}
		}
		builder.append(")VALUES(");
		builder.append(quote(info.getV01301()) + ",");
		builder.append(quote(info.getCNAME()) + ",");
		builder.append(quote(info.getPROVINCECODE()) + ",");
		builder.append(quote(info.getFlag()) + ")");

		return builder.toString();
	}

	/**
	 * 获取所有的站点
	 * 
	 * @return
	 */
	public static String getStationSelectSql() {
		StringBuilder builder = new StringBuilder();
		int len = 0;
		builder.append(SELECT_HEAD);
		len = STATION_FIELD.length;
		for (int i = 0; i < len; i++) {
			builder.append(STATION_FIELD[i]);
			if (i != len - 1) {
				builder.append(",");
			}
		}
		builder.append(" from ");
		builder.append(STATION);
		return builder.toString();
	}

	/**
	 * 查询城市及所属省份
	 * 
	 * @return
	 */
	public static String getCitySelectSql() {
		StringBuilder builder = new StringBuilder();
		builder.append(SELECT_HEAD);
		// Each station is joined to its own province through the province code.
		builder.append(STATION_FIELD[0]);
		builder.append(",");
		builder.append(STATION_FIELD[1]);
		builder.append(",");
		// The prefix is needed because PROVINCECODE exists in both tables and would be ambiguous;
		// trim drops the padding so the name joins the dot with no gap.
		builder.append(" STATION." + STATION_FIELD[2].trim() + " ");
		builder.append(",");
		builder.append(PROVINCE_FIELD[1]);
		builder.append(" from ");
		builder.append(" STATION ");
		builder.append(" , ");
		builder.append(" PROVINCE ");
		builder.append(WHERE);
		// Result: " SELECT  V01301 , cname , STATION.PROVINCECODE ,  SHORTNAME  from  STATION  ,
		// PROVINCE  WHERE STATION.PROVINCECODE = PROVINCE.PROVINCECODE".
		builder.append("STATION." + STATION_FIELD[2].trim() + " = PROVINCE."
				+ PROVINCE_FIELD[0].trim());
		return builder.toString();
	}

	/**
	 * 更新某条记录
	 * 
	 * @return
	 */
	public static String getStationUpdateSql(String v01301, String flag) {
		// For id "x" and flag "1" this gives " UPDATE  STATION  SET  flag  = '1' WHERE  V01301  =
		// 'x'".
		StringBuilder builder = new StringBuilder();
		builder.append(UPDATE_HEAD);
		builder.append(STATION);
		builder.append(UPDATE_SET);
		builder.append(STATION_FIELD[3]);
		builder.append(" = ");
		builder.append(quote(flag));
		builder.append(WHERE);
		builder.append(STATION_FIELD[0]);
		builder.append(" = ");
		builder.append(quote(v01301));
		return builder.toString();
	}

	/**
	 * 生成SQL字符串字面量，单引号按SQL规则转义
	 * 
	 * @return
	 */
	private static String quote(Object value) {
		// Single quotes are doubled, so O'Hara becomes 'O''Hara'; a null value becomes the literal
		// 'null', not SQL NULL.
		return "'" + String.valueOf(value).replace("'", "''") + "'";
	}

	/**
	 * 删除station
	 * 
	 * @return
	 */
	public static String getStationDeleteSql() {
		StringBuilder builder = new StringBuilder();
		// There is no WHERE clause, so every station row is removed while the table itself stays.
		builder.append(DELETE_HEAD);
		builder.append(STATION);
		return builder.toString();
	}

	/**
	 * 删除PROVINCE
	 * 
	 * @return
	 */
	public static String getProvinceDeleteSql() {
		StringBuilder builder = new StringBuilder();
		builder.append(DELETE_HEAD);
		builder.append(PROVINCE);
		return builder.toString();
	}

}
