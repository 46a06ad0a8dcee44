/*
 * A database step that is told when its transaction failed.
 */
package sync;

public interface TransactionFunction {
    void onFailure(Exception e);
}
