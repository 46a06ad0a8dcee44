/*
 * Stand-in for the GDT SDK's download-confirm callback: the user confirmed or cancelled the
 * download of an ad's app.
 */
package com.qq.e.comm.compliance;

public interface DownloadConfirmCallBack {

    void onConfirm();

    void onCancel();
}
