/*
 * The field property an encoder stores for one field: its tag number and how it is written.
 */
package app.nativerender;

public class ExceptionLogValue {
    public final int tag;
    public final RenderPriority priority;

    public ExceptionLogValue(int tag, RenderPriority priority) {
        this.tag = tag;
        this.priority = priority;
    }
}
