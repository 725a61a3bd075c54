package com.gartafen.common.ext.biz.bo;

/**
 * Basic write operations for a single entity type, plus key creation and statement batching.
 */
public abstract interface ICommonBo<T> extends IExtendBoT
{
  public abstract void insert(T entity);

  public abstract void update(T entity);

  public abstract void delete(T entity);
}
