/*
 * Converts text to lowercase pinyin by joining HanziToPinyin3 tokens, using the pinyin target for
 * converted tokens and the source text for the rest.
 */
package com.zalvador.meteodata.citylist.utils.pinyin;

import com.zalvador.meteodata.citylist.utils.pinyin.HanziToPinyin3.Token;

import java.util.ArrayList;

public class PinYin {
	public static String getPinYin(String hanzi) {
		ArrayList<Token> tokens = HanziToPinyin3.getInstance().get(hanzi);
		StringBuilder sb = new StringBuilder();
		if (tokens != null && tokens.size() > 0) {
			for (Token token : tokens) {
				// type 2: token converted to pinyin
				if (2 == token.type) {
					sb.append(token.target);
				} else {
					sb.append(token.source);
				}
			}
		}
		// A null or empty token list gives "", and lowercasing also folds any Latin letters kept
		// from source tokens.
		return sb.toString().toLowerCase();
	}
}
