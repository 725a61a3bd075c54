/*
 * Hooks driven by BatchService and BatchTaskThread: exec runs once per parameter, success or error
 * reports each outcome, and after runs whenever isCompleted is true.
 */
package com.gartafen.common.batch.biz.task;

import java.util.List;

public interface IBatchTask<T>
{
  public void before();

  public void exec(T param);

  public void success(T param);

  public void error(T param, Exception e);

  public void after();

  public boolean isCompleted();

  public String getName();

  public List<T> getParamList();
}
