/*
 * A log tag, named once per component.
 */
package base;

public final class LogTag {
    public final String name;

    public LogTag(String name) {
        this.name = name;
    }
}
