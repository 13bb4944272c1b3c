package com.solsanex.ndt.util;

import android.text.Editable;

import com.solsanex.lib.simple.SimpleTextWatcher;

/**
 * Keeps a number field to at most the given count of integer and fraction digits, by dropping the
 * digits typed beyond them.
 */
public class NumberTextWatcher extends SimpleTextWatcher {
    private int integerDigits;
    private int fractionDigits;

    public NumberTextWatcher(int integerDigits, int fractionDigits) {
        this.integerDigits = integerDigits;
        this.fractionDigits = fractionDigits;
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        int dot = text.indexOf('.');
        String integer = dot == -1 ? text : text.substring(0, dot);
        if (integer.length() > integerDigits) {
            // E.g. with 3 integer digits, "12345.6" becomes "123.6". The edit calls this watcher
            // again, and that call checks the fraction.
            s.delete(integerDigits, integer.length());
        } else if (dot != -1 && text.length() - dot - 1 > fractionDigits) {
            // E.g. with 2 fraction digits, "1.2345" becomes "1.23". Only one limit is cut per
            // call.
            s.delete(dot + 1 + fractionDigits, text.length());
        }
    }
}
