/*
 * The result queued actions are delivered.
 */
package task;

public class ResultHolder {
}
