/*
 * Stand-in for the maker's framework class of this name, which no registry serves: written from
 * this project's callers, with only the members they use.
 */
package com.fesco.pafa.app.web;

import com.fesco.pafa.app.web.util.WebAccessUtil;
import com.fesco.pafa.exceptions.MessageException;
import com.fesco.pafa.util.JsonBuilder;
import com.fesco.pafa.util.StringUtil;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.ModelAndView;

/**
 * Base of controllers that read the request parameter jsondata and answer in JSON: the result of
 * handle is written as a successful answer, an exception as a failed one with its message.
 */
public abstract class AbstractJsonController extends AbstractViewController {

	@Override
	protected ModelAndView handleRequestInternal(HttpServletRequest request,
			HttpServletResponse response) throws Exception {
		try {
			WebAccessUtil.writeResponse(response, handle(request, response));
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			WebAccessUtil.writeErrorResponse(response, e.getMessage());
		}
		return null;
	}

	protected abstract Object handle(HttpServletRequest request,
			HttpServletResponse response) throws Exception;

	protected Map getJsondataMap(HttpServletRequest request, boolean checkNull) {
		String jsondata = getJsondata(request, checkNull);
		return jsondata == null ? null : JsonBuilder.parseObject(jsondata, Map.class);
	}

	protected Object getJsondataObject(HttpServletRequest request, Class clazz, boolean checkNull) {
		String jsondata = getJsondata(request, checkNull);
		return jsondata == null ? null : JsonBuilder.parseObject(jsondata, clazz);
	}

	private String getJsondata(HttpServletRequest request, boolean checkNull) {
		String jsondata = request.getParameter("jsondata");
		if (StringUtil.isEmpty(jsondata) && checkNull) {
			throw new MessageException("jsondata为空");
		}
		return jsondata;
	}
}
