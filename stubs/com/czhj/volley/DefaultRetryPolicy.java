/*
 * Stand-in for the Sigmob common library's Volley copy: how long one attempt may take, how often a
 * failed attempt is repeated, and by what factor the time grows on each repeat.
 */
package com.czhj.volley;

public class DefaultRetryPolicy {

    public final int timeoutMs;
    public final int maxRetries;
    public final float backoffMultiplier;

    public DefaultRetryPolicy(int timeoutMs, int maxRetries, float backoffMultiplier) {
        this.timeoutMs = timeoutMs;
        this.maxRetries = maxRetries;
        this.backoffMultiplier = backoffMultiplier;
    }
}
