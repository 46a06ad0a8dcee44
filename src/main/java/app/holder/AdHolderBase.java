/*
 * Base of the holders an interstitial adapter hands its work to, one per ad kind. The holder keeps
 * the adapter it reports to in the adapter field (cleared by release()) and answers the adapter's
 * load, show, readiness, bidding and extra-info calls for the ad it holds.
 */
package app.holder;

import android.app.Activity;

import com.velrilio.sdk.models.WMBidResult;

import java.util.Map;

public abstract class AdHolderBase {

    public Object adapter;

    public AdHolderBase(Object adapter) {
        this.adapter = adapter;
    }

    public abstract void loadAd(String placementId);

    public abstract void showAd(Activity activity, Map extra);

    public abstract boolean isReady();

    public abstract void notifyBidResult(WMBidResult result);

    public abstract void release();

    public abstract Object getAd();

    public abstract Map getExtraInfo();
}
