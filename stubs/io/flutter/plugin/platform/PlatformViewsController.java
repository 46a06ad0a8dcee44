/*
 * Stand-in for Flutter's PlatformViewsController, which hosts Android views inside Flutter UI.
 * Only the obfuscated static member the project calls is here, with a plain body.
 */
package io.flutter.plugin.platform;

public class PlatformViewsController {

    /** A deferred step of the controller; the stand-in hosts no platform views, so none is pending. */
    public static void b(PlatformViewsController controller) {
    }
}
