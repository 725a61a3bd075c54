/*
 * Concrete server whose config updates overwrite the map entry, ignoring the old value.
 */
package com.gartafen.common.worker.impl;

public class ScheduleServerImpl extends AbstractScheduleServer {

    @Override
    protected void doUpdateConfig(String key, Object oldValue, Object newValue) {
        super.getServerConfig().put(key, newValue);
    }
}
