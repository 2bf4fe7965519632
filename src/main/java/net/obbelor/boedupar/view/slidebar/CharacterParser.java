/*
 * Turns text into pinyin with the HanziToPinyin tokenizer, joining the tokens' targets and
 * returning "" for null or empty input; getInstance always returns the one shared instance.
 */
package net.obbelor.boedupar.view.slidebar;

import com.easemob.util.HanziToPinyin;

/**
 * 汉字转拼音（用于联系人按首字母排序）：汉字换成拼音，其余字符不变，去掉空格
 */
public class CharacterParser {

	private static CharacterParser characterParser = new CharacterParser();

	public static CharacterParser getInstance() {
		return characterParser;
	}

	private CharacterParser() {
	}

	/**
	 * 一段文字的拼音，例如 "张三" 得到 "zhangsan"；null 得到 ""
	 */
	public String getSelling(String chs) {
		if (chs == null || chs.length() == 0) {
			return "";
		}
		StringBuilder buffer = new StringBuilder();
		for (HanziToPinyin.Token token : HanziToPinyin.getInstance().get(chs)) {
			buffer.append(token.target);
		}
		// All whitespace is removed, including spaces in the input's own non-Chinese text.
		return buffer.toString().replaceAll("\\s+", "");
	}
}
