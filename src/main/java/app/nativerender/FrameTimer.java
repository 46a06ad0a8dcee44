/*
 * Measures durations in microseconds from the elapsed-realtime clock, keeping a count, minimum and
 * maximum and calling StatsReporter.report on every 50th sample; use start then close, or stop
 * with your own start time.
 */
package app.nativerender;

import android.os.SystemClock;

import java.io.Closeable;
import java.util.HashMap;
import java.util.Locale;

public class FrameTimer implements Closeable, AutoCloseable {
   public static final HashMap timers = new HashMap();
   public long startTime;
   /**
    * Min and max begin at the int extremes so the first sample replaces both.
    */
   public long minValue = Integer.MAX_VALUE;
   public long maxValue = Integer.MIN_VALUE;
   public int count = 0;
   public long lastTime = 0L;

   public FrameTimer(String tag) {
   }

   public void start() {
      this.startTime = SystemClock.elapsedRealtimeNanos() / 1000L;
   }

   public void record(long elapsedUs) {
      long curTimeUs = SystemClock.elapsedRealtimeNanos() / 1000L;
      // a pause of one second or more starts the statistics over
      if (this.lastTime != 0L && curTimeUs - this.lastTime >= 1000000L) {
         this.count = 0;
         this.startTime = 0L;
         this.minValue = Integer.MAX_VALUE;
         this.maxValue = Integer.MIN_VALUE;
      }

      this.lastTime = curTimeUs;
      ++this.count;
      this.minValue = Math.min(this.minValue, elapsedUs);
      this.maxValue = Math.max(this.maxValue, elapsedUs);
      if (this.count % 50 == 0) {
         Locale locale = Locale.US;
         StatsReporter.report();
      }

      // Example: samples 50 through 450 each trigger a report; sample 500 reports, then clears
      // count, min, max and startTime.
      if (this.count % 500 == 0) {
         this.count = 0;
         this.startTime = 0L;
         this.minValue = Integer.MAX_VALUE;
         this.maxValue = Integer.MIN_VALUE;
      }

   }

   @Override
   public void close() {
      // Zero means start was never called or record has since cleared startTime, so there is
      // nothing to measure from.
      if (this.startTime == 0L) {
         throw new IllegalStateException("Did you forget to call start()?");
      } else {
         this.stop(this.startTime);
      }
   }

   public void stop(long startUs) {
      long curTimeUs = SystemClock.elapsedRealtimeNanos() / 1000L;
      this.record(curTimeUs - startUs);
   }
}
