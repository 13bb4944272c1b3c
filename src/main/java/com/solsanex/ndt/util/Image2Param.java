package com.solsanex.ndt.util;

import android.text.TextUtils;

import java.util.List;

/**
 * Joins the uploaded image ids into the single comma-separated "img" value; none gives "".
 */
public class Image2Param {

    public static String toStringParam(List<String> imageIds) {
        // E.g. ["a", "b"] gives "a,b". An empty list also gives "".
        return imageIds == null ? "" : TextUtils.join(",", imageIds);
    }
}
