package com.solsanex.ndt;

import android.support.v4.content.FileProvider;
import android.support.v4.content.LocalBroadcastManager;

import butterknife.internal.DebouncingOnClickListener;

import com.solsanex.ndt.activity.LoginActivity;

import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

/**
 * NdtApplication as a new process starts it. Robolectric runs every test in one process, so the
 * statics that a new process would not have are cleared first: the user, whether the SDKs started,
 * FileProvider's folders (which name the previous test's), ButterKnife's pause between clicks and
 * LocalBroadcastManager, whose receivers are the previous test's screens.
 * robolectric.properties names it.
 */
public class FreshNdtApplication extends NdtApplication {

    @Override
    public void onCreate() {
        DataManager.getDataManager().setUser(null);
        ReflectionHelpers.setStaticField(LoginActivity.class, "init", false);
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        // Set back to true, so this test's first click is not swallowed by a pause begun in the
        // previous test.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
        // The statics are reset before super.onCreate(), so the application's own startup already
        // sees cleared state, not the previous test's.
        super.onCreate();
    }
}
