/*
 * get walks the input once, buffering characters in sb while the run's kind stays the same. It
 * flushes through addToken whenever a space appears, the kind changes, or a character with a
 * reading is met. Every call builds a fresh token list, and the single instance holds no per-call
 * state.
 */
package com.zalvador.meteodata.citylist.utils.pinyin;

import com.zalvador.meteodata.sortlist.CharacterParser;

import java.util.ArrayList;

/**
 * 把字符串切成记号：连续的拉丁字符为一个 LATIN 记号，每个能查到读音的汉字为一个 PINYIN 记号（target 为大写拼音），
 * 其余字符连成 UNKNOWN 记号；空格只作分隔。读音查询与 sortlist.CharacterParser 相同。
 */
public class HanziToPinyin3 {

	private static HanziToPinyin3 sInstance;

	public static class Token {
		public static final String SEPARATOR = " ";

		public static final int LATIN = 1;
		public static final int PINYIN = 2;
		public static final int UNKNOWN = 3;

		/** 记号类型：LATIN、PINYIN 或 UNKNOWN */
		public int type;
		/** 原文 */
		public String source;
		/** 转换结果：PINYIN 为拼音，其余同原文 */
		public String target;

		public Token() {
		}

		public Token(int type, String source, String target) {
			this.type = type;
			this.source = source;
			this.target = target;
		}
	}

	private HanziToPinyin3() {
	}

	/**
	 * synchronized so that concurrent first calls still create only one instance.
	 */
	public static synchronized HanziToPinyin3 getInstance() {
		if (sInstance == null) {
			sInstance = new HanziToPinyin3();
		}
		return sInstance;
	}

	public ArrayList<Token> get(final String input) {
		ArrayList<Token> tokens = new ArrayList<Token>();
		if (input == null || input.length() == 0) {
			return tokens;
		}
		CharacterParser parser = CharacterParser.getInstance();
		StringBuilder sb = new StringBuilder();
		// Starts as LATIN; with sb empty, the first flush check does nothing.
		int tokenType = Token.LATIN;
		for (int i = 0; i < input.length(); i++) {
			char c = input.charAt(i);
			if (c == ' ') {
				addToken(sb, tokens, tokenType);
			} else if (c < 256) {
				if (tokenType != Token.LATIN && sb.length() > 0) {
					addToken(sb, tokens, tokenType);
				}
				tokenType = Token.LATIN;
				sb.append(c);
			} else {
				String py = parser.convert(c);
				if (py != null) {
					// Flushes the pending run first so the pinyin token keeps its place. tokenType
					// is not reset, so if 中 has a reading, "ab中cd" gives LATIN "ab", PINYIN 中,
					// then LATIN "cd".
					addToken(sb, tokens, tokenType);
					tokens.add(new Token(Token.PINYIN, String.valueOf(c), py.toUpperCase()));
				} else {
					if (tokenType != Token.UNKNOWN && sb.length() > 0) {
						addToken(sb, tokens, tokenType);
					}
					tokenType = Token.UNKNOWN;
					sb.append(c);
				}
			}
		}
		// Flushes the trailing run; an input made only of spaces yields an empty list.
		addToken(sb, tokens, tokenType);
		return tokens;
	}

	private void addToken(final StringBuilder sb, final ArrayList<Token> tokens, final int tokenType) {
		// An empty buffer adds nothing, so repeated spaces never create empty tokens.
		if (sb.length() == 0) {
			return;
		}
		String str = sb.toString();
		tokens.add(new Token(tokenType, str, str));
		sb.setLength(0);
	}
}
