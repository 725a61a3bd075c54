package com.gartafen.common.ext.biz.bo;

import java.util.List;

public abstract interface IExtendBoT
{
  /**
   * Returns the next value of the implementing class's sequence.
   */
  public abstract Long createKey();

  public abstract List<Long> createKey(int num);

  /**
   * Must follow startBatch on the same thread; it runs everything queued since then.
   */
  public abstract void executeBatch();

  public abstract void startBatch();
}
