/*
 * The parameters of one ad load as the core reads them, and the copy it takes for an automatic
 * or refresh load.
 */
package com.velrilio.sdk.core.api.ad.base;

import java.util.Map;

public interface IAdSlot {

    IAdSlot copy(boolean autoRequest, boolean refreshRequest);

    int getAdCount();

    int getAdType();

    String getAppDesc();

    String getAppTitle();

    Map<String, Object> getCustomData();

    Map<String, String> getCustomGroup();

    Map<String, Object> getExtra();

    String getLoadId();

    Map<String, String> getMediaRequestData();

    String getPlacementId();

    String getUser_id();

    boolean isAutoRequest();

    boolean isDisableAutoHideAd();

    boolean isRefreshRequest();

    IAdSlot setAdCount(int adCount);

    IAdSlot setCustomGroup(Map<String, String> customGroup);
}
