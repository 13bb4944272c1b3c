/*
 * Fills the two view fields of NormalPracticeSearchFragment from the inflated layout and clears
 * them again on unbind. The constructor fails if either view is missing or has the wrong type.
 * unbind may run only once; a second call throws IllegalStateException.
 */
package com.solsanex.ndt.fragment;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solsanex.ndt.R;
import com.solsanex.ndt.widget.NToolbar;

public class NormalPracticeSearchFragment_ViewBinding implements Unbinder {
    private NormalPracticeSearchFragment target;

    public NormalPracticeSearchFragment_ViewBinding(NormalPracticeSearchFragment target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'mToolbar'", NToolbar.class);
        target.mEditText = Utils.findRequiredViewAsType(source, R.id.search, "field 'mEditText'", EditText.class);
    }

    @Override
    public void unbind() {
        NormalPracticeSearchFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mEditText = null;
    }
}
