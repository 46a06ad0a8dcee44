/*
 * Opens the system screen where the user can let this app draw over other apps.
 */
package app.bidding;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public final class OverlayPermissionHelper {
    public final Activity activity;

    public OverlayPermissionHelper(Activity activity) {
        this.activity = activity;
    }

    public final void requestOverlayPermission() {
        final Activity activity = this.activity;
        final Uri packageUri = Uri.parse("package:" + activity.getPackageName());
        // The "package:" URI targets this app's own entry, and the result returns to the
        // activity's onActivityResult with request code 1001.
        activity.startActivityForResult(new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", packageUri), 1001);
    }
}
