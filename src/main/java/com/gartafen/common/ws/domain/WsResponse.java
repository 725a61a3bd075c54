package com.gartafen.common.ws.domain;

/**
 * What a process service answers.
 */
public class WsResponse {

	private String content;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
