/*
 * Drives the elnoto adapters under Robolectric the way a mediation core would: it initializes the
 * network proxy, hands an adapter its slot and load info, loads, shows and clicks, then checks the
 * ordered callback names the core listener recorded. Tests steer TTAdSdk through the System
 * properties pangle.noFill, pangle.price, pangle.express and pangle.download, and clearSettings
 * removes them after every test. Adapters are built by reflection from class names in this
 * package. Every callback lands in two shared collections: events keeps order and duplicates,
 * while args keeps only the latest argument array per event name.
 */
package com.velrilio.elnoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.velrilio.sdk.WMAdConfig;
import com.velrilio.sdk.WMCustomController;
import com.velrilio.sdk.WindMillAd;
import com.velrilio.sdk.WindMillAdRequest;
import com.velrilio.sdk.base.WMAdSlot;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.core.api.ad.feed.IWMCustomNativeAdData;
import com.velrilio.sdk.core.api.event.IWMCustomNativeDataEvent;
import com.velrilio.sdk.core.api.IWMCustomAdapterListener;
import com.velrilio.sdk.custom.WMCustomAdapterProxy;
import com.velrilio.sdk.custom.WMCustomBannerAdapter;
import com.velrilio.sdk.custom.WMCustomBaseAdapter;
import com.velrilio.sdk.custom.WMCustomInterstitialAdapter;
import com.velrilio.sdk.custom.WMCustomRewardAdapter;
import com.velrilio.sdk.custom.WMCustomSplashAdapter;
import com.velrilio.sdk.models.BidPrice;
import com.velrilio.sdk.models.WMBidResult;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The elnoto adapters driven as the ad example (the core) drives them, on the Pangle stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ElnotoAdaptersTest {
    /**
     * Every callback name in arrival order, init events included, which is why most assertions
     * compare the sublist starting at callLoadSuccess rather than the whole list.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * Latest arguments per event name; a later callLoadFail overwrites an earlier one, so
     * loadError always reads the most recent failure.
     */
    private final Map<String, Object[]> args = new HashMap<>();
    /**
     * Plays the core's listener: for every adapter callback it records the event name and keeps
     * its argument array.
     */
    private final IWMCustomAdapterListener core = (adapter, event, values) -> {
        events.add(event);
        args.put(event, values);
    };
    /**
     * JUnit builds a new test instance per test method, so each test gets its own set-up Activity
     * and empty event collections.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * System properties are JVM-wide, so without this a noFill, price or express setting from one
     * test would change loads in later tests.
     */
    @After
    public void clearSettings() {
        System.clearProperty("pangle.noFill");
        System.clearProperty("pangle.price");
        System.clearProperty("pangle.express");
        System.clearProperty("pangle.download");
    }

    @SuppressWarnings("unchecked")
    private static <T> T create(String name) throws Exception {
        return (T) Class.forName("com.velrilio.elnoto." + name).getDeclaredConstructor().newInstance();
    }

    /**
     * Sends only appId in the server extras and passes the application context, not the activity;
     * the proxy is returned so a test can later call notifyPrivacyStatusChange on it.
     */
    private WMCustomAdapterProxy init(String appId) throws Exception {
        WMCustomAdapterProxy proxy = create("AdapterProxy");
        proxy.setListener(core);
        Map<String, Object> extra = new HashMap<>();
        extra.put("appId", appId);
        proxy.initializeADN(activity.getApplication(), extra);
        return proxy;
    }

    /** Inits the network, then loads one ad of the type with these load settings and local extras. */
    private <T extends WMCustomBaseAdapter> T load(String type, String placement, Map<String, Object> loadInfo,
                                                   Map<String, Object> local) throws Exception {
        // Every load first re-runs init with appId 5001, so a test can load several adapters
        // without its own init; this also puts init events before callLoadSuccess in the list.
        init("5001");
        T adapter = create(type + "AdAdapter");
        // The placement and local extras go into the request slot, and the same placement is sent
        // again below as placementId in the server extras, so an empty placement reaches the
        // adapter both ways.
        adapter.setLoadInfo(WMAdSlot.from(new WindMillAdRequest(0, placement, "user-1", local)), loadInfo, core);
        Map<String, Object> server = new HashMap<>();
        server.put("placementId", placement);
        // Every ad type gets the same fixed size in its server extras.
        server.put("adSize", "640x100");
        adapter.loadAd(activity, local, server);
        return adapter;
    }

    /**
     * Builds a map from alternating key and value arguments, e.g. map("scene", "home") gives
     * {scene=home}; keys must be Strings, and an odd argument count throws
     * ArrayIndexOutOfBoundsException when the last key is read.
     */
    private static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    /**
     * Throws NullPointerException if no load has failed yet, since args then has no callLoadFail
     * entry.
     */
    private WMAdapterError loadError() {
        return (WMAdapterError) args.get("callLoadFail")[0];
    }

    /** Lets the loaded native ad report its events here, as the core does. */
    private IWMCustomNativeAdData nativeAd() {
        // Takes the first ad from the list passed to the latest callLoadSuccess, then attaches a
        // dynamic proxy as its event listener so each native event is appended to events under its
        // interface method name.
        IWMCustomNativeAdData ad = (IWMCustomNativeAdData) ((List<?>) args.get("callLoadSuccess")[0]).get(0);
        ad.setEvent((IWMCustomNativeDataEvent) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {IWMCustomNativeDataEvent.class}, (proxy, method, values) -> {
                    events.add(method.getName());
                    return null;
                }));
        return ad;
    }

    private void click(String tag) {
        // Searches the whole window for the tagged view and clicks it; an absent tag makes
        // findViewWithTag return null and performClick throw.
        activity.getWindow().getDecorView().findViewWithTag(tag).performClick();
    }

    private static JSONObject token() throws Exception {
        // Parses the bidding token that TTAdSdk's manager builds as JSON, so a test can read back
        // the privacy values the SDK last received.
        return new JSONObject(TTAdSdk.getAdManager().getBiddingToken(new AdSlot.Builder().setCodeId("1").build(), true, 7));
    }

    @Test
    public void initNeedsAnAppIdAndPrivacyChangesReachTheSdk() throws Exception {
        // An empty appId must fail init with no other event before callInitFail.
        init("");
        assertEquals(List.of("callInitFail"), events);

        // The controller supplies android-1 as Android ID and personalization is turned off before
        // init, so the first token reflects both.
        WindMillAd.sharedAds().getSdkConfig().setAdConfig(new WMAdConfig(new WMCustomController() {
            @Override
            public String getAndroidId() {
                return "android-1";
            }
        }));
        WindMillAd.sharedAds().getSdkConfig().setPersonalizedAdvertisingOn(false);
        WMCustomAdapterProxy proxy = init("5001");
        assertTrue(events.contains("callInitSuccess"));
        // The privacy change is pushed explicitly after init; the token must then carry value 0
        // inside data, app_list false and the controller's Android ID.
        proxy.notifyPrivacyStatusChange();
        JSONObject token = token();
        assertTrue(token.getString("data").contains("\"value\":\"0\""));
        assertFalse(token.getBoolean("app_list"));
        assertEquals("android-1", token.getString("android_id"));

        // Turning personalization back on only reaches the SDK at the next
        // notifyPrivacyStatusChange, after which data carries value 1 and app_list is true.
        WindMillAd.sharedAds().getSdkConfig().setPersonalizedAdvertisingOn(true);
        proxy.notifyPrivacyStatusChange();
        assertTrue(token().getString("data").contains("\"value\":\"1\""));
        assertTrue(token().getBoolean("app_list"));
    }

    @Test
    public void rewardPlaysAndRewardsWithTheExtraObject() throws Exception {
        // Local extras {scene=home} travel with the load; the reward callback must hand them back
        // as the JSON string under the pangle key.
        WMCustomRewardAdapter reward = load("Reward", "1001", map(), map("scene", "home"));
        assertTrue(events.contains("callLoadSuccess") && reward.isReady());
        reward.showAd(activity, new HashMap<>(), map());
        // Clicking the view tagged close ends the ad; the four events after callLoadSuccess must
        // arrive in exactly the asserted order, with the reward before the close.
        click("close");
        assertEquals(List.of("callVideoAdShow", "callVideoAdPlayComplete", "callVideoAdRewardWithData", "callVideoAdClosed"),
                events.subList(events.indexOf("callLoadSuccess") + 1, events.size()));
        // Argument 0 of the reward callback is the verified flag and argument 1 the data map with
        // the extras.
        Map<?, ?> data = (Map<?, ?>) args.get("callVideoAdRewardWithData")[1];
        assertEquals(true, args.get("callVideoAdRewardWithData")[0]);
        assertEquals("{\"scene\":\"home\"}", data.get("pangle"));
        assertEquals(true, data.get("reward_extra_key_is_server_verify"));

        // An empty placement must fail the load; only the message text of the error is checked.
        load("Reward", "", map(), map());
        assertTrue(loadError().getMessage().contains("传入的渠道代码位等参数为空"));
    }

    @Test
    public void interstitialShowsAndItsLoadErrorCarriesTheNetworkDetail() throws Exception {
        // fillType 1 is passed in load info; destroyAd after the close must add no event, since
        // the list has to end at callVideoAdClosed.
        WMCustomInterstitialAdapter interstitial = load("Interstitial", "1002", map("fillType", 1), map());
        interstitial.showAd(activity, new HashMap<>(), map());
        click("close");
        interstitial.destroyAd();
        assertEquals(List.of("callLoadSuccess", "callVideoAdShow", "callVideoAdPlayComplete", "callVideoAdClosed"),
                events.subList(events.indexOf("callLoadSuccess"), events.size()));

        // pangle.noFill names the placement that gets no fill; the network's code must appear as
        // the int error code, as the extra code string and in the message suffix.
        System.setProperty("pangle.noFill", "1003");
        load("Interstitial", "1003", map(), map());
        assertEquals(20001, loadError().getErrorCode());
        assertEquals("20001", loadError().getExtraErrorCode());
        assertTrue(loadError().getMessage().endsWith("adn load errors: [pangle 20001]"));
    }

    @Test
    public void splashShowsInTheContainerAndClosesAfterItsCountdown() throws Exception {
        WMCustomSplashAdapter splash = load("Splash", "1004", map(), map());
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        splash.showAd(container, map());
        // Five seconds of main-looper time let the splash countdown run out and fire
        // callSplashAdClosed, while the ad view stays as the container's only child.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(1, container.getChildCount());
        assertEquals(List.of("callLoadSuccess", "callSplashAdShow", "callSplashAdClosed"),
                events.subList(events.indexOf("callLoadSuccess"), events.size()));

        // A new load overwrites the stored callLoadFail arguments, so loadError reads this failure
        // and must give 40001.
        load("Splash", "12ab", map(), map());
        assertEquals(40001, loadError().getErrorCode());
    }

    @Test
    public void biddingPriceIsTheBestEcpmAndWinAndLossReachTheAd() throws Exception {
        // pangle.price 12.5 sets the ecpm the ad reports; with biddingType 1 it must come back
        // through callLoadBiddingSuccess as the string 12.5.
        System.setProperty("pangle.price", "12.5");
        WMCustomBaseAdapter ad = load("Interstitial", "1005", map("biddingType", 1), map());
        assertEquals("12.5", ((BidPrice) args.get("callLoadBiddingSuccess")[0]).getPrice());
        // One WMBidResult is reused, so the second call still has lossEcpm 12.5 alongside isWin
        // false, winEcpm 20, BID_FAIL and adn 16.
        WMBidResult result = new WMBidResult();
        result.isWin = true;
        result.lossEcpm = "12.5";
        ad.notifyBiddingResult(result);
        result.isWin = false;
        result.winEcpm = "20";
        result.loseReason = WMBidResult.LoseReason.BID_FAIL;
        result.adn = 16;
        ad.notifyBiddingResult(result);
        List<String> notices = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TTAdSdk")) {
            // Drops each TTAdSdk message up to and including its first space, so only the notice
            // text after the leading word is compared.
            notices.add(item.msg.substring(item.msg.indexOf(' ') + 1));
        }
        // The win notice logs 12.5, and the loss notice logs winEcpm 20 as 20.0 followed by 102
        // and ylh for this BID_FAIL loss with adn 16.
        assertEquals(List.of("win 12.5", "loss 20.0 102 ylh"), notices);
    }

    @Test
    public void bannerShowsIsClickedAndClosesOnDislikeAndNeedsAnActivity() throws Exception {
        WMCustomBannerAdapter banner = load("Banner", "1006", map(), map());
        // Attaching the banner view shows it; a click on the view and a click on the dislike tag
        // must give show, click and closed in that order.
        activity.setContentView(banner.getBannerView());
        banner.getBannerView().performClick();
        click("dislike");
        assertEquals(List.of("callLoadSuccess", "callBannerAdShow", "callBannerAdClick", "callBannerAdClosed"),
                events.subList(events.indexOf("callLoadSuccess"), events.size()));

        // Reloads the same adapter with the application context and skips load() and its init; the
        // load must fail with the context message.
        banner.loadAd(activity.getApplication(), map(), map("placementId", "1006"));
        assertTrue(loadError().getMessage().endsWith("传入的 context 必须为 activity"));
    }

    @Test
    public void nativeFeedIsExpressOrSelfRenderedAsTheMediationManagerSays() throws Exception {
        // Both properties name 1010, so that placement loads an express ad whose click also runs
        // the download sequence; 1011 below is named by neither and loads a self-rendered ad.
        System.setProperty("pangle.express", "1010");
        System.setProperty("pangle.download", "1010");
        load("Native", "1010", map("nativeSubType", 1), map());
        IWMCustomNativeAdData express = nativeAd();
        assertTrue(express.getInnerData().isExpressAd());
        // render must report success, attaching the express view must report show, and the click
        // must report click followed by active, finished and installed downloads.
        express.render();
        View template = express.getInnerData().getExpressAdView();
        activity.setContentView(template);
        template.performClick();
        assertEquals(List.of("callNativeAdRenderSuccess", "callNativeAdShow", "callNativeAdClick", "callNativeAdAPKDownloadActive",
                "callNativeAdAPKDownloadFinished", "callNativeAdAPKDownloadInstalled"),
                events.subList(events.indexOf("callLoadSuccess") + 1, events.size()));

        // Cleared so indexOf finds this load's callLoadSuccess rather than the first one, which
        // would pull the earlier events into the sublist.
        events.clear();
        load("Native", "1011", map("nativeSubType", 1), map());
        IWMCustomNativeAdData selfRender = nativeAd();
        assertFalse(selfRender.getInnerData().isExpressAd());
        assertTrue(selfRender.getInnerData().getTitle().startsWith("Ad 1011-"));
        FrameLayout adView = new FrameLayout(activity);
        TextView title = new TextView(activity);
        adView.addView(title);
        activity.setContentView(adView);
        // Only title is registered as clickable; its click must report click right after show.
        selfRender.bindViewForInteraction(activity, adView, Collections.singletonList(title), new ArrayList<>(), null);
        title.performClick();
        assertEquals(List.of("callNativeAdShow", "callNativeAdClick"), events.subList(events.indexOf("callLoadSuccess") + 1, events.size()));
    }

    @Test
    public void nativeDrawKeepsOnlyExpressAdsAndOtherSubTypesFail() throws Exception {
        // Only 1012 is made express, so 1013 below loads a non-express ad that the draw subtype
        // (2) turns into a null data list failure.
        System.setProperty("pangle.express", "1012");
        load("Native", "1012", map("nativeSubType", 2), map());
        IWMCustomNativeAdData draw = nativeAd();
        assertTrue(draw.getInnerData().isNativeDrawAd());
        draw.render();
        activity.setContentView(draw.getInnerData().getExpressAdView());
        assertEquals(List.of("callNativeAdRenderSuccess", "callNativeAdShow"), events.subList(events.indexOf("callLoadSuccess") + 1, events.size()));

        load("Native", "1013", map("nativeSubType", 2), map());
        assertTrue(loadError().getMessage().endsWith("nativeAdDataList is null"));
        // Subtype 3 must fail with its own message ending, not the null-list one.
        load("Native", "1013", map("nativeSubType", 3), map());
        assertTrue(loadError().getMessage().endsWith("下发广告位子类型不支持"));
    }
}
