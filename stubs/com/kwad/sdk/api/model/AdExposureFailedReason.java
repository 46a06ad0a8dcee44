/*
 * Stand-in for the Kuaishou ad SDK (KsAdSDK), which no registry serves: why a loaded ad was not
 * shown (who won the auction, at what price, whether the winner was shown or clicked), reported
 * through an ad's reportAdExposureFailed.
 */
package com.kwad.sdk.api.model;

public class AdExposureFailedReason {
    public int isClick;
    public int isShow;
    public String adnName;
    public String adUserName;
    public String adTitle;
    public int winEcpm;

    public void setIsClick(int isClick) {
        this.isClick = isClick;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }

    public void setAdnName(String adnName) {
        this.adnName = adnName;
    }

    public void setAdUserName(String adUserName) {
        this.adUserName = adUserName;
    }

    public void setAdTitle(String adTitle) {
        this.adTitle = adTitle;
    }

    public void setWinEcpm(int winEcpm) {
        this.winEcpm = winEcpm;
    }

    @Override
    public String toString() {
        return "adnName=" + adnName + ", winEcpm=" + winEcpm + ", isShow=" + isShow + ", isClick=" + isClick
                + ", adTitle=" + adTitle + ", adUserName=" + adUserName;
    }
}
