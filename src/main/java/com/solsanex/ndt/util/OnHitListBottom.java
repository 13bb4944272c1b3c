/*
 * A single-method callback interface; implementers supply onBottom() with no arguments or result.
 */
package com.solsanex.ndt.util;

public interface OnHitListBottom {
	void onBottom();
}
