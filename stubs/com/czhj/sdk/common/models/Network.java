/*
 * Stand-in for the Sigmob common library's network model: the kind of the active connection
 * ("wifi", "mobile" or "other"), or "none".
 */
package com.czhj.sdk.common.models;

public class Network {

    public final String connectionType;

    public Network(String connectionType) {
        this.connectionType = connectionType;
    }

    public static final class Builder {
        public String connectionType = "none";

        public Network build() {
            return new Network(connectionType);
        }
    }

    @Override
    public String toString() {
        return "Network{connectionType=" + connectionType + "}";
    }
}
