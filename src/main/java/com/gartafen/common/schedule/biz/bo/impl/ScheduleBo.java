/*
 * Persists scheduling requests through baseDao. A refresh task becomes one insert of a parameter
 * object. A batch becomes a header insert, followed by its task rows queued between startBatch and
 * executeBatch, each stamped with the header's id.
 */
package com.gartafen.common.schedule.biz.bo.impl;

import com.fesco.pafa.exceptions.MessageException;
import com.gartafen.common.ext.biz.bo.impl.ExtendBoT;
import com.gartafen.common.schedule.biz.bo.IScheduleBo;
import com.gartafen.common.schedule.domain.TbBatch;
import com.gartafen.common.schedule.domain.TbBatchTask;
import com.gartafen.common.schedule.dto.CallScheduleProcedureParam;

import java.util.List;

import org.springframework.stereotype.Repository;

/**
 * Schedule模块的Bo层
 *
 */
@Repository
public class ScheduleBo extends ExtendBoT implements IScheduleBo{

	@Override
	public void insertRefreshTask(String key, String processor,
			String content,String remark) {
		CallScheduleProcedureParam param = new CallScheduleProcedureParam(key,processor,content,remark);
		baseDao.insert("FScheduleSql.newTAnlzDataRefreshTaskSql", param);
	}

	@Override
	public Long insertBatch(TbBatch batch, List<TbBatchTask> tasks) {
		// A null or empty task list is refused before anything is written, so no header is
		// inserted without tasks.
		if(tasks == null || tasks.isEmpty()){
			throw new MessageException("批量任务参数缺失!");
		}
		//批任务
		baseDao.insert("FScheduleSql.insertTbBatch", batch);
		
		//任务片段批量插入
		try {
			baseDao.startBatch();
			for(TbBatchTask task:tasks){
				task.setBatchId(batch.getBatchId());
				baseDao.insert("FScheduleSql.insertTbBatchTask", task);
			}
		} finally{
			// Runs in finally, so task inserts already queued are still flushed when a later one
			// throws.
			baseDao.executeBatch();
		}
		
		
		return batch.getBatchId();
	}

}
