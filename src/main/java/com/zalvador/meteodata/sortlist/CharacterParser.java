/*
 * Converts Chinese text to toneless lowercase pinyin, mainly for sorting place and station names.
 * A character is first looked up in the hand-listed extra table. Failing that, it is encoded with
 * GB2312 (or GBK), and its two-byte code is binary-searched in pyvalue, whose index picks the
 * reading in pystr. getSelling walks a whole string, matching the multi-character words table
 * before falling back to convert for each char, so polyphonic place names get a fixed reading. The
 * single shared instance holds only the chosen charset.
 */
package com.zalvador.meteodata.sortlist;

import java.nio.charset.Charset;

/**
 * 汉字转拼音（小写、不带声调）。GB2312 一级汉字按拼音排列，用每个读音第一个字的区位码作分界即可查出读音；
 * 另附地名中常见的二级字及少数多音地名。其它字符原样保留。
 */
public class CharacterParser {

	/** 各读音第一个汉字的 GB2312 编码（高字节*256+低字节-65536），与 pystr 一一对应 */
	private static final int[] pyvalue = {
			-20319, -20317, -20304, -20295, -20292, -20283, -20265, -20257, -20242, -20230,
			-20051, -20036, -20032, -20026, -20002, -19990, -19986, -19982, -19976, -19805,
			-19784, -19775, -19774, -19763, -19756, -19751, -19746, -19741, -19739, -19728,
			-19725, -19715, -19540, -19531, -19525, -19515, -19500, -19484, -19479, -19467,
			-19289, -19288, -19281, -19275, -19270, -19263, -19261, -19249, -19243, -19242,
			-19238, -19235, -19227, -19224, -19218, -19212, -19038, -19023, -19018, -19006,
			-19003, -18996, -18977, -18961, -18952, -18783, -18774, -18773, -18763, -18756,
			-18741, -18735, -18731, -18722, -18710, -18697, -18696, -18526, -18518, -18501,
			-18490, -18478, -18463, -18448, -18447, -18446, -18239, -18237, -18231, -18220, -18211,
			-18201, -18184, -18183, -18181, -18012, -17997, -17988, -17970, -17964, -17961,
			-17950, -17947, -17931, -17928, -17922, -17759, -17752, -17733, -17730, -17721,
			-17703, -17701, -17697, -17692, -17683, -17676, -17496, -17487, -17482, -17468,
			-17454, -17433, -17427, -17417, -17202, -17185, -16983, -16970, -16942, -16915,
			-16733, -16708, -16706, -16689, -16664, -16657, -16647, -16474, -16470, -16465,
			-16459, -16452, -16448, -16433, -16429, -16427, -16423, -16419, -16412, -16407,
			-16403, -16401, -16393, -16220, -16216, -16212, -16205, -16202, -16187, -16180,
			-16170, -16169, -16158, -16155, -15959, -15958, -15944, -15933, -15920, -15915,
			-15903, -15889, -15878, -15707, -15701, -15667, -15661, -15659, -15652, -15640,
			-15631, -15625, -15454, -15448, -15436, -15435, -15419, -15416, -15408, -15394,
			-15385, -15377, -15375, -15369, -15363, -15362, -15183, -15180, -15165, -15158,
			-15153, -15150, -15149, -15144, -15143, -15141, -15140, -15139, -15128, -15121,
			-15119, -15117, -15110, -15109, -14941, -14937, -14933, -14929, -14928, -14926,
			-14922, -14921, -14914, -14908, -14902, -14894, -14889, -14882, -14873, -14871,
			-14857, -14678, -14674, -14670, -14668, -14663, -14654, -14646, -14645, -14630,
			-14594, -14429, -14407, -14399, -14384, -14379, -14368, -14355, -14353, -14345,
			-14170, -14159, -14151, -14149, -14145, -14140, -14137, -14135, -14125, -14123,
			-14122, -14112, -14109, -14099, -14097, -14094, -14092, -14090, -14087, -14083,
			-13917, -13914, -13910, -13907, -13906, -13905, -13896, -13894, -13878, -13870,
			-13859, -13847, -13831, -13658, -13611, -13601, -13406, -13404, -13400, -13398,
			-13394, -13391, -13387, -13383, -13367, -13359, -13355, -13343, -13340, -13329,
			-13326, -13318, -13147, -13138, -13120, -13107, -13096, -13095, -13091, -13076,
			-13068, -13063, -13060, -12888, -12875, -12871, -12860, -12858, -12852, -12849,
			-12838, -12831, -12829, -12812, -12802, -12607, -12597, -12594, -12585, -12556,
			-12359, -12346, -12320, -12300, -12120, -12099, -12089, -12074, -12067, -12058,
			-12039, -11867, -11861, -11847, -11831, -11798, -11781, -11604, -11589, -11536,
			-11358, -11340, -11339, -11324, -11304, -11097, -11077, -11067, -11055, -11052,
			-11045, -11041, -11038, -11024, -11020, -11019, -11018, -11014, -10838, -10832,
			-10815, -10800, -10790, -10780, -10764, -10587, -10544, -10533, -10519, -10331,
			-10329, -10328, -10322, -10315, -10309, -10307, -10296, -10281, -10274, -10270,
			-10262, -10260, -10256, -10254
	};

