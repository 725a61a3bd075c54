package com.gartafen.common.ext.biz.dao;

import com.fesco.pafa.app.persistence.dao.iface.IBaseDaoT;

import java.util.List;
import java.util.Map;

public abstract interface IExtendDaoT extends IBaseDaoT 
{
  /**
   * Keys come from keyProperty and values from valueProperty of each row.
   */
  public abstract Map queryForMap(String sqlId, Object param, String keyProperty, String valueProperty);

  public abstract Map queryForMap(String sqlId, Object param, String keyProperty);

  public abstract void startBatch();

  public abstract void executeBatch();

  public abstract Object insert(String sqlId, List param);
}
