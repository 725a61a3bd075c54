/*
 * Adds single-entity insert, update and delete to key generation and batch control.
 */
package com.gartafen.common.ext.biz.bo;

public interface ICommonBo<T> extends IExtendBoT
{
  public void insert(T entity);

  public void update(T entity);

  public void delete(T entity);
}
