package com.gartafen.example;

import com.gartafen.common.ws.biz.process.IProcessService;
import com.gartafen.common.ws.domain.WsRequest;
import com.gartafen.common.ws.domain.WsResponse;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Service;

/**
 * The README's example: a process service as an app writes it, answering with the request's
 * content. It keeps the ids of the requests it ran.
 */
@Service("echo")
public class EchoService implements IProcessService {

	public final List<String> ran = new ArrayList<String>();

	public WsResponse service(WsRequest request) {
		ran.add(request.getContent());
		WsResponse response = new WsResponse();
		response.setContent(request.getContent());
		return response;
	}
}
