package com.gartafen.common.util;

import java.math.BigDecimal;
import java.util.Objects;

/**
 * 数字处理类: turns numbers and numeric text into one type so that they can be compared.
 */
public class NumberUtil {

	/**
	 * null for null or for text that is not a number.
	 */
	private static BigDecimal createDecimal(Object value) {
		try {
			return value == null ? null : new BigDecimal(value.toString().trim());
		} catch (NumberFormatException e) {
			return null;
		}
	}

	public static Long createLong(Object value) {
		BigDecimal decimal = createDecimal(value);
		return decimal == null ? null : decimal.longValue();
	}

	public static Integer createInteger(Object value) {
		BigDecimal decimal = createDecimal(value);
		return decimal == null ? null : decimal.intValue();
	}

	public static Double createDouble(Object value) {
		BigDecimal decimal = createDecimal(value);
		return decimal == null ? null : decimal.doubleValue();
	}

	/**
	 * Two nulls are equal, one null is not.
	 */
	public static boolean equalsLong(Long v1, Long v2) {
		return Objects.equals(v1, v2);
	}

	public static boolean equalsInteger(Integer v1, Integer v2) {
		return Objects.equals(v1, v2);
	}

	public static boolean equalsDouble(Double v1, Double v2) {
		return Objects.equals(v1, v2);
	}
}
