package com.gartafen.common.schedule.biz.service;

import com.gartafen.common.schedule.domain.TbBatch;
import com.gartafen.common.schedule.domain.TbBatchTask;

import java.util.List;
import java.util.Map;

/**
 * Entry points for scheduling. The overloads differ only in the remark: none, a plain string, or a
 * map stored as JSON.
 */
public interface IScheduleService {
	
	/**
	 * 同步调度入口
	 * @param key 唯一标识
	 * @param processor 待执行的处理
	 * @param content 待执行处理的方法参数内容
	 */
	void callSynSchedule(String key,String processor,String content);
	
	/**
	 * 同步调度入口
	 * @param key 唯一标识
	 * @param processor 待执行的处理
	 * @param content 待执行处理的方法参数内容
	 * @param remarkParam 备注,为map
	 */
	void callSynSchedule(String key,String processor,String content,Map<String,Object> remarkParam);
	
	/**
	 * 同步调度入口
	 * @param key 唯一标识
	 * @param processor 待执行的处理
	 * @param content 待执行处理的方法参数内容
	 * @param remark 备注
	 */
	void callSynSchedule(String key,String processor,String content,String remark);
	
	/**
	 * 同步批量任务入口
	 * @param batch 批任务
	 * @param tasks 批任务的片段列表
	 * @return 批任务的流水号
	 */
	Long callSynScheduleBatch(TbBatch batch,List<TbBatchTask> tasks);
	
}
