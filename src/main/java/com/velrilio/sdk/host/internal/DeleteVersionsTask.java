/*
 * Runnable that reports a "hot_update_delete" event naming the deleted versions along with the
 * core version list CoreVersionStore currently holds.
 */
package com.velrilio.sdk.host.internal;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class DeleteVersionsTask implements Runnable {

    public final Set versions;
    public final CoreVersionStore store;

    public DeleteVersionsTask(@NonNull CoreVersionStore store, Set versions) {
        this.store = store;
        this.versions = versions;
    }

    @Override
    public void run() {
        PointHelper.InstanceHolder.getInstance()
                .report("hot_update_delete", () -> buildDeleteParams(versions));
    }

    public static Map<String, String> buildDeleteParams(Set versions) {
        Map<String, String> params = new HashMap<>();
        // The raw Set is copied into an ArrayList so join can take it; the names come out
        // comma-separated in the set's iteration order.
        params.put("delete_versions", CoreVersionStore.join(new ArrayList(versions), ","));
        params.put(
                "core_version_list",
                CoreVersionStore.join(CoreVersionStore.InstanceHolder.getInstance().getVersionList(), ","));
        return params;
    }
}
