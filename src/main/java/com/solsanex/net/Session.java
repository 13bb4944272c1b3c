/*
 * Decides from an operation code and HTTP headers whether the session expired.
 */
package com.solsanex.net;

import okhttp3.Headers;

public interface Session {

    boolean isSessionExpired(int operationCode, Headers httpHeaders);

}
