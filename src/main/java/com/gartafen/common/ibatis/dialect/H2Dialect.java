/*
 * Appends LIMIT and OFFSET to the trimmed SQL, so (sql, 1, 2) gives "sql limit 2 offset 1".
 */
package com.gartafen.common.ibatis.dialect;

import com.gartafen.common.ibatis.Dialect;

/**
 * H2方言: LIMIT/OFFSET.
 */
public class H2Dialect implements Dialect {

	public boolean supportsLimit() {
		return true;
	}

	public String getLimitString(String sql, int offset, int limit) {
		return sql.trim() + " limit " + limit + " offset " + offset;
	}
}
