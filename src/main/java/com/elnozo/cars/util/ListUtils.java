/*
 * isEmpty has a Collection overload and a Map overload. The other three methods are alternate
 * names that forward to them, so all follow the null-as-empty rule.
 */
package com.elnozo.cars.util;

import java.util.Collection;
import java.util.Map;

/**
 * Null-safe emptiness checks: null counts as empty.
 */
public class ListUtils {

    public static boolean isEmpty(Collection<?> collection) {
        // The null test runs first, so isEmpty is never called on a null reference.
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isEmptyList(Collection<?> collection) {
        return isEmpty(collection);
    }

    public static boolean isEmptyMap(Map<?, ?> map) {
        return isEmpty(map);
    }

    public static boolean isNullOrEmpty(Collection<?> collection) {
        return isEmpty(collection);
    }
}
