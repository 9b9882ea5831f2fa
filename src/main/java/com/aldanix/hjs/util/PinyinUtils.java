package com.aldanix.hjs.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class PinyinUtils {

	/**
	 * 汉字转换为汉语拼音 不支持多音字
	 * 
	 * @param chines
	 *            汉字
	 * @return 拼音
	 */
	public static String getPinyin(String chines) {
		// 定义输出格式
		HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
		format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		// 构造拼音StringBuilder
		StringBuilder pinyinStr = new StringBuilder();
		char[] chinesArr = chines.toCharArray();
		for (int i = 0; i < chinesArr.length; i++) {
			char zi = chinesArr[i];
			// 过滤空格
			if (Character.isWhitespace(zi)) {
				continue;
			}
			// 判断是否是ASCII，还有一些其它语言
			if ((zi >= -127 && zi < 128) || zi < 0x4e00 || zi > 0x9fa5) {
				pinyinStr.append(zi);
				continue;
			}
			String temp = "";
			try {
				// 将汉字转换为拼音，只取第一个读音
				String[] readings = PinyinHelper.toHanyuPinyinStringArray(zi, format);
				temp = readings == null || readings.length == 0 ? "" : readings[0];
				pinyinStr.append(temp);
			} catch (BadHanyuPinyinOutputFormatCombination e) {
				e.printStackTrace();
				pinyinStr.append(temp);
			}
		}
		return pinyinStr.toString();
	}

	// 汉字转换成拼音主体
	public static String convertHanzi2Pinyin(String hanzi, boolean isUseTone) {
		StringBuffer sb = new StringBuffer();
		if (hanzi != null && !"".equals(hanzi.trim())) {
			char[] strcArr = hanzi.toCharArray();
			char tmpChar = strcArr[0];
			String regex = "^[\u4E00-\u9FFF]+$";
			if (match(String.valueOf(tmpChar), regex)) {
				String currentTok = convertSingleHanzi2Pinyin(tmpChar);
				if (isUseTone) {
					sb.append(currentTok);
				} else if (currentTok.length() > 0) {
					sb.append(currentTok.charAt(0));
				}
			} else {// 如果不是汉字
				sb.append(tmpChar);
			}
		}
		return sb.toString();
	}

	// 汉字转换成拼音
	private static String convertSingleHanzi2Pinyin(char hanzi) {
		HanyuPinyinOutputFormat hanyuPinyinOutputFormat = new HanyuPinyinOutputFormat();

		// WITHOUT_TONE：无音标 (zhong)
		// WITH_TONE_NUMBER：1-4数字表示英标 (zhong4)
		// WITH_TONE_MARK：直接用音标符（必须WITH_U_UNICODE或WITH_V_UNICODE） (zhòng)
		hanyuPinyinOutputFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);

		StringBuffer pyStringBuffer = new StringBuffer();
		try {
			String[] tmp = PinyinHelper.toHanyuPinyinStringArray(hanzi,
					hanyuPinyinOutputFormat);
			pyStringBuffer.append(tmp[0]);
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
		return pyStringBuffer.toString();
	}

	/**
	 * 字符串匹配
	 * 
	 * @param str
	 *            需匹配的字符串
	 * @param regex
	 *            用来匹配的正则表达式
	 */
	public static boolean match(String str, String regex) {
		Pattern pattern = Pattern.compile(regex);
		Matcher matcher = pattern.matcher(str);
		return matcher.find();
	}

}
