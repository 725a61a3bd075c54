package com.gartafen.common.ibatis.model;

import com.ibatis.sqlmap.engine.mapping.result.ResultMapping;

/**
 * A statement's SQL as rendered for one parameter object, with its parameter values and result
 * mappings.
 */
public class IbatisSql {

	private String sql;

	private Object[] parameterValues;

	private ResultMapping[] resultMappings;

	public String getSql() {
		return sql;
	}

	public void setSql(String sql) {
		this.sql = sql;
	}

	public Object[] getParameterValues() {
		return parameterValues;
	}

	public void setParameterValues(Object[] parameterValues) {
		this.parameterValues = parameterValues;
	}

	public ResultMapping[] getResultMappings() {
		return resultMappings;
	}

	public void setResultMappings(ResultMapping[] resultMappings) {
		this.resultMappings = resultMappings;
	}
}
