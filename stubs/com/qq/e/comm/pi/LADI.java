/*
 * Stand-in for the GDT (com.qq.e) SDK's loaded-ad interface: an ad's extra information, such as
 * its request id.
 */
package com.qq.e.comm.pi;

import java.util.Map;

public interface LADI {
    Map<String, Object> getExtraInfo();
}
