/*
 * Stand-in for the maker's framework class of this name, which no registry serves: written from
 * this project's callers, with only the members they use.
 */
package com.fesco.pafa.app.contexton;

import java.util.HashMap;
import java.util.Map;

import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * Holds one Spring XML application context per location, built on its first request.
 */
public class ApplicationContexton {

	private static final Map<String, ApplicationContext> contexts = new HashMap<String, ApplicationContext>();

	public static synchronized ApplicationContext getContext(String location) {
		ApplicationContext context = contexts.get(location);
		if (context == null) {
			context = new ClassPathXmlApplicationContext(location);
			contexts.put(location, context);
		}
		return context;
	}
}
