/*
 * Holds the shared constant for passing no flags.
 */
package app.pipeline;

public abstract class Flags {
    public static final int NO_FLAGS = 0;
}
