package com.gartafen.common.ws.biz.service.impl;

import com.fesco.pafa.app.contexton.AbstractContext;
import com.gartafen.common.ws.biz.bo.IWsRequestBo;
import com.gartafen.common.ws.biz.process.IProcessService;
import com.gartafen.common.ws.biz.service.IWsRequestService;
import com.gartafen.common.ws.domain.WsRequest;
import com.gartafen.common.ws.domain.WsResponse;

import java.util.List;

/**
 * Implemented IWsRequestService interface.
 */
public class WsRequestServiceImpl extends AbstractContext implements IWsRequestService {

	private IWsRequestBo wsRequestBo;

	/**
	 * @param wsRequestBo
	 */
	public void setWsRequestBo(IWsRequestBo wsRequestBo) {
		this.wsRequestBo = wsRequestBo;
	}

	/**
	 * Saves the request. If the request is immediate, it is processed at once
	 * and its response returned; otherwise null is returned and the request
	 * is processed later by closeWsrequestTransaction.
	 * 
	 * @param request
	 * @return the web service response for synchronized.
	 */
	public WsResponse callWsRequest(WsRequest request) {

		if (request.isNow()) {
			// Saved before processing, so the request is recorded even if the service call fails.
			wsRequestBo.insertWsrequest(request);
			return callProcessService(request);
		} else {
			wsRequestBo.insertWsrequest(request);
		}
		return null;
	}

	/**
	 * processes and finishes all requests of the transaction.
	 * 
	 * @param transId
	 */
	public void closeWsrequestTransaction(String transId) {

		List<WsRequest> reqList = wsRequestBo.queryWsrequestListByTransId(transId);
		// Each request is finished only after its service call returns; an exception stops the
		// loop and leaves the later requests unfinished. Responses are discarded.
		for (int i = 0; i < reqList.size(); i++) {
			WsRequest item = reqList.get(i);
			callProcessService(item);
			wsRequestBo.finishWsrequest(item.getId());
		}
	}

	/**
	 * Looks up the process service bean named by the request and runs it.
	 */
	private WsResponse callProcessService(WsRequest item) {

		// The service name is a bean name; a bean that does not implement IProcessService gives a
		// ClassCastException.
		IProcessService service = (IProcessService) context.getBean(item.getServiceName());
		return service.service(item);
	}
}