	/**
	 * Readings are paired by index with pyvalue. A character takes the reading of the last pyvalue
	 * entry not greater than its code, so both arrays must stay the same length and pyvalue must
	 * stay in ascending order.
	 */
	private static final String[] pystr = {
			"a", "ai", "an", "ang", "ao", "ba", "bai", "ban", "bang", "bao",
			"bei", "ben", "beng", "bi", "bian", "biao", "bie", "bin", "bing", "bo",
			"bu", "ca", "cai", "can", "cang", "cao", "ce", "ceng", "cha", "chai",
			"chan", "chang", "chao", "che", "chen", "cheng", "chi", "chong", "chou", "chu",
			"chuai", "chuan", "chuang", "chui", "chun", "chuo", "ci", "cong", "cou", "cu",
			"cuan", "cui", "cun", "cuo", "da", "dai", "dan", "dang", "dao", "de",
			"deng", "di", "dian", "diao", "die", "ding", "diu", "dong", "dou", "du",
			"duan", "dui", "dun", "duo", "e", "en", "er", "fa", "fan", "fang",
			"fei", "fen", "feng", "fo", "fou", "fu", "ga", "gai", "gan", "gang", "gao",
			"ge", "gei", "gen", "geng", "gong", "gou", "gu", "gua", "guai", "guan",
			"guang", "gui", "gun", "guo", "ha", "hai", "han", "hang", "hao", "he",
			"hei", "hen", "heng", "hong", "hou", "hu", "hua", "huai", "huan", "huang",
			"hui", "hun", "huo", "ji", "jia", "jian", "jiang", "jiao", "jie", "jin",
			"jing", "jiong", "jiu", "ju", "juan", "jue", "jun", "ka", "kai", "kan",
			"kang", "kao", "ke", "ken", "keng", "kong", "kou", "ku", "kua", "kuai",
			"kuan", "kuang", "kui", "kun", "kuo", "la", "lai", "lan", "lang", "lao",
			"le", "lei", "leng", "li", "lia", "lian", "liang", "liao", "lie", "lin",
			"ling", "liu", "long", "lou", "lu", "luan", "lue", "lun", "luo", "ma",
			"mai", "man", "mang", "mao", "me", "mei", "men", "meng", "mi", "mian",
			"miao", "mie", "min", "ming", "miu", "mo", "mou", "mu", "na", "nai",
			"nan", "nang", "nao", "ne", "nei", "nen", "neng", "ni", "nian", "niang",
			"niao", "nie", "nin", "ning", "niu", "nong", "nu", "nuan", "nue", "nuo",
			"o", "ou", "pa", "pai", "pan", "pang", "pao", "pei", "pen", "peng",
			"pi", "pian", "piao", "pie", "pin", "ping", "po", "pou", "pu", "qi",
			"qia", "qian", "qiang", "qiao", "qie", "qin", "qing", "qiong", "qiu", "qu",
			"quan", "que", "qun", "ran", "rang", "rao", "re", "ren", "reng", "ri",
			"rong", "rou", "ru", "ruan", "rui", "run", "ruo", "sa", "sai", "san",
			"sang", "sao", "se", "sen", "seng", "sha", "shai", "shan", "shang", "shao",
			"she", "shen", "sheng", "shi", "shou", "shu", "shua", "shuai", "shuan", "shuang",
			"shui", "shun", "shuo", "si", "song", "sou", "su", "suan", "sui", "sun",
			"suo", "ta", "tai", "tan", "tang", "tao", "te", "teng", "ti", "tian",
			"tiao", "tie", "ting", "tong", "tou", "tu", "tuan", "tui", "tun", "tuo",
			"wa", "wai", "wan", "wang", "wei", "wen", "weng", "wo", "wu", "xi",
			"xia", "xian", "xiang", "xiao", "xie", "xin", "xing", "xiong", "xiu", "xu",
			"xuan", "xue", "xun", "ya", "yan", "yang", "yao", "ye", "yi", "yin",
			"ying", "yo", "yong", "you", "yu", "yuan", "yue", "yun", "za", "zai",
			"zan", "zang", "zao", "ze", "zei", "zen", "zeng", "zha", "zhai", "zhan",
			"zhang", "zhao", "zhe", "zhen", "zheng", "zhi", "zhong", "zhou", "zhu", "zhua",
			"zhuai", "zhuan", "zhuang", "zhui", "zhun", "zhuo", "zi", "zong", "zou", "zu",
			"zuan", "zui", "zun", "zuo"
	};

