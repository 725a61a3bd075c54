package com.gartafen.common.worker;

import java.util.Map;

/**
 * server.  
 */
public interface IScheduleServer {

    /**
     * Holds the fully qualified name of this interface.
     */
    public static final String ROLE = IScheduleServer.class.getName();
    
    public String getName();
    
    /**
     * Starts every worker this server runs.
     */
    public void startServer();
    
    public void stopServer();
    
    /**
     * 
     * @param key
     * @param value
     */
    public void updateConfig(final String key , final Object value);
    
    /**
     * @return the capturer server configs
     */
    public Map<String , Object> getServerConfig();
}
