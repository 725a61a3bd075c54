/*
 * Stand-in for the maker's framework class of this name, which no registry serves: written from
 * this project's callers, with only the members they use.
 */
package com.fesco.pafa.util;

public class StringUtil {

	/**
	 * True for null and for the empty string; blanks count as content.
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}
}
