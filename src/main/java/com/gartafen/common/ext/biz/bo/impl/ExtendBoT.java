/*
 * Base business object that draws primary keys from a database sequence and forwards batch control
 * to the injected IExtendDaoT. Subclasses must override getSeqName, otherwise every key call
 * throws. Keys come from the mapped statements extendDaoSql.createKey and
 * extendDaoSql.createKeyBatch.
 */
package com.gartafen.common.ext.biz.bo.impl;

import com.fesco.pafa.app.biz.bo.impl.AbstractBoT;
import com.gartafen.common.ext.biz.bo.IExtendBoT;
import com.gartafen.common.ext.biz.dao.IExtendDaoT;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

public abstract class ExtendBoT extends AbstractBoT
  implements IExtendBoT
{
  /**
   * The upper bound on how many keys one createKeyBatch query may return.
   */
  private static final int MAX_NUM = 1000000;

  @Resource(name="extendDaoT")
  protected IExtendDaoT baseDao;

  public void setExtendDaoT(IExtendDaoT extendDaoT)
  {
    this.baseDao = extendDaoT;
  }

  protected Long createKey(String seqName)
  {
    // Only letters and underscores are accepted: SEQ_USER passes, while SEQ1 or seq-user throws.
    if (!seqName.matches("[a-zA-Z_]+"))
      throw new RuntimeException("seqName格式有误");
    return (Long)this.baseDao.queryForObject("extendDaoSql.createKey", seqName);
  }

  public Long createKey()
  {
    return createKey(getSeqName());
  }

  public List<Long> createKey(int num)
  {
    // Only the upper bound is checked, so 1000001 throws while zero or a negative num goes to the
    // query unchanged.
    if (num > MAX_NUM) {
      throw new RuntimeException("批量获取序列值数量[" + num + "]超过上限[" + MAX_NUM + "]！");
    }
    Map<String, Object> map = new HashMap<String, Object>();
    map.put("seqName", getSeqName());
    map.put("num", num);
    return this.baseDao.queryForList("extendDaoSql.createKeyBatch", map, Long.class);
  }

  protected String getSeqName()
  {
    throw new RuntimeException("请在[" + getClass().getSimpleName() + "]中覆盖方法[getSeqName]");
  }

  public void executeBatch()
  {
    this.baseDao.executeBatch();
  }

  public void startBatch() {
    this.baseDao.startBatch();
  }
}
