/*
 * Hosts a single fragment chosen at launch time. onCreate instantiates the class named in the
 * "name" extra with the optional "args" bundle and adds it to the container, tagged with that
 * class name. The static getBundle helpers build exactly those extras.
 */
package com.solsanex.ndt.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.solsanex.lib.ui.BaseActivity;
import com.solsanex.ndt.R;

public final class FragmentWrapperActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_wrapper);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        String name = getIntent().getStringExtra("name");
        // Fragment.instantiate creates the fragment by reflection from its class name, so the
        // class needs a public no-argument constructor. If "args" is absent, the bundle is null
        // and no arguments are set.
        Fragment fragment = Fragment.instantiate(this, name, getIntent().getBundleExtra("args"));
        transaction.add(R.id.container, fragment, name);
        transaction.commit();
    }

    public static Bundle getBundle(Class<? extends Fragment> fragment, Bundle args) {
        Bundle bundle = new Bundle();
        bundle.putString("name", fragment.getName());
        // With null args the "args" key is left out, and the host then reads null for it.
        if (args != null) {
            bundle.putBundle("args", args);
        }
        return bundle;
    }

    public static Bundle getBundle(Class<? extends Fragment> fragment) {
        return getBundle(fragment, null);
    }
}
