/*
 * Stand-in for a task runner of the ad SDK merged into the app. Only the obfuscated member the
 * project calls is here, with a plain body.
 */
package com.belrenor.w4;

public class t_2 {
    /** Runs the task at once. */
    public void a(Runnable task) {
        task.run();
    }
}
