/*
 * Static helpers for object arrays, with null-tolerant equality throughout. contains does a linear
 * search, and remove builds a filtered copy.
 */
package com.m2c.studio.game;

import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.Objects;

public final class ArrayUtils {
    /**
     * A null array counts as empty and gives false; elements are compared with Objects.equals, so
     * null can match null.
     */
    public static <T> boolean contains(T[] array, T value) {
        int length = array != null ? array.length : 0;
        int index = 0;
        while (true) {
            if (index >= length) {
                // -1 marks "not found", so the final index >= 0 test separates a hit from a miss.
                index = -1;
                break;
            } else if (Objects.equals(array[index], value)) {
                break;
            } else {
                index++;
            }
        }
        return index >= 0;
    }

    public static <T> T[] remove(T[] array, T... values) {
        if (array == null) {
            return null;
        }
        // The buffer takes the runtime element type of the varargs array, so the returned array
        // really is a T[].
        Object[] kept = (Object[]) Array.newInstance(values.getClass().getComponentType(), array.length);
        int count = 0;
        for (Object element : array) {
            if (!Objects.equals(values[0], element)) {
                kept[count] = element;
                count++;
            }
        }
        if (kept == null) {
            values = null;
        } else {
            // The buffer is trimmed to the kept count. For example, {a, b, a} with values[0] = a
            // gives count 1 and a copy of length 1; if nothing matched, the full buffer is
            // returned as is.
            values = count != kept.length ? (T[]) Arrays.copyOf(kept, count) : (T[]) kept;
        }
        return values;
    }
}
