/*
 * Fills ExamResultActivity's three view fields from the exam, time and summary ids, and clears
 * them on unbind. It must run before onCreate reads the fields.
 */
package com.solsanex.ndt.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.solsanex.ndt.R;
import com.solsanex.ndt.widget.ExamView;

public class ExamResultActivity_ViewBinding implements Unbinder {
    private ExamResultActivity target;

    @UiThread
    public ExamResultActivity_ViewBinding(ExamResultActivity target) {
        // The decor view is the search root, so the whole window's hierarchy is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ExamResultActivity_ViewBinding(ExamResultActivity target, View source) {
        this.target = target;

        // Throws if a view is missing or has the wrong type, naming the field in the message.
        target.mExam = Utils.findRequiredViewAsType(source, R.id.exam, "field 'mExam'", ExamView.class);
        target.mTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTime'", TextView.class);
        target.mSummary = Utils.findRequiredViewAsType(source, R.id.summary, "field 'mSummary'", TextView.class);
    }

    @Override
    public void unbind() {
        ExamResultActivity target = this.target;
        // The first unbind nulls target, so a repeat call throws here.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mExam = null;
        target.mTime = null;
        target.mSummary = null;
    }
}
