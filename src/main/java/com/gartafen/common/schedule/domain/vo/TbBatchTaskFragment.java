package com.gartafen.common.schedule.domain.vo;

import com.gartafen.common.schedule.domain.TbBatchTask;

/**
 * 批任务片段参数封装类
 */
public class TbBatchTaskFragment extends TbBatchTask {
}
