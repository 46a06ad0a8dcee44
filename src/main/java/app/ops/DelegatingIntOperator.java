/*
 * Wraps the static RenderPriority.apply call as an IntUnaryOperator for code expecting functional
 * operators.
 */
package app.ops;

import com.belrenor.s2.RenderPriority;

import java.util.function.IntUnaryOperator;

public final class DelegatingIntOperator implements IntUnaryOperator {
    @Override
    public int applyAsInt(int value) {
        return RenderPriority.apply(value);
    }
}
