package com.solsanex.lib.util;

import java.util.Collection;

public class DataUtil {

    /**
     * @return true for null or a collection without elements
     */
    public static boolean isEmpty(Collection<?> collection) {
        // Null counts as empty, so callers need no separate null check.
        return collection == null || collection.isEmpty();
    }
}
