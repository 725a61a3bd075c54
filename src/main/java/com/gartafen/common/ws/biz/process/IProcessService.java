/*
 * Handles one request; WsRequestServiceImpl looks implementations up as beans by service name.
 */
package com.gartafen.common.ws.biz.process;

import com.gartafen.common.ws.domain.WsRequest;
import com.gartafen.common.ws.domain.WsResponse;

/**
 * The interface process service.
 * 
 */
public interface IProcessService {

	WsResponse service(WsRequest request);
}
