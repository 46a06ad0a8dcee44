/*
 * Drives the csj adapters directly, each test starting from an SDK that setUp initialized with
 * appId 5001. Core callbacks are recorded by name in events, with their latest arguments per name
 * in args. System properties steer no-fill, price and download behaviour per placement. Log lines
 * under the TTAdSdk tag show which bidding notices reached an ad, matched by the request_id in its
 * media extra option. The tests cover init, privacy, bidding tokens and notices, then reward,
 * interstitial, splash, banner and native ads, including clicks on close and dislike controls
 * found in the window.
 */
package com.velrilio.csj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.adapter.ExpressBiddingEntry;
import app.adapter.FeedNativeAd;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.velrilio.sdk.WindMillAd;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.core.api.IWMCustomAdapterListener;
import com.velrilio.sdk.core.api.event.IWMCustomNativeDataEvent;
import com.velrilio.sdk.custom.WMCustomBaseAdapter;
import com.velrilio.sdk.custom.WMCustomNativeAdData;
import com.velrilio.sdk.models.BidPrice;
import com.velrilio.sdk.models.WMBidResult;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Drives the csj adapters as the core (and the README's ad example) does, on the Pangle stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CsjAdapterTest {
    private final List<String> events = new ArrayList<>();
    /**
     * Keeps only the latest arguments per event name, so a repeated event overwrites the earlier
     * values.
     */
    private final Map<String, Object[]> args = new HashMap<>();
    private final IWMCustomAdapterListener core = (adapter, event, values) -> {
        events.add(event);
        args.put(event, values);
    };
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Initializes before each test and clears those callbacks, so each test sees only its own
        // events.
        init("5001");
        events.clear();
    }

    @After
    public void tearDown() {
        // These are the settings a test may set; clearing them and restoring personalization keeps
        // later tests unaffected.
        for (String setting : new String[] {"pangle.noFill", "pangle.price", "pangle.download"}) {
            System.clearProperty(setting);
        }
        WindMillAd.sharedAds().getSdkConfig().setPersonalizedAdvertisingOn(true);
    }

    private AdapterProxy init(String appId) {
        AdapterProxy proxy = new AdapterProxy();
        proxy.setListener(core);
        proxy.initializeADN(activity, Collections.singletonMap("appId", appId));
        return proxy;
    }

    /**
     * biddingType is always set, and the extra arguments alternate key and value. The server map
     * adds placementId and adSize 640x100. No looper is idled here, so tests that assert right
     * after load expect the callbacks to have arrived already.
     */
    private <T extends WMCustomBaseAdapter> T load(T adapter, String placement, int bidding, Map<String, Object> local, Object... loadInfo) {
        Map<String, Object> info = new HashMap<>();
        info.put("biddingType", bidding);
        for (int i = 0; i < loadInfo.length; i += 2) {
            info.put((String) loadInfo[i], loadInfo[i + 1]);
        }
        adapter.setLoadInfo(null, info, core);
        Map<String, Object> server = new HashMap<>();
        server.put("placementId", placement);
        server.put("adSize", "640x100");
        adapter.loadAd(activity, local, server);
        return adapter;
    }

    private String token(String placement) throws Exception {
        Map<String, Object> server = Collections.singletonMap("placementId", placement);
        // A null map, as for an empty placement, yields a null token.
        Map<?, ?> token = AdapterProxy.buildBiddingTokenMap(new HashMap<>(), server);
        return token == null ? null : (String) token.get("token");
    }

    private View control(String tag) {
        // Close and dislike controls are looked up by tag anywhere in the activity's window.
        return activity.getWindow().getDecorView().findViewWithTag(tag);
    }

    private List<String> sdkLog() {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TTAdSdk")) {
            lines.add(item.msg);
        }
        return lines;
    }

    @Test
    public void initStartsTheSdkOrReportsWhyNot() throws Exception {
        // setUp has already made the SDK ready, so its static ready flag is reset by reflection
        // for init to start over.
        Field ready = TTAdSdk.class.getDeclaredField("ready");
        ready.setAccessible(true);
        ready.setBoolean(null, false);

        // An empty appId fails before callInitBefore. app-1 reaches the SDK and fails with a
        // message, the second argument, containing 4001. Only 5001 succeeds.
        init("");
        assertEquals(Collections.singletonList("callInitFail"), events);
        events.clear();
        init("app-1");
        assertEquals(List.of("callInitBefore", "callInitFail"), events);
        assertTrue((String) args.get("callInitFail")[1], ((String) args.get("callInitFail")[1]).contains("4001"));
        events.clear();
        init("5001");
        assertEquals(List.of("callInitBefore", "callInitSuccess"), events);
        // callInitBefore must pass a TTAdConfig.Builder as its first argument, and the SDK must be
        // ready afterwards.
        assertTrue(args.get("callInitBefore")[0] instanceof TTAdConfig.Builder);
        assertTrue(TTAdSdk.isSdkReady());
    }

    @Test
    public void privacyChangeReachesTheSdk() throws Exception {
        // Personalization is off before init, then the change is pushed. The token's data must
        // then hold value 0 with app_list false; switching it back on must give 1 and true.
        WindMillAd.sharedAds().getSdkConfig().setPersonalizedAdvertisingOn(false);
        AdapterProxy proxy = init("5001");
        proxy.notifyPrivacyStatusChange();
        JSONObject token = new JSONObject(token("1001"));
        assertTrue(token.getString("data").contains("\"value\":\"0\""));
        assertEquals(false, token.get("app_list"));

        WindMillAd.sharedAds().getSdkConfig().setPersonalizedAdvertisingOn(true);
        proxy.notifyPrivacyStatusChange();
        token = new JSONObject(token("1001"));
        assertTrue(token.getString("data").contains("\"value\":\"1\""));
        assertEquals(true, token.get("app_list"));
    }

    @Test
    public void biddingTokenAndResultsReachTheAd() throws Exception {
        // The token's code_id is the placement id.
        assertEquals("1001", new JSONObject(token("1001")).getString("code_id"));
        assertNull(token(""));
        // The reason code is cut from the message: "no ad, reason:  4002 (x)" gives 4002 despite
        // the doubled space and the trailing text.
        assertEquals("4002", AdapterProxy.extractReasonCode("no ad, reason:  4002 (x)"));

        // A price of 3 comes back as the BidPrice in callLoadBiddingSuccess.
        System.setProperty("pangle.price", "3");
        BannerAdAdapter banner = load(new BannerAdAdapter(), "1001", 1, new HashMap<>());
        assertEquals("3", ((BidPrice) args.get("callLoadBiddingSuccess")[0]).getPrice());
        WMBidResult win = new WMBidResult();
        win.isWin = true;
        // The win notice reports lossEcpm, so the log must get "win 2.5".
        win.lossEcpm = "2.5";
        banner.notifyBiddingResult(win);
        WMBidResult loss = new WMBidResult();
        // The loss notice must log winEcpm 9 as 9.0, followed by the values the expected line
        // lists for this reason and adn.
        loss.winEcpm = "9";
        loss.loseReason = WMBidResult.LoseReason.LOW_FLOOR_PRICE;
        loss.adn = 16;
        banner.notifyBiddingResult(loss);
        // Notice lines are prefixed with the request_id from the ad's media extra option, which
        // ties them to this banner.
        String id = (String) banner.getMediaExtraOption().get("request_id");
        assertTrue(sdkLog().containsAll(List.of(id + " win 2.5", id + " loss 9.0 100 ylh")));
    }

    @Test
    public void rewardLoadsShowsRewardsAndCloses() {
        // Both fillType values, 0 and 1, must load with callLoadSuccess alone.
        for (int fillType = 0; fillType < 2; fillType++) {
            events.clear();
            load(new RewardAdAdapter(), "1001", -1, new HashMap<>(), "fillType", fillType);
            assertEquals(Collections.singletonList("callLoadSuccess"), events);
        }
        RewardAdAdapter reward = load(new RewardAdAdapter(), "1001", -1, new HashMap<>());
        events.clear();
        reward.showAd(activity, new HashMap<>(), new HashMap<>());
        // After the show, clicking the close control must yield play complete, reward with data
        // and closed.
        control("close").performClick();
        assertEquals(List.of("callVideoAdShow", "callVideoAdPlayComplete", "callVideoAdRewardWithData", "callVideoAdClosed"), events);
        Map<?, ?> data = (Map<?, ?>) args.get("callVideoAdRewardWithData")[1];
        // The reward data must carry the ad's request_id as transId and an errorCode of 0.
        assertEquals(reward.getMediaExtraOption().get("request_id"), data.get("transId"));
        assertEquals(0, data.get("errorCode"));

        // Placement 1002 is set to no fill, so its load must fail with extra error code 20001.
        System.setProperty("pangle.noFill", "1002");
        events.clear();
        load(new RewardAdAdapter(), "1002", -1, new HashMap<>());
        assertEquals(Collections.singletonList("callLoadFail"), events);
        assertEquals("20001", ((WMAdapterError) args.get("callLoadFail")[0]).getExtraErrorCode());
    }

    @Test
    public void interstitialShowsOnceLoadedAndClosesOnce() {
        InterstitialAdAdapter interstitial = new InterstitialAdAdapter();
        interstitial.setLoadInfo(null, new HashMap<>(), core);
        // Showing before any load must report a play error.
        interstitial.showAd(activity, new HashMap<>(), new HashMap<>());
        assertEquals(Collections.singletonList("callVideoAdPlayError"), events);

        load(interstitial, "1001", -1, new HashMap<>());
        events.clear();
        // With auto_close_callback set, the close click and the later destroyAd must together
        // produce only one callVideoAdClosed.
        interstitial.showAd(activity, new HashMap<>(), Collections.singletonMap("auto_close_callback", "1"));
        control("close").performClick();
        interstitial.destroyAd();
        assertEquals(List.of("callVideoAdShow", "callVideoAdPlayComplete", "callVideoAdClosed"), events);
    }

    @Test
    public void splashRendersShowsInTheContainerAndClosesAtTheEndOfItsCountdown() {
        // An empty placement must fail at load.
        load(new SplashAdAdapter(), "", 1, new HashMap<>());
        assertEquals(Collections.singletonList("callLoadFail"), events);

        System.setProperty("pangle.price", "8");
        events.clear();
        SplashAdAdapter splash = load(new SplashAdAdapter(), "1001", 1, new HashMap<>());
        assertEquals(List.of("callLoadBiddingSuccess", "callLoadSuccess"), events);
        FrameLayout container = new FrameLayout(activity);
        splash.showAd(container, new HashMap<>());
        // showAd must put the splash view in the container as its first child; splashAd is read
        // directly within the package.
        assertSame(splash.splashAd.getSplashView(), container.getChildAt(0));
        // Advancing the main looper clock by five seconds lets the countdown run out, which must
        // produce the close.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(List.of("callLoadBiddingSuccess", "callLoadSuccess", "callSplashAdShow", "callSplashAdClosed"), events);
    }

    @Test
    public void bannerShowsWhenAttachedAndClosesOnDislike() {
        BannerAdAdapter banner = new BannerAdAdapter();
        banner.setLoadInfo(null, new HashMap<>(), core);
        // Loading with empty load info, and with the application rather than an activity as
        // context, must fail.
        banner.loadAd(activity.getApplication(), new HashMap<>(), Collections.singletonMap("placementId", "1001"));
        assertEquals(Collections.singletonList("callLoadFail"), events);

        events.clear();
        load(banner, "1001", -1, new HashMap<>());
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        // Attaching the view to the shown layout must record the show; a click and the dislike
        // control follow.
        container.addView(banner.getBannerView());
        banner.getBannerView().performClick();
        control("dislike").performClick();
        assertEquals(List.of("callLoadSuccess", "callBannerAdShow", "callBannerAdClick", "callBannerAdClosed"), events);
    }

    @Test
    public void nativeLoadersServeEachSubTypeAndAdType() {
        // Placement 1001 is set to report download events for the feed ads below.
        System.setProperty("pangle.download", "1001");
        // Each pair is nativeSubType then nativeAdType. Type 0 must give an express ad, a draw ad
        // when the sub-type is 2, and type 1 a feed ad.
        int[][] pairs = {{1, 0}, {1, 1}, {2, 0}, {2, 1}};
        for (int[] pair : pairs) {
            events.clear();
            NativeAdAdapter adapter = load(new NativeAdAdapter(), "1001", -1, new HashMap<>(), "nativeSubType", pair[0], "nativeAdType", pair[1]);
            WMCustomNativeAdData ad = (WMCustomNativeAdData) ((List<?>) args.get("callLoadSuccess")[0]).get(0);
            List<String> adEvents = new ArrayList<>();
            // A fresh list per ad keeps its data events apart from the core callbacks.
            ad.setEvent((IWMCustomNativeDataEvent) Proxy.newProxyInstance(getClass().getClassLoader(),
                    new Class<?>[] {IWMCustomNativeDataEvent.class}, (p, method, values) -> adEvents.add(method.getName())));
            FrameLayout container = new FrameLayout(activity);
            activity.setContentView(container);
            if (pair[1] == 0) {
                assertTrue(ad instanceof ExpressBiddingEntry);
                assertEquals(pair[0] == 2, ad.getInnerData().isNativeDrawAd());
                ad.render();
                container.addView(ad.getInnerData().getExpressAdView());
                assertEquals(List.of("callNativeAdRenderSuccess", "callNativeAdShow"), adEvents);
            } else {
                assertTrue(ad instanceof FeedNativeAd);
                TextView title = new TextView(activity);
                container.addView(title);
                // The container is the root and the title the single clickable view; one click
                // must give the click and the three download events.
                ad.bindViewForInteraction(activity, container, Collections.singletonList(title), new ArrayList<>(), null);
                title.performClick();
                assertEquals(List.of("callNativeAdShow", "callNativeAdClick", "callNativeAdAPKDownloadActive",
                        "callNativeAdAPKDownloadFinished", "callNativeAdAPKDownloadInstalled"), adEvents);
            }
            WMBidResult win = new WMBidResult();
            win.isWin = true;
            // A lossEcpm of 4 must be logged as win 4.0.
            win.lossEcpm = "4";
            adapter.notifyBiddingResult(win);
            assertTrue(sdkLog().contains(adapter.getMediaExtraOption().get("request_id") + " win 4.0"));
        }
        events.clear();
        NativeAdAdapter adapter = load(new NativeAdAdapter(), "1001", -1, new HashMap<>(), "nativeSubType", 1, "nativeAdType", 1);
        // Reusing the same adapter with sub-type 3 and type 0 must fail with extra code 144 after
        // the first load's success.
        load(adapter, "1001", -1, new HashMap<>(), "nativeSubType", 3, "nativeAdType", 0);
        assertEquals(List.of("callLoadSuccess", "callLoadFail"), events);
        assertEquals("144", ((WMAdapterError) args.get("callLoadFail")[0]).getExtraErrorCode());
    }
}
