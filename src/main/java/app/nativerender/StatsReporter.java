/*
 * Receives FrameTimer's periodic report. The timer hands no figures over, so the report is a
 * fixed log line.
 */
package app.nativerender;

import android.util.Log;

public final class StatsReporter {
    private StatsReporter() {
    }

    public static void report() {
        Log.i("FrameTimer", "frame timing stats reported");
    }
}
