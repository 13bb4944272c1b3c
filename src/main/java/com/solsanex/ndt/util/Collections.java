/*
 * Copies a string list into an array of the same size. A null list throws.
 */
package com.solsanex.ndt.util;

import java.util.List;

public class Collections {

    public static String[] convert(List<String> list) {
        return list.toArray(new String[list.size()]);
    }
}
