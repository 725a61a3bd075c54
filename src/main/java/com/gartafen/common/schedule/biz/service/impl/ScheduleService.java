/*
 * Service layer over IScheduleBo. Each refresh overload ends in insertRefreshTask with a
 * differently built remark, and the batch call is passed straight through.
 */
package com.gartafen.common.schedule.biz.service.impl;

import com.fesco.pafa.util.JsonBuilder;
import com.gartafen.common.schedule.biz.bo.IScheduleBo;
import com.gartafen.common.schedule.biz.service.IScheduleService;
import com.gartafen.common.schedule.domain.TbBatch;
import com.gartafen.common.schedule.domain.TbBatchTask;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 调度接口服务
 *
 */
public class ScheduleService implements IScheduleService {
	private IScheduleBo scheduleBo;

	/**
	 * 注入scheduleBo
	 * @param scheduleBo
	 */
	public void setScheduleBo(IScheduleBo scheduleBo) {
		// Must be called before any other method, since every call goes through this field.
		this.scheduleBo = scheduleBo;
	}

	@Override
	public void callSynSchedule(String key, String processor,
			String content) {
		scheduleBo.insertRefreshTask(key, processor, content,null );
	}

	@Override
	public void callSynSchedule(String key, String processor, String content,
			String remark) {
		scheduleBo.insertRefreshTask(key, processor, content,remark );
	}

	@Override
	public void callSynSchedule(String key, String processor, String content,
			Map<String, Object> remarkParam) {
		// A null map becomes an empty one so the callFrom default below still applies; a supplied
		// map is changed in place.
		if(remarkParam==null){
			remarkParam = new HashMap<>();
		}
		//增加callFrom
		if(!remarkParam.containsKey("callFrom")){
			remarkParam.put("callFrom", "客服优化");
		}
		// For example, a map {a=1} becomes a JSON remark holding both a and callFrom; a callFrom
		// the caller already set is kept as is.
		String remarkJson = JsonBuilder.buildJsonParam(remarkParam);
		scheduleBo.insertRefreshTask(key, processor, content,remarkJson );
	}

	@Override
	public Long callSynScheduleBatch(TbBatch batch,
			List<TbBatchTask> tasks) {
		return  scheduleBo.insertBatch(batch, tasks);
	}

}
