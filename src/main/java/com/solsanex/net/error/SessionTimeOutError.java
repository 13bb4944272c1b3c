/*
 * Error with the fixed code -1700 and no message, passed up to BaseError.
 */
package com.solsanex.net.error;

public class SessionTimeOutError extends BaseError
{
    public SessionTimeOutError()
    {
        super(-1700, null);
    }
}
