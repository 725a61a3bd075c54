/*
 * Stand-in for the maker's framework class of this name, which no registry serves: written from
 * this project's callers, with only the members they use.
 */
package com.fesco.pafa.app.web.util;

import com.fesco.pafa.dto.FResponse;
import com.fesco.pafa.util.JsonBuilder;

import java.io.IOException;

import javax.servlet.http.HttpServletResponse;

/**
 * Writes JSON answers to the servlet response.
 */
public class WebAccessUtil {

	public static void writeHttpResponse(HttpServletResponse response, String json) throws IOException {
		response.setContentType("application/json;charset=UTF-8");
		response.getWriter().write(json);
		response.getWriter().flush();
	}

	/**
	 * Writes the result as the data of a successful FResponse.
	 */
	public static void writeResponse(HttpServletResponse response, Object result) throws IOException {
		writeHttpResponse(response, JsonBuilder.buildJsonParam(new FResponse(true, null, result)));
	}

	/**
	 * Writes a failed FResponse carrying the message.
	 */
	public static void writeErrorResponse(HttpServletResponse response, String message) throws IOException {
		writeHttpResponse(response, JsonBuilder.buildJsonParam(new FResponse(false, message, null)));
	}
}
