/*
 * Stand-in for the maker's framework class of this name, which no registry serves: written from
 * this project's callers, with only the members they use.
 */
package com.fesco.pafa.dto;

/**
 * The JSON envelope of every answer: whether the call succeeded, its message and its data.
 */
public class FResponse {

	private boolean success;

	private String message;

	private Object data;

	public FResponse() {
	}

	public FResponse(boolean success, String message, Object data) {
		this.success = success;
		this.message = message;
		this.data = data;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}
}
