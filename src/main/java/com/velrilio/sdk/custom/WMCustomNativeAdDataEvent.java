/*
 * Passes ad network callbacks on to the SDK's IWMCustomNativeDataEvent listener. Each final call*
 * method first writes a debug log, tagged through CommonUtils.fetchEventString with this instance
 * and eventLogTag. It then forwards the same arguments to the listener when one is set. setEvent
 * installs the listener and destroy clears it, so calls made before setEvent or after destroy are
 * logged but dropped. The onAD* and onVideo* methods map network-style callbacks onto the matching
 * call* methods, and the static *Message methods build plain text describing each event.
 */
package com.velrilio.sdk.custom;

import app.errors.CommonUtils;

import app.bidding.FloatingChannelHandler;

import calretra.bridge.FailToLoadLogMessage;

import app.adapter.RewardVerifyLog;
import app.adapter.RenderSuccessLogValue;

import adapter.kuaishou.LazyResultLog;
import adapter.kuaishou.LogMessageSupplier;

import functions.DatabaseFunction;
import functions.KotlinFunctionBase;

import android.text.TextUtils;
import android.view.View;

import com.qq.e.ads.nativ.NativeExpressADView;
import com.velrilio.sdk.base.WMAdapterError;
import com.velrilio.sdk.common.logger.LogFactory;
import com.velrilio.sdk.core.api.ad.feed.IWMCustomNativeAdData;
import com.velrilio.sdk.core.api.event.IWMCustomNativeDataEvent;

public abstract class WMCustomNativeAdDataEvent implements IWMCustomNativeAdData {

    /**
     * Public and mutable; it is null until setEvent runs and again after destroy, which is why
     * every forwarder checks it before use.
     */
    public IWMCustomNativeDataEvent event;
    /**
     * Assigned only through setName and possibly never set; getChannelName hides a null value from
     * callers.
     */
    public String channelName;
    public static final String eventLogTag = "NativeAdDataEvent";


    /**
     * Final so subclasses cannot change how the name is stored.
     */
    @Override
    public final void setName(String channelName) {
        this.channelName = channelName;
    }

    /**
     * Never returns null: null and empty both come back as "", so setName(null) followed by
     * getChannelName() gives "".
     */
    public String getChannelName() {
        if (TextUtils.isEmpty(channelName)) {
            return "";
        }
        return channelName;
    }

    /**
     * Private; reached only through getDestroyMessage.
     */
    private static String destroyMessage() {
        return "destroy ";
    }

    public static String getDestroyMessage() {
        return WMCustomNativeAdDataEvent.destroyMessage();
    }

    /**
     * Clearing event is the only teardown here, so a subclass override must call super or the
     * listener stays attached.
     */
    @Override
    public void destroy() {
        LogFactory.getLogger().d(CommonUtils.fetchEventString(this, eventLogTag),
                new LogMessageSupplier(21));

        event = null;
    }

    /**
     * An exposure is reported to the listener as a show.
     */
    public void onADExposed() {
        callNativeAdShow();
    }

    public void onADClicked() {
        callNativeAdClick();
    }

    /**
     * The view argument is ignored here and in the other onVideo* methods; only the event is
     * passed on.
     */
    public void onVideoStart(NativeExpressADView nativeExpressADView) {
        callNativeAdVideoStart();
    }

    public void onVideoPause(NativeExpressADView nativeExpressADView) {
        callNativeAdVideoPause();
    }

    public void onVideoComplete(NativeExpressADView nativeExpressADView) {
        callNativeAdVideoCompleted();
    }

    /**
     * A cached video is reported to the listener as a video load.
     */
    public void onVideoCached(NativeExpressADView nativeExpressADView) {
        callNativeAdVideoLoad();
    }

    /**
     * Replaces any earlier listener; passing null stops forwarding just as destroy does.
     */
    @Override
    public final void setEvent(IWMCustomNativeDataEvent listener) {
        event = listener;
    }

    /**
     * Each forwarder logs even when no listener is set, so the logs can show events that were
     * never delivered.
     */
    public final void callNativeAdShow() {

        LogFactory.getLogger().d(CommonUtils.fetchEventString(this, eventLogTag),
                new LogMessageSupplier(29));

        if (event != null) {

            event.callNativeAdShow();
        }
    }

    public static String showMessage() {
        return "callNativeAdShow ";
    }


    /**
     * The error object is passed through unchanged and is not checked for null.
     */
    public final void callNativeAdShowError(WMAdapterError error) {

        LogFactory.getLogger().d(CommonUtils.fetchEventString(this, eventLogTag),
                new FailToLoadLogMessage(error, 5));

        if (event != null) {

            event.callNativeAdShowError(error);
        }
    }

    /**
     * String concatenation turns a null error into the text "null", so showErrorMessage(null)
     * gives "callNativeAdShowError  error null", with two spaces because both literals carry one.
     */
    public static String showErrorMessage(WMAdapterError error) {
        return "callNativeAdShowError " + " error " + error;
    }

