package com.gartafen.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期处理类
 */
public class DateUtil {

	/**
	 * The day of date as "yyyy-MM-dd", without its time.
	 */
	public static String getDate(Date date) {
		return new SimpleDateFormat("yyyy-MM-dd").format(date);
	}
}
