/*
 * Supplies no-op defaults for the IBatchTask hooks, so subclasses override only what they need and
 * must still implement exec.
 */
package com.gartafen.common.batch.biz.task;

import java.util.List;

public abstract class AbsBatchTask<T>
  implements IBatchTask<T>
{
  public void before()
  {
  }

  public void after()
  {
  }

  public void success(T param)
  {
  }

  public void error(T param, Exception e)
  {
  }

  public boolean isCompleted()
  {
    // After is never triggered by BatchTaskThread unless a subclass overrides this.
    return false;
  }

  public String getName()
  {
    return "";
  }

  public List<T> getParamList()
  {
    return null;
  }
}
