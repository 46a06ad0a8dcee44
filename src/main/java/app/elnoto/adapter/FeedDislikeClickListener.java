/*
 * Click handler for a feed ad's dislike view, created in bindDislikeDialog. It either opens the
 * SDK dislike dialog or reports an immediate dislike selection with position 0, reason "elnoto"
 * and enforce true.
 */
package app.elnoto.adapter;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

public final class FeedDislikeClickListener implements View.OnClickListener {
    public final NativeFeedVideoAdData owner;
    public final TTFeedAd feedAd;
    public final TTAdDislike dislikeDialog;

    public FeedDislikeClickListener(NativeFeedVideoAdData nativeFeedVideoAdData, TTFeedAd tTFeedAd, TTAdDislike tTAdDislike) {
        owner = nativeFeedVideoAdData;
        feedAd = tTFeedAd;
        dislikeDialog = tTAdDislike;
    }

    @Override
    public final void onClick(View view) {
        MediationBaseManager mediationManager = feedAd.getMediationManager();
        // ads served by a network other than pangle are dismissed directly without the dialog
        boolean otherNetwork = false;
        // With no mediation manager or no best eCPM, the ad keeps the dialog path, the same as a
        // pangle-served ad.
        if (mediationManager != null) {
            MediationAdEcpmInfo bestEcpm = mediationManager.getBestEcpm();
            if (bestEcpm != null && !"pangle".equals(bestEcpm.getSdkName())) {
                otherNetwork = true;
            }
        }
        if (otherNetwork) {
            owner.callNativeAdDislikeSelect(0, "elnoto", true);
            return;
        }
        TTAdDislike tTAdDislike = dislikeDialog;
        if (tTAdDislike != null) {
            tTAdDislike.showDislikeDialog();
        } else {
            owner.callNativeAdDislikeSelect(0, "elnoto", true);
        }
    }
}
