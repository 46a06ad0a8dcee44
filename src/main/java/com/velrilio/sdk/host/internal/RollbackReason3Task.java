/*
 * Runnable that, when run, reports a "hot_update_rollback" event with reason "3" and the core
 * version list.
 */
package com.velrilio.sdk.host.internal;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

public class RollbackReason3Task implements Runnable {

    public final CoreVersionStore store;

    public RollbackReason3Task(@NonNull CoreVersionStore store) {
        this.store = store;
    }

    @Override
    public void run() {
        PointHelper.InstanceHolder.getInstance()
                .report("hot_update_rollback", () -> buildRollbackParams());
    }

    /**
     * Built when the reporter calls the lambda in run; the list is read from the CoreVersionStore
     * singleton, not from the store field.
     */
    public static Map<String, String> buildRollbackParams() {
        Map<String, String> params = new HashMap<>();
        params.put("reason", "3");
        params.put(
                "core_version_list",
                CoreVersionStore.join(CoreVersionStore.InstanceHolder.getInstance().getVersionList(), ","));
        return params;
    }
}
