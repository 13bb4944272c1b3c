package com.solsanex.ndt.model;

import android.webkit.MimeTypeMap;

/**
 * The MIME type that opens a file of the given suffix (".pdf" or "pdf"); unknown suffixes give
 * any type.
 */
public class MIMEType {

    public static String getMIMEType(String suffix) {
        String extension = suffix == null ? "" : suffix.startsWith(".") ? suffix.substring(1) : suffix;
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
        return type == null ? "*/*" : type;
    }
}
