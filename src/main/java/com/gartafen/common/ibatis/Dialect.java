/*
 * Lets SQL be rewritten for paging on a given database, where supportsLimit says whether
 * getLimitString applies.
 */
package com.gartafen.common.ibatis;

/**
 * IBatis方言
 */
public interface Dialect {

    public boolean supportsLimit();
    
    public String getLimitString(String sql, int offset, int limit);
}
