/*
 * The part every ad of the Pangle stand-in shares: the request it answers, its request id and
 * price (getMediaExtraInfo), the auction outcome the app reports (logged under the tag TTAdSdk),
 * its mediation manager and, for app-download ads, the download that a click starts.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

import java.util.HashMap;
import java.util.Map;

abstract class StandInAd implements TTClientBidding {
    static final long APP_SIZE = 2_000_000L;

    final Context context;
    final AdSlot slot;
    final String requestId;
    final String price;
    final int interactionType;
    TTAppDownloadListener downloadListener;
    TTAdDislike.DislikeInteractionCallback dislikeCallback;
    boolean destroyed;

    StandInAd(Context context, AdSlot slot) {
        this.context = context;
        this.slot = slot;
        this.requestId = AdServer.requestId(slot);
        this.price = AdServer.price(slot);
        this.interactionType = AdServer.interactionType(slot);
    }

    public Map<String, Object> getMediaExtraInfo() {
        Map<String, Object> info = new HashMap<>();
        info.put("request_id", requestId);
        if (price != null) {
            info.put("price", price);
        }
        return info;
    }

    @Override
    public void win(Double auctionPrice) {
        AdServer.log(requestId + " win " + auctionPrice);
    }

    @Override
    public void loss(Double winnerPrice, String lossReason, String winnerBidder) {
        AdServer.log(requestId + " loss " + winnerPrice + " " + lossReason + " " + winnerBidder);
    }

    @Override
    public void setPrice(Double auctionPrice) {
        AdServer.log(requestId + " price " + auctionPrice);
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        downloadListener = listener;
    }

    /**
     * The ad rendered from its template: a view with the ad's text whose click is the ad's click,
     * whose first attachment to a window is its impression, and whose corner control opens the
     * dislike dialog with the callback set at that time.
     */
    FrameLayout template(Runnable click, Runnable shown) {
        FrameLayout view = AdServer.view(context, title(), v -> {
            click.run();
            clicked();
        });
        AdServer.control(view, "dislike", "\u00d7", v -> new TTAdDislike(dislikeCallback).showDislikeDialog());
        AdServer.onShown(view, shown);
        return view;
    }

    /**
     * Shows the full-screen player over the activity: a click on it is the ad's click, its close
     * control removes it and reports the close. False when there is no live activity to show in.
     */
    boolean play(Activity activity, Runnable click, Runnable close) {
        if (destroyed || activity == null || activity.isFinishing()) {
            return false;
        }
        FrameLayout player = AdServer.view(activity, title(), v -> {
            click.run();
            clicked();
        });
        AdServer.control(player, "close", "close", v -> {
            ((ViewGroup) player.getParent()).removeView(player);
            close.run();
        });
        activity.addContentView(player, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return true;
    }

    MediationBaseManager manager() {
        return new MediationBaseManager(ecpm());
    }

    MediationAdEcpmInfo ecpm() {
        return price == null ? null : new MediationAdEcpmInfo(price, "pangle");
    }

    String title() {
        return "Ad " + requestId;
    }

    String appName() {
        return "App " + slot.codeId;
    }

    /** A click on an app-download ad downloads and installs the app. */
    void clicked() {
        TTAppDownloadListener listener = downloadListener;
        if (interactionType == 4 && listener != null) {
            String file = "app-" + slot.codeId + ".apk";
            listener.onDownloadActive(APP_SIZE, 0, file, appName());
            listener.onDownloadFinished(APP_SIZE, file, appName());
            listener.onInstalled(file, appName());
        }
    }

    public void destroy() {
        destroyed = true;
    }
}
