package com.gartafen.common.util;

/**
 * 字符串处理类
 */
public class StringHelper {

	/**
	 * True for null and for text that is blank once trimmed.
	 */
	public static boolean isEmptyByTrim(String str) {
		return str == null || str.trim().length() == 0;
	}

	public static boolean isNotEmptyByTrim(String str) {
		return !isEmptyByTrim(str);
	}
}
