/*
 * Stand-in for the ANR trace handler of an outside crash library. Only the obfuscated member
 * the project calls is here, with a plain body.
 */
package com.varbto.utils.anr;

import java.io.File;

public class AnrHandler {
    /** Takes an ANR trace file; the stand-in does not collect ANR traces. */
    public void a(File traceFile) {
    }
}
