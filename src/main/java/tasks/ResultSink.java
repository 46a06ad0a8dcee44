/*
 * The side of a task that its producer completes.
 */
package tasks;

public final class ResultSink {
    public final ResultHolder task = new ResultHolder();

    public void setException(Exception exception) {
        task.setException(exception);
    }
}
