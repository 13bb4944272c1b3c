/*
 * Gives every Animator.AnimatorListener callback an empty body, so a subclass or anonymous
 * instance overrides only the callbacks it needs, for example onAnimationEnd alone.
 */
package com.solsanex.lib.simple;

import android.animation.Animator;

/**
 * AnimatorListener with empty bodies; override only what is needed.
 */
public class SimpleAnimatorListener implements Animator.AnimatorListener {

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
