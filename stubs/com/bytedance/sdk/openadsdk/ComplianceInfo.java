/*
 * Stand-in for the Pangle ad SDK's compliance facts of an app-download ad: the app, its developer,
 * and the pages of its privacy policy, permissions and functions.
 */
package com.bytedance.sdk.openadsdk;

import java.util.Map;

public final class ComplianceInfo {
    private final String appName;
    private final String appVersion;
    private final String developerName;
    private final String pageUrl;
    private final Map<String, String> permissions;

    ComplianceInfo(String appName, String appVersion, String developerName, String pageUrl, Map<String, String> permissions) {
        this.appName = appName;
        this.appVersion = appVersion;
        this.developerName = developerName;
        this.pageUrl = pageUrl;
        this.permissions = permissions;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getDeveloperName() {
        return developerName;
    }

    public String getPrivacyUrl() {
        return pageUrl + "/privacy";
    }

    public Map<String, String> getPermissionsMap() {
        return permissions;
    }

    public String getPermissionUrl() {
        return pageUrl + "/permissions";
    }

    public String getFunctionDescUrl() {
        return pageUrl + "/functions";
    }
}
