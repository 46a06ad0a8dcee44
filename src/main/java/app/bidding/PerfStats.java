/*
 * Counts scale, resize and layout events in public int fields and reports them about once per
 * second. report() is called after each increment. Most calls return at once, and a call made at
 * least 1000 ms after the previous report logs a summary line, passes a map of the counts plus a
 * wall-clock timestamp to the optional callback, and sets every counter back to zero.
 */
package app.bidding;

import android.os.SystemClock;
import android.util.Log;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import java.util.Map;

public final class PerfStats {
    /**
     * May be null, in which case report() only logs.
     */
    public final EventStoreSchema callback;
    public int flutterResizes;
    /**
     * Holds 0 until the first report() call, which only records the time. Later calls measure from
     * it using uptime, which deep sleep does not advance.
     */
    public long lastReportMillis;
    public int layoutApplies;
    public int layoutRequests;
    public int layoutSkips;
    public int scaleApplies;
    public int scaleMoves;
    public int scaleSkips;
    public final String tag;

    public PerfStats(String tag, EventStoreSchema callback) {
        this.tag = tag;
        this.callback = callback;
    }

    // Logs and publishes the counters at most once per second, then resets them.
    public final void report() {
        long now = SystemClock.uptimeMillis();
        if (this.lastReportMillis == 0) {
            this.lastReportMillis = now;
            return;
        }
        // For example, if the last report was at uptime 5000, a call at 5600 returns with the
        // counters untouched, and a call at 6000 reports and moves the mark to 6000.
        if (now - this.lastReportMillis < 1000) {
            return;
        }
        Map<String, Object> payload = MapsKt.mutableMapOf(new Pair[]{new Pair("scaleMove", Integer.valueOf(this.scaleMoves)), new Pair("scaleApply", Integer.valueOf(this.scaleApplies)), new Pair("scaleSkip", Integer.valueOf(this.scaleSkips)), new Pair("flutterResize", Integer.valueOf(this.flutterResizes)), new Pair("layoutReq", Integer.valueOf(this.layoutRequests)), new Pair("layoutApply", Integer.valueOf(this.layoutApplies)), new Pair("layoutSkip", Integer.valueOf(this.layoutSkips)), new Pair("ts", Long.valueOf(System.currentTimeMillis()))});
        payload.putAll(MapsKt.emptyMap());
        String stats = "perf1s scale(move=" + this.scaleMoves + ",apply=" + this.scaleApplies + ",skip=" + this.scaleSkips + ") flutterResize=" + this.flutterResizes + " layout(req=" + this.layoutRequests + ",apply=" + this.layoutApplies + ",skip=" + this.layoutSkips + ")";
        Log.d(this.tag, stats);
        EventStoreSchema eventStoreSchema = this.callback;
        if (eventStoreSchema != null) {
            eventStoreSchema.invoke(payload);
        }
        // The counters are reset only after both the log and the callback have read them, so each
        // window reports exactly the events counted since the previous report.
        this.scaleMoves = 0;
        this.scaleApplies = 0;
        this.scaleSkips = 0;
        this.flutterResizes = 0;
        this.layoutRequests = 0;
        this.layoutApplies = 0;
        this.layoutSkips = 0;
        this.lastReportMillis = now;
    }

    public final void recordLayoutSkip() {
        this.layoutSkips++;
        report();
    }
}
