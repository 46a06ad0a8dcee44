/*
 * Checks a server for a newer plugin core, downloads it, verifies it and installs it through
 * CoreVersionStore, reporting each step to PointHelper. scheduleCheck posts requestUpdate on the
 * main looper after DELAY_MS. requestUpdate re-posts itself until setOriginUrl and
 * setDeviceContext have supplied a URL and a device context, then queues a protobuf
 * CoreFetchRequest. That request's deliverResponse filters the answer by disabled version, version
 * code, API string and signature. It then either applies a core already stored or starts a
 * CoreDownloadRequest, whose parse step checks SHA-256 and writes files through saveCore. The
 * disabled version sits in SharedPreferences and is written by CrashHandler after a crash inside
 * SDK code.
 */
package com.velrilio.sdk.host.internal;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.czhj.sdk.common.ClientMetadata;
import com.czhj.sdk.common.models.ModelBuilderCreator;
import com.czhj.sdk.common.mta.DeviceContext;
import com.czhj.sdk.common.network.Networking;
import com.czhj.sdk.common.network.SigmobRequest;
import com.czhj.sdk.common.utils.SharedPreferencesUtil;
import com.czhj.volley.DefaultRetryPolicy;
import com.czhj.volley.NetworkResponse;
import com.czhj.volley.ParseError;
import com.czhj.volley.Request;
import com.czhj.volley.Response;
import com.czhj.volley.VolleyError;
import com.czhj.volley.toolbox.HttpHeaderParser;
import com.velrilio.sdk.common.logger.LogFactory;
import com.velrilio.sdk.common.registry.Hub;
import com.velrilio.sdk.common.util.FileUtil;
import com.velrilio.sdk.host.IPluginUpdater;
import com.velrilio.sdk.release.Annotated;
import com.velrilio.sdk.release.PluginInfo;
import com.velrilio.sdk.release.DatabaseFunction;
import com.velrilio.sdk.release.HashVerifier;
import com.velrilio.sdk.release.SdkInfo;
import com.velrilio.sdk.release.SignatureUtil;
import com.velrilio.sdk.release.UpdateRequest;
import com.velrilio.sdk.release.VersionNumber;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class PluginUpdater implements IPluginUpdater {

    public PluginUpdater() {
        // Registers this instance with Hub under IPluginUpdater; this runs once, when
        // InstanceHolder first creates the singleton.
        Hub.getService().register(IPluginUpdater.class, this);
    }

    public static PluginUpdater getInstance() {
        return InstanceHolder.getInstance();
    }

    public static final class InstanceHolder {
        public static final PluginUpdater INSTANCE = new PluginUpdater();

        public static PluginUpdater getInstance() {
            return INSTANCE;
        }
    }

    /**
     * MSG_CHECK goes to UpdateCheckHandler when no request queue exists. DELAY_MS serves as the
     * retry delay and also as the network timeout of both request types.
     */
    public static final int MSG_CHECK = 0x11;
    public static final int DELAY_MS = 5000;

    public static final String DISABLE_VERSION_KEY = "disable_version";

    /**
     * 从SP中获取不可用的版本号
     */
    public String getDisabledVersion() {
        // Getter and setter use the same preferences name and key, so a disabled version survives
        // restarts until overwritten. Both need DatabaseFunction's context to be set already.
        SharedPreferences sharedPreferences =
                SharedPreferencesUtil.getSharedPreferences(
                        DatabaseFunction.InstanceHolder.INSTANCE.context, "tobid_sp_p");
        return sharedPreferences.getString(DISABLE_VERSION_KEY, null);
    }

    /**
     * 设置SP中不可用的版本号
     */
    public void setDisabledVersion(String version) {
        SharedPreferences sharedPreferences =
                SharedPreferencesUtil.getSharedPreferences(
                        DatabaseFunction.InstanceHolder.INSTANCE.context, "tobid_sp_p");
        sharedPreferences.edit().putString(DISABLE_VERSION_KEY, version).apply();
    }

    /**
     * Volatile so that values written by setOriginUrl and setDeviceContext on another thread are
     * seen by requestUpdate on the handler's thread.
     */
    public volatile String originUrl;
    public volatile DeviceContext deviceContext;
    public Handler handler;
    /**
     * Holds this::requestUpdate, assigned in scheduleCheck; requestUpdate re-posts it, so
     * scheduleCheck must have run before requestUpdate is called.
     */
    public Runnable retryTask;

    public final void requestUpdate() {
        // Not ready yet: poll again after 5000 ms. This loop has no limit and stops only once both
        // values are present.
        if (TextUtils.isEmpty(originUrl)
                || deviceContext == null) {
            handler.postDelayed(retryTask, DELAY_MS);
            return;
        }

        PluginInfo base = CoreVersionStore.InstanceHolder.getInstance().getBaseCore();
        UpdateRequest.Builder builder = new UpdateRequest.Builder();
        builder.packageName = DatabaseFunction.InstanceHolder.INSTANCE.context.getPackageName();
        SdkInfo sdkInfo = SdkInfo.InstanceHolder.INSTANCE;
        builder.sdkPlatform = sdkInfo.getSdkPlatform();
        builder.sdkVersion = sdkInfo.getSdkVersion();
        // The app version is the fixed string "1.1.3", the same string deliverResponse requires as
        // the response's apiVersion.
        builder.appVersion = "1.1.3";
        CoreVersionStore store = CoreVersionStore.InstanceHolder.INSTANCE;
        builder.currentVersion = store.getCurrentCore().version;
        builder.currentVersionCode = store.getCurrentCore().versionCode;
        builder.baseVersion = base.version;
        builder.baseVersionCode = base.versionCode;
        UpdateRequest.Builder requestBuilder = builder.withVersions(store.getVersionList());
        requestBuilder.app = ModelBuilderCreator.createApp().build();
        requestBuilder.device = ModelBuilderCreator.createDevice(deviceContext).build();
        requestBuilder.network = ModelBuilderCreator.createNetwork(deviceContext).build();
        requestBuilder.deviceId = ModelBuilderCreator.createDeviceId(deviceContext).build();
        // parseVersion throws on a non-numeric segment, so base.version must be dot-separated
        // integers.
        requestBuilder.baseVersionNumber = parseVersion(base.version);
        requestBuilder.appKey = sdkInfo.getAppKey();
        requestBuilder.userId = ClientMetadata.getUserId();
        requestBuilder.channel = sdkInfo.getChannel();
        // This timestamp, together with the other request fields, is fed back into
        // verifyResponseSignature, so the server must sign over this exact value.
        requestBuilder.timestamp = String.valueOf(System.currentTimeMillis());
        UpdateRequest updateRequest = requestBuilder.build();

        CoreFetchRequest request =
                new CoreFetchRequest(
                        originUrl, Request.Method.POST,
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                logFetchError(error);
                            }
                        });
        // getBody encodes this UpdateRequest and deliverResponse reads it again for the signature,
        // so it has to be set before the request is queued.
        request.setRequest(updateRequest);
        if (Networking.getCommonRequestQueue() != null) {
            PointHelper.InstanceHolder.getInstance().report("hot_update_request", () -> buildVersionListParams());
            Networking.getCommonRequestQueue().add(request);
            // The store is marked as requested only after the request is actually queued.
            store.markRequested();
        } else {
            // With no request queue, the retry goes through MSG_CHECK to UpdateCheckHandler
            // instead of through retryTask.
            handler.sendEmptyMessageDelayed(MSG_CHECK, DELAY_MS);
        }
    }

    public void scheduleCheck() {
        if (handler == null) {
            // The handler is created only once, on the main looper. Each scheduleCheck call posts
            // another delayed check, so two calls leave two pending checks.
            handler = new UpdateCheckHandler(this, Looper.getMainLooper());
        }
        retryTask = this::requestUpdate;
        handler.postDelayed(retryTask, DELAY_MS);
    }

    @Override
    public void setDeviceContext(@Nullable Object deviceContext) {
        // Anything that is not a DeviceContext, including null, is replaced by a
        // FallbackDeviceContext built around this updater, so deviceContext is never left null by
        // this method.
        if (deviceContext instanceof DeviceContext) {
            this.deviceContext = (DeviceContext) deviceContext;
        } else {
            this.deviceContext = new FallbackDeviceContext(this);
        }
    }

    public class CoreFetchRequest extends SigmobRequest<Annotated> {

        public UpdateRequest request;

        public CoreFetchRequest(
                String url, int method, Response.ErrorListener listener) {
            super(url, method, listener);
            // Timeout 5000 ms, 2 retries, backoff multiplier 0: every attempt keeps the 5000 ms
            // timeout, and at most three attempts are made.
            setRetryPolicy(
                    new DefaultRetryPolicy(DELAY_MS, 2, 0f));
            // Caching is off so that each check actually reaches the server.
            setShouldCache(false);
        }

        public String getContentType() {
            return "application/x-protobuf";
        }

        @Override
        public byte[] getBody() {
            // Requires setRequest to have been called first, because the body is the encoded
            // UpdateRequest.
            return request.encode();
        }

        @Override
        public void deliverResponse(@Nullable Annotated response) {
            if (response != null) {
                Map<String, String> params = new HashMap<>();
                // A response that lacks info or url is reported with response "4", and nothing is
                // installed.
                if (response.info == null || response.url == null) {
                    // invalid response
                    params.put("response", "4");
                } else {
                    params.put("new_core_version", response.info.version);
                    params.put("new_core_size", String.valueOf(response.info.size));
                    params.put("new_core_hash", response.info.hash);
                    String disabledVersion = getDisabledVersion();
                    // The offered version matches the one CrashHandler disabled after a crash, so
                    // it is reported as "5" and skipped.
                    if (!TextUtils.isEmpty(disabledVersion) && disabledVersion.equals(response.info.version)) {
                        LogFactory.getLogger().w("Athena", () -> describeDisabledVersion(disabledVersion));
                        params.put("response", "5");
                    } else {
                        PluginInfo current = CoreVersionStore.InstanceHolder.getInstance().getCurrentCore();
                        // Example: with the current versionCode at 120, an offer of 120 or lower
                        // gives "6". An apiVersion other than "1.1.3" also gives "6". Only a
                        // strictly higher code with the matching API string moves on.
                        if (response.info.versionCode <= current.versionCode
                                || !"1.1.3".equals(response.info.apiVersion)) {
                            LogFactory.getLogger().w("Athena", () -> describeVersionMismatch(response, current));
                            params.put("response", "6");
                        } else if (!verifyResponseSignature(response, request)) {
                            params.put("response", "3");
                        } else if (CoreVersionStore.InstanceHolder.INSTANCE.hasVersion(response.info.version)) {
                            params.put("response", "2");
                            CoreVersionStore.InstanceHolder.INSTANCE.applyCore(response.info);
                        } else {
                            params.put("response", "1");
                            startDownload(response.url, response.info);
                        }
                    }
                }
                // The version list is read after applyCore may have run, so the report shows the
                // state after this response.
                params.put(
                        "core_version_list",
                        CoreVersionStore.join(CoreVersionStore.InstanceHolder.getInstance().getVersionList(), ","));
                PointHelper.InstanceHolder.getInstance().report("hot_update_respond", () -> params);

                // Runs for every non-null response, including rejected ones; versionCode 0 marks a
                // response that had no info.
                CoreVersionStore.InstanceHolder.INSTANCE.recordUpdateResult(
                        response.status,
                        response.message,
                        response.info == null ? 0 : response.info.versionCode);
            } else {
                // A decoded response that is null is reported as "0" with a fixed error message.
                PointHelper.InstanceHolder.getInstance().report("hot_update_respond", () -> buildEmptyResponseStats());
            }
        }

        @Override
        public void deliverError(VolleyError error) {
            // The super call comes first so the constructor's error listener logs the failure; the
            // failure is then reported with response "0".
            super.deliverError(error);
            PointHelper.InstanceHolder.getInstance().report("hot_update_respond", () -> buildErrorStats(error));
        }

        public Map<String, String> buildErrorStats(VolleyError error) {
            Map<String, String> params = new HashMap<>();
            params.put("response", "0");
            params.put("error_msg", error.getMessage());
            params.put(
                    "core_version_list",
                    CoreVersionStore.join(CoreVersionStore.InstanceHolder.getInstance().getVersionList(), ","));
            return params;
        }

        public Map<String, String> buildEmptyResponseStats() {
            Map<String, String> params = new HashMap<>();
            params.put("response", "0");
            params.put("error_msg", "response is null");
            params.put(
                    "core_version_list",
                    CoreVersionStore.join(CoreVersionStore.InstanceHolder.getInstance().getVersionList(), ","));
            return params;
        }

        public static String describeDisabledVersion(String version) {
            return "PluginFetcher new version disable: " + version;
        }

        public static String describeVersionMismatch(Annotated response, PluginInfo current) {
            return String.format(
                    "PluginFetcher new version not match: new core: %d, api: %s; base core: %d, api: %s",
                    response.info.versionCode,
                    response.info.apiVersion,
                    current.versionCode,
                    "1.1.3");
        }

        @Override
        public Response<Annotated> parseNetworkResponse(NetworkResponse response) {
            try {
                // A protobuf decoding failure is wrapped in a ParseError, which Volley hands to
                // deliverError.
                Annotated updateResponse = Annotated.PARSER.decode(response.data);
                return Response.success(updateResponse, HttpHeaderParser.parseCacheHeaders(response));
            } catch (IOException e) {
                return Response.error(new ParseError(e));
            }
        }

        @Override
        public int compareTo(Request<Annotated> other) {
            return super.compareTo(other);
        }

        public void setRequest(UpdateRequest request) {
            this.request = request;
        }
    }

    @Override
    public void setOriginUrl(String url) {
        this.originUrl = url;
    }

    public final void startDownload(String url, PluginInfo info) {
        CoreDownloadRequest downloadRequest =
                new CoreDownloadRequest(
                        url,
                        info,
                        Request.Method.GET,
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                logDownloadError(error);
                            }
                        });
        // With no request queue, the download is skipped without a report or a retry.
        if (Networking.getCommonRequestQueue() != null) {
            PointHelper.InstanceHolder.getInstance().report("hot_update_download_start", () -> buildFetchParams(url));
            Networking.getCommonRequestQueue().add(downloadRequest);
        }
    }

    public class CoreDownloadRequest extends SigmobRequest {

        public PluginInfo core;
        public long startTime;

        public CoreDownloadRequest(
                String url, PluginInfo core, int method, Response.ErrorListener listener) {
            super(url, method, listener);
            this.core = core;
            // Uses the same retry policy as the fetch. startTime is set at construction, so
            // cost_time also covers queue wait and retries.
            setRetryPolicy(
                    new DefaultRetryPolicy(DELAY_MS, 2, 0f));
            setShouldCache(false);
            startTime = System.currentTimeMillis();
        }

        public String getContentType() {
            return "application/octet-stream";
        }

        @SuppressWarnings("unchecked")
        @Override
        public Response parseNetworkResponse(NetworkResponse response) {
            String errorMessage;
            int errorState;
            if (response.statusCode == HttpURLConnection.HTTP_OK) {
                // The hash is checked before anything is written, so bytes that fail verification
                // never reach disk.
                if (HashVerifier.verify(response.data, HashVerifier.HashAlgorithm.SHA256, core.hash)) {
                    errorMessage = saveCore(response.data, core);
                    if (TextUtils.isEmpty(errorMessage)) {
                        long endTime = System.currentTimeMillis();
                        PointHelper.InstanceHolder.getInstance()
                                .report("hot_update_download_complete", () -> buildDownloadStats(endTime));
                        return Response.success(null, null);
                    }
                    // Reason codes: 1 means saveCore failed, 2 means a hash mismatch, 3 means a
                    // non-200 status. For example, HTTP 404 gives reason 3 with "error response
                    // statusCode: 404".
                    errorState = 1;
                } else {
                    errorMessage = "verify sha256 fail";
                    errorState = 2;
                }
            } else {
                errorMessage = "error response statusCode: " + response.statusCode;
                errorState = 3;
            }

            PointHelper.InstanceHolder.getInstance()
                    .report("hot_update_download_fail", () -> buildFailureStats(errorState, errorMessage));
            // This failure carries no VolleyError; buildErrorStats below accepts a null error.
            return Response.error(null);
        }

        public final Map<String, String> buildDownloadStats(long endTime) {
            Map<String, String> params = new HashMap<>();
            // Milliseconds from construction to a successful save.
            params.put("cost_time", String.valueOf(endTime - startTime));
            params.put("new_core_size", String.valueOf(core.size));
            params.put("new_core_hash", core.hash);
            params.put("new_core_version", core.version);
            params.put("core_version_list", CoreVersionStore.join(CoreVersionStore.InstanceHolder.getInstance().getVersionList(), ","));
            return params;
        }

        @Override
        public void deliverResponse(Object response) {
        }

        @Override
        public void deliverError(VolleyError error) {
            super.deliverError(error);
            PointHelper.InstanceHolder.getInstance().report("hot_update_download_fail", () -> buildErrorStats(error));
        }

        public Map<String, String> buildErrorStats(VolleyError error) {
            Map<String, String> params = new HashMap<>();
            params.put("reason", "3");
            String message = null;
            if (error != null) {
                message = error.getMessage();
            }
            if (!TextUtils.isEmpty(message)) {
                params.put("error_message", message);
            }

            params.put("core_version_list", CoreVersionStore.join(CoreVersionStore.InstanceHolder.getInstance().getVersionList(), ","));
            return params;
        }

        @Override
        public int compareTo(@NonNull Object o) {
            // All download requests compare as equal.
            return 0;
        }

        public static Map<String, String> buildFailureStats(int reason, String message) {
            Map<String, String> params = new HashMap<>();
            params.put("reason", String.valueOf(reason));
            if (!TextUtils.isEmpty(message)) {
                params.put("error_message", message);
            }
            params.put("core_version_list", CoreVersionStore.join(CoreVersionStore.InstanceHolder.getInstance().getVersionList(), ","));
            return params;
        }
    }

    /**
     * The core bytes and the encoded PluginInfo are written to separate directories under the same
     * fileNameOf name, both without appending. If either write fails, both files are deleted and
     * the messages are joined. Both failing gives "A; B", and one failing gives only its own
     * message. On success the core is applied and null is returned.
     */
    public final String saveCore(@NonNull byte[] data, @NonNull PluginInfo info) {
        String name = CoreVersionStore.InstanceHolder.getInstance().fileNameOf(info);
        File saved = new File(CoreVersionStore.InstanceHolder.INSTANCE.getCoreDir(), name);
        String saveError = FileUtil.writeFileWithError(saved.getAbsolutePath(), data, false);

        File configSaved = new File(CoreVersionStore.InstanceHolder.INSTANCE.getInfoDir(), name);
        String configSaveError =
                FileUtil.writeFileWithError(configSaved.getAbsolutePath(), info.encode(), false);

        if (!TextUtils.isEmpty(saveError) || !TextUtils.isEmpty(configSaveError)) {
            saved.delete();
            configSaved.delete();
            if (TextUtils.isEmpty(saveError)) {
                saveError = "";
            }

            if (TextUtils.isEmpty(configSaveError)) {
                configSaveError = "";
            }

            return saveError
                    + (saveError.isEmpty() || configSaveError.isEmpty() ? "" : "; ")
                    + configSaveError;
        } else {
            CoreVersionStore.InstanceHolder.INSTANCE.applyCore(info);
        }

        return null;
    }

    public final VersionNumber parseVersion(String version) {
        // Example: "3.2.10" gives 3, 2, 10, 0 and "4" gives 4, 0, 0, 0. Segments past the fourth
        // are ignored, a non-numeric segment throws NumberFormatException, and raw keeps the input
        // string.
        String[] segments = version.split("\\.");
        int major =
                segments.length >= 1 ? Integer.parseInt(segments[0]) : 0;
        int minor =
                segments.length >= 2 ? Integer.parseInt(segments[1]) : 0;
        int patch =
                segments.length >= 3 ? Integer.parseInt(segments[2]) : 0;
        int buildNumber =
                segments.length >= 4 ? Integer.parseInt(segments[3]) : 0;
        VersionNumber.Builder builder = new VersionNumber.Builder();
        builder.major = major;
        builder.minor = minor;
        builder.patch = patch;
        builder.buildNumber = buildNumber;
        builder.raw = version;
        return builder.build();
    }

    public final boolean verifyResponseSignature(Annotated response, UpdateRequest request) {
        // TreeMap sorts the keys, so the signed string always follows the order a, ap, av, cc, ic,
        // l, nc, nh, ns, nt, nu, sp, sv.
        TreeMap<String, String> map = new TreeMap<>();
        map.put("l", request.timestamp);
        map.put("a", request.appKey);
        map.put("ap", request.packageName);
        map.put("sp", request.sdkPlatform);
        map.put("sv", request.sdkVersion);
        map.put("av", request.appVersion);
        // The current and base version codes are read from the store when the response arrives,
        // not taken from the request.
        map.put(
                "ic", String.valueOf(CoreVersionStore.InstanceHolder.getInstance().getCurrentCore().versionCode));
        map.put(
                "cc",
                String.valueOf(CoreVersionStore.InstanceHolder.INSTANCE.getBaseCore().versionCode));
        // The one-argument URLEncoder.encode form-encodes using the platform's default charset.
        map.put("nu", URLEncoder.encode(response.url));
        map.put("nt", String.valueOf(response.info.type));
        map.put("nc", String.valueOf(response.info.versionCode));
        map.put("nh", response.info.hash);
        map.put("ns", String.valueOf(response.info.size));

        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            builder.append(entry.getKey()).append("=").append(entry.getValue()).append("&");
        }
        // Drops the trailing '&'. The map always holds thirteen entries, so the builder is never
        // empty here.
        String signStr = builder.substring(0, builder.length() - 1);
        boolean verified =
                SignatureUtil.verify(signStr, response.signKey, SignatureUtil.decode(response.signature));
        return verified;
    }

    public static Map<String, String> buildFetchParams(String url) {
        Map<String, String> params = new HashMap<>();
        params.put("new_core_url", URLEncoder.encode(url));
        params.put(
                "core_version_list",
                CoreVersionStore.join(CoreVersionStore.InstanceHolder.getInstance().getVersionList(), ","));
        return params;
    }

    public static Map<String, String> buildVersionListParams() {
        Map<String, String> params = new HashMap<>();
        params.put(
                "core_version_list",
                CoreVersionStore.join(CoreVersionStore.InstanceHolder.getInstance().getVersionList(), ","));
        return params;
    }

    public static void logFetchError(VolleyError error) {
        // The message is passed as a supplier, so the string is built only if the logger calls it.
        LogFactory.getLogger().d("Athena", () -> describeFetchError(error));
    }

    public static void logDownloadError(VolleyError error) {
        LogFactory.getLogger().d("Athena", () -> describeDownloadError(error));
    }

    public static String describeFetchError(VolleyError error) {
        return "PluginFetcher:fetch; error: "
                + error.getMessage();
    }

    public static String describeDownloadError(VolleyError error) {
        return "PluginFetcher:download; error: "
                + error.getMessage();
    }
}
