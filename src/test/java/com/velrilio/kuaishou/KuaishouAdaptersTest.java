package com.velrilio.kuaishou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.kwad.sdk.api.KsAdSDK;
import com.velrilio.sdk.WMAdConfig;
import com.velrilio.sdk.WMCustomController;
import com.velrilio.sdk.WindMillAd;
import com.velrilio.sdk.WindMillAdRequest;
import com.velrilio.sdk.base.WMAdSlot;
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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The kuaishou adapters driven as the core drives them (see AdExample), against the KsAdSDK
 * stand-in: one test a job, with the error path each job's code checks.
 */
@RunWith(RobolectricTestRunner.class)
public class KuaishouAdaptersTest {

    private final List<String> events = new ArrayList<>();
    private final Map<String, Object[]> args = new HashMap<>();
    private final IWMCustomAdapterListener core = (adapter, event, values) -> {
        events.add(event);
        args.put(event, values);
    };
    private Activity activity;
    private FrameLayout container;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
        for (String name : new String[] {"started", "config"}) {
            Field field = KsAdSDK.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, name.equals("started") ? (Object) false : null);
        }
    }

    @After
    public void tearDown() {
        WindMillAd.sharedAds().getSdkConfig().personalizedAdEnabled = true;
        WindMillAd.sharedAds().getSdkConfig().setAdConfig(null);
        for (String name : new String[] {"kwad.noFill", "kwad.ecpm", "kwad.interactionType", "kwad.materialType"}) {
            System.clearProperty(name);
        }
    }

    private AdapterProxy init(String appId) {
        AdapterProxy proxy = new AdapterProxy();
        proxy.setListener(core);
        Map<String, Object> server = new HashMap<>();
        server.put("appId", appId);
        server.put("apiKey", "key");
        proxy.initializeADN(activity, server);
        return proxy;
    }

    private void start() {
        init("5201314");
        events.clear();
    }

    private <T extends WMCustomBaseAdapter> T load(T adapter, String placement, Object... loadInfo) {
        Map<String, Object> info = new HashMap<>();
        info.put("biddingType", -1);
        for (int i = 0; i < loadInfo.length; i += 2) {
            info.put((String) loadInfo[i], loadInfo[i + 1]);
        }
        adapter.setLoadInfo(WMAdSlot.from(new WindMillAdRequest(0, placement, "user-1", new HashMap<>())), info, core);
        adapter.loadAd(activity, new HashMap<>(), server(placement));
        return adapter;
    }

    private static Map<String, Object> server(String placement) {
        Map<String, Object> server = new HashMap<>();
        server.put("placementId", placement);
        return server;
    }

    private WMAdapterError loadError() {
        return (WMAdapterError) args.get("callLoadFail")[0];
    }

    private static String log() {
        StringBuilder text = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("KsAdSDK")) {
            text.append(item.msg).append('\n');
        }
        return text.toString();
    }

    @Test
    public void initStartsTheSdkOnceTheAppIdIsValid() {
        init("");
        assertEquals(Collections.singletonList("callInitFail"), events);
        events.clear();
        init("ks-app");
        assertEquals(Arrays.asList("callInitBefore", "callInitFail"), events);
        assertTrue(String.valueOf(args.get("callInitFail")[1]).contains("40000"));
        events.clear();
        init("5201314");
        assertEquals(Arrays.asList("callInitBefore", "callInitSuccess"), events);
        assertEquals("5201314", new AdapterProxy().getChannelAppId());
    }

    @Test
    public void privacyChoicesReachTheSdkThroughTheController() throws Exception {
        WindMillAd.sharedAds().getSdkConfig().setAdConfig(new WMAdConfig(new WMCustomController() {
            @Override public boolean isCanUseOaid() { return false; }
            @Override public String getAndroidId() { return "android-1"; }
        }));
        AdapterProxy proxy = init("5201314");
        Map<String, Object> local = new HashMap<>(Collections.singletonMap("TB_UserId", "user-1"));
        JSONObject token = new JSONObject(new BannerAdAdapter().getBiddingToken(activity, local, server("123")).get("sdkToken"));
        assertEquals(123, token.getLong("posId"));
        assertEquals("user-1", token.getJSONObject("extra").getString("thirdUserId"));
        assertEquals("android-1", token.getString("androidId"));
        assertFalse(token.has("oaid"));
        assertTrue(token.getBoolean("personalRecommend"));

        WindMillAd.sharedAds().getSdkConfig().personalizedAdEnabled = false;
        proxy.notifyPrivacyStatusChange();
        token = new JSONObject(new BannerAdAdapter().getBiddingToken(activity, local, server("123")).get("sdkToken"));
        assertFalse(token.getBoolean("personalRecommend"));
        assertNull(new BannerAdAdapter().getBiddingToken(activity, local, server("x")));
    }

    @Test
    public void biddingLoadsTheBidAndReportsWinAndLoss() {
        start();
        RewardAdAdapter winner = load(new RewardAdAdapter(), "123", "biddingType", 0, "hbResponseStr", "{\"posId\":123,\"ecpm\":350}");
        assertEquals(350, winner.rewardVideoAd.getECPM());
        WMBidResult win = new WMBidResult();
        win.isWin = true;
        win.winEcpm = "500";
        win.lossEcpm = "300";
        winner.notifyBiddingResult(win);
        assertTrue(log(), log().contains("bidEcpm=500, lossBidEcpm=300"));

        RewardAdAdapter loser = load(new RewardAdAdapter(), "124", "biddingType", 1);
        WMBidResult loss = new WMBidResult();
        loss.loseReason = WMBidResult.LoseReason.BID_FAIL;
        loss.adn = 16;
        loss.winEcpm = "800";
        loser.notifyBiddingResult(loss);
        assertTrue(log(), log().contains("reason=2, adnName=guangdiantong, winEcpm=800, isShow=2, isClick=2"));
        assertFalse(loser.isReady());

        events.clear();
        load(new RewardAdAdapter(), "125", "biddingType", 0, "hbResponseStr", "{\"posId\":123,\"ecpm\":350}");
        assertEquals(40004, loadError().getErrorCode());
    }

    @Test
    public void rewardPlaysAndRewardsTheUser() {
        start();
        System.setProperty("kwad.ecpm", "350");
        RewardAdAdapter adapter = load(new RewardAdAdapter(), "123L", "biddingType", 1);
        assertEquals("350", ((BidPrice) args.get("callLoadBiddingSuccess")[0]).getPrice());
        assertTrue(events.contains("callLoadSuccess"));
        adapter.showAd(activity, new HashMap<>(), new HashMap<>());
        assertEquals(Arrays.asList("callVideoAdShow", "callVideoAdRewardWithData", "callVideoAdPlayComplete", "callVideoAdClosed"),
                events.subList(events.indexOf("callVideoAdShow"), events.size()));
        assertEquals("user-1", ((Map<?, ?>) args.get("callVideoAdRewardWithData")[1]).get("thirdUserId"));
        assertFalse(adapter.isReady());

        System.setProperty("kwad.noFill", "777");
        load(new RewardAdAdapter(), "777", "biddingType", -1);
        assertEquals(40003, loadError().getErrorCode());
    }

    @Test
    public void splashShowsOncePerLoad() {
        start();
        SplashAdAdapter adapter = load(new SplashAdAdapter(), "123");
        adapter.showAd(container, new HashMap<>());
        assertEquals(Arrays.asList("callLoadSuccess", "callSplashAdShow", "callSplashAdClick", "callSplashAdSkipped", "callSplashAdClosed"), events);
        adapter.showAd(container, new HashMap<>());
        assertTrue(events.contains("callSplashAdShowError"));
    }

    @Test
    public void bannerViewPlaysOnScreen() {
        start();
        BannerAdAdapter adapter = load(new BannerAdAdapter(), "123");
        container.addView(adapter.getBannerView());
        assertEquals(Arrays.asList("callLoadSuccess", "callBannerAdShow", "callBannerAdClick", "callBannerAdClosed"), events);
        events.clear();
        load(new BannerAdAdapter(), "");
        assertEquals("141", loadError().getExtraErrorCode());
    }

    @Test
    public void interstitialShowsFullScreenVideoOrInterstitial() {
        start();
        for (int type : new int[] {1, 0}) {
            events.clear();
            InterstitialAdAdapter adapter = load(new InterstitialAdAdapter(), "123", "interstitialAdType", type);
            assertTrue(adapter.isReady());
            adapter.showAd(activity, new HashMap<>(), new HashMap<>());
            assertEquals(Arrays.asList("callLoadSuccess", "callVideoAdShow", "callVideoAdPlayComplete", "callVideoAdClosed"), events);
        }
        events.clear();
        load(new InterstitialAdAdapter(), "123", "interstitialAdType", 5);
        assertEquals("144", loadError().getExtraErrorCode());
    }

    private List<String> nativeEvents(WMCustomNativeAdData ad) {
        List<String> calls = new ArrayList<>();
        ad.setEvent((IWMCustomNativeDataEvent) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {IWMCustomNativeDataEvent.class}, (p, method, values) -> calls.add(method.getName())));
        return calls;
    }

    @Test
    public void nativeSelfRenderBindsClicksAndDownloads() {
        start();
        System.setProperty("kwad.interactionType", "1");
        load(new NativeAdAdapter(), "123", "nativeAdType", 1);
        WMCustomNativeAdData ad = (WMCustomNativeAdData) ((List<?>) args.get("callLoadSuccess")[0]).get(0);
        assertEquals("App 123", ad.getInnerData().getTitle());
        List<String> calls = nativeEvents(ad);
        TextView title = new TextView(activity);
        container.addView(title);
        ad.bindViewForInteraction(activity, container, new ArrayList<>(Collections.singletonList(title)), new ArrayList<>(), null);
        title.performClick();
        assertEquals(Arrays.asList("callNativeAdShow", "callNativeAdClick", "callNativeAdAPKDownloadActive",
                "callNativeAdAPKDownloadActive", "callNativeAdAPKDownloadFinished"), calls);

        events.clear();
        System.setProperty("kwad.materialType", "1");
        load(new NativeAdAdapter(), "123", "nativeAdType", 1);
        ad = (WMCustomNativeAdData) ((List<?>) args.get("callLoadSuccess")[0]).get(0);
        assertTrue(ad.getInnerData().getImageUrlList().isEmpty());
    }

    @Test
    public void nativeExpressFeedAndDrawRenderAndShow() {
        start();
        for (int subType : new int[] {1, 2}) {
            events.clear();
            load(new NativeAdAdapter(), "123", "nativeAdType", 0, "nativeSubType", subType);
            WMCustomNativeAdData ad = (WMCustomNativeAdData) ((List<?>) args.get("callLoadSuccess")[0]).get(0);
            assertTrue(ad.getInnerData().isExpressAd());
            List<String> calls = nativeEvents(ad);
            ad.render();
            View view = ad.getInnerData().getExpressAdView();
            container.addView(view);
            view.performClick();
            assertEquals(subType == 1
                    ? Arrays.asList("callNativeAdRenderSuccess", "callNativeAdShow", "callNativeAdClick")
                    : Arrays.asList("callNativeAdRenderSuccess", "callNativeAdShow", "callNativeAdVideoStart", "callNativeAdVideoCompleted", "callNativeAdClick"), calls);
        }
        events.clear();
        load(new NativeAdAdapter(), "123", "nativeAdType", 0, "nativeSubType", 3);
        assertEquals("144", loadError().getExtraErrorCode());
    }
}
