/*
 * Stand-in for an obfuscated holder of the Sigmob SDK; only its nested callback, through which
 * the SDK lets a caller add extra data to an entity it sends, is here.
 */
package com.sigmob.sdk.base.common;

public final class ad {

    private ad() {
    }

    public interface a_2 {
        void onAddExtra(Object entity);
    }
}
