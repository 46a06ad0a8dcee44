/*
 * Stand-in for an obfuscated ad object of an outside ad SDK: tj() gives its info, whose getType()
 * is the ad's type string given at construction. Only the members the project calls are here.
 */
package com.byazt.lh;

public class fs {
    private final String type;

    public fs(String type) {
        this.type = type;
    }

    /** The ad's info; this stand-in is its own info. */
    public fs tj() {
        return this;
    }

    public String getType() {
        return type;
    }
}
