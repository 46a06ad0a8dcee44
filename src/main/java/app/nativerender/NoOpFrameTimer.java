/*
 * FrameTimer whose start, record, close and stop do nothing, so timing calls cost nothing and
 * close never throws for a missing start.
 */
package app.nativerender;

public final class NoOpFrameTimer extends FrameTimer {
   public static final NoOpFrameTimer INSTANCE = new NoOpFrameTimer("unusedTag");

   public NoOpFrameTimer(String tag) {
      super(tag);
   }

   @Override
   public final void start() {
   }

   @Override
   public final void record(long elapsedUs) {
   }

   @Override
   public final void close() {
   }

   @Override
   public final void stop(long startUs) {
   }
}
