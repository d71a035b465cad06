/*
 * Holds a favourite entry's display name and score. EvalScore is kept as a String, while isEval is
 * a long that reads 0 until set.
 */
package com.zalvador.meteodata.bean;

/**
 *  收藏评分对象
 */
public class CollectionBean {

	private String EvalScore;
	private String ChnName;
	private long isEval;
	
	
	public String getEvalScore() {
		return EvalScore;
	}
	public void setEvalScore(String evalScore) {
		EvalScore = evalScore;
	}
	public String getChnName() {
		return ChnName;
	}
	public void setChnName(String chnName) {
		ChnName = chnName;
	}
	public long getIsEval() {
		return isEval;
	}
	public void setIsEval(long isEval) {
		this.isEval = isEval;
	}
	
}
