/*
 * Handles task callbacks: the request is always parsed as TbBatchVo, whose userJson string is then
 * parsed into the subclass's type argument T and handed with the batch to doCallback.
 */
package com.gartafen.common.ext.web;

import com.gartafen.common.schedule.domain.vo.TbBatchVo;

public abstract class AbstractTaskCallbackController<T> extends
		AbstractController<TbBatchVo> {
	private Class<T> clazz = null;

	@Override
	protected Object doHandle(TbBatchVo vo) {
		T param = parseUserJson(vo.getUserJson());
		return doCallback(vo, param);
	}

	/**
	 * 任务回调处理
	 */
	protected abstract Object doCallback(TbBatchVo vo, T param);

	private T parseUserJson(String json) {
		if (clazz == null) {
			// The super call skips the override below, so T comes from this class's generic
			// superclass, e.g. AbstractTaskCallbackController<Bar> gives Bar.
			clazz = super.getGenericClass(this.getClass());
		}
		return parseObject(json, clazz);
	}

	@Override
	protected Class<TbBatchVo> getGenericClass(Class clacc) {
		return TbBatchVo.class;
	}

}
