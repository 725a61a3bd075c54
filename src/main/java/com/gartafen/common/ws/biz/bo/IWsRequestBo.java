package com.gartafen.common.ws.biz.bo;

import com.gartafen.common.ws.domain.WsRequest;

import java.util.List;

/**
 * Stores web service requests and looks them up by transaction id.
 */
public interface IWsRequestBo {

	/**
	 * Insert.
	 * 
	 * @param request
	 */
	void insertWsrequest(WsRequest request);

	/**
	 * Finished.
	 * 
	 * @param uuid
	 */
	void finishWsrequest(String uuid);

	/**
	 * query.
	 * 
	 * @param transId
	 * @return
	 */
	List<WsRequest> queryWsrequestListByTransId(String transId);
}
