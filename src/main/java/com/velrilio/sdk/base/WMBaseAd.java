/*
 * Base for the public ad objects. It keeps the slot built from the request and one instance each
 * of the filter model, custom group model, status and auto-load listener proxies, channel filter
 * list and mixed-view model. attachAd hands those same instances to an IWMBaseAd, so settings made
 * on this object reach the attached ad. destroy clears their contents and drops the ad.
 */
package com.velrilio.sdk.base;

import com.velrilio.sdk.WindMillAdRequest;
import com.velrilio.sdk.core.api.ad.base.IAdSlot;
import com.velrilio.sdk.core.api.ad.base.IWMBaseAd;
import com.velrilio.sdk.release.ActivityChannelFilterList;
import com.velrilio.sdk.release.FilterModel;
import com.velrilio.sdk.release.AdSourceStatusListenerProxy;
import com.velrilio.sdk.release.AutoLoadListenerProxy;
import com.velrilio.sdk.release.CustomGroupModel;

public abstract class WMBaseAd {
    public IWMBaseAd baseAd;
    public IAdSlot adSlot;
    public final FilterModel filterModel;
    public final AdSourceStatusListenerProxy sourceStatusListener;
    public final ActivityChannelFilterList activityChannelFilterList;
    public final CustomGroupModel customGroupModel;
    public final AutoLoadListenerProxy autoLoadListener;
    public final WMCustomMixedAdViewModel customMixedAdViewModel;

    /**
     * A null request leaves the current slot unchanged. A non-null request replaces the slot with
     * a new one, which carries a new load id.
     */
    public void applyRequest(WindMillAdRequest adRequest) {
        if (adRequest != null) {
            adSlot = WMAdSlot.from(adRequest);
        }
    }

    /**
     * Only the contents of the proxies and models are cleared. The objects themselves and adSlot
     * remain, so a later attachAd would hand over the same instances again.
     */
    public void destroy() {
        if (filterModel != null) {
            filterModel.setFilter(null);
        }
        if (sourceStatusListener != null) {
            sourceStatusListener.setListener(null);
        }
        if (autoLoadListener != null) {
            autoLoadListener.setListener(null);
        }
        if (activityChannelFilterList != null) {
            activityChannelFilterList.setFilters(null);
        }
        if (customGroupModel != null) {
            customGroupModel.setCustomGroup(null);
        }
        if (customMixedAdViewModel != null) {
            customMixedAdViewModel.setCustomMixAdView(null);
        }
        baseAd = null;
    }

    public WMBaseAd(WindMillAdRequest adRequest) {
        // applyRequest runs before the final fields are assigned; it touches only adSlot, so this
        // order works.
        applyRequest(adRequest);

        this.filterModel = new FilterModel();
        this.sourceStatusListener = new AdSourceStatusListenerProxy();
        this.activityChannelFilterList = new ActivityChannelFilterList();
        this.customGroupModel = new CustomGroupModel();
        this.autoLoadListener = new AutoLoadListenerProxy();
        this.customMixedAdViewModel = new WMCustomMixedAdViewModel();
    }


    /**
     * Without a request, adSlot stays null until applyRequest is called.
     */
    public WMBaseAd() {
        this.filterModel = new FilterModel();
        this.sourceStatusListener = new AdSourceStatusListenerProxy();
        this.activityChannelFilterList = new ActivityChannelFilterList();
        this.customGroupModel = new CustomGroupModel();
        this.autoLoadListener = new AutoLoadListenerProxy();
        this.customMixedAdViewModel = new WMCustomMixedAdViewModel();
    }

    /**
     * baseAd must be non-null. The slot is passed as it is at this moment, which is null if no
     * request has been applied yet.
     */
    public void attachAd(IWMBaseAd baseAd) {
        this.baseAd = baseAd;
        baseAd.setAdSlot(adSlot);
        baseAd.setFilterModel(this.filterModel);
        baseAd.setCustomGroupModel(this.customGroupModel);
        baseAd.setAdSourceStatusListener(this.sourceStatusListener);
        baseAd.setActivityChannelFilterList(this.activityChannelFilterList);
        baseAd.setAutoLoadListener(this.autoLoadListener);
        baseAd.setCustomMixedAdView(this.customMixedAdViewModel);
    }
}
