/*
 * Marks a dispatcher that can run work after a delay.
 */
package coroutine;

public interface DelaySupport {
}
