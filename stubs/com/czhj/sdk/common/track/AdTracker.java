/*
 * Stand-in for the Sigmob common library's ad tracking store. Only the obfuscated member the
 * project calls is here, with a plain body.
 */
package com.czhj.sdk.common.track;

public class AdTracker {
    /** Deletes the tracking database; the stand-in keeps none. */
    public void deleteDB() {
    }
}
