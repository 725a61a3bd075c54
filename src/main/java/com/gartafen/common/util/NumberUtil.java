package com.gartafen.common.util;

/**
 * 数字处理类: turns numbers and numeric text into one type so that they can be compared.
 */
public class NumberUtil {

	/**
	 * null for null or for text that is not a number.
	 */
	public static Long createLong(Object value) {
		if (value instanceof Number) {
			return ((Number) value).longValue();
		}
		try {
			return value == null ? null : Long.valueOf(value.toString().trim());
		} catch (NumberFormatException e) {
			return null;
		}
	}

	public static Integer createInteger(Object value) {
		if (value instanceof Number) {
			return ((Number) value).intValue();
		}
		try {
			return value == null ? null : Integer.valueOf(value.toString().trim());
		} catch (NumberFormatException e) {
			return null;
		}
	}

	public static Double createDouble(Object value) {
		if (value instanceof Number) {
			return ((Number) value).doubleValue();
		}
		try {
			return value == null ? null : Double.valueOf(value.toString().trim());
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/**
	 * Two nulls are equal, one null is not.
	 */
	public static boolean equalsLong(Long v1, Long v2) {
		return v1 == null ? v2 == null : v1.equals(v2);
	}

	public static boolean equalsInteger(Integer v1, Integer v2) {
		return v1 == null ? v2 == null : v1.equals(v2);
	}

	public static boolean equalsDouble(Double v1, Double v2) {
		return v1 == null ? v2 == null : v1.equals(v2);
	}
}
