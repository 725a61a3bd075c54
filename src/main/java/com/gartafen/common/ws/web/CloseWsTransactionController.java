/*
 * Handles a JSON request that closes a web-service transaction: reads the request's JSON data as a
 * raw map and passes its transId value to WsSupport, then returns null.
 */
package com.gartafen.common.ws.web;

import com.fesco.pafa.app.web.AbstractJsonController;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 关闭ws请求的应程序事务
 */
public class CloseWsTransactionController extends AbstractJsonController {

    /* (non-Javadoc)
     * @see com.fesco.pafa.app.web.AbstractJsonController#handle(javax.servlet.http.HttpServletRequest, javax.servlet.http.HttpServletResponse)
     */
    @SuppressWarnings("unchecked")
    @Override
    protected Object handle(HttpServletRequest request,
            HttpServletResponse response) throws Exception {
		Map param = getJsondataMap(request, true);
		// A missing transId passes null on, while a non-string value throws ClassCastException at
		// this cast.
		WsSupport.closeWsServiceTransaction((String)param.get("transId"));
        return null;
    }

}
