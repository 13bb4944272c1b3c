package com.solsanex.lib.util;

import android.content.Intent;

/**
 * What a screen does with itself after it starts another screen or when it finishes. Passing null
 * instead of an option starts the other screen and keeps this one.
 */
public class FinishOptions {

    private boolean forwardResult;

    private Intent data;

    /**
     * Private, so instances come only from the factory methods, and each call returns a new
     * object.
     */
    private FinishOptions(boolean forwardResult, Intent data) {
        this.forwardResult = forwardResult;
        this.data = data;
    }

    /**
     * Finish this screen, with no result.
     */
    public static FinishOptions FINISH_ONLY() {
        return new FinishOptions(false, null);
    }

    /**
     * Starting another screen hands this screen's pending result on to it; finishing sets
     * RESULT_OK.
     */
    public static FinishOptions FORWARD_RESULT() {
        // Without data, finishing sets RESULT_OK with a null intent.
        return new FinishOptions(true, null);
    }

    /**
     * Finishing sets RESULT_OK with the given data.
     */
    public static FinishOptions FORWARD_RESULT(Intent data) {
        return new FinishOptions(true, data);
    }

    public boolean isForwardResult() {
        return forwardResult;
    }

    public Intent getData() {
        return data;
    }
}
