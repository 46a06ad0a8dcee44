/*
 * Exercises the calretra adapters end to end through the harness. Each test initializes an
 * AdapterProxy, creates adapters by class name and loads them with load-info maps. It then asserts
 * the exact order of core callbacks recorded in events, plus lines the network writes to the log.
 * System properties steer the network's price and fill per test, and the tests read the shared SDK
 * config's privacy settings back from the bidding token.
 */
package com.velrilio.calretra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.location.Location;
import android.os.Looper;
import android.widget.FrameLayout;

import com.velrilio.sdk.WMAdConfig;
import com.velrilio.sdk.WMCustomController;
import com.velrilio.sdk.WindMillAd;
import com.velrilio.sdk.custom.WMCustomAdapterProxy;
import com.velrilio.sdk.custom.WMCustomRewardAdapter;
import com.velrilio.sdk.custom.WMCustomSplashAdapter;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashMap;

/** Init and privacy, bidding, splash and reward of the calretra network. */
@RunWith(RobolectricTestRunner.class)
public class CalretraAdapterTest extends CalretraHarness {

    @Test
    public void initHandsTheHostsPrivacySettingsToTheNetworkAndPushesTheirChange() throws Exception {
        // An empty appId yields callInitFail alone, with no callInitBefore, so the id is checked
        // before initialization begins.
        init("");
        assertEquals(Arrays.asList("callInitFail"), events);

        Location location = new Location("gps");
        location.setLongitude(116.5);
        location.setLatitude(39.5);
        // Only OAID, location and app list are permitted here; the token below must still report
        // phoneState as false.
        WindMillAd.sharedAds().getSdkConfig().setAdConfig(new WMAdConfig(new WMCustomController() {
            @Override public boolean isCanUseOaid() { return true; }
            @Override public String getDevOaid() { return "oaid-7"; }
            @Override public boolean isCanUseLocation() { return true; }
            @Override public Location getLocation() { return location; }
            @Override public boolean isCanUseAppList() { return true; }
        }));
        // Cleared so the second init's callbacks are judged without the earlier failure.
        events.clear();
        WMCustomAdapterProxy proxy = init("app-1");
        assertEquals(Arrays.asList("callInitBefore", "callInitSuccess"), events);
        WMCustomRewardAdapter reward = create("RewardAdAdapter");
        JSONObject token = new JSONObject(reward.getBiddingToken(activity, map(), map("placementId", "rw1")).get("token"));
        assertEquals("oaid-7", token.getString("oaid"));
        assertEquals("116.5", token.getString("lng"));
        assertTrue(token.getBoolean("appList"));
        assertFalse(token.getBoolean("phoneState"));

        // With personalization switched off and the proxy told, the next token must report
        // personalized and appList as false and drop lng, even though the controller still permits
        // app list and location.
        WindMillAd.sharedAds().getSdkConfig().setPersonalizedAdvertisingOn(false);
        proxy.notifyPrivacyStatusChange();
        token = new JSONObject(reward.getBiddingToken(activity, map(), map("placementId", "rw1")).get("token"));
        assertFalse(token.getBoolean("personalized"));
        assertFalse(token.getBoolean("appList"));
        assertFalse(token.has("lng"));
    }

    @Test
    public void splashLoadsWithClientBiddingShowsAndSendsTheNotices() throws Exception {
        init("app-1");
        // Read back as the bid price: an ecpm of 250 surfaces as callLoadBiddingSuccess:250 in the
        // expected events.
        System.setProperty("beizi.ecpm", "250");
        WMCustomSplashAdapter splash = load("SplashAdAdapter", "sp1", map("biddingType", 1));
        assertTrue(splash.isReady());
        // notice sets winEcpm to 300 for both calls. The win notice must carry it as
        // highestLossPrice=300, and the loss notice, built with the first LoseReason constant,
        // must carry lossReason=1.
        notice(splash, true);
        notice(splash, false);
        String[] notices = log().split("\n");
        assertTrue(notices[0], notices[0].startsWith("win notice sp1") && notices[0].contains("highestLossPrice=300"));
        assertTrue(notices[1], notices[1].startsWith("loss notice sp1") && notices[1].contains("lossReason=1"));

        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        splash.showAd(container, map());
        // Runs the callbacks posted to the main looper so that show, click and close are all
        // recorded before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("callInitBefore", "callInitSuccess", "callLoadBiddingSuccess:250", "callLoadSuccess",
                "callSplashAdShow", "callSplashAdClick", "callSplashAdClosed"), events);

        events.clear();
        // Placement sp2 is made to get no fill, so load reports 40002 and a later show reports an
        // error.
        System.setProperty("beizi.nofill", "sp2");
        splash = load("SplashAdAdapter", "sp2", map());
        splash.showAd(container, map());
        // The show error's code is taken from the recorded event itself, so only its name and the
        // presence of a code are checked; events.get(1) throws if fewer than two events were
        // recorded.
        assertEquals(Arrays.asList("callLoadFail:40002", "callSplashAdShowError:" + events.get(1).split(":")[1]), events);
        assertFalse(splash.isReady());
    }

    @Test
    public void rewardLoadsWithItsTokenAsBidResponseAndRewardsOnShow() throws Exception {
        init("app-1");
        WMCustomRewardAdapter reward = create("RewardAdAdapter");
        // The token is fetched for rw1 and replayed as hbResponseStr with biddingType 0, so no
        // callLoadBiddingSuccess is expected.
        String token = reward.getBiddingToken(activity, map(), map("placementId", "rw1")).get("token");
        events.clear();
        reward = load("RewardAdAdapter", "rw1", map("biddingType", 0, "hbResponseStr", token));
        reward.showAd(activity, new HashMap<>(), map());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("callLoadSuccess", "callVideoAdShow", "callVideoAdClick", "callVideoAdPlayComplete",
                "callVideoAdReward:true", "callVideoAdClosed"), events);
        // showAd received empty maps, so the expected log line names no user and an empty extra.
        assertTrue(log(), log().contains("reward rw1 user null extra {}"));

        events.clear();
        // These two loads must give exactly two events: an empty placement fails with any code,
        // and rw1's token offered for rw2 fails with 40003.
        load("RewardAdAdapter", "", map());
        load("RewardAdAdapter", "rw2", map("biddingType", 0, "hbResponseStr", token));
        assertEquals(2, events.size());
        assertTrue(events.get(0), events.get(0).startsWith("callLoadFail:"));
        assertEquals("callLoadFail:40003", events.get(1));
    }
}
