/*
 * The core's side of a public ad object: WMBaseAd hands it the slot and the settings models it
 * keeps, so later changes the app makes reach the core.
 */
package com.velrilio.sdk.core.api.ad.base;

import com.velrilio.sdk.base.WMCustomMixedAdViewModel;
import com.velrilio.sdk.release.ActivityChannelFilterList;
import com.velrilio.sdk.release.AdSourceStatusListenerProxy;
import com.velrilio.sdk.release.AutoLoadListenerProxy;
import com.velrilio.sdk.release.CustomGroupModel;
import com.velrilio.sdk.release.FilterModel;

public interface IWMBaseAd {

    void setAdSlot(IAdSlot adSlot);

    void setFilterModel(FilterModel filterModel);

    void setCustomGroupModel(CustomGroupModel customGroupModel);

    void setAdSourceStatusListener(AdSourceStatusListenerProxy listener);

    void setActivityChannelFilterList(ActivityChannelFilterList filterList);

    void setAutoLoadListener(AutoLoadListenerProxy listener);

    void setCustomMixedAdView(WMCustomMixedAdViewModel model);
}
