/*
 * Tests bean comparison by properties and value comparison across number types. Dates compare by
 * day only, beans of different classes differ, and two nulls are equal. A number compares equal to
 * another number or numeric text of the same value, whatever the second value's type.
 */
package com.gartafen.common.util;

import static org.junit.Assert.*;

import java.util.Calendar;
import java.util.Date;

import org.junit.Test;

public class BeanUtilTest {

	public static class Bean {
		private Long id;
		private String name;
		private Date day;

		public Bean() {
		}

		Bean(Long id, String name, Date day) {
			this.id = id;
			this.name = name;
			this.day = day;
		}

		public Long getId() {
			return id;
		}

		public String getName() {
			return name;
		}

		public Date getDay() {
			return day;
		}
	}

	public static class OtherBean extends Bean {
	}

	/**
	 * A fixed day at the given hour and minute 30, so two calls differ only in their hour.
	 */
	private static Date at(int hour) {
		Calendar c = Calendar.getInstance();
		c.set(2026, Calendar.MARCH, 5, hour, 30);
		return c.getTime();
	}

	@Test
	public void comparesBeansByTheirProperties() {
		assertTrue(BeanUtil.compareObject(new Bean(1L, "a", at(9)), new Bean(1L, "a", at(9))));
		assertFalse(BeanUtil.compareObject(new Bean(1L, "a", at(9)), new Bean(2L, "a", at(9))));
		assertFalse(BeanUtil.compareObject(new Bean(1L, "a", at(9)), new Bean(1L, "b", at(9))));
		assertFalse(BeanUtil.compareObject(new Bean(1L, null, at(9)), new Bean(1L, "a", at(9))));
		// Hours 1 and 23 of the same day compare equal, because only the day counts.
		assertTrue(BeanUtil.compareObject(new Bean(1L, "a", at(1)), new Bean(1L, "a", at(23))));
		assertFalse(BeanUtil.compareObject(new Bean(1L, "a", at(9)), new Bean(1L, "a", new Date(at(9).getTime() + 86400000L))));
		// Both beans have all properties null, yet they differ because their classes differ.
		assertFalse(BeanUtil.compareObject(new Bean(), new OtherBean()));
		assertTrue(BeanUtil.compareObject(null, null));
		assertFalse(BeanUtil.compareObject(new Bean(), null));
	}

	@Test
	public void numbersCompareByValueWhateverTheSecondType() {
		assertTrue(BeanUtil.compareValue(5L, 5));
		// Numeric text is converted before comparing, and text that is not a number compares
		// unequal.
		assertTrue(BeanUtil.compareValue(5L, "5"));
		assertFalse(BeanUtil.compareValue(5L, 6));
		assertFalse(BeanUtil.compareValue(5L, "five"));
		assertTrue(BeanUtil.compareValue(7, 7L));
		assertTrue(BeanUtil.compareValue(1.5d, "1.5"));
	}
}
