/*
 * Holds one value that its readers fetch each time they need it.
 */
package holder;

public final class LastRequestHolder {
    public Object value;

    public LastRequestHolder(Object value) {
        this.value = value;
    }
}
