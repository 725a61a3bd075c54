/*
 * Stand-in for the maker's framework class of this name, which no registry serves: written from
 * this project's callers, with only the members they use. The work is handed on to fastjson.
 */
package com.fesco.pafa.util;

import com.alibaba.fastjson.JSON;

public class JsonBuilder {

	public static String buildJsonParam(Object obj) {
		return JSON.toJSONString(obj);
	}

	public static <T> T parseObject(String text, Class<T> clazz) {
		return JSON.parseObject(text, clazz);
	}
}