    public final void callNativeAdClick() {

        LogFactory.getLogger().d(CommonUtils.fetchEventString(this, eventLogTag),
                new LogMessageSupplier(17));

        if (event != null) {

            event.callNativeAdClick();
        }
    }

    public static String clickMessage() {
        return "callNativeAdClick ";
    }


    public final void callNativeAdVideoStart() {

        LogFactory.getLogger().d(CommonUtils.fetchEventString(this, eventLogTag),
                new LogMessageSupplier(23));

        if (event != null) {

            event.callNativeAdVideoStart();
        }
    }

    public static String videoStartMessage() {
        return "callNativeAdVideoStart ";
    }

    /**
     * Mirrors callNativeAdShowError, logging and forwarding the same error object unchanged.
     */
    public final void callNativeAdVideoError(WMAdapterError error) {

        LogFactory.getLogger().d(CommonUtils.fetchEventString(this, eventLogTag),
                new FailToLoadLogMessage(error, 6));

        if (event != null) {

            event.callNativeAdVideoError(error);
        }
    }

    public static String videoErrorMessage(WMAdapterError error) {
        return "callNativeAdVideoError " + " error " + error;
    }

    public final void callNativeAdVideoPause() {

        LogFactory.getLogger().d(CommonUtils.fetchEventString(this, eventLogTag),
                new LogMessageSupplier(24));

        if (event != null) {

            event.callNativeAdVideoPause();
        }
    }

    public static String videoPauseMessage() {
        return "callNativeAdVideoPause ";
    }


    public final void callNativeAdVideoResume() {

        LogFactory.getLogger().d(CommonUtils.fetchEventString(this, eventLogTag),
                new LogMessageSupplier(27));

        if (event != null) {

            event.callNativeAdVideoResume();
        }
    }

    public static String videoResumeMessage() {
        return "callNativeAdVideoResume ";
    }

    public final void callNativeAdVideoCompleted() {

        LogFactory.getLogger().d(CommonUtils.fetchEventString(this, eventLogTag),
                new LogMessageSupplier(18));

        if (event != null) {

            event.callNativeAdVideoCompleted();
        }
    }

    public static String videoCompletedMessage() {
        return "callNativeAdVideoCompleted ";
    }


    /**
     * Both times are forwarded as given; nothing checks that elapsedTime does not exceed duration
     * or that duration is positive.
     */
    public final void callNativeAdVideoProgressUpdate(long elapsedTime, long duration) {

        LogFactory.getLogger().d(CommonUtils.fetchEventString(this, eventLogTag),
                new LazyResultLog(elapsedTime, duration, 2));

        if (event != null) {

            event.callNativeAdVideoProgressUpdate(elapsedTime, duration);
        }
    }

    /**
     * For example, videoProgressMessage(3000, 15000) gives "callNativeAdVideoProgressUpdate
     * current 3000 duration 15000".
     */
    public static String videoProgressMessage(long elapsedTime, long duration) {
        return "callNativeAdVideoProgressUpdate " + " current " + elapsedTime + " duration " + duration;
    }


    public final void callNativeAdVideoLoad() {

        LogFactory.getLogger().d(CommonUtils.fetchEventString(this, eventLogTag),
                new LogMessageSupplier(19));

        if (event != null) {

            event.callNativeAdVideoLoad();
        }
    }

    public static String videoLoadMessage() {
        return "callNativeAdVideoLoad ";
    }

    /**
     * All three values pass through unchanged; value may be null and is then forwarded as null.
     */
    public final void callNativeAdDislikeSelect(int position, String value, boolean enforce) {

        LogFactory.getLogger().d(CommonUtils.fetchEventString(this, eventLogTag),
                new RewardVerifyLog(position, value, enforce));

        if (event != null) {

            event.callNativeAdDislikeSelect(position, value, enforce);
        }
    }

    public static String dislikeSelectMessage(int position, String value, boolean enforce) {
        return "callNativeAdDislikeSelect " + " position " + position + " value " + value + " enforce " + enforce;
    }

    public final void callNativeAdAPKDownloadIdle() {

        LogFactory.getLogger().d(CommonUtils.fetchEventString(this, eventLogTag),
                new LogMessageSupplier(22));

        if (event != null) {

            event.callNativeAdAPKDownloadIdle();
        }
    }

    public static String apkDownloadIdleMessage() {
        return "callNativeAdAPKDownloadIdle ";
    }

    /**
     * Byte counts reach the listener as raw numbers; no ratio is computed here, so a zero
     * totalBytes cannot cause a division error.
     */
    public final void callNativeAdAPKDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {

        LogFactory.getLogger().d(CommonUtils.fetchEventString(this, eventLogTag),
                new DatabaseFunction(totalBytes, currBytes, fileName, appName, 0));

        if (event != null) {

            event.callNativeAdAPKDownloadActive(totalBytes, currBytes, fileName, appName);
        }
    }

    /**
     * Null names are appended as "null" rather than rejected.
     */
    public static String apkDownloadActiveMessage(long totalBytes, long currBytes, String fileName, String appName) {
        return "callNativeAdAPKDownloadActive " + " totalBytes " + totalBytes + " currBytes " + currBytes + " fileName " + fileName + " appName " + appName;
    }


