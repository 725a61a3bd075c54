/*
 * A batch task whose caller blocks for completion, adding a result plus the poll interval and
 * timeout in milliseconds.
 */
package com.gartafen.common.batch.biz.task;

public interface IBatchSyncTask<T, R> extends IBatchTask<T> 
{
  public R syncAfter();

  public long getWaitingTime();

  public long getTimeOut();
}
