/*
 * Maps a server reply onto three fields that the net library's annotations mark as code, message
 * and data; only the message has a getter.
 */
package com.solsanex.ndt.model;

import com.solsanex.net.response.annotation.Code;
import com.solsanex.net.response.annotation.Data;
import com.solsanex.net.response.annotation.Message;

public class Response {
    /**
     * Tagged so the response library can tell which field holds the result code.
     */
    @Code
    private String result;
    @Message
    private String msg;
    @Data
    private String data;

    public String getMsg() {
        return msg;
    }
}
