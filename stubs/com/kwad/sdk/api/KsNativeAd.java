/*
 * Stand-in for the Kuaishou ad SDK (KsAdSDK), which no registry serves: a loaded self-render ad,
 * whose material the app draws itself. The settings "kwad.interactionType" (1 app download, 2
 * landing page; default 2) and "kwad.materialType" (1 video, 2 one image, 3 three images; default
 * 2) choose its kind, and a video ad has no image list; texts and links are made from the
 * request. The views the app registers get the ad's clicks, and the container shows it once on
 * screen. A click on an app-download ad starts the download unless the app handles the download
 * dialog; the stand-in fetches nothing and only plays the download's progress. Its video view plays
 * the video once on screen.
 */
package com.kwad.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class KsNativeAd extends LoadedAd {
    private final int interactionType = Integer.getInteger("kwad.interactionType", 2);
    private final int materialType = Integer.getInteger("kwad.materialType", 2);
    private KsAppDownloadListener downloadListener;
    private VideoPlayListener videoPlayListener;

    KsNativeAd(KsScene scene, long llsid, int ecpm, int index) {
        super(scene, llsid, ecpm, index);
    }

    public int getInteractionType() {
        return interactionType;
    }

    public int getMaterialType() {
        return materialType;
    }

    private boolean isApp() {
        return interactionType == 1;
    }

    private boolean isVideo() {
        return materialType == 1;
    }

    private String link(String kind) {
        return "kwad://" + scene.posId + "/" + llsid + "/" + index + "/" + kind;
    }

    public String getAppName() {
        return isApp() ? "App " + scene.posId : null;
    }

    public String getProductName() {
        return "Product " + scene.posId;
    }

    public String getActionDescription() {
        return null;
    }

    public List<KsImage> getImageList() {
        if (materialType == 1) {
            return null;
        }
        List<KsImage> images = new ArrayList<>();
        int count = materialType == 3 ? 3 : materialType == 2 ? 1 : 0;
        for (int i = 0; i < count; i++) {
            images.add(new KsImage(link("image" + i), 720, 405));
        }
        return images;
    }

    public String getAdDescription() {
        return title();
    }

    public String getAppIconUrl() {
        return isApp() ? link("icon") : null;
    }

    public String getAppVersion() {
        return isApp() ? "1.0" : null;
    }

    public long getAppPackageSize() {
        return 0;
    }

    public String getAppPackageName() {
        return isApp() ? "app.ks" + scene.posId : null;
    }

    public String getCorporationName() {
        return "Advertiser " + scene.posId;
    }

    public String getAppPrivacyUrl() {
        return isApp() ? link("privacy") : null;
    }

    public String getPermissionInfo() {
        return null;
    }

    public String getPermissionInfoUrl() {
        return isApp() ? link("permissions") : null;
    }

    public String getIntroductionInfoUrl() {
        return isApp() ? link("introduction") : null;
    }

    public String getAdSourceLogoUrl(int style) {
        return link("logo" + style);
    }

    public int getVideoWidth() {
        return isVideo() ? 720 : 0;
    }

    public int getVideoHeight() {
        return isVideo() ? 1280 : 0;
    }

    public String getVideoUrl() {
        return isVideo() ? link("video") : null;
    }

    public int getVideoDuration() {
        return 0;
    }

    public void reportAdVideoPlayStart() {
        Log.i(KsAdSDK.TAG, "reportAdVideoPlayStart: llsid=" + llsid);
    }

    public void reportAdVideoPlayEnd() {
        Log.i(KsAdSDK.TAG, "reportAdVideoPlayEnd: llsid=" + llsid);
    }

    public void setDownloadListener(KsAppDownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    public void setVideoPlayListener(VideoPlayListener videoPlayListener) {
        this.videoPlayListener = videoPlayListener;
    }

    public View getVideoView(Context context, KsAdVideoPlayConfig config) {
        if (!isVideo()) {
            return null;
        }
        return newView(context, () -> {
            VideoPlayListener l = videoPlayListener;
            if (l != null) {
                l.onVideoPlayReady();
                l.onVideoPlayStart();
                l.onVideoPlayComplete();
            }
        }, null);
    }

    public void registerViewForInteraction(Activity activity, ViewGroup container, Map<View, Integer> clickViews, AdInteractionListener listener) {
        register(container, clickViews.keySet(), listener);
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, AdInteractionListener listener) {
        register(container, clickViews, listener);
    }

    private void register(ViewGroup container, Collection<View> clickViews, final AdInteractionListener listener) {
        for (View view : clickViews) {
            view.setOnClickListener(v -> {
                listener.onAdClicked(v, this);
                if (isApp() && !listener.handleDownloadDialog((dialog, which) -> download())) {
                    download();
                }
            });
        }
        onScreen(container, () -> {
            shown = true;
            listener.onAdShow(this);
        });
    }

    private void download() {
        KsAppDownloadListener l = downloadListener;
        if (l != null) {
            l.onDownloadStarted();
            l.onProgressUpdate(100);
            l.onDownloadFinished();
        }
    }

    public interface AdInteractionListener {
        boolean handleDownloadDialog(DialogInterface.OnClickListener listener);

        void onAdClicked(View view, KsNativeAd ad);

        void onAdShow(KsNativeAd ad);

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();
    }

    public interface VideoPlayListener {
        void onVideoPlayReady();

        void onVideoPlayStart();

        void onVideoPlayPause();

        void onVideoPlayResume();

        void onVideoPlayComplete();

        void onVideoPlayError(int what, int extra);
    }
}
