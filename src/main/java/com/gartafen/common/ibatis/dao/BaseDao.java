/*
 * Extends BaseDaoT so that the overridden delete, insert, update and query methods log the
 * statement's rendered SQL and parameter values at debug level before delegating to the
 * superclass. initialize injects a custom SqlExecutor into the iBATIS client, and setEnableLimit
 * forwards a flag to it when it is a PageSqlExecutor. getIbatisSql renders a mapped statement's
 * SQL, parameter values and result mappings for a given parameter without executing it, and
 * printSql uses it for logging.
 */
package com.gartafen.common.ibatis.dao;

import com.fesco.pafa.app.persistence.dao.ibatis.BaseDaoT;
import com.gartafen.common.ibatis.PageSqlExecutor;
import com.gartafen.common.ibatis.model.IbatisSql;
import com.ibatis.sqlmap.client.SqlMapClient;
import com.ibatis.sqlmap.client.event.RowHandler;
import com.ibatis.sqlmap.engine.execution.SqlExecutor;
import com.ibatis.sqlmap.engine.impl.ExtendedSqlMapClient;
import com.ibatis.sqlmap.engine.mapping.parameter.ParameterMap;
import com.ibatis.sqlmap.engine.mapping.result.ResultMapping;
import com.ibatis.sqlmap.engine.mapping.sql.Sql;
import com.ibatis.sqlmap.engine.mapping.statement.MappedStatement;
import com.ibatis.sqlmap.engine.scope.SessionScope;
import com.ibatis.sqlmap.engine.scope.StatementScope;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.springframework.beans.DirectFieldAccessor;

public class BaseDao extends BaseDaoT {
	
	private SqlExecutor sqlExecutor;

	public SqlExecutor getSqlExecutor() {
		return sqlExecutor;
	}

	public void setSqlExecutor(SqlExecutor sqlExecutor) {
		this.sqlExecutor = sqlExecutor;
	}

	/**
	 * Has an effect only when the executor set earlier is a PageSqlExecutor; otherwise the call is
	 * ignored.
	 */
	public void setEnableLimit(boolean enableLimit){
		if(sqlExecutor instanceof PageSqlExecutor){
			((PageSqlExecutor)sqlExecutor).setEnableLimit(enableLimit);
		}
	}
	
	/**
	 * Sets the executor on the iBATIS delegate's sqlExecutor field, which has no setter. Does
	 * nothing if no executor is set or the client is not an ExtendedSqlMapClient.
	 */
	public void initialize() throws Exception {
		if(sqlExecutor!=null){
			SqlMapClient sqlMapClient=getSqlMapClientTemplate().getSqlMapClient();
			if(sqlMapClient instanceof ExtendedSqlMapClient){
				new DirectFieldAccessor(((ExtendedSqlMapClient)sqlMapClient).getDelegate()).setPropertyValue("sqlExecutor", sqlExecutor);
			}

		}
	}
	
	@Override
	public int delete(String sqlId, Object param) {
		// The debug check keeps printSql, which renders the whole statement, from running when
		// debug logging is off.
		if(logger.isDebugEnabled()){
			printSql(sqlId,param);
		}
		return super.delete(sqlId, param);
	}

	@Override
	public Date getSysdate() {
		return super.getSysdate();
	}

	@Override
	public Object insert(String stmentId, List objects) {
		if(logger.isDebugEnabled()){
			printSql(stmentId,objects);
		}
		return super.insert(stmentId, objects);
	}

	@Override
	public Object insert(String stmentId, Object object) {
		if(logger.isDebugEnabled()){
			printSql(stmentId,object);
		}
		return super.insert(stmentId, object);
	}

	@Override
	public <T> List<T> queryForList(String stmentId, Object parameterObject,
			Class<T> className, int skipResults, int maxResults) {
		if(logger.isDebugEnabled()){
			printSql(stmentId,parameterObject);
		}
		return super.queryForList(stmentId, parameterObject, className,
				skipResults, maxResults);
	}

