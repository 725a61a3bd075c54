/*
 * Runs a batch task by handing one BatchTaskThread per parameter to a Spring
 * ThreadPoolTaskExecutor, so the task's exec calls run concurrently on pool threads. execBatch
 * returns once the work is submitted. execBatchSync then waits under the task's own monitor until
 * isCompleted reports true and returns syncAfter's result. The shared task object is the lock for
 * both the per-item callbacks and this completion check.
 */
package com.gartafen.common.batch.biz.service.impl;

import com.fesco.pafa.exceptions.MessageException;
import com.gartafen.common.batch.biz.service.IBatchService;
import com.gartafen.common.batch.biz.task.BatchTaskThread;
import com.gartafen.common.batch.biz.task.IBatchSyncTask;
import com.gartafen.common.batch.biz.task.IBatchTask;

import java.util.Iterator;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;
import org.springframework.stereotype.Service;

@Service
public class BatchService
  implements IBatchService
{

  private static Log log = LogFactory.getLog(BatchService.class);

  @Resource
  private ThreadPoolTaskExecutor taskExecutor;

  public void setTaskExecutor(ThreadPoolTaskExecutor taskExecutor)
  {
    this.taskExecutor = taskExecutor;
  }

  /**
   * Calls before once, then submits one runnable per element of the task's own getParamList; it
   * returns as soon as they are queued, not when they finish.
   */
  public <T> void execBatch(IBatchTask<T> task)
  {
    if (task == null)
    {
      throw new NullPointerException("批量任务task不能为空");
    }
    task.before();
    Iterator<T> iterator = task.getParamList().iterator();
    while (iterator.hasNext())
    {
      T p = iterator.next();
      BatchTaskThread<T> thread = new BatchTaskThread<T>(task, p);
      this.taskExecutor.execute(thread);
    }
  }

  /**
   * Unlike the single-argument form, before is not called here and the parameters come from the
   * caller's list.
   */
  public <T> void execBatch(IBatchTask<T> task, List<T> paramList)
  {
    if (task == null)
    {
      throw new NullPointerException("批量任务task不能为空");
    }
    Iterator<T> iterator = paramList.iterator();
    while (iterator.hasNext())
    {
      T p = iterator.next();
      BatchTaskThread<T> thread = new BatchTaskThread<T>(task, p);
      this.taskExecutor.execute(thread);
    }
  }

  /**
   * Waiting starts only after every item has been submitted; a timeout or interrupt ends it with
   * MessageException instead of a result.
   */
  public <T, R> R execBatchSync(IBatchSyncTask<T, R> task)
  {
    execBatch(task);

    doWait(task);

    return task.syncAfter();
  }

  // Blocks until the task reports completion, failing once its timeout has elapsed
  private <T, R> void doWait(IBatchSyncTask<T, R> task)
  {
    long start = System.currentTimeMillis();
    while (true)
    {
      synchronized (task)
      {
        if (!task.isCompleted())
        {
          long now = System.currentTimeMillis();
          // The timeout is checked only between waits, so it can overshoot by up to one waiting
          // time: with a timeout of 5000 and a waiting time of 1000, the throw comes on the check
          // near 6000 ms.
          if (task.getTimeOut() < now - start) {
            throw new MessageException("批量任务[" + task.getName() + "]执行超时!");
          }

          log.debug("wait");
          try
          {
            // wait releases the task's monitor so BatchTaskThread.addOne can record results, and
            // it wakes after getWaitingTime ms or on a notify of the task.
            task.wait(task.getWaitingTime());
          }
          catch (InterruptedException e)
          {
            log.error(e.getMessage(), e);
            throw new MessageException("批量任务[" + task.getName() + "]等待异常!");
          }
          log.debug("go");
          continue;
        }
      }

      break;
    }
  }
}
