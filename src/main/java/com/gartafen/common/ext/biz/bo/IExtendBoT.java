/*
 * Declares sequence key generation and starting or executing a deferred SQL batch.
 */
package com.gartafen.common.ext.biz.bo;

import java.util.List;

public interface IExtendBoT
{
  public Long createKey();

  public List<Long> createKey(int num);

  public void executeBatch();

  public void startBatch();
}
