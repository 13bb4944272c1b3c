/*
 * Builds the rationale dialog and wires its buttons to the given click listener.
 */
package com.solsanex.lib.permission;

import android.app.Dialog;
import android.content.Context;

public interface RationalDialogFactory {
    /**
     * @return dialog
     */
    Dialog create(Context context, RationaleDialogClickListener listener);
}
