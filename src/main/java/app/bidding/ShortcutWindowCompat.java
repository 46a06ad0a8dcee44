/*
 * Static one-call forwarders to ShortcutInfo.Builder and Window methods. None checks the platform
 * level, so callers must only invoke them where those methods exist.
 */
package app.bidding;

import android.app.Person;
import android.content.LocusId;
import android.content.pm.ShortcutInfo;
import android.view.Window;

public abstract class ShortcutWindowCompat {
    public static void setLocusId(final ShortcutInfo.Builder builder, final LocusId locusId) {
        builder.setLocusId(locusId);
    }

    public static void setLongLived(final ShortcutInfo.Builder builder, final boolean longLived) {
        builder.setLongLived(longLived);
    }

    public static void setPersons(final ShortcutInfo.Builder builder, final Person[] persons) {
        builder.setPersons(persons);
    }

    public static void disableStatusBarContrast(final Window window) {
        // Passing false turns off the contrast scrim the system may draw behind the status bar.
        window.setStatusBarContrastEnforced(false);
    }
}
