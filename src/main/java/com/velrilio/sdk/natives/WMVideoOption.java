/*
 * How the app wants a native ad's video played: with a cover image and a progress bar, with a
 * detail page on click, and with the user able to control playback.
 */
package com.velrilio.sdk.natives;

public class WMVideoOption {

    private final boolean needCoverImage;
    private final boolean needProgressBar;
    private final boolean enableDetailPage;
    private final boolean enableUserControl;

    public WMVideoOption(boolean needCoverImage, boolean needProgressBar, boolean enableDetailPage, boolean enableUserControl) {
        this.needCoverImage = needCoverImage;
        this.needProgressBar = needProgressBar;
        this.enableDetailPage = enableDetailPage;
        this.enableUserControl = enableUserControl;
    }

    public boolean isNeedCoverImage() {
        return needCoverImage;
    }

    public boolean isNeedProgressBar() {
        return needProgressBar;
    }

    public boolean isEnableDetailPage() {
        return enableDetailPage;
    }

    public boolean isEnableUserControl() {
        return enableUserControl;
    }
}
