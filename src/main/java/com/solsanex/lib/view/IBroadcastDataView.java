/*
 * Lets a view send an Intent as a broadcast through one method.
 */
package com.solsanex.lib.view;

import android.content.Intent;

public interface IBroadcastDataView {

	void broadcast(Intent intent);
}
