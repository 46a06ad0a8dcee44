/*
 * The app-download details a native ad must show before a download: app name, version, package
 * size, language, developer and the privacy, permission and description pages.
 */
package com.velrilio.sdk.natives;

public class WMNativePrivacyInfo {

    public final String appName;
    public final String versionName;
    public final long appSize;
    public final String language;
    public final String authorName;
    public final String privacyUrl;
    public final String permissionInfo;
    public final String permissionUrl;
    public final String descriptionUrl;

    public WMNativePrivacyInfo(String appName, String versionName, long appSize, String language, String authorName,
                               String privacyUrl, String permissionInfo, String permissionUrl, String descriptionUrl) {
        this.appName = appName;
        this.versionName = versionName;
        this.appSize = appSize;
        this.language = language;
        this.authorName = authorName;
        this.privacyUrl = privacyUrl;
        this.permissionInfo = permissionInfo;
        this.permissionUrl = permissionUrl;
        this.descriptionUrl = descriptionUrl;
    }

    @Override
    public String toString() {
        return "WMNativePrivacyInfo{appName='" + appName + "', versionName='" + versionName + "', appSize=" + appSize + "}";
    }
}