	/** 不在 GB2312 一级字里的地名用字：读音, 该读音的字 */
	private static final String[] extra = {
			"bi", "璧濞",
			"bo", "亳",
			"chi", "茌",
			"dan", "儋",
			"dang", "宕",
			"deng", "磴",
			"fang", "邡",
			"feng", "沣",
			"fu", "孚",
			"gong", "珙",
			"guo", "崞",
			"han", "邗",
			"hu", "鄠",
			"hua", "桦",
			"huang", "湟潢",
			"hui", "浍",
			"hun", "珲",
			"ji", "稷",
			"jia", "郏迦伽",
			"jian", "犍",
			"jiang", "绛",
			"jiao", "蛟",
			"jin", "缙",
			"jing", "泾",
			"ju", "莒",
			"juan", "鄄",
			"kui", "夔",
			"lai", "涞崃赉",
			"lan", "岚",
			"lang", "阆蒗",
			"lao", "崂",
			"lei", "耒",
			"li", "澧醴溧",
			"lin", "麟",
			"liu", "浏",
			"lu", "泸",
			"luan", "栾",
			"luo", "漯",
			"mei", "郿湄",
			"meng", "勐",
			"mi", "汨",
			"mian", "渑",
			"min", "岷",
			"ming", "洺",
			"mu", "沐",
			"ne", "讷",
			"ou", "瓯",
			"pi", "郫邳",
			"po", "鄱",
			"pu", "濮",
			"qi", "岐淇綦耆杞",
			"qiong", "邛",
			"qu", "衢",
			"rui", "芮",
			"shan", "鄯",
			"she", "歙",
			"shen", "莘",
			"sheng", "嵊",
			"shu", "沭",
			"si", "泗",
			"song", "嵩",
			"sui", "睢濉",
			"tan", "郯",
			"tao", "洮",
			"teng", "滕",
			"tong", "潼",
			"wen", "汶",
			"wu", "婺",
			"xi", "淅隰",
			"xing", "荥",
			"xiu", "岫",
			"xu", "盱溆",
			"xun", "浔",
			"yan", "郾偃兖晏鄢",
			"yi", "眙黟峄弋",
			"yin", "鄞",
			"ying", "颍瀛蓥",
			"yong", "邕",
			"you", "攸",
			"yuan", "沅",
			"yun", "筠郓",
			"zhe", "柘",
			"zhi", "陟",
			"zhuo", "涿",
			"zi", "梓"
	};

	/** 多音字地名：地名, 拼音 */
	private static final String[] words = {
			"重庆", "chongqing",
			"西藏", "xizang",
			"蚌埠", "bengbu",
			"六安", "luan",
			"番禺", "panyu",
			"乐清", "yueqing",
			"乐亭", "laoting"
	};

