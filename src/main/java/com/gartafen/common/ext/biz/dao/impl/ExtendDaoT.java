/*
 * An iBATIS DAO that times every statement, logs slow or oversized ones, and can defer single
 * insert, update and delete calls into a per-thread queue. Between startBatch and executeBatch on
 * one thread, those calls only record a BatchSql and return null or 0. executeBatch then replays
 * the queue in order inside one iBATIS JDBC batch. The queue lives in a static ThreadLocal, so
 * batches never cross threads, and clear drops a thread's queue without running it.
 */
package com.gartafen.common.ext.biz.dao.impl;

import com.gartafen.common.ext.biz.dao.IExtendDaoT;
import com.gartafen.common.ext.dto.BatchSql;
import com.gartafen.common.ibatis.dao.BaseDao;
import com.ibatis.sqlmap.client.SqlMapExecutor;

import java.sql.SQLException;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.springframework.orm.ibatis.SqlMapClientCallback;
import org.springframework.stereotype.Repository;

@Repository("extendDaoT")
public class ExtendDaoT extends BaseDao
  implements IExtendDaoT
{
  // Statements queued per thread between startBatch and executeBatch
  private static ThreadLocal<List<BatchSql>> batchTl = new ThreadLocal<List<BatchSql>>();

  public Map queryForMap(String sqlId, Object param, String keyProperty)
  {
    long start = System.currentTimeMillis();
    Map result = getSqlMapClientTemplate().queryForMap(sqlId, param, keyProperty);
    long end = System.currentTimeMillis();

    // More than 1000 entries is logged at fatal level with the parameter, but the map is still
    // returned.
    if (result != null && result.size() > 1000) {
      this.logger.fatal("[SQL.SIZE]," + sqlId + "," + result.size() + ",too.many," + param);
    }
    logSql(sqlId, param, end - start, QUERYLIST);
    return result;
  }

  public Map queryForMap(String sqlId, Object param, String keyProperty, String valueProperty)
  {
    long start = System.currentTimeMillis();
    Map result = getSqlMapClientTemplate().queryForMap(sqlId, param, keyProperty, valueProperty);
    long end = System.currentTimeMillis();

    if (result != null && result.size() > 1000) {
      this.logger.fatal("[SQL.SIZE]," + sqlId + "," + result.size() + ",too.many," + param);
    }
    logSql(sqlId, param, end - start, QUERYLIST);
    return result;
  }

  /**
   * Elapsed time strictly above the deadline is logged as inefficient at fatal level with its
   * parameter. For example, 1200 ms against a deadline of 1000 logs fatal, while exactly 1000
   * counts as efficient.
   */
  protected void logSql(String sqlId, Object param, long mil, long deadline)
  {
    boolean bsql = mil > deadline;
    if (this.logger.isDebugEnabled())
    {
      super.printSql(sqlId, param);
    }
    if (bsql) {
      this.logger.fatal("[SQL]," + mil + "," + sqlId + ",inefficient," + param);
    }
    else {
      this.logger.debug("[SQL]," + mil + "," + sqlId + ",efficient,");
    }
  }

  /**
   * Inserts every element through one JDBC batch and ignores the thread-local queue even while
   * startBatch is active. An argument statically typed as List selects this overload rather than
   * insert(String, Object).
   */
  public Object insert(String sqlId, List param) {
    long start = System.currentTimeMillis();
    getSqlMapClientTemplate().execute(
      new SqlMapClientCallback<Object>()
      {
        public Object doInSqlMapClient(SqlMapExecutor executor)
          throws SQLException
        {
          long start = System.currentTimeMillis();
          executor.startBatch();
          // A null or empty list still runs an empty batch and logs size 0.
          if ((param != null) && (param.size() > 0)) {
            for (int i = 0; i < param.size(); i++) {
              executor.insert(sqlId, param.get(i));
            }
          }
          executor.executeBatch();
          long end = System.currentTimeMillis();
          logger.debug("[BatchInsert][Time:" + (end - start) + "][Size:"
            + (param == null ? 0 : param.size()) + "]");
          // The input list is returned as given, not any generated keys.
          return param;
        }
      });
    long end = System.currentTimeMillis();
    // This outer timing also covers the template's connection handling, and it is compared with
    // the INSERTLIST threshold.
    logSql(sqlId, param, end - start, INSERTLIST);
    return param;
  }

  public boolean isBatch() {
    // This thread is in batch mode exactly when startBatch installed a list that executeBatch or
    // clear has not yet removed.
    if (batchTl.get() != null)
      return true;
    return false;
  }

  public int update(String sqlId, Object param)
  {
    if (isBatch()) {
      // The update is queued for executeBatch, and 0 is returned because no row count exists until
      // the batch runs.
      addBatch(sqlId, param, 2);
      return 0;
    }
    long start = System.currentTimeMillis();
    int count = getSqlMapClientTemplate().update(sqlId, param);
    long end = System.currentTimeMillis();
    logSql(sqlId, param, end - start, UPDATE);
    return count;
  }

  public Object insert(String sqlId, Object param)
  {
    if (isBatch()) {
      // In batch mode this returns null where a direct insert would return the template's result.
      addBatch(sqlId, param, 1);
      return null;
    }
    long start = System.currentTimeMillis();
    Object ret = getSqlMapClientTemplate().insert(sqlId, param);
    long end = System.currentTimeMillis();
    logSql(sqlId, param, end - start, INSERT);
    return ret;
  }

  public int delete(String sqlId, Object param)
  {
    if (isBatch()) {
      // The delete is queued like update, with type 3 and a placeholder count of 0.
      addBatch(sqlId, param, 3);
      return 0;
    }
    long start = System.currentTimeMillis();
    int count = getSqlMapClientTemplate().delete(sqlId, param);
    long end = System.currentTimeMillis();
    logSql(sqlId, param, end - start, DELETE);
    return count;
  }

  // type: 1 = insert, 2 = update, 3 = delete
  private void addBatch(String sqlId, Object param, int type) {
    // Callers reach this only after isBatch is true, so the thread's list is present.
    batchTl.get().add(new BatchSql(sqlId, param, type));
  }

  public void startBatch()
  {
    // Starting again would replace the queue and lose every statement already recorded.
    if (isBatch()) {
      throw new RuntimeException("当前已经开启了SQL批量处理，请先调用executeBatch执行！");
    }
    batchTl.set(new LinkedList<BatchSql>());
  }

  public void executeBatch()
  {
    if (!isBatch()) {
      throw new RuntimeException("当前还未开启SQL批量处理，请先调用startBatch开启！");
    }
    List<BatchSql> list = batchTl.get();
    // The thread leaves batch mode before any SQL runs, so a failing batch cannot leave it stuck,
    // and its queued statements are gone either way.
    batchTl.remove();
    getSqlMapClientTemplate().execute(
      new SqlMapClientCallback<Object>()
      {
        public Object doInSqlMapClient(SqlMapExecutor executor)
          throws SQLException
        {
          long start = System.currentTimeMillis();
          executor.startBatch();
          Iterator<BatchSql> iterator = list.iterator();
          while (iterator.hasNext()) {
            BatchSql b = iterator.next();
            // The codes match addBatch's callers, and any other type value is skipped without
            // error.
            switch (b.getType())
            {
            case 1:
              executor.insert(b.getSqlId(), b.getParam());
              break;
            case 2:
              executor.update(b.getSqlId(), b.getParam());
              break;
            case 3:
              executor.delete(b.getSqlId(), b.getParam());
            }
          }

          // Every queued statement reaches the database here, in the order it was recorded.
          executor.executeBatch();
          long end = System.currentTimeMillis();
          logger.debug("[BatchSQL][Time:" + (end - start) + "][Size:" + list.size() + "]");
          return null;
        }
      });
  }

  /**
   * Being static, this lets callers without a DAO instance discard the current thread's pending
   * statements and leave batch mode.
   */
  public static void clear() {
    batchTl.remove();
  }

}
