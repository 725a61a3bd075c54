/*
 * Runs an injected, ordered list of workers, with an optional listener and a map of config values.
 * startServer gives each worker this server and starts them in list order. stopServer stops them
 * from last to first. The listener hears before and after each pass. Config changes go through
 * updateConfig, which reads the old value and leaves the write to the subclass's doUpdateConfig.
 */
package com.gartafen.common.worker.impl;

import com.gartafen.common.worker.IScheduleServer;
import com.gartafen.common.worker.IScheduleServerListener;
import com.gartafen.common.worker.IScheduleWorker;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class AbstractScheduleServer implements IScheduleServer {

    private static final Log _logger = LogFactory.getLog(AbstractScheduleServer.class);
    
    private String name = null;
    
    /**
     * this server parameters . don't modify directly ,using update method.
     */
    protected Map<String , Object> parameters = new HashMap<String , Object>(10);
    
    /**
     * workers run by this server.
     */
    private List<IScheduleWorker> workers = null;
    
    /**
     * lister of this server.
     */
    private IScheduleServerListener listener = null;

    /**
     * @param parameters the parameters to set
     */
    public void setParameters(Map<String, Object> parameters) {
        // Replaces the map itself, so later updates from doUpdateConfig and reads from
        // getServerConfig act on the map passed in here.
        this.parameters = parameters;
    }

    /**
     * @param workers the workers to set
     */
    public void setWorkers(List<IScheduleWorker> workers) {
        this.workers = workers;
    }

    /**
     * @param listener the listener to set
     */
    public void setListener(IScheduleServerListener listener) {
        this.listener = listener;
    }

    public String getName() {
        return name;
    }

    /**
     * @param name the name to set
     */
    public void setName(String name) {
        this.name = name;
    }

    public List<IScheduleWorker> getWorkers()
    {
        return this.workers;
    }
    
    public void startServer() {

        if(null != listener)
            listener.beforeStartWorker(this, workers);
        
        // The server is set before startWorker so a worker's thread can already reach its config.
        // An exception from any worker ends this loop, leaving later workers unstarted and
        // skipping afterStartWorker.
        for(IScheduleWorker worker : workers) {
            worker.setCapturerServer(this);
            worker.startWorker();
            _logger.info(worker + " started ...");
        }
        
        if(null != listener)
            listener.afterStartWorker(this, workers);
    }

    /**
     * stops the workers in reverse order of starting.
     */
    public void stopServer() {
        
        if(null != listener)
            listener.beforeStopWorker(this, workers);
        
        // Counts down from size to 1 and reads index i - 1. For three workers it stops indexes 2,
        // 1, 0. Each failure is logged and the loop goes on, so one bad worker does not keep the
        // others running.
        for(int i = workers.size() ; i > 0 ; i--) {
            IScheduleWorker worker = workers.get(i - 1);
            try {
                worker.stopWorker();
                _logger.info(worker + " stopped ...");
            } catch (Exception e) {
                _logger.error("停止worker"+worker+"异常" , e);
            }
        }
        
        if(null != listener)
            listener.afterStopWorker(this, workers);
    }

    public Map<String, Object> getServerConfig() {
        return this.parameters;
    }

    public void updateConfig(final String key, final Object value) {
        Object oldV = parameters.get(key);
        // The value is looked up but not written here; a subclass decides whether and how to store
        // it.
        doUpdateConfig(key , oldV, value);
    }
    
    protected abstract void doUpdateConfig(final String key, final Object oldValue, final Object newValue);
}
