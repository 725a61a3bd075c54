package com.gartafen.common.ext.dto;

/**
 * One statement queued between startBatch and executeBatch.
 */
public class BatchSql {

	private String sqlId;

	private Object param;

	/**
	 * 1 = insert, 2 = update, 3 = delete
	 */
	private int type;

	public BatchSql(String sqlId, Object param, int type) {
		this.sqlId = sqlId;
		this.param = param;
		this.type = type;
	}

	public String getSqlId() {
		return sqlId;
	}

	public Object getParam() {
		return param;
	}

	public int getType() {
		return type;
	}
}
