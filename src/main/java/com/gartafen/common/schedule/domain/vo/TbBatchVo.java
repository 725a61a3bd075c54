/*
 * Batch header that also carries its task fragments as an array, which stays null until
 * setTaskFragments is called.
 */
package com.gartafen.common.schedule.domain.vo;

import com.gartafen.common.schedule.domain.TbBatch;

/**
 * 批任务参数封装类
 *
 */
public class TbBatchVo extends TbBatch {
	private TbBatchTaskFragment[] taskFragments;

	public TbBatchTaskFragment[] getTaskFragments() {
		return taskFragments;
	}

	public void setTaskFragments(TbBatchTaskFragment[] taskFragments) {
		this.taskFragments = taskFragments;
	}
	
	
}