    public final void callNativeAdAPKDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

        LogFactory.getLogger().d(CommonUtils.fetchEventString(this, eventLogTag),
                new DatabaseFunction(totalBytes, currBytes, fileName, appName, 2));

        if (event != null) {

            event.callNativeAdAPKDownloadPaused(totalBytes, currBytes, fileName, appName);
        }
    }

    /**
     * Builds the same four-value text as the active and failed messages, differing only in the
     * leading event name.
     */
    public static String apkDownloadPausedMessage(long totalBytes, long currBytes, String fileName, String appName) {
        return "callNativeAdAPKDownloadPaused " + " totalBytes " + totalBytes + " currBytes " + currBytes + " fileName " + fileName + " appName " + appName;
    }


    public final void callNativeAdAPKDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

        LogFactory.getLogger().d(CommonUtils.fetchEventString(this, eventLogTag),
                new DatabaseFunction(totalBytes, currBytes, fileName, appName, 1));

        if (event != null) {

            event.callNativeAdAPKDownloadFailed(totalBytes, currBytes, fileName, appName);
        }
    }

    public static String apkDownloadFailedMessage(long totalBytes, long currBytes, String fileName, String appName) {
        return "callNativeAdAPKDownloadFailed " + " totalBytes " + totalBytes + " currBytes " + currBytes + " fileName " + fileName + " appName " + appName;
    }

    /**
     * A finished download reports only its total size; there is no current byte count.
     */
    public final void callNativeAdAPKDownloadFinished(long totalBytes, String fileName, String appName) {

        LogFactory.getLogger().d(CommonUtils.fetchEventString(this, eventLogTag),
                new KotlinFunctionBase(totalBytes, fileName, appName));

        if (event != null) {

            event.callNativeAdAPKDownloadFinished(totalBytes, fileName, appName);
        }
    }

    public static String apkDownloadFinishedMessage(long totalBytes, String fileName, String appName) {
        return "callNativeAdAPKDownloadFinished " + " totalBytes " + totalBytes + " fileName " + fileName + " appName " + appName;
    }

    /**
     * An install reports only the file and app names, with no byte counts.
     */
    public final void callNativeAdAPKDownloadInstalled(String fileName, String appName) {

        LogFactory.getLogger().d(CommonUtils.fetchEventString(this, eventLogTag),
                new FloatingChannelHandler(21, fileName, appName));

        if (event != null) {

            event.callNativeAdAPKDownloadInstalled(fileName, appName);
        }
    }

    public static String apkDownloadInstalledMessage(String fileName, String appName) {
        return "callNativeAdAPKDownloadInstalled " + " fileName " + fileName + " appName " + appName;
    }


    public final void callNativeAdDislikeShow() {

        LogFactory.getLogger().d(CommonUtils.fetchEventString(this, eventLogTag),
                new LogMessageSupplier(28));

        if (event != null) {

            event.callNativeAdDislikeShow();
        }
    }

    public static String dislikeShowMessage() {
        return "callNativeAdDislikeShow ";
    }

    public final void callNativeAdDislikeDismiss() {

        LogFactory.getLogger().d(CommonUtils.fetchEventString(this, eventLogTag),
                new LogMessageSupplier(25));

        if (event != null) {

            event.callNativeAdDislikeDismiss();
        }
    }

    public static String dislikeDismissMessage() {
        return "callNativeAdDislikeDismiss ";
    }


    public final void callNativeAdLangPageShow() {

        LogFactory.getLogger().d(CommonUtils.fetchEventString(this, eventLogTag),
                new LogMessageSupplier(20));

        if (event != null) {

            event.callNativeAdLangPageShow();
        }
    }

    public static String langPageShowMessage() {
        return "callNativeAdLangPageShow ";
    }


    public final void callNativeAdLangPageClose() {

        LogFactory.getLogger().d(CommonUtils.fetchEventString(this, eventLogTag),
                new LogMessageSupplier(26));

        if (event != null) {

            event.callNativeAdLangPageClose();
        }
    }

    public static String langPageCloseMessage() {
        return "callNativeAdLangPageClose ";
    }

    public final void callNativeAdShakeDismiss() {

        LogFactory.getLogger().d(CommonUtils.fetchEventString(this, eventLogTag),
                new LogMessageSupplier(16));

        if (event != null) {

            event.callNativeAdShakeDismiss();
        }
    }

    public static String shakeDismissMessage() {
        return "callNativeAdShakeDismiss ";
    }


    /**
     * Width and height are floats passed on exactly as the network reported them.
     */
    public final void callNativeAdRenderSuccess(View view, float width, float height) {

        LogFactory.getLogger().d(CommonUtils.fetchEventString(this, eventLogTag),
                new RenderSuccessLogValue(view, width, height, 2));

        if (event != null) {

            event.callNativeAdRenderSuccess(view, width, height);
        }
    }

    /**
     * The view is appended through its toString, so a null view prints as "null".
     */
    public static String renderSuccessMessage(View view, float width, float height) {
        return "callNativeAdRenderSuccess " + " view " + view + " width " + width + " height " + height;
    }

}
