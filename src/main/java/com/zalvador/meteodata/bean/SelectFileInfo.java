/*
 * Describes one selectable file entry with name, time and size fields; isSelected is a public
 * field with no accessor and starts true.
 */
package com.zalvador.meteodata.bean;

public class SelectFileInfo {

	public boolean isSelected = true;

	private String FIELD;

	public String getFIELD() {
		return FIELD;
	}

	public void setFIELD(String FIELD) {
		this.FIELD = FIELD;
	}

	/**
	 * FNAME and fileName, and FSIZE and fileSize, are separate fields; setting one never updates
	 * the other.
	 */
	private String FNAME;
	public String getFNAME() {
		return FNAME;
	}
	public void setFNAME(String FNAME) {
		this.FNAME = FNAME;
	}
	
	private String SHIJIAN;
	public String getSHIJIAN() {
		return SHIJIAN;
	}
	public void setSHIJIAN(String SHIJIAN) {
		this.SHIJIAN = SHIJIAN;
	}
	
	/**
	 * Both sizes are long values that stay 0 when never set.
	 */
	private long FSIZE;
	public long getFSIZE() {
		return FSIZE;
	}
	public void setFSIZE(long FSIZE) {
		this.FSIZE = FSIZE;
	}
	
	
	private String DateTime;
	public String getDateTime() {
		return DateTime;
	}
	
	public void setDateTime(String DateTime) {
		this.DateTime = DateTime;
	}
	
	private long fileSize;
	public long getFileSize() {
		return fileSize;
	}
	public void setFileSize(long fileSize) {
		this.fileSize = fileSize;
	}
	
	private String fileName;
	public String getFileName() {
		return fileName;
	}
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	
	
	
}
