/*
 * Holds the SDK-wide settings an app supplies: app id, options, custom groups per app and per
 * placement, privacy and consent values, waterfall filters, firm-id filters, network init settings
 * and timing marks. Each privacy setter stores its value and, once an IPrivacyData is attached
 * through setPrivateData, forwards the change to it. setPrivateData first pushes every current
 * privacy value, so the setters may run before or after the privacy object is attached.
 * getStrategyAssetPaths reads the app's assets through the context held by
 * DatabaseFunction.Holder.
 */
package com.velrilio.sdk.base;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.velrilio.sdk.WMAdConfig;
import com.velrilio.sdk.WMNetworkConfig;
import com.velrilio.sdk.WMNetworkInitListener;
import com.velrilio.sdk.WMWaterfallFilter;
import com.velrilio.sdk.WindMillConsentStatus;
import com.velrilio.sdk.WindMillUserAgeStatus;
import com.velrilio.sdk.common.logger.LogFactory;
import com.velrilio.sdk.core.api.IPrivacyData;
import com.velrilio.sdk.core.api.IWMCustomController;
import com.velrilio.sdk.core.api.IWMFilter;
import com.velrilio.sdk.core.api.IWMSDKConfig;
import com.velrilio.sdk.models.WMFilter;
import com.velrilio.sdk.release.NetworkInitListenerProxy;
import com.velrilio.sdk.release.DatabaseFunction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class WMSDKConfig implements IWMSDKConfig {

    public static final String LOG_TAG = "config";

    public Map<String, Object> options;

    public boolean debug;

    public String appId;

    public String appType;

    /**
     * Null until setCustomGroup is first called.
     */
    public Map<String, Object> customGroup;

    public boolean adult = true;

    public boolean personalizedAdEnabled = true;

    public Map<String, Map<String, String>> placementCustomGroup = new HashMap<>();

    public WindMillConsentStatus userGDPRConsentStatus = WindMillConsentStatus.UNKNOWN;

    public long startTime;

    public long invokedTime;

    public long loadedTime;

    public IPrivacyData privateData;

    public List<IWMFilter> adFilters = new ArrayList<>();

    public boolean coppa;

    public int userAge;

    public String strategyAssetDir;

    public boolean supportMultiProcess;

    public WindMillUserAgeStatus isAgeRestrictedUser = WindMillUserAgeStatus.WindAgeRestrictedStatusUnknown;

    public Map<String, List<String>> filterNetworkFirmIdMap = new HashMap<>();

    public String wxOpenAppId;

    /**
     * Boxed so that null can mean the app never chose a value; see isProgrammaticRecommendEnabled
     * and isProgrammaticRecommendSet.
     */
    public Boolean programmaticRecommendOn;

    public WMAdConfig adConfig;

    public String ecKey = "";

    public WMNetworkInitListener networkInitListener;

    public WMNetworkConfig initNetworkConfig;


    /**
     * Static, so every instance shares it and getC returns the same value for all of them.
     */
    public static String sdkChannel = "";

    public WMSDKConfig() {
    }

    public static void setSdkChannel(String channel) {
        sdkChannel = channel;
    }

    @Override
    public Map<String, List<String>> getFilterNetworkFirmIdMap() {
        // Returns the live map, so setFilterNetworkFirmIdList calls made later show through.
        return filterNetworkFirmIdMap;
    }

    public WMAdConfig getAdConfig() {
        return adConfig;
    }

    public void setAdConfig(WMAdConfig adConfig) {
        this.adConfig = adConfig;
    }

    @Override
    public List<IWMFilter> getAdFilters() {
        // Returns the live list, so callers see later add and remove calls and can also change the
        // list directly.
        return adFilters;
    }

    @Override
    public String getAppId() {
        return appId;
    }

    @Override
    public String getAppType() {
        return appType;
    }

    @Override
    public String getC() {
        return sdkChannel;
    }

    @Override
    public boolean getCoppaStatus() {
        return coppa;
    }

    @Override
    public IWMCustomController getCustomController() {
        // Null when no ad config has been set.
        return adConfig != null ? adConfig.getCustomController() : null;
    }

    @Override
    public Map<String, Object> getCustomGroup() {
        return customGroup;
    }

    @Override
    public String getEC() {
        return ecKey;
    }

    @Override
    public WindMillConsentStatus getGdprConsent() {
        return userGDPRConsentStatus;
    }

    @Override
    public WMNetworkConfig getInitNetworkConfig() {
        return initNetworkConfig;
    }

    @Override
    public WindMillUserAgeStatus getIsAgeRestrictedUser() {
        return isAgeRestrictedUser;
    }

    @Override
    public long getIt() {
        return invokedTime;
    }

    @Override
    public long getLt() {
        return loadedTime;
    }

    @Override
    public WMNetworkInitListener getNetworkInitListener() {
        return networkInitListener;
    }

    @Override
    public Map<String, Object> getOptions() {
        return options;
    }

    @Override
    public Map<String, Map<String, String>> getPlacementCustomGroup() {
        return placementCustomGroup;
    }

    @Override
    public long getSt() {
        return startTime;
    }

    @Override
    public String getStrategyAssetDir() {
        return strategyAssetDir;
    }

    /**
     * Returns only the entries of strategyAssetDir whose names end in .pb, as the bare names
     * AssetManager.list gives, without the directory prefix. It returns null, not an empty list,
     * when the directory is unset or empty, the context is not yet available, nothing matches or
     * listing throws; callers must check for null.
     */
    @Override
    public List<String> getStrategyAssetPaths() {
        try {
            if (!TextUtils.isEmpty(strategyAssetDir)) {
                Context applicationContext = DatabaseFunction.InstanceHolder.INSTANCE.context;
                if (applicationContext != null) {
                    AssetManager assets = applicationContext.getAssets();
                    String[] names = assets.list(strategyAssetDir);
                    if (names != null && names.length != 0) {
                        List<String> pbNames = new ArrayList<>();
                        for (String name : names) {
                            if (name.endsWith(".pb")) {
                                pbNames.add(name);
                            }
                        }
                        if (!pbNames.isEmpty()) {
                            return pbNames;
                        }
                    }
                }
            }
        } catch (Exception e) {
            LogFactory.getDebugger().e(() -> strategyAssetErrorMessage(e));
        }
        return null;
    }

    @Override
    public int getUserAge() {
        return userAge;
    }

    @Override
    public String getWxOpenAppId() {
        return wxOpenAppId;
    }

    @Override
    public boolean isAdult() {
        return adult;
    }

    @Override
    public boolean isDebug() {
        return debug;
    }

    @Override
    public boolean isPersonalizedAdEnabled() {
        return personalizedAdEnabled;
    }

    @Override
    public boolean isProgrammaticRecommendEnabled() {
        // Null means never set and counts as enabled. A fresh config, for example, reports true
        // here and false from isProgrammaticRecommendSet.
        return programmaticRecommendOn != null ? programmaticRecommendOn : true;
    }

    @Override
    public boolean isProgrammaticRecommendSet() {
        return programmaticRecommendOn != null;
    }

    @Override
    public boolean isSupportMultiProcess() {
        return supportMultiProcess;
    }

    @Override
    public void setIt(long t) {
        invokedTime = t;
    }

    @Override
    public void setLt(long t) {
        loadedTime = t;
    }

    @Override
    public void setPrivateData(IPrivacyData privacyData) {
        // Each value is pushed with false, whereas the individual setters later forward their
        // changes with true. The programmatic value goes through isProgrammaticRecommendEnabled,
        // so an unset value is sent as true.
        privateData = privacyData;
        if (privacyData != null) {
            privacyData.setAdult(adult, false);
            privacyData.setAge_restricted(isAgeRestrictedUser.getValue(), false);
            privacyData.setGDPRConsentStatus(userGDPRConsentStatus.getValue(), false);
            privacyData.setUserAge(userAge, false);
            privacyData.setPersonalizedAdvertisingOn(personalizedAdEnabled, false);
            privacyData.setProgrammaticRecommendOn(isProgrammaticRecommendEnabled(), false);
        }
    }

    @Override
    public void setSt(long t) {
        startTime = t;
    }

    public void addFilter(IWMFilter filter) {
        LogFactory.getDebugger().d(LOG_TAG, () -> "addFilter: " + filter);
        // There is no duplicate check: adding the same filter twice keeps both entries.
        adFilters.add(filter);
    }

    /**
     * For each id, the whole list is scanned and every filter with that placement id is removed.
     * Every element is cast to WMWaterfallFilter. Any exception during the scan is logged and ends
     * the removal, but filters already removed stay removed.
     */
    public void removeFilterWithPlacementIds(String[] placementIds) {
        try {
            LogFactory.getDebugger().d(LOG_TAG, () -> "removeIdsFilters: " + placementIds);
            if (placementIds != null && placementIds.length > 0) {
                for (String placementId : placementIds) {
                    // The iterator's own remove is used so that deleting during the scan does not
                    // throw ConcurrentModificationException.
                    Iterator<IWMFilter> iterator = adFilters.iterator();
                    while (iterator.hasNext()) {
                        WMFilter next = (WMWaterfallFilter) iterator.next();
                        if (next != null && next.getPlacementID().equals(placementId)) {
                            LogFactory.getDebugger().d(LOG_TAG, () -> removeIdsFilterMessage(placementId));
                            iterator.remove();
                        }
                    }
                }
            }
        } catch (Exception e) {
            LogFactory.getDebugger().e(() -> removeIdsFilterErrorMessage(e));
        }
    }

    public void removeFilters() {
        LogFactory.getDebugger().d(LOG_TAG, () -> removeFiltersMessage());
        adFilters.clear();
    }

    public void setAdult(boolean adult) {
        this.adult = adult;
        LogFactory.getDebugger().d(LOG_TAG, () -> adultMessage(adult));
        if (privateData != null) {
            privateData.setAdult(adult, true);
        }
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }


    public void setCoppa(boolean coppa) {
        this.coppa = coppa;
    }

    /**
     * Takes a raw Map and copies it into a new map; null gives an empty map. getCustomGroup is
     * therefore non-null after any call.
     */
    public void setCustomGroup(Map customGroup) {
        LogFactory.getDebugger().d(LOG_TAG, () -> customGroupMessage(customGroup));
        if (customGroup != null) {
            this.customGroup = new HashMap<>(customGroup);
        } else {
            this.customGroup = new HashMap<>();
        }
    }

    public void setDebug(boolean debug) {
        LogFactory.getLogger().setDebugMode(debug, 3);
        this.debug = debug;
    }

    /**
     * Keeps one list per placement: setting ids for a and then for b keeps both entries, and
     * setting a again replaces a's list.
     */
    public void setFilterNetworkFirmIdList(String placementId, List<String> networkFirmIds) {
        LogFactory.getDebugger().d(LOG_TAG, () -> firmIdListMessage(placementId, networkFirmIds));
        filterNetworkFirmIdMap.put(placementId, networkFirmIds);
    }

    public void setInitNetworkConfig(WMNetworkConfig initNetworkConfig) {
        this.initNetworkConfig = initNetworkConfig;
    }

    /**
     * Expected non-null, because getValue is read whenever privacy data is attached, here or later
     * in setPrivateData.
     */
    public void setIsAgeRestrictedUser(WindMillUserAgeStatus isAgeRestrictedUser) {
        LogFactory.getDebugger().d(LOG_TAG, () -> "setIsAgeRestrictedUser: " + isAgeRestrictedUser);
        this.isAgeRestrictedUser = isAgeRestrictedUser;
        if (privateData != null) {
            privateData.setAge_restricted(isAgeRestrictedUser.getValue(), true);
        }
    }

    public void setNetworkInitListener(WMNetworkInitListener networkInitListener) {
        // Always wraps, even a null listener, so getNetworkInitListener returns a proxy after any
        // call.
        this.networkInitListener = new NetworkInitListenerProxy(networkInitListener);
    }

    /**
     * Copies the map, and null gives an empty map. getOptions stays null only until the first
     * call.
     */
    public void setOptions(Map<String, Object> options) {
        LogFactory.getDebugger().d(LOG_TAG, () -> optionsMessage(options));
        if (options != null) {
            this.options = new HashMap<>(options);
        } else {
            this.options = new HashMap<>();
        }
    }

    public void setPersonalizedAdvertisingOn(boolean personalizedAdvertisingOn) {
        this.personalizedAdEnabled = personalizedAdvertisingOn;
        LogFactory.getDebugger().d(LOG_TAG, () -> personalizedMessage(personalizedAdvertisingOn));
        if (privateData != null) {
            privateData.setPersonalizedAdvertisingOn(personalizedAdvertisingOn, true);
        }
    }

    /**
     * An empty or null placement id is ignored. A non-null map is stored as the same object, so
     * later changes by the caller show through; a null map removes that placement's entry.
     */
    public void setPlacementCustomGroup(String placementId, Map<String, String> customGroup) {
        LogFactory.getDebugger().d(LOG_TAG, () -> placementCustomGroupMessage(placementId, customGroup));
        if (!TextUtils.isEmpty(placementId)) {
            if (customGroup != null) {
                placementCustomGroup.put(placementId, customGroup);
                return;
            }
            placementCustomGroup.remove(placementId);
        }
    }

    public void setProgrammaticRecommendOn(boolean programmaticRecommendOn) {
        this.programmaticRecommendOn = programmaticRecommendOn;
        LogFactory.getDebugger().d(LOG_TAG, () -> programmaticMessage(programmaticRecommendOn));
        if (privateData != null) {
            privateData.setProgrammaticRecommendOn(programmaticRecommendOn, true);
        }
    }

    public void setStrategyAssetDir(String assetDir) {
        strategyAssetDir = assetDir;
    }

    public void setSupportMultiProcess(boolean supportMultiProcess) {
        this.supportMultiProcess = supportMultiProcess;
    }

    public void setUserAge(int userAge) {
        this.userAge = userAge;
        if (privateData != null) {
            privateData.setUserAge(userAge, true);
        }
    }

    /**
     * Expected non-null for the same reason as setIsAgeRestrictedUser: getValue is read once
     * privacy data is attached.
     */
    public void setUserGDPRConsentStatus(WindMillConsentStatus status) {
        this.userGDPRConsentStatus = status;
        LogFactory.getDebugger().d(LOG_TAG, () -> "setUserGDPRConsentStatus: " + status);
        if (privateData != null) {
            privateData.setGDPRConsentStatus(status.getValue(), true);
        }
    }

    public void setWxOpenAppId(String appId) {
        this.wxOpenAppId = appId;
    }

    // Log lines of the setters above.

    public static String removeFiltersMessage() {
        return "removeFilters";
    }

    public static String removeIdsFilterMessage(String placementId) {
        return "removeIdsFilter: " + placementId;
    }

    public static String removeIdsFilterErrorMessage(Exception e) {
        return "removeIdsFilter: e " + e.getMessage();
    }

    public static String strategyAssetErrorMessage(Exception e) {
        return "getStrategyAssetPaths error: " + e.getMessage();
    }

    public static String adultMessage(boolean adult) {
        return "setAdult: " + adult;
    }

    public static String personalizedMessage(boolean on) {
        return "setPersonalizedAdvertisingOn: " + on;
    }

    public static String programmaticMessage(boolean on) {
        return "setProgrammaticRecommendOn: " + on;
    }

    public static String customGroupMessage(Map customGroup) {
        return "setCustomGroup: " + customGroup;
    }

    public static String optionsMessage(Map<String, Object> options) {
        return "setOptions: " + options;
    }

    public static String firmIdListMessage(String placementId, List<String> networkFirmIds) {
        return "setFilterNetworkFirmIdList: " + placementId + " " + networkFirmIds;
    }

    public static String placementCustomGroupMessage(String placementId, Map<String, ?> customGroup) {
        return "setPlacementCustomGroup: " + placementId + " " + customGroup;
    }
}
