/*
 * DAO contract that extends IBaseDaoT with map-returning queries, per-thread statement batching
 * and a list insert.
 */
package com.gartafen.common.ext.biz.dao;

import com.fesco.pafa.app.persistence.dao.iface.IBaseDaoT;

import java.util.List;
import java.util.Map;

public interface IExtendDaoT extends IBaseDaoT 
{
  /**
   * Each entry is keyed by keyProperty, and its value is taken from valueProperty instead of the
   * whole row.
   */
  public Map queryForMap(String sqlId, Object param, String keyProperty, String valueProperty);

  public Map queryForMap(String sqlId, Object param, String keyProperty);

  public void startBatch();

  public void executeBatch();

  public Object insert(String sqlId, List param);
}
