/*
 * Stand-in for androidx.window's window-area controller. Only the obfuscated member the project
 * calls is here, with a plain body.
 */
package androidx.window.area;

public class WindowAreaControllerImpl {
    /** Reports a presentation session end; the stand-in has no window areas. */
    public static void b(WindowAreaPresentationSessionCallback callback) {
    }

    /** Reports a session end; the stand-in has no window areas. */
    public static void a(WindowAreaSessionCallback callback) {
    }

    public static final class RearDisplaySessionConsumer {
        /** Ends the rear-display session; the stand-in opens none. */
        public static void b(RearDisplaySessionConsumer consumer) {
        }
    }
}
