package com.velrilio.sdk.custom;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.sigmob.windad.natives.WindNativeAdData;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.common.logger.LogFactory;
import com.velrilio.sdk.core.api.event.IWMCustomNativeDataEvent;
import com.velrilio.sdk.release.I;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** A native ad's click, show, video and download events reach the core's listener. */
@RunWith(RobolectricTestRunner.class)
public class WMCustomNativeAdDataTest {

    @Test
    public void eventsReachTheListenerUntilDestroy() {
        // Each entry is the method name, followed by Arrays.toString of its arguments when there
        // are any, so whole calls can be compared as plain strings in order.
        List<String> heard = new ArrayList<>();
        // A java.lang.reflect.Proxy implements the listener interface without writing each method;
        // every call lands in the handler, which returns null because the recorded callbacks need
        // no result.
        IWMCustomNativeDataEvent listener = (IWMCustomNativeDataEvent) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {IWMCustomNativeDataEvent.class}, (p, method, args) -> {
                    heard.add(method.getName() + (args == null ? "" : Arrays.toString(args)));
                    return null;
                });
        // Debug logging is switched on for this test and back off in the finally block, so later
        // tests start with the logger's debug mode off.
        LogFactory.getLogger().setDebugMode(true, 0);
        try {
            I ad = new I(new WindNativeAdData("p1", 0, "90"));
            ad.setName("sigmob");
            // The listener is set before binding because the show that binding reports is the
            // first event expected.
            ad.setEvent(listener);
            View view = new View(RuntimeEnvironment.getApplication());
            // Binding produces the first callNativeAdShow in the expected list, and registering
            // the view as clickable is what turns the performClick below into callNativeAdClick.
            ad.bindViewForInteraction(view.getContext(), view, Collections.singletonList(view), null, null);
            view.performClick();
            // The onVideo callbacks reach the listener under new names (cached becomes
            // callNativeAdVideoLoad, complete becomes callNativeAdVideoCompleted), while the call*
            // methods pass straight through with their arguments.
            ad.onVideoCached(null);
            ad.onVideoStart(null);
            ad.callNativeAdVideoProgressUpdate(3000, 15000);
            ad.onVideoPause(null);
            ad.onVideoComplete(null);
            ad.callNativeAdVideoError(new WMAdapterError(1, "decode"));
            ad.callNativeAdAPKDownloadActive(100, 10, "a.apk", "A");
            ad.callNativeAdAPKDownloadPaused(100, 50, "a.apk", "A");
            ad.callNativeAdAPKDownloadFailed(100, 60, "a.apk", "A");
            ad.callNativeAdAPKDownloadFinished(100, "a.apk", "A");
            ad.callNativeAdAPKDownloadInstalled("a.apk", "A");
            // After destroy, neither the click nor the direct show call may reach the listener; if
            // either did, the list would gain an entry and the equality check would fail.
            ad.destroy();
            view.performClick();
            ad.callNativeAdShow();

            assertEquals(Arrays.asList("callNativeAdShow", "callNativeAdClick", "callNativeAdVideoLoad",
                    "callNativeAdVideoStart", "callNativeAdVideoProgressUpdate[3000, 15000]", "callNativeAdVideoPause",
                    "callNativeAdVideoCompleted", "callNativeAdVideoError[WMAdapterError{errorCode=1, extraErrorCode='null', message='decode'}]",
                    "callNativeAdAPKDownloadActive[100, 10, a.apk, A]", "callNativeAdAPKDownloadPaused[100, 50, a.apk, A]",
                    "callNativeAdAPKDownloadFailed[100, 60, a.apk, A]", "callNativeAdAPKDownloadFinished[100, a.apk, A]",
                    "callNativeAdAPKDownloadInstalled[a.apk, A]"), heard);
            assertEquals("Sigmob ad 1 of p1", ad.getInnerData().getTitle());
        } finally {
            LogFactory.getLogger().setDebugMode(false, 0);
        }
    }
}
