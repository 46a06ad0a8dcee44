/*
 * Holds the parameters of one ad load: count, placement, type, user id, custom data and groups,
 * splash texts and media request options, plus a unique load id and flags that mark automatic or
 * refresh loads. from builds a slot out of a WindMillAdRequest. copy and duplicate derive a fresh
 * slot with a new load id for a later load. The getters expose the maps only as read-only views.
 */
package com.velrilio.sdk.base;

import com.czhj.sdk.common.ClientMetadata;
import com.velrilio.sdk.WindMillAdRequest;
import com.velrilio.sdk.core.api.ad.base.IAdSlot;
import com.velrilio.sdk.splash.WMSplashAdRequest;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class WMAdSlot implements IAdSlot {
    public static final int DEFAULT_AD_COUNT = 1;

    public static final String EMPTY_STRING = "";
    public WindMillAdRequest adRequest;
    public int adCount = DEFAULT_AD_COUNT;
    public String placementId = EMPTY_STRING;
    public int adType;
    public String userId = EMPTY_STRING;
    public Map<String, Object> customData = new HashMap<>();
    public Map<String, String> customGroup = new HashMap<>();
    public Map<String, Object> extra = new HashMap<>();
    /**
     * Every constructor sets this to a random UUID, so each slot, including each copy, gets its
     * own id.
     */
    public String loadId;
    public boolean autoRequest;
    public boolean refreshRequest;
    public String appTitle;
    public String appDesc;
    public boolean disableAutoHideAd;
    public Map<String, String> mediaRequestOptions;

    public WMAdSlot() {
        this.loadId = UUID.randomUUID().toString();
    }

    public WMAdSlot(WindMillAdRequest adRequest) {
        this();
        this.adRequest = adRequest;
    }

    /**
     * Expects a non-null request, because it is read without a check. The request's maps are
     * copied into the slot's own maps, so later changes to the request's options do not reach this
     * slot. Splash fields are read only for a WMSplashAdRequest; for any other request, appTitle
     * and appDesc stay null.
     */
    public static WMAdSlot from(WindMillAdRequest adRequest) {
        WMAdSlot wmAdSlot = new WMAdSlot(adRequest);
        wmAdSlot.setAdCount(adRequest.getAdCount());
        wmAdSlot.setUserId(adRequest.getUserId());
        wmAdSlot.setCustomData(adRequest.getOptions());
        if (adRequest instanceof WMSplashAdRequest) {
            WMSplashAdRequest request = (WMSplashAdRequest) adRequest;
            wmAdSlot.appDesc = request.getAppDesc();
            wmAdSlot.appTitle = request.getAppTitle();
            wmAdSlot.disableAutoHideAd = request.isDisableAutoHideAd();
        }
        // A null placement id becomes an empty string, so slots built here never report a null
        // placement.
        wmAdSlot.placementId = adRequest.getPlacementId() != null ? adRequest.getPlacementId() : "";
        wmAdSlot.adType = adRequest.getAdType();
        wmAdSlot.mediaRequestOptions = adRequest.getMediaRequestOptions() != null ? new HashMap<>(adRequest.getMediaRequestOptions()) : null;
        return wmAdSlot;
    }

    public final WMAdSlot setUserId(String userId) {
        // A null id is stored as an empty string, but ClientMetadata receives the argument
        // unchanged. Every call updates ClientMetadata, including the calls made through from and
        // copy.
        this.userId = userId != null ? userId : "";
        ClientMetadata.setUserId(userId);
        return this;
    }

    @Override
    public IAdSlot copy(boolean autoRequest, boolean refreshRequest) {
        if (adRequest != null) {
            WMAdSlot wmAdSlot = WMAdSlot.from(adRequest);
            wmAdSlot.autoRequest = autoRequest;
            wmAdSlot.refreshRequest = refreshRequest;
            wmAdSlot.extra = new HashMap<>(extra);
            wmAdSlot.customGroup = new HashMap<>(customGroup);
            return wmAdSlot;
        }
        return duplicate(autoRequest, refreshRequest);
    }

    @Override
    public int getAdCount() {
        return adCount;
    }

    @Override
    public int getAdType() {
        return adType;
    }

    @Override
    public String getAppDesc() {
        return appDesc;
    }

    @Override
    public String getAppTitle() {
        return appTitle;
    }

    @Override
    public Map<String, Object> getCustomData() {
        // The returned view is live: later setCustomData calls on this slot show through it, but
        // callers cannot modify the map.
        return Collections.unmodifiableMap(customData);
    }

    @Override
    public Map<String, String> getCustomGroup() {
        return Collections.unmodifiableMap(customGroup);
    }

    @Override
    public Map<String, Object> getExtra() {
        return Collections.unmodifiableMap(extra);
    }

    @Override
    public String getLoadId() {
        return loadId;
    }

    @Override
    public Map<String, String> getMediaRequestData() {
        // A missing options map reads as an empty map rather than null.
        return mediaRequestOptions == null ? Collections.emptyMap() : Collections.unmodifiableMap(mediaRequestOptions);
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    @Override
    public String getUser_id() {
        return userId;
    }

    @Override
    public boolean isAutoRequest() {
        return autoRequest;
    }

    @Override
    public boolean isDisableAutoHideAd() {
        return disableAutoHideAd;
    }

    @Override
    public boolean isRefreshRequest() {
        return refreshRequest;
    }

    @Override
    public IAdSlot setAdCount(int adCount) {
        this.adCount = adCount;
        return this;
    }

    public WMAdSlot setCustomData(Map<String, Object> data) {
        // Refills the existing map in place, so views already returned by getCustomData see the
        // new contents; null just empties the map.
        customData.clear();
        if (data != null) {
            customData.putAll(data);
        }
        return this;
    }

    @Override
    public IAdSlot setCustomGroup(Map<String, String> customGroup) {
        // Refills in place, like setCustomData.
        this.customGroup.clear();
        if (customGroup != null) {
            this.customGroup.putAll(customGroup);
        }
        return this;
    }

    @Override
    public String toString() {
        return "WMAdSlot{" +
                "loadId='" + loadId + '\'' +
                ", adCount=" + adCount +
                ", placementId='" + placementId + '\'' +
                ", adType=" + adType +
                ", userId='" + userId + '\'' +
                ", autoRequest=" + autoRequest +
                ", refreshRequest=" + refreshRequest +
                '}';
    }

    /**
     * Copies this slot's current values field by field and gives every map a fresh HashMap, so the
     * two slots never share a map. The adRequest is not carried over, so calling copy on the
     * result also takes this path.
     */
    public final WMAdSlot duplicate(boolean autoRequest, boolean refreshRequest) {
        WMAdSlot wmAdSlot = new WMAdSlot();
        wmAdSlot.adCount = adCount;
        wmAdSlot.placementId = placementId;
        wmAdSlot.adType = adType;
        wmAdSlot.userId = userId;
        wmAdSlot.customData = new HashMap<>(customData);
        wmAdSlot.customGroup = new HashMap<>(customGroup);
        wmAdSlot.extra = new HashMap<>(extra);
        wmAdSlot.autoRequest = autoRequest;
        wmAdSlot.refreshRequest = refreshRequest;
        // The constructor already assigned a UUID; this replaces it with another fresh one.
        wmAdSlot.loadId = UUID.randomUUID().toString();
        wmAdSlot.appDesc = appDesc;
        wmAdSlot.appTitle = appTitle;
        wmAdSlot.disableAutoHideAd = disableAutoHideAd;
        wmAdSlot.mediaRequestOptions = mediaRequestOptions != null ? new HashMap<>(mediaRequestOptions) : null;
        return wmAdSlot;
    }
}
