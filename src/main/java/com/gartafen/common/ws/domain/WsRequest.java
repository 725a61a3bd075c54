package com.gartafen.common.ws.domain;

/**
 * A web service request: the service bean it names and the content handed to it, within the
 * caller's transaction.
 */
public class WsRequest {

	private String id;

	private String transId;

	private String serviceName;

	/**
	 * True to run the service at once; otherwise it runs when the transaction is closed.
	 */
	private boolean now;

	private String content;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTransId() {
		return transId;
	}

	public void setTransId(String transId) {
		this.transId = transId;
	}

	public String getServiceName() {
		return serviceName;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public boolean isNow() {
		return now;
	}

	public void setNow(boolean now) {
		this.now = now;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
