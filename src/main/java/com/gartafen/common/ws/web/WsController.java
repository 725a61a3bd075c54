/*
 * Handles a JSON request that calls a web service: binds the request's JSON data to a WsRequest
 * and returns WsSupport's WsResponse as the handler's result.
 */
package com.gartafen.common.ws.web;

import com.fesco.pafa.app.web.AbstractJsonController;
import com.gartafen.common.ws.domain.WsRequest;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 访问ws服务
 * 
 */
public class WsController extends AbstractJsonController {

	@Override
	protected Object handle(HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		WsRequest param = (WsRequest) getJsondataObject(request,
				WsRequest.class, true);
		return WsSupport.callWsService(param);
	}

}
