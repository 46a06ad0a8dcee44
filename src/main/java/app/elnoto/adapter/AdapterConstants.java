/*
 * Holds the shared "-1" unset marker, kept as a mutable static field.
 */
package app.elnoto.adapter;

public abstract class AdapterConstants {

    public static String unsetValue = "-1";
}
