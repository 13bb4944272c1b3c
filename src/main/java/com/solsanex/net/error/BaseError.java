package com.solsanex.net.error;

/**
 * An error that ends a request: a code and the message shown to the user.
 */
public class BaseError extends Exception
{
    private final int mErrorCode;

    /**
     * The code can be an HTTP status, an envelope's code or one of the ErrorFactory codes.
     */
    public BaseError(int code, String message)
    {
        super(message);
        mErrorCode = code;
    }

    public int getErrorCode()
    {
        return mErrorCode;
    }
}
