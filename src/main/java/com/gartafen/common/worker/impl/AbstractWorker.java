/*
 * Base for a worker that runs doWorking repeatedly on its own thread until stopped. startWorker
 * creates and starts that thread. Each pass of run checks canDo and the optional HH:mm time
 * window, then always sleeps for getIntervals. captureImmediately and stopWorker set a volatile
 * flag that cuts that sleep short. Subclasses supply doWorking and may override canDo,
 * getIntervals and shouldRun.
 */
package com.gartafen.common.worker.impl;

import com.gartafen.common.util.DateTimeUtil;
import com.gartafen.common.util.StringHelper;
import com.gartafen.common.worker.IScheduleServer;
import com.gartafen.common.worker.IScheduleWorker;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * worker.
 */
public abstract class AbstractWorker implements IScheduleWorker , Runnable {

    private static final Log _logger = LogFactory.getLog(AbstractWorker.class);

    /**
     * sleep step in milliseconds.
     */
    private static final int SLEEP_INTERVAL = 10;
    
    private IScheduleServer capturerServer = null;

    private Thread innerHandler = null;
    
    /**
     * Is worker alive? or dead ? <br> 
     * should be volatile .
     */
    private volatile boolean _running = true;
    private volatile boolean _immediate = false;
    /**
     * Pause between passes in milliseconds, since hibernate counts it against Thread.sleep steps.
     */
    private long interval = 100L;
    
    /**
     * When true, stopWorker blocks until the loop thread has finished its current pass and exited.
     */
    private boolean waitFinished = false;
    
    protected int maxRunTimes = 0;
    
    private String startTime;
    
    private String endTime;
    
    private String workerName;

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void setWaitFinished(boolean waitFinished) {
        this.waitFinished = waitFinished;
    }

    public void setMaxRunTimes(int maxRunTimes) {
        this.maxRunTimes = maxRunTimes;
    }
    
    
    /**
     * @param workerName the workerName to set
     */
    public void setWorkerName(String workerName) {
        this.workerName = workerName;
    }

    public void setCapturerServer(IScheduleServer server) {
        this.capturerServer = server;
    }

    /**
     * @return the capturerServer
     */
    public IScheduleServer getCapturerServer() {
        return capturerServer;
    }

    public void startWorker() {
        
        innerHandler = new Thread(this);
        
        if(StringHelper.isNotEmptyByTrim(workerName)) {
            innerHandler.setName(workerName);
        }
        
        // A non-daemon thread keeps the JVM alive until stopWorker ends the loop.
        innerHandler.setDaemon(false);
        innerHandler.start();
    }

    /**
     * keeps running until stopped; failures are logged and the loop goes on.
     */
    public void run() {
        
        // Exceptions from doWorking are logged, and the finally block still sleeps, so a failing
        // pass is retried after the normal interval rather than spinning.
        while(shouldRun()) {
            try {
                if (canDo()) {
                    if(!checkInTime()){
                        if(_logger.isDebugEnabled()){
                            _logger.debug("当前时间不在指定时段范围内["+(startTime== null?"*":startTime)+
                                ","+(endTime == null?"*":endTime)+
                                "],本次忽略执行Worker["+getName()+"]!");
                        }
                    }else{
                        doWorking();
                    }
                }
            } catch (Exception e) {
                _logger.error("执行Worker["+getName()+"]失败!", e);
            } finally {
                try {
                    hibernate(getIntervals());
                } catch (InterruptedException e) {
                    _logger.error("Worker休眠失败!", e);
                }
            }
        }
    }
    
    
    public void stopWorker() {
        if (innerHandler != null) {
            // Clearing _running ends the loop after the current pass. Setting _immediate makes
            // hibernate return within one 10 ms step instead of waiting out the interval.
            _running = false;
            _immediate = true;
            if(waitFinished) {
                try {
                    innerHandler.join();
                } catch (InterruptedException e) {
                    _logger.error("线程被中断!" , e);
                }
            }
            // Dropping the thread reference makes a second stopWorker call do nothing.
            innerHandler = null;
        }
    }
    
    private boolean checkInTime(){
        
        // A missing bound defaults to the start or end of the day, so with neither set every
        // minute is in range.
        String stTime = getStartTime() != null ? getStartTime().trim() : "00:00";
        String edTime = getEndTime() != null ? getEndTime().trim() : "23:59";
        
        // Plain string comparison orders times correctly only for zero-padded HH:mm values. For
        // example, "9:00" sorts after "10:00".
        String curTime = DateTimeUtil.getDateTimeString("HH:mm");
        
        // a start time after the end time means the range spans midnight
        if (stTime.trim().compareTo(edTime.trim()) > 0) {
            // Example with 22:00 to 06:00: 23:00, 22:00 and 06:00 run, 12:00 is skipped.
            if (curTime.trim().compareTo(stTime) < 0 && curTime.trim().compareTo(edTime) > 0) {
                return false;
            }
            return true;
        } else if (curTime.trim().compareTo(stTime) >= 0 && curTime.trim().compareTo(edTime) <= 0){
            return true;
        } else{
            return false;
        }
    }

    public void captureImmediately() {
        _immediate = true;
    }
    
    protected boolean shouldRun() {
        return _running;
    }
    
    private void hibernate(long times) throws InterruptedException {
        
        if (times <= 0) {
            return;
        }
        int sleptTime = 0;
        // Sleeps in 10 ms steps so a flag set mid-wait is seen quickly. An interval of 100 takes
        // at most ten steps.
        while (!_immediate && sleptTime < times) {
            Thread.sleep(SLEEP_INTERVAL);
            sleptTime += SLEEP_INTERVAL;
        }

        // Clearing the flag after the wait means one captureImmediately skips exactly one pause.
        if (_immediate) {
            _immediate = false;
        }
    }
 
    protected long getIntervals() {
        return interval;
    }
    
    protected boolean canDo() {
        return true;
    }
    
    protected abstract void doWorking() throws Exception;

    public String getName() {
        return workerName;
    }

    public void setName(String name) {
        // Adds a random suffix from 0 to 1000, so "poller" may become "poller_417". setWorkerName
        // stores the name without a suffix.
        this.workerName = name + "_" + Math.round(Math.random() * 1000);
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
}