	@Override
	public <T> List<T> queryForList(String stmentId, Object parameterObject,
			Class<T> className) {
		if(logger.isDebugEnabled()){
			printSql(stmentId,parameterObject);
		}
		return super.queryForList(stmentId, parameterObject, className);
	}

	@Override
	public Object queryForObject(String stmentId, Object parameterObject) {
		if(logger.isDebugEnabled()){
			printSql(stmentId, parameterObject);
		}
		return super.queryForObject(stmentId, parameterObject);
	}

	@Override
	public void queryWithRowHandler(String statementName,
			Object parameterObject, RowHandler rowHandler) {
		if(logger.isDebugEnabled()){
			printSql(statementName,parameterObject);
		}
		super.queryWithRowHandler(statementName, parameterObject, rowHandler);
	}

	@Override
	public int update(String stmentId, Object object) {
		if(logger.isDebugEnabled()){
			printSql(stmentId, object);
		}
		return super.update(stmentId, object);
	}

	protected void printSql(String stmentId,Object parameterObject){
		// A list handed to a statement that takes one element, as the list inserts do, is logged
		// element by element.
		Class parameterClass=((ExtendedSqlMapClient) getSqlMapClientTemplate().getSqlMapClient())
				.getDelegate().getMappedStatement(stmentId).getParameterClass();
		// If the statement declares no parameterClass, or that class accepts a List, the list is
		// logged as a single parameter.
		if(parameterObject instanceof List && parameterClass!=null && !parameterClass.isInstance(parameterObject)){
			for(Object element:(List)parameterObject){
				printSql(stmentId,element);
			}
			return;
		}
		IbatisSql sql=getIbatisSql(stmentId,parameterObject);
		if(sql!=null){
			Object values[]=sql.getParameterValues();
			// Null parameter values are shown as "[]".
			logger.debug("执行"+stmentId+",Sql内容:"+sql.getSql()+",参数为:"+(values==null?"[]":Arrays.asList(values)));
		}
	}
	
	/**
	 * Returns SQL that is trimmed and lowercased; parameter values stay unset when there is no
	 * parameter map, and result mappings stay unset when there is no result map.
	 */
	public IbatisSql getIbatisSql(String stmentId, Object parameterObject) {
		IbatisSql ibatisSql = new IbatisSql();
		MappedStatement mappedStatement = ((ExtendedSqlMapClient) (getSqlMapClientTemplate()
				.getSqlMapClient())).getDelegate().getMappedStatement(stmentId);
		Sql sql = mappedStatement.getSql();
		// The scopes exist only to render the statement; nothing is sent to the database.
		SessionScope sessionScope = new SessionScope();
		sessionScope.incrementRequestStackDepth();
		StatementScope statementScope = new StatementScope(sessionScope);
		// initRequest puts the statement's parameter and result maps on the scope, and the
		// result-mapping step below reads them from there.
		mappedStatement.initRequest(statementScope);
		String strSql = sql.getSql(statementScope, parameterObject);
		// Lowercasing also changes literals, e.g. "SELECT * FROM T WHERE A='X'" becomes "select *
		// from t where a='x'".
		strSql = strSql != null ? strSql.trim().toLowerCase() : strSql;
		ibatisSql.setSql(strSql);
		// For dynamic SQL the parameter map comes from the getSql call above, so this call must
		// follow it.
		ParameterMap pm = sql.getParameterMap(statementScope, parameterObject);
		if (pm != null) {
			ibatisSql.setParameterValues(pm.getParameterObjectValues(
					statementScope, parameterObject));
		}
		if (statementScope.getResultMap() != null) {
			ResultMapping[] resultMappingsArray = statementScope.getResultMap()
					.getResultMappings();
			ibatisSql.setResultMappings(resultMappingsArray);
		}
		sql.cleanup(statementScope);
		sessionScope.cleanup();
		return ibatisSql;
	}

}
