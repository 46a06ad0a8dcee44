/*
 * Stand-in for the GDT (com.qq.e) SDK's download confirm listener: asked before an ad's app
 * download starts, with the page of the app; the callback confirms or cancels the download.
 */
package com.qq.e.comm.compliance;

import android.app.Activity;

public interface DownloadConfirmListener {
    void onDownloadConfirm(Activity activity, int type, String appUrl, DownloadConfirmCallBack callBack);
}
