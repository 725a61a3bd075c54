/*
 * Stand-in for the maker's framework class of this name, which no registry serves: written from
 * this project's callers, with only the members they use.
 */
package com.fesco.pafa.exceptions;

/**
 * A failure whose message is meant for the user as it is.
 */
public class MessageException extends AppException {

	private static final long serialVersionUID = 1L;

	public MessageException(String message) {
		super(message);
	}
}
