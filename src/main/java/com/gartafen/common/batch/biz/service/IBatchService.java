/*
 * Contract for running a batch task once for each element of a caller-supplied list.
 */
package com.gartafen.common.batch.biz.service;

import com.gartafen.common.batch.biz.task.IBatchTask;

import java.util.List;

public interface IBatchService
{
  public <T> void execBatch(IBatchTask<T> task, List<T> paramList);
}
