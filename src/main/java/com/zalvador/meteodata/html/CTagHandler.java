/*
 * Receives each tag that HTML rendering does not handle and ignores it, so such tags add no text.
 */
package com.zalvador.meteodata.html;

import android.text.Editable;
import android.text.Html;

import org.xml.sax.XMLReader;

public class CTagHandler implements Html.TagHandler {
	@Override
	public void handleTag(boolean opening, String tag, Editable output,
			XMLReader xmlReader) {
	}
}
