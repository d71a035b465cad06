/*
 * Holds four strings, ChangeExp, ChangeScore, TotalExpValue and TotalScoreValue, with plain
 * accessors and no arithmetic between them.
 */
package com.zalvador.meteodata.bean;

/**
 *@Description: 积分等
 */
public class SignBean {


	private String ChangeExp;
	private String ChangeScore;
	private String TotalExpValue;
	private String TotalScoreValue;

	public String getChangeExp() {
		return ChangeExp;
	}

	/**
	 * Each setter's parameter starts lower-case, so it assigns the capitalized field without this.
	 */
	public void setChangeExp(String changeExp) {
		ChangeExp = changeExp;
	}

	public String getChangeScore() {
		return ChangeScore;
	}

	public void setChangeScore(String changeScore) {
		ChangeScore = changeScore;
	}

	public String getTotalExpValue() {
		return TotalExpValue;
	}

	public void setTotalExpValue(String totalExpValue) {
		TotalExpValue = totalExpValue;
	}

	public String getTotalScoreValue() {
		return TotalScoreValue;
	}

	public void setTotalScoreValue(String totalScoreValue) {
		TotalScoreValue = totalScoreValue;
	}


}