	/**
	 * Built lazily by getInstance; the constructor is private.
	 */
	private static CharacterParser characterParser;
	/**
	 * Charset that turns a char into its two-byte code. GBK is a superset of GB2312, so the
	 * fallback gives the same bytes for first-level characters.
	 */
	private final Charset gb2312;

	private CharacterParser() {
		Charset cs;
		// Charset.forName throws when a charset is unsupported, and then GBK is tried. A failure
		// there too propagates out of getInstance.
		try {
			cs = Charset.forName("GB2312");
		} catch (Exception e) {
			cs = Charset.forName("GBK");
		}
		gb2312 = cs;
	}

	/**
	 * Synchronized so concurrent first calls build only one parser.
	 */
	public static synchronized CharacterParser getInstance() {
		if (characterParser == null) {
			characterParser = new CharacterParser();
		}
		return characterParser;
	}

	/**
	 * 单个汉字的拼音；ASCII 字符原样返回；查不到读音的字返回 null。
	 */
	public String convert(char ch) {
		// ASCII letters, digits and symbols pass through unchanged, e.g. 'A' gives "A".
		if (ch < 128) {
			return String.valueOf(ch);
		}
		// Odd slots hold characters and even slots their reading; this linear scan runs before the
		// byte lookup, so a character listed here always gets this reading.
		for (int i = 0; i < extra.length; i += 2) {
			if (extra[i + 1].indexOf(ch) >= 0) {
				return extra[i];
			}
		}
		byte[] bytes = String.valueOf(ch).getBytes(gb2312);
		// Anything shorter than two bytes cannot be a double-byte code and yields null.
		if (bytes.length < 2) {
			return null;
		}
		// Masking with 0xff undoes Java's signed bytes, so hi and lo are 0..255.
		int hi = bytes[0] & 0xff;
		int lo = bytes[1] & 0xff;
		// Subtracting 65536 moves the code into the negative range the pyvalue entries use, e.g.
		// hi 0xC0 and lo 0xA1 give 192*256+161-65536 = -16223.
		int code = hi * 256 + lo - 65536;
		// 一级汉字：B0A1 ~ D7F9
		if (code < pyvalue[0] || lo < 0xA1 || hi > 0xD7 || (hi == 0xD7 && lo > 0xF9)) {
			// Codes before the first table entry, low bytes below 0xA1, and codes past the upper
			// bound all return null; getSelling then keeps the character as it is.
			return null;
		}
		// Finds the largest index whose pyvalue is <= code. Rounding mid up keeps low moving when
		// high = low + 1, so the loop cannot stall. E.g. a code equal to pyvalue[3], or anything
		// below pyvalue[4], ends with low = 3 and returns pystr[3].
		int low = 0;
		int high = pyvalue.length - 1;
		while (low < high) {
			int mid = (low + high + 1) >>> 1;
			if (pyvalue[mid] <= code) {
				low = mid;
			} else {
				high = mid - 1;
			}
		}
		return pystr[low];
	}

	/**
	 * 整个字符串转拼音，如“北京”得“beijing”；非汉字和查不到读音的字原样保留。
	 */
	public String getSelling(String chs) {
		// Null gives an empty string rather than an exception. Empty input also returns "" because
		// the loop never runs.
		if (chs == null) {
			return "";
		}
		StringBuilder buffer = new StringBuilder();
		int i = 0;
		while (i < chs.length()) {
			String word = null;
			// Words are tried in table order at the current position, and the first match wins.
			// E.g. "六安" appends "luan" and skips both chars instead of converting each one.
			for (int w = 0; w < words.length; w += 2) {
				if (chs.startsWith(words[w], i)) {
					word = words[w];
					buffer.append(words[w + 1]);
					break;
				}
			}
			if (word != null) {
				i += word.length();
				continue;
			}
			char ch = chs.charAt(i);
			String py = convert(ch);
			// Characters with no reading are copied unchanged, so unknown characters survive in
			// the output.
			buffer.append(py != null ? py : String.valueOf(ch));
			i++;
		}
		return buffer.toString();
	}
}
