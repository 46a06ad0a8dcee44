/*
 * Builds the load parameters of a GDT ad request. The data the mediation server passes through to
 * the network (the "thrmei" string of the slot's server extras) goes to the SDK as the request's
 * pass-through information; without it there are no parameters and null is returned.
 */
package com.velrilio.gdt;

import calretra.bridge.BiddingMapLogMessage;

import android.text.TextUtils;

import com.qq.e.comm.constants.LoadAdParams;
import com.velrilio.sdk.common.logger.LogFactory;

import java.util.HashMap;
import java.util.Map;

public final class GdtUtil {

    private GdtUtil() {
    }

    public static LoadAdParams getLoadAdParams(Class adapterClass, Map serverExtra) {
        Object passThrough = serverExtra == null ? null : serverExtra.get("thrmei");
        if (!(passThrough instanceof String) || TextUtils.isEmpty((String) passThrough)) {
            return null;
        }
        HashMap<String, String> info = new HashMap<>();
        info.put("thrmei", (String) passThrough);
        LogFactory.getLogger().d("gdt." + adapterClass.getSimpleName(), new BiddingMapLogMessage(8, info));
        LoadAdParams params = new LoadAdParams();
        params.setPassThroughInfo(info);
        return params;
    }
}
