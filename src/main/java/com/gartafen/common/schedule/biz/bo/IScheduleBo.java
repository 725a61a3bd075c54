package com.gartafen.common.schedule.biz.bo;

import com.gartafen.common.schedule.domain.TbBatch;
import com.gartafen.common.schedule.domain.TbBatchTask;

import java.util.List;

/**
 * Writes schedule work through SQL mappings: single refresh tasks, and batches made of a header
 * plus fragments.
 */
public interface IScheduleBo {
	/**
	 * 插入同步任务
	 * @param key 唯一标识
	 * @param processor 待执行的处理
	 * @param content 待执行处理的方法参数内容
	 * @param remark 备注
	 */
	void insertRefreshTask(String key,String processor,String content,String remark);
	
	/**
	 * 插入批量任务
	 * @param batch 批任务
	 * @param tasks 批任务的片段列表
	 * @return 批任务的流水号
	 */
	Long insertBatch(TbBatch batch,List<TbBatchTask> tasks);
	
}
