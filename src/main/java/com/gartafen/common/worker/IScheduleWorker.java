package com.gartafen.common.worker;

/**
 * worker .
 */
public interface IScheduleWorker {

	/**
	 * Server set the server to this worker.
	 * 
	 * @param server
	 */
	public void setCapturerServer(IScheduleServer server);

	/**
	 * execute the worker.
	 */
	public void startWorker();

	/*
	 * stop the worker
	 */
	public void stopWorker();

	/**
	 * immediate the worker
	 */
	public void captureImmediately();

	/**
	 * In AbstractWorker this name also becomes the thread name when it is not blank.
	 */
	public String getName();

	/**
	 * set the worker name.
	 * 
	 * @param name
	 */
	public void setName(String name);
}
