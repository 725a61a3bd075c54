/*
 * Maps each request operation to a named statement on the inherited baseDao: insert stores a
 * request, finish updates by id, and query lists by transaction id as WsRequest objects.
 */
package com.gartafen.common.ws.biz.bo.impl;

import com.gartafen.common.ext.biz.bo.impl.ExtendBoT;
import com.gartafen.common.ws.biz.bo.IWsRequestBo;
import com.gartafen.common.ws.domain.WsRequest;

import java.util.List;

public class WsRequestBoImpl extends ExtendBoT implements IWsRequestBo {

	public void insertWsrequest(WsRequest request) {
		baseDao.insert("wsRequestSql.insert", request);
	}

	public void finishWsrequest(String id) {
		baseDao.update("wsRequestSql.update", id);
	}

	public List<WsRequest> queryWsrequestListByTransId(String transId) {
		return baseDao.queryForList("wsRequestSql.queryByTransId", transId, WsRequest.class);
	}
}
