package com.solsanex.ndt.util;

import java.util.List;

/**
 * Joins the uploaded image ids into the single comma-separated "img" value; none gives "".
 */
public class Image2Param {

    public static String toStringParam(List<String> imageIds) {
        StringBuilder builder = new StringBuilder();
        if (imageIds != null) {
            for (String id : imageIds) {
                if (builder.length() > 0) {
                    builder.append(',');
                }
                builder.append(id);
            }
        }
        return builder.toString();
    }
}
