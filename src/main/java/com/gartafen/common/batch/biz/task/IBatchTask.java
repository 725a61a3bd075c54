package com.gartafen.common.batch.biz.task;

import java.util.List;

public abstract interface IBatchTask<T>
{
  /**
   * Called once before any element is submitted, but only by the single-argument execBatch.
   */
  public abstract void before();

  /**
   * Runs on a pool thread, once per element. Throwing an Exception routes the element to error
   * instead of success.
   */
  public abstract void exec(T param);

  public abstract void success(T param);

  public abstract void error(T param, Exception e);

  public abstract void after();

  /**
   * Read under the task lock after every result and repeatedly by the waiting thread.
   */
  public abstract boolean isCompleted();

  public abstract String getName();

  public abstract List<T> getParamList();
}
