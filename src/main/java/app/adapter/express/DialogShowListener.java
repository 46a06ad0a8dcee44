/*
 * Runs once the download dialog is shown and clears its window animation style, replacing the
 * style chosen in onStart. Any failure, such as a missing window, is ignored.
 */
package app.adapter.express;

import android.content.DialogInterface;

public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final DownloadConfirmDialog dialog;

    public DialogShowListener(DownloadConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        try {
            this.dialog.getWindow().setWindowAnimations(0);
        } catch (Throwable e) {
            // ignore
        }
    }
}
