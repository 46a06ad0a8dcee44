/*
 * Runs the gdt adapters under Robolectric against the com.qq.e classes: setUp initializes
 * AdapterProxy with appId 1234, then each test loads, shows and clicks one ad type while record
 * collects callback names in order and the latest arguments per name. Tests steer the SDK with the
 * System properties gdt.noFill, gdt.ecpm, gdt.validMs and gdt.video, which tearDown clears
 * together with any lifecycle callbacks a test registered. Full-screen ads ask Android to start
 * ADActivity, and openedAdActivity starts it from that intent. Posted work only runs when the main
 * looper is idled, so most steps are followed by idle.
 */
package com.velrilio.gdt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.adapter.express.DownloadConfirmDialog;
import app.adapter.express.DownloadWebViewClient;
import app.adapter.express.ExpressNativeAd;
import app.adapter.express.UnifiedNativeAd;

import com.qq.e.ads.ADActivity;
import com.qq.e.comm.compliance.DownloadConfirmCallBack;
import com.velrilio.sdk.WMAdConfig;
import com.velrilio.sdk.WMCustomController;
import com.velrilio.sdk.WindMillAd;
import com.velrilio.sdk.base.WMAdSlot;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.core.api.ad.feed.IWMCustomNativeAdData;
import com.velrilio.sdk.core.api.event.IWMCustomNativeDataEvent;
import com.velrilio.sdk.custom.WMCustomBaseAdapter;
import com.velrilio.sdk.models.BidPrice;
import com.velrilio.sdk.models.WMBidResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The gdt adapters driven as the core (and the README's ad example) drives them, on the GDT stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class GdtAdaptersTest {

    /**
     * Every callback and native event name in arrival order; setUp clears it after init so lists
     * start at the test's own load.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * Latest arguments per event name; a later callLoadFail replaces an earlier one.
     */
    private final Map<String, Object[]> args = new HashMap<>();
    private Activity activity;
    /**
     * Set only by forwardLifecycle and kept so tearDown can unregister it from the Application.
     */
    private Application.ActivityLifecycleCallbacks lifecycle;

    /**
     * Has the listener's shape so this::record can be passed as the adapter listener; the adapter
     * argument is ignored.
     */
    private void record(Object adapter, String event, Object... eventArgs) {
        events.add(event);
        args.put(event, eventArgs);
    }

    /**
     * Builds a map from alternating String keys and values, e.g. map("placementId", "1001") gives
     * {placementId=1001}; an odd count throws on the last key.
     */
    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    private static void idle() {
        // Runs every task queued on the main looper now; Robolectric's paused looper otherwise
        // leaves posted callbacks waiting.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdapterProxy proxy = new AdapterProxy();
        proxy.setListener(this::record);
        // Here the activity itself is passed to initializeADN, not the application.
        proxy.initializeADN(activity, map("appId", "1234"));
        // Init completes on the looper, so idling before clearing keeps the init callbacks out of
        // the test's events.
        idle();
        events.clear();
    }

    @After
    public void tearDown() {
        System.clearProperty("gdt.noFill");
        System.clearProperty("gdt.ecpm");
        System.clearProperty("gdt.validMs");
        System.clearProperty("gdt.video");
        if (lifecycle != null) {
            activity.getApplication().unregisterActivityLifecycleCallbacks(lifecycle);
        }
    }

    /** Hands the adapter the load settings and loads it, as the core does. */
    private <T extends WMCustomBaseAdapter> T load(T adapter, Map<String, Object> loadInfo, Map<String, Object> serverExtra) {
        WMAdSlot slot = new WMAdSlot();
        slot.userId = "user-1";
        // adCount comes from load info when given, otherwise the slot keeps its own default; the
        // cast means a non-Integer value throws ClassCastException.
        slot.setAdCount((Integer) loadInfo.getOrDefault("adCount", slot.getAdCount()));
        adapter.setLoadInfo(slot, loadInfo, this::record);
        // Local extras are always empty here, so placementId and every option travel in
        // serverExtra; the idle lets results posted by the load arrive before the adapter is
        // returned.
        adapter.loadAd(activity, new HashMap<>(), serverExtra);
        idle();
        return adapter;
    }

    /** The core passes activity lifecycle on to the adapter. */
    private void forwardLifecycle(WMCustomBaseAdapter adapter) {
        // Only created and destroyed are passed on, which is how the adapter learns that the ad's
        // activity has gone.
        lifecycle = new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity a, Bundle state) { adapter.onCreate(a); }
            @Override public void onActivityStarted(Activity a) { }
            @Override public void onActivityResumed(Activity a) { }
            @Override public void onActivityPaused(Activity a) { }
            @Override public void onActivityStopped(Activity a) { }
            @Override public void onActivitySaveInstanceState(Activity a, Bundle state) { }
            @Override public void onActivityDestroyed(Activity a) { adapter.onDestroy(a); }
        };
        activity.getApplication().registerActivityLifecycleCallbacks(lifecycle);
    }

    /** Starts the SDK's ad activity the show asked for, as Android would. */
    private ActivityController<ADActivity> openedAdActivity() {
        // Builds ADActivity from the intent the show passed to startActivity on the test activity
        // and runs it through setup, then idles so its views and callbacks settle.
        ActivityController<ADActivity> controller = Robolectric.buildActivity(ADActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
        idle();
        return controller;
    }

    @Test
    public void initFailsWithoutAppIdAndPrivacyReachesTheSdk() {
        AdapterProxy proxy = new AdapterProxy();
        proxy.setListener(this::record);
        // An empty appId fails at once without idling; a second init with 1234 only succeeds after
        // the looper runs.
        proxy.initializeADN(activity, map("appId", ""));
        assertEquals(Arrays.asList("callInitFail"), events);
        proxy.initializeADN(activity, map("appId", "1234"));
        idle();
        assertEquals("callInitSuccess", events.get(events.size() - 1));

        // The ad config is shared, so it is saved and put back in finally even when the assertion
        // fails.
        WMAdConfig previous = WindMillAd.sharedAds().getAdConfig();
        WindMillAd.sharedAds().getSdkConfig().setAdConfig(new WMAdConfig(new WMCustomController() {
            @Override public boolean isCanUseAndroidId() { return false; }
            @Override public boolean isCanUseSensor() { return false; }
        }));
        try {
            proxy.notifyPrivacyStatusChange();
            // After notifyPrivacyStatusChange, sdk_info from buildBuyerInfo must show the Android
            // ID flag as false and sensor_ts as 0, matching the controller's refusals.
            String sdkInfo = (String) AdapterProxy.buildBuyerInfo(map("placementId", "1001")).get("sdk_info");
            assertTrue(sdkInfo, sdkInfo.contains("\"android_id\":false") && sdkInfo.contains("\"sensor_ts\":\"0\""));
        } finally {
            WindMillAd.sharedAds().getSdkConfig().setAdConfig(previous);
        }
    }

    @Test
    public void biddingTokenPriceAndWinLossNotices() {
        RewardAdAdapter reward = new RewardAdAdapter();
        // The token is asked for before any load; buyer_id matches setUp's appId 1234 and sdk_info
        // names the placement.
        Map<String, String> token = reward.getBiddingToken(activity, new HashMap<>(), map("placementId", "1001"));
        assertEquals("buyer-1234", token.get("buyer_id"));
        assertTrue(token.get("sdk_info").contains("\"placementId\":\"1001\""));

        // With gdt.ecpm 350 and biddingType 1, callLoadBiddingSuccess carrying price 350 must come
        // before callLoadSuccess.
        System.setProperty("gdt.ecpm", "350");
        load(reward, map("biddingType", 1), map("placementId", "1001"));
        assertEquals(Arrays.asList("callLoadBiddingSuccess", "callLoadSuccess"), events);
        assertEquals("350", ((BidPrice) args.get("callLoadBiddingSuccess")[0]).getPrice());

        // winEcpm 350 must appear as expectCostPrice, while highestLossPrice is logged as 0
        // although lossEcpm is 400.
        WMBidResult win = new WMBidResult();
        win.isWin = true;
        win.winEcpm = "350";
        win.lossEcpm = "400";
        reward.notifyBiddingResult(win);
        // The loss notice must carry lossReason=2 for NO_FILL and winPrice=500 from winEcpm.
        WMBidResult loss = new WMBidResult();
        loss.winEcpm = "500";
        loss.loseReason = WMBidResult.LoseReason.NO_FILL;
        reward.notifyBiddingResult(loss);
        // The last two entries under the SDK's log tag are the win and the loss notice, in call
        // order.
        List<ShadowLog.LogItem> notices = ShadowLog.getLogsForTag("GDTStandIn");
        String winNotice = notices.get(notices.size() - 2).msg;
        String lossNotice = notices.get(notices.size() - 1).msg;
        assertTrue(winNotice, winNotice.startsWith("win notice") && winNotice.contains("highestLossPrice=0") && winNotice.contains("expectCostPrice=350"));
        assertTrue(lossNotice, lossNotice.startsWith("loss notice") && lossNotice.contains("lossReason=2") && lossNotice.contains("winPrice=500"));
    }

    @Test
    public void rewardShowsOnceAndClosesWhenItsActivityIsGone() {
        // An empty placement fails with extra code 141 and a no-fill placement with error code
        // 5004; each uses a fresh adapter.
        load(new RewardAdAdapter(), map(), map("placementId", ""));
        assertEquals("141", ((WMAdapterError) args.get("callLoadFail")[0]).getExtraErrorCode());
        System.setProperty("gdt.noFill", "1001");
        load(new RewardAdAdapter(), map(), map("placementId", "1001"));
        assertEquals(5004, ((WMAdapterError) args.get("callLoadFail")[0]).getErrorCode());
        // Cleared here, not just in tearDown, so placement 1001 fills for the rest of this test.
        System.clearProperty("gdt.noFill");
        events.clear();

        RewardAdAdapter reward = load(new RewardAdAdapter(), map(), map("placementId", "1001"));
        forwardLifecycle(reward);
        // auto_close_callback 1 is sent in the show options; the show itself only requests
        // ADActivity, which openedAdActivity then runs.
        reward.showAd(activity, new HashMap<>(), map("auto_close_callback", "1"));
        ActivityController<ADActivity> adActivity = openedAdActivity();
        // Here the reward comes before play complete, and trans_id in the reward extras starts
        // with the placement.
        assertEquals(Arrays.asList("callLoadSuccess", "callVideoAdShow", "callVideoAdRewardWithData", "callVideoAdPlayComplete"), events);
        assertTrue(String.valueOf(reward.getRewardExtraOption().get("trans_id")).startsWith("trans-1001-"));

        // Destroying the ad activity reaches the adapter through forwardLifecycle and must end
        // with callVideoAdClosed; showing the same ad again must report a play error instead of a
        // second show.
        adActivity.pause().stop().destroy();
        assertEquals("callVideoAdClosed", events.get(events.size() - 1));
        reward.showAd(activity, new HashMap<>(), new HashMap<>());
        assertEquals("callVideoAdPlayError", events.get(events.size() - 1));
    }

    @Test
    public void interstitialClickAsksDownloadConfirmAndConfirmHandsTheDownloadOn() {
        // interstitialAdType -1 is rejected at load with extra code 144.
        load(new InterstitialAdAdapter(), map("interstitialAdType", -1), map("placementId", "1001"));
        assertEquals("144", ((WMAdapterError) args.get("callLoadFail")[0]).getExtraErrorCode());
        events.clear();

        // showDownloadDialog 1 makes the ad click open a DownloadConfirmDialog whose web view URL
        // carries a request_id for the placement; confirming it must report callVideoAdDownload
        // before the close.
        InterstitialAdAdapter interstitial = load(new InterstitialAdAdapter(), map("interstitialAdType", 1),
                map("placementId", "1001", "showDownloadDialog", "1"));
        interstitial.showAd(activity, new HashMap<>(), new HashMap<>());
        ActivityController<ADActivity> adActivity = openedAdActivity();
        adActivity.get().getWindow().getDecorView().findViewWithTag("gdt_ad").performClick();
        DownloadConfirmDialog dialog = (DownloadConfirmDialog) ShadowDialog.getLatestDialog();
        assertTrue(shadowOf(dialog.webView).getLastLoadedUrl().contains("request_id=1001-"));
        dialog.confirmButton.performClick();
        adActivity.get().getWindow().getDecorView().findViewWithTag("gdt_close").performClick();
        assertEquals(Arrays.asList("callLoadSuccess", "callVideoAdShow", "callVideoAdClick", "callVideoAdDownload", "callVideoAdClosed"), events);
    }

    @Test
    public void splashShowsUntilItsCountdownEndsAndAnExpiredOneIsNotReady() {
        // With gdt.validMs 0 the loaded splash is not ready, and showing it must report
        // callSplashAdShowError instead of a show.
        System.setProperty("gdt.validMs", "0");
        SplashAdAdapter expired = load(new SplashAdAdapter(), map(), map("placementId", "1001"));
        assertFalse(expired.isReady());
        expired.showAd(new FrameLayout(activity), new HashMap<>());
        assertEquals(Arrays.asList("callLoadSuccess", "callSplashAdShowError"), events);
        System.clearProperty("gdt.validMs");
        System.clearProperty("gdt.video");
        events.clear();

        SplashAdAdapter splash = load(new SplashAdAdapter(), map(), map("placementId", "1001"));
        assertTrue(splash.isReady());
        splash.showAd(new FrameLayout(activity), new HashMap<>());
        // Show is only reported once the looper runs; five more seconds of looper time end the
        // countdown and bring callSplashAdClosed.
        idle();
        assertEquals(Arrays.asList("callLoadSuccess", "callSplashAdShow"), events);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("callSplashAdClosed", events.get(events.size() - 1));
    }

    @Test
    public void downloadConfirmDialogLoadsTheAppPageReloadsAndConfirms() {
        List<String> answers = new ArrayList<>();
        DownloadConfirmCallBack callBack = new DownloadConfirmCallBack() {
            @Override public void onConfirm() { answers.add("confirm"); }
            @Override public void onCancel() { answers.add("cancel"); }
        };
        // An empty URL opens the dialog with reload disabled and the asserted confirm text;
        // cancelling it reports onCancel to the callback.
        AdapterProxy.DOWNLOAD_CONFIRM_LISTENER.onDownloadConfirm(activity, 0x100, "", callBack);
        DownloadConfirmDialog empty = (DownloadConfirmDialog) ShadowDialog.getLatestDialog();
        assertFalse(empty.reloadButton.isEnabled());
        assertEquals("立即安装", empty.confirmButton.getText().toString());
        empty.cancel();

        // A real URL is loaded into the dialog's web view with the progress bar visible while it
        // loads.
        AdapterProxy.DOWNLOAD_CONFIRM_LISTENER.onDownloadConfirm(activity, 0, "http://localhost/app", callBack);
        DownloadConfirmDialog dialog = (DownloadConfirmDialog) ShadowDialog.getLatestDialog();
        assertEquals("http://localhost/app", shadowOf(dialog.webView).getLastLoadedUrl());
        assertEquals(View.VISIBLE, dialog.progressBar.getVisibility());
        DownloadWebViewClient client = (DownloadWebViewClient) shadowOf(dialog.webView).getWebViewClient();
        // The same host-lookup error is sent for a sub-frame request and then a main-frame one;
        // only the main-frame error may leave reload visible once the page finishes.
        for (boolean mainFrame : new boolean[] {false, true}) {
            // The dynamic request answers every boolean method with mainFrame, every Uri method
            // with the page URL and every other method with the string request.
            WebResourceRequest request = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                    new Class<?>[] {WebResourceRequest.class}, (proxy, method, a) -> method.getReturnType() == boolean.class ? mainFrame
                            : method.getReturnType() == Uri.class ? Uri.parse("http://localhost/app") : "request");
            client.onReceivedError(dialog.webView, request, new WebResourceError() {
                @Override public int getErrorCode() { return WebViewClient.ERROR_HOST_LOOKUP; }
                @Override public CharSequence getDescription() { return "host not found"; }
            });
            client.onPageFinished(dialog.webView, "http://localhost/app");
            assertEquals(mainFrame ? View.VISIBLE : View.GONE, dialog.reloadButton.getVisibility());
        }
        // Reload clears the error, so the next finish must show the content and hide reload;
        // confirm then closes the dialog, giving answers cancel then confirm.
        dialog.reloadButton.performClick();
        client.onPageFinished(dialog.webView, "http://localhost/app");
        assertEquals(View.VISIBLE, dialog.contentView.getVisibility());
        assertEquals(View.GONE, dialog.reloadButton.getVisibility());
        dialog.confirmButton.performClick();
        assertFalse(dialog.isShowing());
        assertEquals(Arrays.asList("cancel", "confirm"), answers);
    }

    @Test
    public void bannerNeedsAnActivityThenShowsTakesClicksAndCloses() {
        BannerAdAdapter banner = new BannerAdAdapter();
        // Set up by hand rather than through load(), so the banner can be given the application
        // context, which must fail with extra code 140.
        banner.setLoadInfo(new WMAdSlot(), map(), this::record);
        banner.loadAd(activity.getApplication(), new HashMap<>(), map("placementId", "1001"));
        assertEquals("140", ((WMAdapterError) args.get("callLoadFail")[0]).getExtraErrorCode());
        events.clear();

        // adSize 320x50 must give the banner view a layout height of 50; the idle after attaching
        // lets the show callback run before the clicks.
        banner = load(new BannerAdAdapter(), map(), map("placementId", "1001", "adSize", "320x50"));
        View view = banner.getBannerView();
        assertEquals(50, view.getLayoutParams().height);
        activity.setContentView(view);
        idle();
        view.findViewWithTag("gdt_ad").performClick();
        view.findViewWithTag("gdt_close").performClick();
        assertEquals(Arrays.asList("callLoadSuccess", "callBannerAdShow", "callBannerAdClick", "callBannerAdClosed"), events);
    }

    @Test
    public void nativeExpressRendersShowsAndReportsClickAndDislike() {
        // Of two loaded ads, only the one rendered, shown, clicked and closed reports those events.
        NativeAdAdapter adapter = load(new NativeAdAdapter(), map("nativeAdType", 0, "adCount", 2), map("placementId", "1001"));
        // adCount 2 reaches the slot through load(), so the success list holds two express ads.
        List<?> ads = (List<?>) args.get("callLoadSuccess")[0];
        ExpressNativeAd ad = (ExpressNativeAd) ads.get(0);
        assertTrue(adapter.isReady());
        listen(ad);
        listen((ExpressNativeAd) ads.get(1));
        // render reports success after the looper runs; show follows once the view is attached and
        // the looper idled again.
        ad.render();
        idle();
        activity.setContentView(ad.expressAdView);
        idle();
        ad.expressAdView.findViewWithTag("gdt_ad").performClick();
        ad.expressAdView.findViewWithTag("gdt_close").performClick();
        assertEquals(Arrays.asList("callLoadSuccess", "callNativeAdRenderSuccess", "callNativeAdShow", "callNativeAdClick",
                "callNativeAdDislikeSelect"), events);
    }

    @Test
    public void nativeSelfRenderBindsPlaysItsVideoAndDownloadsOnClick() {
        // nativeSubType 3 under self-render type 1 is rejected with extra code 144.
        load(new NativeAdAdapter(), map("nativeAdType", 1, "nativeSubType", 3), map("placementId", "1001"));
        assertEquals("144", ((WMAdapterError) args.get("callLoadFail")[0]).getExtraErrorCode());
        events.clear();

        // gdt.video names placement 1001, so this load returns a video ad whose call-to-action
        // text is checked.
        System.setProperty("gdt.video", "1001");
        load(new NativeAdAdapter(), map("nativeAdType", 1, "nativeSubType", 1), map("placementId", "1001"));
        UnifiedNativeAd ad = (UnifiedNativeAd) ((List<?>) args.get("callLoadSuccess")[0]).get(0);
        assertEquals("下载", ad.getInnerData().getCTAText());
        listen(ad);
        FrameLayout root = new FrameLayout(activity);
        TextView title = new TextView(activity);
        FrameLayout video = new FrameLayout(activity);
        root.addView(title);
        root.addView(video);
        activity.setContentView(root);
        // title is both the bound container and the only clickable view; the media view is bound
        // separately so the video can load and start.
        ad.bindViewForInteraction(activity, title, Collections.singletonList(title), new ArrayList<>(), null);
        ad.bindMediaView(activity, video);
        idle();
        title.performClick();
        idle();
        // Fifteen seconds of looper time let the video finish after the click's download events,
        // so callNativeAdVideoCompleted comes last.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertEquals(Arrays.asList("callLoadSuccess", "callNativeAdShow", "callNativeAdVideoLoad", "callNativeAdVideoStart",
                "callNativeAdClick", "callNativeAdAPKDownloadActive", "callNativeAdAPKDownloadFinished", "callNativeAdVideoCompleted"), events);
    }

    /** The events a native ad reports to the core's event listener. */
    private void listen(IWMCustomNativeAdData ad) {
        // Proxies the event interface so each native event joins events under its method name,
        // interleaved with adapter callbacks.
        ad.setEvent((IWMCustomNativeDataEvent) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {IWMCustomNativeDataEvent.class}, (proxy, method, a) -> {
                    events.add(method.getName());
                    return null;
                }));
    }
}
