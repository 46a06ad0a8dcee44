/*
 * A handle that undoes a registration.
 */
package coroutine;

public interface Disposable {
    void dispose();
}
