package com.velrilio.calretra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.location.Location;
import android.os.Looper;
import android.widget.FrameLayout;

import com.velrilio.sdk.WMAdConfig;
import com.velrilio.sdk.WMCustomController;
import com.velrilio.sdk.WindMillAd;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.core.api.IWMCustomAdapterListener;
import com.velrilio.sdk.custom.WMCustomAdapterProxy;
import com.velrilio.sdk.custom.WMCustomBaseAdapter;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The calretra adapters driven as the core (and the README's ad example) drives them: created by
 * class name, given the core's maps and load settings, on the BeiZi stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class CalretraAdapterTest {
    private final List<String> events = new ArrayList<>();
    private final IWMCustomAdapterListener core = (adapter, event, args) -> {
        StringBuilder text = new StringBuilder(event);
        for (Object arg : args) {
            text.append(arg instanceof WMAdapterError ? ":" + ((WMAdapterError) arg).getErrorCode()
                    : arg instanceof BidPrice ? ":" + ((BidPrice) arg).getPrice()
                    : arg instanceof Boolean ? ":" + arg : "");
        }
        events.add(text.toString());
    };
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @After
    public void resetSettings() {
        System.clearProperty("beizi.ecpm");
        System.clearProperty("beizi.nofill");
        WindMillAd.sharedAds().getSdkConfig().setAdConfig(null);
        WindMillAd.sharedAds().getSdkConfig().setPersonalizedAdvertisingOn(true);
    }

    static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    @SuppressWarnings("unchecked")
    <T> T create(String simpleName) throws Exception {
        return (T) Class.forName("com.velrilio.calretra." + simpleName).getDeclaredConstructor().newInstance();
    }

    WMCustomAdapterProxy init(String appId) throws Exception {
        WMCustomAdapterProxy proxy = create("AdapterProxy");
        proxy.setListener(core);
        proxy.initializeADN(RuntimeEnvironment.getApplication(), map("appId", appId));
        return proxy;
    }

    <T extends WMCustomBaseAdapter> T load(String type, String placementId, Map<String, Object> loadInfo) throws Exception {
        T adapter = create(type);
        adapter.setLoadInfo(null, loadInfo, core);
        adapter.loadAd(activity, new HashMap<>(), map("placementId", placementId));
        shadowOf(Looper.getMainLooper()).idle();
        return adapter;
    }

    void notice(WMCustomBaseAdapter adapter, boolean win) {
        WMBidResult result = new WMBidResult();
        result.isWin = win;
        result.winEcpm = "300";
        result.loseReason = win ? null : WMBidResult.LoseReason.values()[0];
        adapter.notifyBiddingResult(result);
    }

    static String log() {
        StringBuilder text = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("BeiZi")) {
            text.append(item.msg).append('\n');
        }
        return text.toString();
    }

    @Test
    public void initHandsTheHostsPrivacySettingsToTheNetworkAndPushesTheirChange() throws Exception {
        init("");
        assertEquals(Arrays.asList("callInitFail"), events);

        Location location = new Location("gps");
        location.setLongitude(116.5);
        location.setLatitude(39.5);
        WindMillAd.sharedAds().getSdkConfig().setAdConfig(new WMAdConfig(new WMCustomController() {
            @Override public boolean isCanUseOaid() { return true; }
            @Override public String getDevOaid() { return "oaid-7"; }
            @Override public boolean isCanUseLocation() { return true; }
            @Override public Location getLocation() { return location; }
            @Override public boolean isCanUseAppList() { return true; }
        }));
        events.clear();
        WMCustomAdapterProxy proxy = init("app-1");
        assertEquals(Arrays.asList("callInitBefore", "callInitSuccess"), events);
        WMCustomRewardAdapter reward = create("RewardAdAdapter");
        JSONObject token = new JSONObject(reward.getBiddingToken(activity, map(), map("placementId", "rw1")).get("token"));
        assertEquals("oaid-7", token.getString("oaid"));
        assertEquals("116.5", token.getString("lng"));
        assertTrue(token.getBoolean("appList"));
        assertFalse(token.getBoolean("phoneState"));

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
        System.setProperty("beizi.ecpm", "250");
        WMCustomSplashAdapter splash = load("SplashAdAdapter", "sp1", map("biddingType", 1));
        assertTrue(splash.isReady());
        notice(splash, true);
        notice(splash, false);
        String[] notices = log().split("\n");
        assertTrue(notices[0], notices[0].startsWith("win notice sp1") && notices[0].contains("highestLossPrice=300"));
        assertTrue(notices[1], notices[1].startsWith("loss notice sp1") && notices[1].contains("lossReason=1"));

        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        splash.showAd(container, map());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("callInitBefore", "callInitSuccess", "callLoadBiddingSuccess:250", "callLoadSuccess",
                "callSplashAdShow", "callSplashAdClick", "callSplashAdClosed"), events);

        events.clear();
        System.setProperty("beizi.nofill", "sp2");
        splash = load("SplashAdAdapter", "sp2", map());
        splash.showAd(container, map());
        assertEquals(Arrays.asList("callLoadFail:40002", "callSplashAdShowError:" + events.get(1).split(":")[1]), events);
        assertFalse(splash.isReady());
    }

    @Test
    public void rewardLoadsWithItsTokenAsBidResponseAndRewardsOnShow() throws Exception {
        init("app-1");
        WMCustomRewardAdapter reward = create("RewardAdAdapter");
        String token = reward.getBiddingToken(activity, map(), map("placementId", "rw1")).get("token");
        events.clear();
        reward = load("RewardAdAdapter", "rw1", map("biddingType", 0, "hbResponseStr", token));
        reward.showAd(activity, new HashMap<>(), map());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("callLoadSuccess", "callVideoAdShow", "callVideoAdClick", "callVideoAdPlayComplete",
                "callVideoAdReward:true", "callVideoAdClosed"), events);
        assertTrue(log(), log().contains("reward rw1 user null extra {}"));

        events.clear();
        load("RewardAdAdapter", "", map());
        load("RewardAdAdapter", "rw2", map("biddingType", 0, "hbResponseStr", token));
        assertEquals(2, events.size());
        assertTrue(events.get(0), events.get(0).startsWith("callLoadFail:"));
        assertEquals("callLoadFail:40003", events.get(1));
    }
}
