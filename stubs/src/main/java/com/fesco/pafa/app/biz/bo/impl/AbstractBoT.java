/*
 * Stand-in for the maker's framework class of this name, which no registry serves: the base of
 * this project's business objects, which use none of its members.
 */
package com.fesco.pafa.app.biz.bo.impl;

public abstract class AbstractBoT {
}
