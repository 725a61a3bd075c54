package com.gartafen.common.schedule.domain;

/**
 * 批任务的片段
 */
public class TbBatchTask {
	/**
	 * The batch this fragment belongs to.
	 */
	private Long batchId;

	public Long getBatchId() {
		return batchId;
	}

	public void setBatchId(Long batchId) {
		this.batchId = batchId;
	}
}
