/*
 * Shared base for the calretra tests: it records every core callback as one string in events,
 * keeps the last callback's arguments for native loads, and resets global settings after each
 * test. Adapters are built by reflection from their simple names and given load info and the core
 * listener. They are then loaded with a placementId, and the main looper is idled so that posted
 * callbacks land before assertions. Native ad data events reach the same list through a dynamic
 * proxy.
 */
package com.velrilio.calretra;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.velrilio.sdk.WindMillAd;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.core.api.IWMCustomAdapterListener;
import com.velrilio.sdk.core.api.event.IWMCustomNativeDataEvent;
import com.velrilio.sdk.custom.WMCustomAdapterProxy;
import com.velrilio.sdk.custom.WMCustomBaseAdapter;
import com.velrilio.sdk.custom.WMCustomNativeAdData;
import com.velrilio.sdk.custom.WMCustomNativeAdapter;
import com.velrilio.sdk.models.BidPrice;
import com.velrilio.sdk.models.WMBidResult;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Drives the calretra adapters as the core (and the README's ad example) drives them: created by
 * class name, given the core's maps and load settings, on the BeiZi stand-in, with every core call
 * and native ad event written to one list.
 */
abstract class CalretraHarness {
    final List<String> events = new ArrayList<>();
    /**
     * Arguments of the most recent core call, overwritten on every event; loadNative reads the ad
     * list from it.
     */
    Object[] lastArgs;
    /**
     * Each argument adds a suffix by type: WMAdapterError its error code, BidPrice its price,
     * Boolean its value, anything else nothing. A BidPrice of 250 thus turns
     * callLoadBiddingSuccess into callLoadBiddingSuccess:250.
     */
    final IWMCustomAdapterListener core = (adapter, event, args) -> {
        lastArgs = args;
        StringBuilder text = new StringBuilder(event);
        for (Object arg : args) {
            text.append(arg instanceof WMAdapterError ? ":" + ((WMAdapterError) arg).getErrorCode()
                    : arg instanceof BidPrice ? ":" + ((BidPrice) arg).getPrice()
                    : arg instanceof Boolean ? ":" + arg : "");
        }
        events.add(text.toString());
    };
    /**
     * JUnit makes a new instance per test, so each test gets a fresh activity and an empty event
     * list.
     */
    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @After
    public void resetSettings() {
        // System properties and the SDK config outlive a test in the same JVM, so each is restored
        // here to keep the tests independent.
        System.clearProperty("beizi.ecpm");
        System.clearProperty("beizi.nofill");
        WindMillAd.sharedAds().getSdkConfig().setAdConfig(null);
        WindMillAd.sharedAds().getSdkConfig().setPersonalizedAdvertisingOn(true);
    }

    /**
     * Arguments alternate key then value, so map("biddingType", 0, "hbResponseStr", t) gives two
     * entries. An odd count throws ArrayIndexOutOfBoundsException, a non-string key throws
     * ClassCastException, and a repeated key keeps the last value.
     */
    static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    @SuppressWarnings("unchecked")
    <T> T create(String simpleName) throws Exception {
        // Needs a no-arg constructor in com.velrilio.calretra; the unchecked cast fails only where
        // the caller assigns the result to a wrong type.
        return (T) Class.forName("com.velrilio.calretra." + simpleName).getDeclaredConstructor().newInstance();
    }

    WMCustomAdapterProxy init(String appId) throws Exception {
        WMCustomAdapterProxy proxy = create("AdapterProxy");
        proxy.setListener(core);
        // The application context is passed here, not the activity.
        proxy.initializeADN(RuntimeEnvironment.getApplication(), map("appId", appId));
        return proxy;
    }

    <T extends WMCustomBaseAdapter> T load(String type, String placementId, Map<String, Object> loadInfo) throws Exception {
        T adapter = create(type);
        // The first argument is left null; only the load info and the core listener are supplied.
        adapter.setLoadInfo(null, loadInfo, core);
        adapter.loadAd(activity, new HashMap<>(), map("placementId", placementId));
        shadowOf(Looper.getMainLooper()).idle();
        return adapter;
    }

    void notice(WMCustomBaseAdapter adapter, boolean win) {
        WMBidResult result = new WMBidResult();
        result.isWin = win;
        result.winEcpm = "300";
        // A loss uses the first LoseReason constant; winEcpm is 300 in both cases.
        result.loseReason = win ? null : WMBidResult.LoseReason.values()[0];
        adapter.notifyBiddingResult(result);
    }

    static String log() {
        StringBuilder text = new StringBuilder();
        // Joins the messages logged under the network's tag, one per line, in logging order.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("BeiZi")) {
            text.append(item.msg).append('\n');
        }
        return text.toString();
    }

    /** Loads a native ad of the type and hands its data events to the event list. */
    WMCustomNativeAdData loadNative(WMCustomNativeAdapter adapter, int nativeAdType) {
        adapter.setLoadInfo(null, map("nativeAdType", nativeAdType, "biddingType", 1), core);
        adapter.loadAd(activity, new HashMap<>(), map("placementId", "nt1"));
        shadowOf(Looper.getMainLooper()).idle();
        // Assumes the last core call was callLoadSuccess, whose first argument is the list of
        // loaded ads; the first ad is taken.
        WMCustomNativeAdData ad = (WMCustomNativeAdData) ((List<?>) lastArgs[0]).get(0);
        // Every event method called on the ad appends its method name, so native events interleave
        // with core events in one list.
        ad.setEvent((IWMCustomNativeDataEvent) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {IWMCustomNativeDataEvent.class}, (proxy, method, args) -> events.add(method.getName())));
        return ad;
    }
}
