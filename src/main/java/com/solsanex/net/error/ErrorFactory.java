package com.solsanex.net.error;

public class ErrorFactory
{
    /**
     * These codes are negative, unlike the HTTP statuses that are also carried as error codes.
     */
    public static final int PARAM_ERROR = -1500;
    /**
     * No source had data, or the answer was empty: list screens take it as the end of paging.
     */
    public static final int EMPTY_DATA = -1600;
    public static final int DATA_ERROR = -1800;
    public static final int NETWORK_ERROR = -1900;

    public static BaseError paramError(String msg)
    {
        return new BaseError(PARAM_ERROR, msg);
    }

    public static BaseError emptyDataError()
    {
        return new BaseError(EMPTY_DATA, "暂无数据");
    }
}
