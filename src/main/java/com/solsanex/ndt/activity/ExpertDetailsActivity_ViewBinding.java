/*
 * Assigns ExpertDetailsActivity's four views from the avatar, name, position and nickname ids, and
 * clears them again on unbind. The one-argument constructor searches the window's decor view.
 */
package com.solsanex.ndt.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solsanex.ndt.R;

public class ExpertDetailsActivity_ViewBinding implements Unbinder {
    private ExpertDetailsActivity target;

    @UiThread
    public ExpertDetailsActivity_ViewBinding(ExpertDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ExpertDetailsActivity_ViewBinding(ExpertDetailsActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view has another type, with the field name
        // in the message.
        target.mAvatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatar'", ImageView.class);
        target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
        target.mPosition = Utils.findRequiredViewAsType(source, R.id.position, "field 'mPosition'", TextView.class);
        target.mNickname = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'mNickname'", TextView.class);
    }

    @Override
    public void unbind() {
        ExpertDetailsActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target before clearing the fields makes any repeat unbind fail at the check
        // above.
        this.target = null;

        target.mAvatar = null;
        target.mName = null;
        target.mPosition = null;
        target.mNickname = null;
    }
}
