/*
 * Makes iBATIS page a query in SQL rather than in Java. When paging is requested, limits are
 * enabled and the dialect supports them, the statement's SQL is rewritten to the dialect's limit
 * form. The skip and max values are then cleared before the query is passed to the base executor.
 */
package com.gartafen.common.ibatis;

import com.ibatis.sqlmap.engine.execution.SqlExecutor;
import com.ibatis.sqlmap.engine.mapping.statement.RowHandlerCallback;
import com.ibatis.sqlmap.engine.scope.StatementScope;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * Pages queries in the database: a query given skip/max runs the dialect's limit form of its SQL
 * instead of having iBATIS skip rows itself.
 */
public class PageSqlExecutor extends SqlExecutor {

	private Dialect dialect;

	private boolean enableLimit = true;

	public void setDialect(Dialect dialect) {
		this.dialect = dialect;
	}

	public void setEnableLimit(boolean enableLimit) {
		this.enableLimit = enableLimit;
	}

	@Override
	public void executeQuery(StatementScope statementScope, Connection conn, String sql,
			Object[] parameters, int skipResults, int maxResults, RowHandlerCallback callback)
			throws SQLException {
		if (enableLimit && dialect != null && dialect.supportsLimit()
				&& (skipResults != NO_SKIPPED_RESULTS || maxResults != NO_MAXIMUM_RESULTS)) {
			// A skip with no maximum still needs a limit: skip 10 and no max gives limit
			// Integer.MAX_VALUE offset 10.
			int limit = maxResults == NO_MAXIMUM_RESULTS ? Integer.MAX_VALUE : maxResults;
			sql = dialect.getLimitString(sql, skipResults, limit);
			// The rewritten SQL already skips and caps the rows, so both values are cleared.
			// Without this, skip 1 and max 2 would drop one more row in the base executor.
			skipResults = NO_SKIPPED_RESULTS;
			maxResults = NO_MAXIMUM_RESULTS;
		}
		super.executeQuery(statementScope, conn, sql, parameters, skipResults, maxResults, callback);
	}
}
