/*
 * Stand-in for the mobile_scanner plugin's handler. Only the obfuscated member the project
 * calls is here, with a plain body.
 */
package dev.steenbakker.mobile_scanner;

import io.flutter.plugin.common.MethodChannel;

public class MobileScannerHandler {
    /** Answers result with the error. */
    public static void j(MethodChannel.Result result, Exception error) {
        result.error("MOBILE_SCANNER_ERROR", error.getMessage(), null);
    }
}
