package com.gartafen.common.schedule.domain;

/**
 * 批任务
 */
public class TbBatch {
	/**
	 * 批任务的流水号, set from a sequence when the batch is stored.
	 */
	private Long batchId;
	/**
	 * The caller's own data in JSON, handed back to its task callback.
	 */
	private String userJson;

	public Long getBatchId() {
		return batchId;
	}

	public void setBatchId(Long batchId) {
		this.batchId = batchId;
	}

	public String getUserJson() {
		return userJson;
	}

	public void setUserJson(String userJson) {
		this.userJson = userJson;
	}
}
