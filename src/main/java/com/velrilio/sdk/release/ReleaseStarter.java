/*
 * Prepares the background worker that the host loads its plugins on.
 */
package com.velrilio.sdk.release;

import com.velrilio.sdk.common.scheduler.SchedulerFactory;

public class ReleaseStarter {

    private static final ReleaseStarter INSTANCE = new ReleaseStarter();

    public static ReleaseStarter getInstance() {
        return INSTANCE;
    }

    public void start() {
        SchedulerFactory.getScheduler().init(null);
    }
}
