/*
 * Request methods a Params can report: GET or POST.
 */
package com.solsanex.net.request;

public enum HttpMethod
{
    GET, POST
}
