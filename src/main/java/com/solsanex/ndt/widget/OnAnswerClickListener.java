/*
 * Single-method callback that passes a clicked answer string to its listener.
 */
package com.solsanex.ndt.widget;

public interface OnAnswerClickListener {
    void answerClick(String answer);
}
