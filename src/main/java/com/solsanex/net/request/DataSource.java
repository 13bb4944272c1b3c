package com.solsanex.net.request;

/**
 * Pluggable backend that the repository queries in priority order.
 */
public interface DataSource
{
    /**
     * @return lower value higher priority
     */
    int priority();

    /**
     * send request
     */
    void request(Params params, RequestCallback<Object> callback);

    /**
     * cancel tasks that belongs to specify group
     */
    void cancel(Object group);

    /**
     * @return true accept, false reject
     */
    boolean accept(Params params);

    /**
     * release this instance when it is no longer needed.
     */
    void destroy();
}
