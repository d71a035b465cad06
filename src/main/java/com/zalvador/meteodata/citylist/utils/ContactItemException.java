/*
 * Checked exception, with or without a detail message.
 */
package com.zalvador.meteodata.citylist.utils;

public class ContactItemException extends Exception {
	
	public ContactItemException() {
		super();
	}
	
	public ContactItemException(String detailMessage) {
		super(detailMessage);
	}

}
