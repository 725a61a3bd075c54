package com.gartafen.common.ws.biz.service;

import com.gartafen.common.ws.domain.WsRequest;
import com.gartafen.common.ws.domain.WsResponse;

/**
 * Web Service Transaction Interface.
 */
public interface IWsRequestService {

	/**
	 * Execute <code>request</code>.
	 * 
	 * @param request
	 * @return the web service response for synchronized.
	 */
	WsResponse callWsRequest(WsRequest request);

	/**
	 * close a transaction.
	 * 
	 * @param transId
	 */
	void closeWsrequestTransaction(String transId);
}
