package com.velrilio.sdk.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.czhj.sdk.common.ClientMetadata;
import com.velrilio.sdk.WMWaterfallFilter;
import com.velrilio.sdk.WindMillAdRequest;
import com.velrilio.sdk.WindMillConsentStatus;
import com.velrilio.sdk.core.api.IPrivacyData;
import com.velrilio.sdk.core.api.ad.base.IAdSlot;
import com.velrilio.sdk.core.api.ad.base.IWMBaseAd;
import com.velrilio.sdk.release.ActivityChannelFilterList;
import com.velrilio.sdk.release.AdSourceStatusListenerProxy;
import com.velrilio.sdk.release.AutoLoadListenerProxy;
import com.velrilio.sdk.release.CustomGroupModel;
import com.velrilio.sdk.release.FilterModel;
import com.velrilio.sdk.reward.WMRewardAd;
import com.velrilio.sdk.splash.WMSplashAd;
import com.velrilio.sdk.splash.WMSplashAdRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The app's settings and their privacy push, the ad slot of a request, and a public ad's models. */
@RunWith(RobolectricTestRunner.class)
public class WMSDKConfigTest {

    @Test
    public void privacyValuesArePushedOnAttachAndOnEachChange() {
        List<String> pushed = new ArrayList<>();
        IPrivacyData privacy = new IPrivacyData() {
            @Override public void setAdult(boolean v, boolean changed) { pushed.add("adult " + v + " " + changed); }
            @Override public void setAge_restricted(int v, boolean changed) { pushed.add("age_restricted " + v + " " + changed); }
            @Override public void setGDPRConsentStatus(int v, boolean changed) { pushed.add("gdpr " + v + " " + changed); }
            @Override public void setUserAge(int v, boolean changed) { pushed.add("age " + v + " " + changed); }
            @Override public void setPersonalizedAdvertisingOn(boolean v, boolean changed) { pushed.add("personalized " + v + " " + changed); }
            @Override public void setProgrammaticRecommendOn(boolean v, boolean changed) { pushed.add("programmatic " + v + " " + changed); }
        };
        WMSDKConfig.setSdkChannel("store-1");
        WMSDKConfig config = new WMSDKConfig();
        assertEquals("store-1", config.getC());
        WMSDKConfig.setSdkChannel("");
        config.setAdult(false);
        config.setUserAge(16);
        config.setPrivateData(privacy);
        assertEquals(Arrays.asList("adult false false", "age_restricted 0 false", "gdpr 0 false", "age 16 false",
                "personalized true false", "programmatic true false"), pushed);
        pushed.clear();
        config.setPersonalizedAdvertisingOn(false);
        config.setUserGDPRConsentStatus(WindMillConsentStatus.DENIED);
        config.setProgrammaticRecommendOn(false);
        assertEquals(Arrays.asList("personalized false true", "gdpr 2 true", "programmatic false true"), pushed);
        assertTrue(config.isProgrammaticRecommendSet());

        config.addFilter(new WMWaterfallFilter("p1"));
        config.addFilter(new WMWaterfallFilter("p2"));
        config.addFilter(new WMWaterfallFilter("p1"));
        config.removeFilterWithPlacementIds(new String[] {"p1"});
        assertEquals(1, config.getAdFilters().size());
        assertEquals("p2", config.getAdFilters().get(0).getPlacementID());
        config.setFilterNetworkFirmIdList("p1", Arrays.asList("16"));
        config.setFilterNetworkFirmIdList("p2", Arrays.asList("19"));
        assertEquals(Arrays.asList("16"), config.getFilterNetworkFirmIdMap().get("p1"));
        assertEquals(Arrays.asList("19"), config.getFilterNetworkFirmIdMap().get("p2"));
        assertNull(config.getStrategyAssetPaths());
    }

    @Test
    public void slotsOfARequestGetFreshLoadIds() {
        WMSplashAdRequest request = new WMSplashAdRequest("splash-1", "user-7", Collections.singletonMap("k", "v"));
        request.setAppTitle("title");
        request.setAdCount(2);
        WMAdSlot slot = WMAdSlot.from(request);
        assertEquals("splash-1", slot.getPlacementId());
        assertEquals("user-7", slot.getUser_id());
        assertEquals("user-7", ClientMetadata.getUserId());
        assertEquals(2, slot.getAdCount());
        assertEquals("title", slot.getAppTitle());
        assertEquals("v", slot.getCustomData().get("k"));
        IAdSlot copy = slot.copy(true, false);
        assertNotEquals(slot.getLoadId(), WMAdSlot.from(request).getLoadId());
        assertNotEquals(slot.getLoadId(), copy.getLoadId());
        assertTrue(copy.isAutoRequest());
        assertEquals("", WMAdSlot.from(new WindMillAdRequest(1, null, null, null)).getPlacementId());
    }

    @Test
    public void aPublicAdHandsItsModelsToTheCoreAd() {
        Object[] got = new Object[7];
        IWMBaseAd coreAd = new IWMBaseAd() {
            @Override public void setAdSlot(IAdSlot adSlot) { got[0] = adSlot; }
            @Override public void setFilterModel(FilterModel m) { got[1] = m; }
            @Override public void setCustomGroupModel(CustomGroupModel m) { got[2] = m; }
            @Override public void setAdSourceStatusListener(AdSourceStatusListenerProxy l) { got[3] = l; }
            @Override public void setActivityChannelFilterList(ActivityChannelFilterList l) { got[4] = l; }
            @Override public void setAutoLoadListener(AutoLoadListenerProxy l) { got[5] = l; }
            @Override public void setCustomMixedAdView(WMCustomMixedAdViewModel m) { got[6] = m; }
        };
        WMSplashAd ad = new WMSplashAd(new WMSplashAdRequest("splash-2", null, null));
        ad.attachAd(coreAd);
        assertEquals("splash-2", ((IAdSlot) got[0]).getPlacementId());
        assertSame(ad.filterModel, got[1]);
        assertSame(ad.customGroupModel, got[2]);
        assertSame(ad.sourceStatusListener, got[3]);
        assertSame(ad.activityChannelFilterList, got[4]);
        assertSame(ad.autoLoadListener, got[5]);
        assertSame(ad.customMixedAdViewModel, got[6]);
        ad.customGroupModel.setCustomGroup(Collections.singletonMap("g", "1"));
        ad.destroy();
        assertNull(ad.customGroupModel.customGroup);
        assertNull(ad.baseAd);
        assertNull(new WMRewardAd(null).adSlot);
    }
}
