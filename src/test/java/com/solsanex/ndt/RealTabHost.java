package com.solsanex.ndt;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric's own shadows of TabHost and its TabSpec add each tab indicator to the TabHost instead
 * of its TabWidget, which shows the tabs in the middle of the screen and leaves MainActivity's
 * TabWidget empty. These shadows add nothing, so Android's TabHost runs as it is
 * (robolectric.properties names them).
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

    /**
     * TabSpec needs its own empty shadow too; replacing only TabHost's would still misplace the
     * indicators.
     */
    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }
}
