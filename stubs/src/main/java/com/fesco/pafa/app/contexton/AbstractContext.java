/*
 * Stand-in for the maker's framework class of this name, which no registry serves: written from
 * this project's callers, with only the members they use.
 */
package com.fesco.pafa.app.contexton;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

/**
 * Gives a bean the context it was created in, for looking up other beans by name.
 */
public abstract class AbstractContext implements ApplicationContextAware {

	protected ApplicationContext context;

	public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
		this.context = applicationContext;
	}
}
