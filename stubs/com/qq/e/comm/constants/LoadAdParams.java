/*
 * Stand-in for the GDT (com.qq.e) SDK's load parameters: the pass-through information a request
 * carries to the ad server.
 */
package com.qq.e.comm.constants;

import java.util.HashMap;
import java.util.Map;

public class LoadAdParams {

    private Map<String, String> passThroughInfo = new HashMap<>();

    public void setPassThroughInfo(Map<String, String> info) {
        passThroughInfo = new HashMap<>(info);
    }

    @Override
    public String toString() {
        return "LoadAdParams" + passThroughInfo;
    }
}
