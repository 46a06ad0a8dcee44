/*
 * The same field property as ExceptionLogValue, under the name the slot encoders use.
 */
package app.nativerender;

public final class RenderSlotValue extends ExceptionLogValue {
    public RenderSlotValue(int tag, RenderPriority priority) {
        super(tag, priority);
    }
}
