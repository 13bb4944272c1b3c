/*
 * Read-only description of one request used by data sources and DataRepository: target, method,
 * headers, fields, files, extras, result parser and cancel tag.
 */
package com.solsanex.net.request;

import com.solsanex.net.response.parser.Parser;

import java.io.File;
import java.util.Map;

public interface Params
{
    String PROGRESS_FLAG = "should_call_on_progress";
    String COMPRESS_FLAG = "compress_upload_image";

    String url();

    HttpMethod method();

    Map<String, String> headers();

    Map<String, String> params();

    Map<String, File> files();

    Map<String, String> extras();

    Parser parser();

    /**
     * DataRepository.cancel compares its group argument with this value using equals.
     */
    Object tag();
}
