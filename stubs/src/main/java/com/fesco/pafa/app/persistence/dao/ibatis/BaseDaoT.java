/*
 * Stand-in for the maker's framework class of this name, which no registry serves: written from
 * this project's callers, with only the members they use. Each call runs through Spring's
 * SqlMapClientTemplate.
 */
package com.fesco.pafa.app.persistence.dao.ibatis;

import com.fesco.pafa.app.persistence.dao.iface.IBaseDaoT;
import com.ibatis.sqlmap.client.event.RowHandler;

import java.util.Date;
import java.util.List;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.orm.ibatis.support.SqlMapClientDaoSupport;

public class BaseDaoT extends SqlMapClientDaoSupport implements IBaseDaoT {

	/**
	 * Milliseconds a statement of each kind may take before it is logged as inefficient.
	 */
	protected static final long QUERYLIST = 1000L;
	protected static final long INSERT = 500L;
	protected static final long INSERTLIST = 5000L;
	protected static final long UPDATE = 500L;
	protected static final long DELETE = 500L;

	public int delete(String sqlId, Object param) {
		return getSqlMapClientTemplate().delete(sqlId, param);
	}

	/**
	 * The database's current time.
	 */
	public Date getSysdate() {
		return new JdbcTemplate(getDataSource()).queryForObject("select current_timestamp", Date.class);
	}

	/**
	 * Inserts each element in turn and hands back the list.
	 */
	public Object insert(String sqlId, List param) {
		for (Object element : param) {
			getSqlMapClientTemplate().insert(sqlId, element);
		}
		return param;
	}

	public Object insert(String sqlId, Object param) {
		return getSqlMapClientTemplate().insert(sqlId, param);
	}

	@SuppressWarnings("unchecked")
	public <T> List<T> queryForList(String sqlId, Object param, Class<T> className, int skipResults, int maxResults) {
		return getSqlMapClientTemplate().queryForList(sqlId, param, skipResults, maxResults);
	}

	@SuppressWarnings("unchecked")
	public <T> List<T> queryForList(String sqlId, Object param, Class<T> className) {
		return getSqlMapClientTemplate().queryForList(sqlId, param);
	}

	public Object queryForObject(String sqlId, Object param) {
		return getSqlMapClientTemplate().queryForObject(sqlId, param);
	}

	public void queryWithRowHandler(String sqlId, Object param, RowHandler rowHandler) {
		getSqlMapClientTemplate().queryWithRowHandler(sqlId, param, rowHandler);
	}

	public int update(String sqlId, Object param) {
		return getSqlMapClientTemplate().update(sqlId, param);
	}
}
