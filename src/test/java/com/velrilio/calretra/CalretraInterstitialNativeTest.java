/*
 * Covers the calretra interstitial and native adapters with the shared harness, asserting the
 * recorded callback order. The interstitial test checks that a shown ad stops being ready and that
 * an unsupported render type fails at load. The native test loads a self-render ad, binds views
 * and clicks them. It then loads an express ad that is rendered and attached, and finally a
 * placement with no fill.
 */
package com.velrilio.calretra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.velrilio.sdk.custom.WMCustomInterstitialAdapter;
import com.velrilio.sdk.custom.WMCustomNativeAdData;
import com.velrilio.sdk.custom.WMCustomNativeAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;

/** Interstitial and native (self-render and express) of the calretra network. */
@RunWith(RobolectricTestRunner.class)
public class CalretraInterstitialNativeTest extends CalretraHarness {

    @Test
    public void interstitialShowsOnceLoadedAndRefusesOtherRenderTypes() throws Exception {
        init("app-1");
        events.clear();
        // interstitialAdType 2 is the type that loads; type 1 is refused below.
        WMCustomInterstitialAdapter interstitial = load("InterstitialAdAdapter", "in1", map("interstitialAdType", 2));
        assertTrue(interstitial.isReady());
        interstitial.showAd(activity, new HashMap<>(), map());
        shadowOf(Looper.getMainLooper()).idle();
        // After one show the ad is no longer ready, so the second show must report
        // callVideoAdPlayError as the fifth event.
        assertFalse(interstitial.isReady());
        interstitial.showAd(activity, new HashMap<>(), map());
        assertEquals(Arrays.asList("callLoadSuccess", "callVideoAdShow", "callVideoAdClick", "callVideoAdClosed"), events.subList(0, 4));
        assertTrue(events.get(4), events.get(4).startsWith("callVideoAdPlayError:"));

        events.clear();
        load("InterstitialAdAdapter", "in1", map("interstitialAdType", 1));
        assertEquals(1, events.size());
        assertTrue(events.get(0), events.get(0).startsWith("callLoadFail:"));
    }

    @Test
    public void nativeSelfRenderAndExpressAdsLoadBindAndReport() throws Exception {
        init("app-1");
        // The price of 120 stays set for both native loads, so each begins with
        // callLoadBiddingSuccess:120.
        System.setProperty("beizi.ecpm", "120");
        events.clear();
        WMCustomNativeAdapter adapter = create("NativeAdAdapter");
        // Type 1 gives a self-render ad whose title carries the placement id.
        WMCustomNativeAdData ad = loadNative(adapter, 1);
        assertTrue(adapter.isReady());
        assertEquals("BeiZi ad nt1", ad.getInnerData().getTitle());
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        TextView title = new TextView(activity);
        View dislike = new View(activity);
        container.addView(title);
        // The title is both the root and the single clickable view. Clicking it records the click,
        // and clicking the dislike view passed here records the dislike select.
        ad.bindViewForInteraction(activity, title, new ArrayList<>(Collections.singletonList(title)), new ArrayList<>(), dislike);
        title.performClick();
        dislike.performClick();
        // A win notice for nt1 must then appear in the network log.
        notice(adapter, true);
        assertEquals(Arrays.asList("callLoadBiddingSuccess:120", "callLoadSuccess", "callNativeAdShow", "callNativeAdClick",
                "callNativeAdDislikeSelect"), events);
        assertTrue(log(), log().contains("win notice nt1"));

        events.clear();
        adapter = create("NativeAdAdapter");
        // Type 0 gives an express ad: render reports success, attaching its view reports the show,
        // and a click on it reports the click.
        ad = loadNative(adapter, 0);
        assertTrue(ad.getInnerData().isExpressAd());
        ad.render();
        container.addView(ad.getInnerData().getExpressAdView());
        ad.getInnerData().getExpressAdView().performClick();
        assertEquals(Arrays.asList("callLoadBiddingSuccess:120", "callLoadSuccess", "callNativeAdRenderSuccess",
                "callNativeAdShow", "callNativeAdClick"), events);

        events.clear();
        System.setProperty("beizi.nofill", "nt2");
        // This goes through the harness load with no biddingType, so no bidding callback appears,
        // only the 40002 failure.
        load("NativeAdAdapter", "nt2", map("nativeAdType", 1));
        assertEquals(Arrays.asList("callLoadFail:40002"), events);
    }
}
