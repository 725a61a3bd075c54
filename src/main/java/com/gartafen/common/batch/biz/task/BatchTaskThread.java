/*
 * Runs one exec call for one parameter on a pool thread, then reports success or the caught
 * Exception back to the shared task and fires after once the task says it is completed.
 */
package com.gartafen.common.batch.biz.task;

public class BatchTaskThread<T>
  implements Runnable
{
  private IBatchTask<T> task;
  private T param;

  public BatchTaskThread(IBatchTask<T> task, T param)
  {
    this.task = task;
    this.param = param;
  }

  public void run()
  {
    try
    {
      this.task.exec(this.param);
      addOne(null);
    }
    catch (Exception e)
    {
      addOne(e);
    }
  }

  private void addOne(Exception e)
  {
    // Locking on the task serialises success, error and isCompleted across threads, and it is the
    // same monitor that BatchService.doWait waits on.
    synchronized (this.task)
    {
      if (e != null)
        this.task.error(this.param, e);
      else {
        this.task.success(this.param);
      }
      if (this.task.isCompleted())
        this.task.after();
    }
  }
}
