/*
 * Stand-in for the TalkingData analytics SDK, which no registry here serves: a plain no-op, as
 * there is no analytics service to report to.
 */
package com.tendcloud.tenddata;

import android.content.Context;

public class TCAgent {
    public static void init(Context context) {
    }

    /**
     * Does nothing here, unlike TalkingData's TCAgent, which reports uncaught exceptions when this
     * is on.
     */
    public static void setReportUncaughtExceptions(boolean report) {
    }
}
