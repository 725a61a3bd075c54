/*
 * Callbacks AbstractScheduleServer invokes around starting and stopping its workers. Each gets the
 * server and its whole worker list, and a null listener is skipped.
 */
package com.gartafen.common.worker;

import java.util.List;

/**
 * Listener. using before or after the workers run. 
 *
 */
public interface IScheduleServerListener {

    public void beforeStartWorker(IScheduleServer capturerServer, List<IScheduleWorker> startedworkers);
    
    public void beforeStopWorker(IScheduleServer capturerServer, List<IScheduleWorker> startedworkers);
    
    public void afterStartWorker(IScheduleServer capturerServer, List<IScheduleWorker> startedworkers);
    
    public void afterStopWorker(IScheduleServer capturerServer, List<IScheduleWorker> startedworkers);
}
