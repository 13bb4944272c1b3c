/*
 * Holds a pair of float sizes, d and t, and shows them as a label with one decimal each.
 */
package com.solsanex.ndt.model;

import com.solsanex.ndt.model.detect.IShowable;

import java.util.Locale;

public class Spec implements IShowable {

    private float d;
    private float t;

    public Spec(float d, float t) {
        this.d = d;
        this.t = t;
    }

    @Override
    public String getName() {
        // Uses the default locale, so d=21.3 and t=2.8 give "21.3 x 2.8", or "21,3 x 2,8" where
        // the comma is the decimal mark.
        return String.format(Locale.getDefault(), "%.1f x %.1f", d, t);
    }

    public float getD() {
        return d;
    }

    public float getT() {
        return t;
    }
}
