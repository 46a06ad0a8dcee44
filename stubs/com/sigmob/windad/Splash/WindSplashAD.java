/*
 * Stand-in for the Sigmob splash ad. Only the obfuscated member the project calls is here, with
 * a plain body.
 */
package com.sigmob.windad.Splash;

public class WindSplashAD {
    /** A deferred step of the splash ad; the stand-in shows none. */
    public static void j(WindSplashAD target) {
    }
}
