/*
 * Drives the sigmob adapters in the order the core uses: AdapterProxy initializes the network with
 * an app id, setLoadInfo and loadAd load a reward, interstitial or native ad, and
 * notifyBiddingResult and showAd follow. Every adapter reports to one lambda listener, which
 * records each event name with its arguments flattened by Arrays.deepToString. The tests compare
 * those strings. The global SDK config is shared across tests, so setUp turns personalized ads on
 * and tearDown clears the ad config and the sigmob.noFill property.
 */
package com.velrilio.sigmob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.location.Location;
import android.util.Base64;

import com.sigmob.sdk.base.n_2;
import com.sigmob.windad.WindAdError;
import com.velrilio.sdk.WMAdConfig;
import com.velrilio.sdk.WMCustomController;
import com.velrilio.sdk.WindMillAd;
import com.velrilio.sdk.WindMillAdRequest;
import com.velrilio.sdk.base.WMAdSlot;
import com.velrilio.sdk.core.api.IWMCustomAdapterListener;
import com.velrilio.sdk.custom.WMCustomBaseAdapter;
import com.velrilio.sdk.models.WMBidResult;
import com.velrilio.sdk.release.I;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The sigmob adapters driven as the core (and the README's ad example) drive them. */
@RunWith(RobolectricTestRunner.class)
public class SigmobAdapterTest {

    private final List<String> events = new ArrayList<>();
    /**
     * Events without arguments are recorded by name only; otherwise the arguments follow in
     * brackets, such as callLoadBiddingSuccess[BidPrice{price='150'}].
     */
    private final IWMCustomAdapterListener core = (adapter, event, args) -> events.add(event + (args.length == 0 ? "" : Arrays.deepToString(args)));
    private Activity activity;

    /**
     * Arguments alternate key then value; an odd count throws ArrayIndexOutOfBoundsException when
     * the loop reads the value after the last key.
     */
    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /**
     * Returns whether callInitSuccess was recorded, clearing the events only on success so that a
     * failed init leaves its callInitFail for the caller to inspect.
     */
    private boolean init(String appId) {
        AdapterProxy proxy = new AdapterProxy();
        proxy.setListener(core);
        proxy.initializeADN(activity, map("appId", appId));
        boolean success = events.contains("callInitSuccess");
        if (success) {
            events.clear();
        }
        return success;
    }

    /**
     * Every load passes a bidFloor of 150, the price the bidding loads then report; loadInfo
     * carries biddingType, nativeAdType or hbResponseStr as each test needs.
     */
    private <T extends WMCustomBaseAdapter> T load(T adapter, String placement, Map<String, Object> loadInfo) {
        adapter.setLoadInfo(WMAdSlot.from(new WindMillAdRequest(0, placement, "u1", null)), loadInfo, core);
        adapter.loadAd(activity, new HashMap<>(), map("placementId", placement, "bidFloor", 150));
        return adapter;
    }

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        WindMillAd.sharedAds().getSdkConfig().setPersonalizedAdvertisingOn(true);
    }

    @After
    public void tearDown() {
        System.clearProperty("sigmob.noFill");
        WindMillAd.sharedAds().getSdkConfig().setAdConfig(null);
    }

    @Test
    public void initAndTokenFollowThePrivacyController() throws Exception {
        // An empty app id fails, and the last event must be callInitFail with code 600100.
        assertFalse("an empty app id fails", init(""));
        assertTrue(events.get(events.size() - 1).startsWith("callInitFail[600100"));
        // The controller supplies an OAID and a location at 30,120 and forbids Android ID use, so
        // the token has oaid and location but no androidId even though getAndroidId returns a
        // value.
        WindMillAd.sharedAds().getSdkConfig().setAdConfig(new WMAdConfig(new WMCustomController() {
            @Override public String getDevOaid() { return "oaid-1"; }
            @Override public boolean isCanUseAndroidId() { return false; }
            @Override public String getAndroidId() { return "android-1"; }
            @Override public Location getLocation() { Location l = new Location("gps"); l.setLatitude(30); l.setLongitude(120); return l; }
        }));
        assertTrue(init("app1"));
        JSONObject token = token(new RewardAdAdapter(), "rw1");
        assertEquals("app1", token.getString("appId"));
        assertEquals("oaid-1", token.getString("oaid"));
        assertEquals("30.0,120.0", token.getString("location"));
        assertFalse(token.has("androidId"));

        // Personalization is turned off and the proxy is told of the change before a new token is
        // requested, which must then report personalized false.
        WindMillAd.sharedAds().getSdkConfig().setPersonalizedAdvertisingOn(false);
        new AdapterProxy().notifyPrivacyStatusChange();
        token = token(new InterstitialAdAdapter(), "it1");
        assertFalse(token.getBoolean("personalized"));
        assertFalse("no location without personalized ads", token.has("location"));
    }

    /**
     * The token is Base64 of UTF-8 JSON; decoding it exposes its fields to the checks.
     */
    private JSONObject token(WMCustomBaseAdapter adapter, String placement) throws Exception {
        String token = adapter.getBiddingToken(activity, new HashMap<>(), map("placementId", placement)).get("token");
        return new JSONObject(new String(Base64.decode(token, Base64.DEFAULT), "UTF-8"));
    }

    @Test
    public void rewardBidsLoadsShowsAndRewards() {
        assertTrue(init("app1"));
        // biddingType 1 makes the load report a bid at the 150 floor before reporting load
        // success.
        RewardAdAdapter adapter = load(new RewardAdAdapter(), "rw1", map("biddingType", 1));
        assertEquals(Arrays.asList("callLoadBiddingSuccess[BidPrice{price='150'}]", "callLoadSuccess"), events);
        WMBidResult loss = new WMBidResult();
        loss.winEcpm = "300";
        loss.loseReason = WMBidResult.LoseReason.LOW_FLOOR_PRICE;
        // A loss at 300 for LOW_FLOOR_PRICE reaches the sigmob ad object as price 300, currency
        // CNY, adnId 0, the reason's enum name and win false.
        adapter.notifyBiddingResult(loss);
        assertEquals(map("price", "300", "currency", "CNY", "adnId", "0", "lossReason", "LOW_FLOOR_PRICE", "win", false),
                ((n_2) adapter.getChannelObject()).getBidResult());

        events.clear();
        HashMap<String, String> options = new HashMap<>();
        options.put("scene", "level2");
        // The scene option returns in the reward data alongside the placement id; a second showAd
        // on the same adapter yields a play error with code 600102 instead of showing again.
        adapter.showAd(activity, options, null);
        assertEquals(Arrays.asList("callVideoAdShow", "callVideoAdClick", "callVideoAdPlayComplete",
                "callVideoAdRewardWithData[true, {placementId=rw1, scene=level2}]", "callVideoAdClosed"), events);
        events.clear();
        adapter.showAd(activity, new HashMap<>(), null);
        assertTrue("an ad shows once", events.get(0).startsWith("callVideoAdPlayError[WMAdapterError{errorCode=600102"));

        events.clear();
        // An empty placement id with no load info fails at once; both error code 600101 and the
        // adapter's message for empty parameters are checked.
        load(new RewardAdAdapter(), "", map());
        assertTrue(events.get(0), events.get(0).contains("errorCode=600101") && events.get(0).contains("传入的渠道代码位等参数为空"));
    }

    @Test
    public void interstitialWinsShowsOrEndsInTheNetworksLoadError() {
        assertTrue(init("app1"));
        // biddingType -1 loads without a bid report, so only callLoadSuccess is recorded.
        InterstitialAdAdapter adapter = load(new InterstitialAdAdapter(), "it1", map("biddingType", -1));
        assertEquals(Arrays.asList("callLoadSuccess"), events);
        WMBidResult win = new WMBidResult();
        win.isWin = true;
        win.winEcpm = "120";
        win.lossEcpm = "80";
        // A win at 120 with a highest loss of 80 reaches the interstitial as price, CNY,
        // highestLossPrice and win true; the exact map match shows no adnId or lossReason is
        // passed on a win.
        adapter.notifyBiddingResult(win);
        assertEquals(map("price", "120", "currency", "CNY", "highestLossPrice", "80", "win", true),
                adapter.interstitialAd.getBidResult());
        // The events were not cleared after this load, which is why callLoadSuccess still leads
        // the list after showing.
        adapter.showAd(activity, new HashMap<>(), null);
        assertEquals(Arrays.asList("callLoadSuccess", "callVideoAdShow", "callVideoAdClick", "callVideoAdClosed"), events);

        events.clear();
        // Setting sigmob.noFill to it2 makes that placement's load end with the network's no-fill
        // code, passed on unchanged in callLoadFail.
        System.setProperty("sigmob.noFill", "it2");
        load(new InterstitialAdAdapter(), "it2", map("biddingType", 1));
        assertEquals(Arrays.asList("callLoadFail[WMAdapterError{errorCode=" + WindAdError.ERROR_NO_FILL
                + ", extraErrorCode='null', message='no fill for it2'}]"), events);
    }

    @Test
    public void nativeSelfRenderLoadsForEachBiddingType() {
        assertTrue(init("app1"));
        // nativeAdType 1 with no biddingType loads exactly one ad, and the success event carries
        // the loaded ad list.
        NativeAdAdapter waterfall = load(new NativeAdAdapter(), "nt1", map("nativeAdType", 1));
        assertEquals(1, waterfall.nativeAdLoader.adList.size());
        assertEquals(Arrays.asList("callLoadSuccess" + Arrays.asList(waterfall.nativeAdLoader.adList)), events);

        events.clear();
        // Client-side bidding reports the 150 floor first and leaves the adapter ready.
        NativeAdAdapter client = load(new NativeAdAdapter(), "nt1", map("nativeAdType", 1, "biddingType", 1));
        assertEquals("callLoadBiddingSuccess[BidPrice{price='150'}]", events.get(0));
        assertTrue(client.isReady());

        events.clear();
        // For server-side bidding, hbResponseStr is Base64 JSON naming the placement and a price;
        // the loaded ad's ecpm takes that price, 260, and the win notice reaches the unified ad.
        String bid = Base64.encodeToString("{\"placementId\":\"nt1\",\"price\":\"260\"}".getBytes(), Base64.NO_WRAP);
        NativeAdAdapter server = load(new NativeAdAdapter(), "nt1", map("nativeAdType", 1, "biddingType", 0, "hbResponseStr", bid));
        assertEquals("260", ((I) server.nativeAdLoader.adList.get(0)).getInnerData().getEcpm());
        WMBidResult win = new WMBidResult();
        win.isWin = true;
        win.winEcpm = "260";
        server.notifyBiddingResult(win);
        assertEquals(true, server.nativeAdLoader.unifiedAd.getBidResult().get("win"));

        events.clear();
        // A bid response naming another placement fails with ERROR_BID_RESPONSE, and nativeAdType
        // 0 fails with the adapter's own message; the two failures are recorded in that order.
        load(new NativeAdAdapter(), "nt1", map("nativeAdType", 1, "biddingType", 0, "hbResponseStr", "{\"placementId\":\"other\"}"));
        load(new NativeAdAdapter(), "nt1", map("nativeAdType", 0));
        assertTrue(events.get(0), events.get(0).startsWith("callLoadFail[WMAdapterError{errorCode=" + WindAdError.ERROR_BID_RESPONSE));
        assertTrue(events.get(1), events.get(1).contains("下发广告位子类型不支持"));
    }
}
