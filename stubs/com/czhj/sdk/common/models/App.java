/*
 * Stand-in for the Sigmob common library's app model. The library fills it from its own app
 * metadata, which this stand-in does not keep, so it is empty.
 */
package com.czhj.sdk.common.models;

public class App {

    public static final class Builder {
        public App build() {
            return new App();
        }
    }

    @Override
    public String toString() {
        return "App{}";
    }
}
