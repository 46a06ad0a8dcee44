/*
 * Reports the host's analytics points, such as the steps of a core update. Each point carries the
 * common parameters (app, SDK and core version, time), the event name and the extras its caller
 * adds, and is written to the SDK log under the tag "Athena.point". The host registers it as the
 * ICommonParamProvider once the core is loaded, so the core's points carry the same parameters.
 */
package com.velrilio.sdk.host.internal;

import android.content.Context;

import com.velrilio.sdk.common.logger.LogFactory;
import com.velrilio.sdk.host.ICommonParamProvider;
import com.velrilio.sdk.release.DatabaseFunction;
import com.velrilio.sdk.release.SdkInfo;

import java.util.LinkedHashMap;
import java.util.Map;

public class PointHelper implements ICommonParamProvider {

    public static final String TAG = "Athena.point";

    /**
     * Gives the extras of one point when the point is built.
     */
    public interface ExtraListener {
        Map<String, String> getExtra();
    }

    public static final class InstanceHolder {
        public static final PointHelper INSTANCE = new PointHelper();

        public static PointHelper getInstance() {
            return INSTANCE;
        }
    }

    public static PointHelper getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public Map<String, String> getCommonParams() {
        Map<String, String> params = new LinkedHashMap<>();
        Context context = DatabaseFunction.getInstance().getContext();
        params.put("package_name", context == null ? "" : context.getPackageName());
        params.put("sdk_version", SdkInfo.SDK_VERSION);
        params.put("core_version", CoreVersionStore.InstanceHolder.getInstance().getCurrentCore().version);
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        return params;
    }

    public void report(String event, ExtraListener extra) {
        Map<String, String> point = getCommonParams();
        point.put("event", event);
        Map<String, String> extras = extra == null ? null : extra.getExtra();
        if (extras != null) {
            point.putAll(extras);
        }
        LogFactory.getLogger().i(TAG, () -> String.valueOf(point));
    }
}
