/*
 * Stand-in for the maker's framework class of this name, which no registry serves: written from
 * this project's callers. Spring MVC's AbstractController gives handleRequestInternal and logger.
 */
package com.fesco.pafa.app.web;

import org.springframework.web.servlet.mvc.AbstractController;

public abstract class AbstractViewController extends AbstractController {
}
