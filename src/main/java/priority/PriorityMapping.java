/*
 * Encodes and decodes Priority values as ints, keeping both directions in step. A HashMap serves
 * encoding, and a SparseArray filled from it in the static block serves decoding.
 */
package priority;

import transport.Priority;

import android.util.SparseArray;

import app.errors.CommonUtils;

import java.util.HashMap;
import java.util.Set;

/**
 * En/Decodes Priority values to their Int value for serialization and vice-versa.
 */
public abstract class PriorityMapping {
    public static final SparseArray valueToPriority = new SparseArray<>();
    public static final HashMap priorityToValue = new HashMap();

    static {

        // Only these three constants are mapped, so any other Priority makes toValue throw.
        priorityToValue.put(Priority.DEFAULT, 0);
        priorityToValue.put(Priority.VERY_LOW, 1);
        priorityToValue.put(Priority.HIGHEST, 2);

        // The reverse array is derived from the forward map, so the two never disagree.
        for (Priority priority : (Set<Priority>) priorityToValue.keySet()) {
            valueToPriority.append((Integer) priorityToValue.get(priority), priority);
        }
    }

    public static int toValue(Priority priority) {
        Object value = priorityToValue.get(priority);
        if (value == null) {
            throw new IllegalStateException(
                    "PriorityMapping is missing known Priority value " + priority);
        }
        return (int) value;
    }

    public static Priority fromValue(int value) {
        Priority priority = (Priority) valueToPriority.get(value);
        // For example, fromValue(5) finds no entry and throws IllegalArgumentException, whereas an
        // unmapped Priority in toValue throws IllegalStateException.
        if (priority == null) {
            throw new IllegalArgumentException(
                    CommonUtils.concat(value, "Unknown Priority for value "));
        }
        return priority;
    }
}
