package com.gartafen.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间处理类
 */
public class DateTimeUtil {

	/**
	 * The current time formatted with pattern, e.g. "HH:mm" gives "08:05".
	 */
	public static String getDateTimeString(String pattern) {
		return new SimpleDateFormat(pattern).format(new Date());
	}
}
