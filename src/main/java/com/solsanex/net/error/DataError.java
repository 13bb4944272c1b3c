package com.solsanex.net.error;

/**
 * An error of a local data source.
 */
public class DataError extends BaseError
{
    public DataError(int code, String msg)
    {
        super(code, msg);
    }

    /**
     * Uses DATA_ERROR (-1800) as the code.
     */
    public DataError(String msg)
    {
        this(ErrorFactory.DATA_ERROR, msg);
    }
}
