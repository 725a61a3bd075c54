/*
 * Static entry points used by both controllers, each forwarding one call to a single shared
 * IWsRequestService.
 */
package com.gartafen.common.ws.web;

import com.gartafen.common.ext.biz.BaseServiceManager;
import com.gartafen.common.ws.biz.service.IWsRequestService;
import com.gartafen.common.ws.domain.WsRequest;
import com.gartafen.common.ws.domain.WsResponse;

/**
 * web支持
 * 
 */
public class WsSupport {
	
	/**
	 * Fetched once at class initialization from BaseServiceManager, so every call here uses this
	 * same service instance.
	 */
	private static IWsRequestService wsRequestServiceTx = BaseServiceManager
			.getWsRequestServiceTx();

	/**
	 * 访问服务
	 * @param request WsRequest
	 * @return WsResponse
	 */
	public static WsResponse callWsService(WsRequest request) {
		return wsRequestServiceTx.callWsRequest(request);
	}
	
	/**
	 * 关闭指定应程序事务
	 * @param transId String
	 */
	public static  void closeWsServiceTransaction(String transId) {
		wsRequestServiceTx.closeWsrequestTransaction(transId);
	}
}
