/*
 * Stand-in for the maker's framework interface of this name, which no registry serves: written
 * from this project's callers, with only the members they use.
 */
package com.fesco.pafa.app.persistence.dao.iface;

import java.util.List;

public interface IBaseDaoT {

	Object queryForObject(String sqlId, Object param);

	<T> List<T> queryForList(String sqlId, Object param, Class<T> className);

	Object insert(String sqlId, Object param);

	int update(String sqlId, Object param);
}
