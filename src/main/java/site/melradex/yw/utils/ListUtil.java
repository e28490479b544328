/*
 * Null-tolerant helpers that treat a null collection or array as empty: mapping into a new list or
 * set, emptiness checks, and comma joining. map and mapToSet always return a new mutable
 * collection, never null.
 */
package site.melradex.yw.utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

/**
 * Null-safe helpers for collections and arrays.
 */
public final class ListUtil {

    private ListUtil() {
    }

    public interface MapListener<A, B> {
        B map(A a);
    }

    public static <A, B> List<B> map(Collection<A> list, MapListener<A, B> listener) {
        List<B> res = new ArrayList<>();
        if (list != null) {
            for (A a : list) {
                // The listener's result is added as returned, nulls included, in the source's
                // iteration order.
                res.add(listener.map(a));
            }
        }
        return res;
    }

    public static <A, B> HashSet<B> mapToSet(Collection<A> list, MapListener<A, B> listener) {
        // Duplicates from the mapping collapse: mapping [1, 2, 3] with n % 2 gives {0, 1}.
        return new HashSet<>(map(list, listener));
    }

    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> list) {
        return !isEmpty(list);
    }

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isNotEmpty(Object[] array) {
        return !isEmpty(array);
    }

    /**
     * The elements joined with commas; def when there are none.
     */
    public static String toString(Collection<?> list, String def) {
        if (isEmpty(list)) {
            return def;
        }
        StringBuilder builder = new StringBuilder();
        for (Object o : list) {
            // A comma goes before every element except the first, so [a, b, c] gives a,b,c. An
            // empty first string leaves the builder empty, so ["", b] gives just b.
            if (builder.length() > 0) {
                builder.append(',');
            }
            // append(Object) writes null as "null", so [a, null] joins to a,null.
            builder.append(o);
        }
        return builder.toString();
    }
}
