/*
 * Single-method callback that reports a deletion by the item's int position.
 */
package com.solsanex.ndt.widget;

public interface OnDeleteListener {
    void onDelete(int position);
}
