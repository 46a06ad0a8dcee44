package app.nativerender;

/**
 * Value type with no fields: every instance equals every other, hashCode is a matching constant,
 * and toString returns a fixed description string.
 */
public final class LoggingOptions {
   @Override
   public final boolean equals(Object o) {
      if (o == this) {
         return true;
      } else if (!(o instanceof LoggingOptions)) {
         return false;
      } else {
         LoggingOptions that = (LoggingOptions)o;
         // Any LoggingOptions matches, since there are no fields to compare.
         that.getClass();
         return true;
      }
   }

   @Override
   public final int hashCode() {
      return 1269983555;
   }

   @Override
   public final String toString() {
      return "MLKitLoggingOptions{libraryName=vision-common, enableFirelog=true, firelogEventType=1}";
   }
}
