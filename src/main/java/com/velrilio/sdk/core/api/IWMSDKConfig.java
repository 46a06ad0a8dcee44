/*
 * The SDK settings the core reads from the app's configuration, and the timing marks the host
 * stamps on it while starting the core.
 */
package com.velrilio.sdk.core.api;

import com.velrilio.sdk.WMNetworkConfig;
import com.velrilio.sdk.WMNetworkInitListener;
import com.velrilio.sdk.WindMillConsentStatus;
import com.velrilio.sdk.WindMillUserAgeStatus;

import java.util.List;
import java.util.Map;

public interface IWMSDKConfig {

    Map<String, List<String>> getFilterNetworkFirmIdMap();

    List<IWMFilter> getAdFilters();

    String getAppId();

    String getAppType();

    String getC();

    boolean getCoppaStatus();

    IWMCustomController getCustomController();

    Map<String, Object> getCustomGroup();

    String getEC();

    /**
     * IPrivacyData receives GDPR consent and age restriction as int statuses, unlike the enum
     * values returned here.
     */
    WindMillConsentStatus getGdprConsent();

    WMNetworkConfig getInitNetworkConfig();

    WindMillUserAgeStatus getIsAgeRestrictedUser();

    /**
     * Returns the mark the host stamped with setIt; getLt and getSt pair with setLt and setSt in
     * the same way.
     */
    long getIt();

    long getLt();

    WMNetworkInitListener getNetworkInitListener();

    Map<String, Object> getOptions();

    Map<String, Map<String, String>> getPlacementCustomGroup();

    long getSt();

    String getStrategyAssetDir();

    List<String> getStrategyAssetPaths();

    int getUserAge();

    String getWxOpenAppId();

    boolean isAdult();

    boolean isDebug();

    boolean isPersonalizedAdEnabled();

    boolean isProgrammaticRecommendEnabled();

    boolean isProgrammaticRecommendSet();

    boolean isSupportMultiProcess();

    /**
     * The host writes these three marks while starting the core, and getIt, getLt and getSt read
     * them back.
     */
    void setIt(long t);

    void setLt(long t);

    /**
     * Hands over the receiver of the app's privacy choices. As IPrivacyData describes, it gets the
     * current values with changed false on attaching and later changes with changed true.
     */
    void setPrivateData(IPrivacyData privacyData);

    void setSt(long t);
}
