/*
 * Work posted to a Handler, which the poster may remove again before it runs.
 */
package task;

public interface PostedRunnable extends Runnable {
}
